// Stand-in for the two web services the translate dialog calls: the vendor's token service (POST time=<ms>,
// answered with an X-Time header and "response:<hex RC4 token>:<hex RC4 seconds to expiry>", the key being the
// request time followed by X-Time) and the Microsoft Translator V2 HTTP API (GetLanguagesForTranslate,
// GetLanguageNames, Translate, each with "Authorization: Bearer <token>"). It listens on 127.0.0.1 and
// translates word by word from the small word tables below, through English between two other languages.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Requests are routed by the ending of the lower-cased path: any path ending in .php issues a
 * token into the shared tokens map, and any other call needs a Bearer token from that map that has
 * not yet expired, or it gets a 401 reply. Authorized paths that are not one of the three API
 * calls get a 404 reply, and any exception becomes a 500 reply holding the exception's text.
 */
public final class TranslateServer implements HttpHandler
{
	/** Seconds a token lives. */
	static final int TOKEN_LIFETIME = 600;

	/** English names of the languages, in the order GetLanguagesForTranslate lists them. */
	static final String[][] NAMES = {
		{ "en", "English" }, { "de", "German" }, { "fr", "French" }, { "es", "Spanish" },
	};

	/** Words and phrases: English, German, French, Spanish. */
	static final String[][] WORDS = {
		{ "good morning", "guten Morgen", "bonjour", "buenos días" },
		{ "good night", "gute Nacht", "bonne nuit", "buenas noches" },
		{ "thank you", "danke", "merci", "gracias" },
		{ "hello", "hallo", "salut", "hola" },
		{ "goodbye", "tschüss", "au revoir", "adiós" },
		{ "yes", "ja", "oui", "sí" },
		{ "no", "nein", "non", "no" },
		{ "please", "bitte", "s'il vous plaît", "por favor" },
		{ "good", "gut", "bon", "bueno" },
		{ "morning", "Morgen", "matin", "mañana" },
		{ "night", "Nacht", "nuit", "noche" },
		{ "day", "Tag", "jour", "día" },
		{ "world", "Welt", "monde", "mundo" },
		{ "house", "Haus", "maison", "casa" },
		{ "water", "Wasser", "eau", "agua" },
		{ "friend", "Freund", "ami", "amigo" },
		{ "cat", "Katze", "chat", "gato" },
		{ "dog", "Hund", "chien", "perro" },
		{ "book", "Buch", "livre", "libro" },
		{ "keyboard", "Tastatur", "clavier", "teclado" },
		{ "the", "der", "le", "el" },
		{ "a", "ein", "un", "un" },
		{ "and", "und", "et", "y" },
		{ "is", "ist", "est", "es" },
		{ "i", "ich", "je", "yo" },
		{ "you", "du", "tu", "tú" },
		{ "we", "wir", "nous", "nosotros" },
		{ "love", "liebe", "aime", "amo" },
		{ "my", "mein", "mon", "mi" },
		{ "big", "groß", "grand", "grande" },
		{ "small", "klein", "petit", "pequeño" },
		{ "red", "rot", "rouge", "rojo" },
		{ "blue", "blau", "bleu", "azul" },
		{ "one", "eins", "un", "uno" },
		{ "two", "zwei", "deux", "dos" },
		{ "three", "drei", "trois", "tres" },
	};

	static final Pattern WORD = Pattern.compile("[\\p{L}']+");

	final HttpServer server;
	final Map<String, Long> tokens = new HashMap<String, Long>();
	final SecureRandom random = new SecureRandom();

	TranslateServer(int port) throws IOException
	{
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this);
	}

	/** Starts a server on 127.0.0.1; port 0 picks a free port. */
	public static TranslateServer start(int port) throws IOException
	{
		TranslateServer s = new TranslateServer(port);
		s.server.start();
		return s;
	}

	public int getPort()
	{
		return server.getAddress().getPort();
	}

	public void stop()
	{
		server.stop(0);
	}

	public void handle(HttpExchange exchange) throws IOException
	{
		try
		{
			String path = exchange.getRequestURI().getPath().toLowerCase(Locale.ROOT);
			Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
			if (path.endsWith(".php"))
			{
				issueToken(exchange, parseForm(readBody(exchange)));
				return;
			}
			if (!authorized(exchange))
			{
				reply(exchange, 401, "text/plain", "invalid token");
				return;
			}
			if (path.endsWith("/getlanguagesfortranslate"))
			{
				List<String> codes = new ArrayList<String>();
				for (String[] name : NAMES)
					codes.add(name[0]);
				reply(exchange, 200, "text/xml; charset=utf-8", arrayOfString(codes));
			}
			else if (path.endsWith("/getlanguagenames"))
			{
				List<String> names = new ArrayList<String>();
				// The locale query parameter is ignored, so the names always come back in English,
				// whereas the Microsoft Translator V2 API returns them in the requested locale; a
				// code not listed in NAMES is returned unchanged.
				Matcher m = Pattern.compile("<string>([^<]*)</string>").matcher(readBody(exchange));
				while (m.find())
					names.add(languageName(m.group(1)));
				reply(exchange, 200, "text/xml; charset=utf-8", arrayOfString(names));
			}
			else if (path.endsWith("/translate"))
			{
				String text = query.get("text");
				String to = query.get("to");
				int toIndex = languageIndex(to);
				if (text == null || toIndex < 0)
				{
					reply(exchange, 400, "text/plain", "unknown language");
					return;
				}
				String from = query.get("from");
				// When from is missing, the source language is guessed only from how many words
				// appear in each table's column, not by the real service's language detection; for
				// example, "merci" is taken as French.
				int fromIndex = from == null ? detect(text) : languageIndex(from);
				if (fromIndex < 0)
				{
					reply(exchange, 400, "text/plain", "unknown language");
					return;
				}
				reply(exchange, 200, "text/xml; charset=utf-8",
					"<string xmlns=\"http://schemas.microsoft.com/2003/10/Serialization/\">"
						+ escape(translate(text, fromIndex, toIndex)) + "</string>");
			}
			else
				reply(exchange, 404, "text/plain", "not found");
		}
		catch (Exception e)
		{
			reply(exchange, 500, "text/plain", String.valueOf(e));
		}
	}

	void issueToken(HttpExchange exchange, Map<String, String> form) throws Exception
	{
		String time = form.get("time");
		if (time == null)
		{
			reply(exchange, 400, "text/plain", "error:time missing");
			return;
		}
		byte[] bytes = new byte[16];
		random.nextBytes(bytes);
		String token = hex(bytes);
		synchronized (tokens)
		{
			tokens.put(token, System.currentTimeMillis() + TOKEN_LIFETIME * 1000L);
		}
		String serverTime = String.valueOf(System.currentTimeMillis());
		byte[] key = (time + serverTime).getBytes(StandardCharsets.US_ASCII);
		exchange.getResponseHeaders().set("X-Time", serverTime);
		reply(exchange, 200, "text/plain", "response:" + hex(rc4(key, token.getBytes(StandardCharsets.US_ASCII))) + ":"
			+ hex(rc4(key, String.valueOf(TOKEN_LIFETIME).getBytes(StandardCharsets.US_ASCII))) + "\n");
	}

	boolean authorized(HttpExchange exchange)
	{
		String header = exchange.getRequestHeaders().getFirst("Authorization");
		if (header == null || !header.startsWith("Bearer "))
			return false;
		synchronized (tokens)
		{
			Long expiry = tokens.get(header.substring(7));
			return expiry != null && expiry > System.currentTimeMillis();
		}
	}

	/** Index of the language in NAMES and WORDS, or -1. */
	static int languageIndex(String code)
	{
		for (int i = 0; code != null && i < NAMES.length; i++)
			if (NAMES[i][0].equalsIgnoreCase(code))
				return i;
		return -1;
	}

	static String languageName(String code)
	{
		int i = languageIndex(code);
		return i < 0 ? code : NAMES[i][1];
	}

	/** The language whose table holds most of the text's words; English on a tie. */
	static int detect(String text)
	{
		int best = 0, bestHits = -1;
		for (int lang = 0; lang < NAMES.length; lang++)
		{
			int hits = 0;
			Matcher m = WORD.matcher(text);
			while (m.find())
				if (lookup(m.group().toLowerCase(Locale.ROOT), lang, 0) != null)
					hits++;
			if (hits > bestHits)
			{
				best = lang;
				bestHits = hits;
			}
		}
		return best;
	}

	/** The word or phrase in language to for the lower-case phrase in language from, or null. */
	static String lookup(String phrase, int from, int to)
	{
		for (String[] row : WORDS)
			if (row[from].toLowerCase(Locale.ROOT).equals(phrase))
				return row[to];
		return null;
	}

	/** Word by word, two-word phrases first; unknown words, spaces and punctuation are kept. */
	static String translate(String text, int from, int to)
	{
		List<int[]> words = new ArrayList<int[]>();
		Matcher m = WORD.matcher(text);
		while (m.find())
			words.add(new int[] { m.start(), m.end() });
		StringBuilder out = new StringBuilder();
		int pos = 0;
		for (int i = 0; i < words.size(); i++)
		{
			int[] w = words.get(i);
			out.append(text, pos, w[0]);
			String translated = null;
			int end = w[1];
			if (i + 1 < words.size() && text.substring(w[1], words.get(i + 1)[0]).equals(" "))
			{
				int[] next = words.get(i + 1);
				translated = convert(text.substring(w[0], next[1]), from, to);
				if (translated != null)
				{
					end = next[1];
					i++;
				}
			}
			if (translated == null)
				translated = convert(text.substring(w[0], w[1]), from, to);
			if (translated == null)
				translated = text.substring(w[0], w[1]);
			out.append(translated);
			pos = end;
		}
		out.append(text.substring(pos));
		return out.toString();
	}

	/** One word or phrase through the tables (through English between two other languages), keeping a leading capital. */
	static String convert(String source, int from, int to)
	{
		String lower = source.toLowerCase(Locale.ROOT);
		String result = from == 0 || to == 0 ? lookup(lower, from, to) : null;
		if (from != 0 && to != 0)
		{
			String english = lookup(lower, from, 0);
			result = english == null ? null : lookup(english, 0, to);
		}
		if (result != null && Character.isUpperCase(source.charAt(0)))
			result = Character.toUpperCase(result.charAt(0)) + result.substring(1);
		return result;
	}

	static byte[] rc4(byte[] key, byte[] data) throws Exception
	{
		Cipher cipher = Cipher.getInstance("ARCFOUR");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "ARCFOUR"));
		return cipher.doFinal(data);
	}

	static String hex(byte[] bytes)
	{
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes)
			sb.append(Character.forDigit((b >> 4) & 15, 16)).append(Character.forDigit(b & 15, 16));
		return sb.toString();
	}

	static String arrayOfString(List<String> values)
	{
		StringBuilder sb = new StringBuilder("<ArrayOfstring xmlns=\"http://schemas.microsoft.com/2003/10/Serialization/Arrays\""
			+ " xmlns:i=\"http://www.w3.org/2001/XMLSchema-instance\">");
		for (String value : values)
			sb.append("<string>").append(escape(value)).append("</string>");
		return sb.append("</ArrayOfstring>").toString();
	}

	static String escape(String s)
	{
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	static Map<String, String> parseForm(String form) throws IOException
	{
		Map<String, String> map = new LinkedHashMap<String, String>();
		if (form != null && form.length() != 0)
			for (String pair : form.split("&"))
			{
				int eq = pair.indexOf('=');
				String name = eq < 0 ? pair : pair.substring(0, eq);
				String value = eq < 0 ? "" : pair.substring(eq + 1);
				map.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
			}
		return map;
	}

	static String readBody(HttpExchange exchange) throws IOException
	{
		InputStream in = exchange.getRequestBody();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;)
			out.write(buffer, 0, n);
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	static void reply(HttpExchange exchange, int status, String type, String body) throws IOException
	{
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}
}
