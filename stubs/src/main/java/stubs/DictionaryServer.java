/*
 * Stand-in for the dictionary download server, a web service this project can't reach. A small
 * HTTP server on 127.0.0.1 that serves the dictionaries in its own data (the resources under
 * stubs/dictionaries: index.txt lists them, <locale>.txt holds each one's words in the native
 * library's text format) through the three queries the app sends to <base>/query_dictionaries.php:
 *   ?version=2                          the list of dictionaries (XML, one <dictionary> each)
 *   ?locale=<id>&version=2              one dictionary's info (XML, a <dictionary> root)
 *   ?locale=<id>&type=data&version=2    the dictionary's words
 * Sizes and SHA-1 checksums are computed from the data. Every answer has Content-Length and
 * Last-Modified (the server's start), and the server honours If-Modified-Since (304),
 * If-Unmodified-Since (412) and Range: bytes=a- or a-b (206 with Content-Range). A run or test
 * points the app's "dictionary_server" setting at getUrl().
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public final class DictionaryServer {

    /** One dictionary of the server's data. */
    private static final class Entry {
        String locale, name, wordSeparators, sentenceSeparators;
        int version, revision;
        byte[] data;
    }

    private final Map<String, Entry> entries = new LinkedHashMap<>();
    private final long lastModified = System.currentTimeMillis() / 1000 * 1000;
    private final HttpServer server;

    /** Starts serving on 127.0.0.1 at the given port (0: any free port). */
    public DictionaryServer(int port) throws IOException {
        for (String line : new String(read("index.txt"), StandardCharsets.UTF_8).split("\n")) {
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            // locale, name, version, revision, word separators, sentence separators; "\n" stands for a newline
            String[] f = line.split("\t");
            Entry e = new Entry();
            e.locale = f[0];
            e.name = f[1];
            e.version = Integer.parseInt(f[2]);
            e.revision = Integer.parseInt(f[3]);
            e.wordSeparators = f[4].replace("\\n", "\n");
            e.sentenceSeparators = f[5];
            e.data = read(e.locale + ".txt");
            entries.put(e.locale, e);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The base address to give the app, e.g. http://127.0.0.1:8080/android/apps/keyboard. */
    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/android/apps/keyboard";
    }

    public void stop() {
        server.stop(0);
    }

    private static byte[] read(String name) throws IOException {
        try (InputStream in = DictionaryServer.class.getResourceAsStream("/stubs/dictionaries/" + name)) {
            if (in == null) {
                throw new IOException("missing " + name);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    private static String sha1(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(bytes)) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** The <dictionary> element of an entry; the info checksum covers the other fields. */
    private static String describe(Entry e) {
        String fields = "<name>" + escape(e.name) + "</name><locale>" + e.locale + "</locale>"
                + "<version>" + e.version + "</version><revision>" + e.revision + "</revision>"
                + "<word_separators>" + escape(e.wordSeparators) + "</word_separators>"
                + "<sentence_separators>" + escape(e.sentenceSeparators) + "</sentence_separators>"
                + "<data_size>" + e.data.length + "</data_size><data_checksum>" + sha1(e.data) + "</data_checksum>";
        return "<dictionary>" + fields + "<info_checksum>" + sha1(fields.getBytes(StandardCharsets.UTF_8))
                + "</info_checksum></dictionary>\n";
    }

    private static SimpleDateFormat httpDate() {
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format;
    }

    /** A header's date, or -1 when it is absent or unreadable. */
    private static long dateHeader(HttpExchange exchange, String name) {
        String value = exchange.getRequestHeaders().getFirst(name);
        try {
            return value == null ? -1 : httpDate().parse(value).getTime();
        } catch (ParseException e) {
            return -1;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            Map<String, String> query = new LinkedHashMap<>();
            String raw = exchange.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    int i = pair.indexOf('=');
                    query.put(i < 0 ? pair : pair.substring(0, i), i < 0 ? "" : pair.substring(i + 1));
                }
            }
            if (!exchange.getRequestMethod().equals("GET") || !exchange.getRequestURI().getPath().endsWith("/query_dictionaries.php")
                    || !"2".equals(query.get("version"))) {
                send(exchange, 404, new byte[0], null);
                return;
            }
            byte[] body;
            String locale = query.get("locale");
            if (locale == null) {
                StringBuilder list = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<dictionaries>\n");
                for (Entry e : entries.values()) {
                    list.append(describe(e));
                }
                body = list.append("</dictionaries>\n").toString().getBytes(StandardCharsets.UTF_8);
            } else {
                Entry e = entries.get(locale);
                if (e == null) {
                    send(exchange, 404, new byte[0], null);
                    return;
                }
                body = "data".equals(query.get("type")) ? e.data
                        : ("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" + describe(e)).getBytes(StandardCharsets.UTF_8);
            }
            exchange.getResponseHeaders().set("Last-Modified", httpDate().format(new Date(lastModified)));
            long since = dateHeader(exchange, "If-Modified-Since");
            if (since >= 0 && lastModified <= since) {
                send(exchange, 304, null, null);
                return;
            }
            long unmodified = dateHeader(exchange, "If-Unmodified-Since");
            if (unmodified >= 0 && lastModified > unmodified) {
                send(exchange, 412, new byte[0], null);
                return;
            }
            String range = exchange.getRequestHeaders().getFirst("Range");
            if (range != null && range.matches("bytes=\\d+-\\d*")) {
                int dash = range.indexOf('-');
                int from = Integer.parseInt(range.substring(6, dash));
                int to = dash + 1 == range.length() ? body.length - 1
                        : Math.min(Integer.parseInt(range.substring(dash + 1)), body.length - 1);
                if (from >= body.length || from > to) {
                    send(exchange, 416, new byte[0], "bytes */" + body.length);
                    return;
                }
                byte[] part = new byte[to - from + 1];
                System.arraycopy(body, from, part, 0, part.length);
                send(exchange, 206, part, "bytes " + from + "-" + to + "/" + body.length);
                return;
            }
            send(exchange, 200, body, null);
        } finally {
            exchange.close();
        }
    }

    /** A null body sends no body at all (304); otherwise Content-Length is the body's length. */
    private static void send(HttpExchange exchange, int status, byte[] body, String contentRange) throws IOException {
        if (contentRange != null) {
            exchange.getResponseHeaders().set("Content-Range", contentRange);
        }
        if (body == null || body.length == 0) {
            if (body != null) {
                exchange.getResponseHeaders().set("Content-Length", "0");
            }
            exchange.sendResponseHeaders(status, -1);
            return;
        }
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
