/*
 * Tests DownloadCache against a local DictionaryServer. Each test asks the cache to fetch a URL
 * into a file, waits on a latch in an Outcome listener and checks the file. The cases are a plain
 * full download, an existing partial copy whose cache entry carries an older date, and a locale
 * the server does not have.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.DictionaryServer;

/** Downloads through DownloadCache and Downloader from the local dictionary server. */
@RunWith(RobolectricTestRunner.class)
public class DownloaderTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    private DictionaryServer server;
    private DownloadCache cache;
    private String dataUrl;

    /** Records how a download ended. */
    static final class Outcome extends ListenerAdapter {
        /**
         * Released by the first of onStart or onEnd; calls after that have no effect on it.
         */
        final CountDownLatch done = new CountDownLatch(1);
        /**
         * Set only by onStart, so it stays false when the download ends through onEnd alone. The
         * test thread reads it after the latch.
         */
        volatile boolean finished;

        @Override
        public void onStart() {
            finished = true;
            done.countDown();
        }

        @Override
        public void onEnd() {
            done.countDown();
        }
    }

    @Before
    public void startServer() throws Exception {
        server = new DictionaryServer(0);
        cache = new DownloadCache(RuntimeEnvironment.getApplication());
        // The query asks for the de data dictionary, which serverData reads directly from the stub
        // resource.
        dataUrl = server.getUrl() + "/query_dictionaries.php?locale=de&type=data&version=2";
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Reads the stub server's de.txt resource whole, giving the bytes a complete download must
     * match.
     */
    private static byte[] serverData() throws Exception {
        InputStream in = DictionaryServer.class.getResourceAsStream("/stubs/dictionaries/de.txt");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    private Outcome download(String url, File file) throws Exception {
        Outcome outcome = new Outcome();
        cache.download(url, file, outcome);
        // Fails the test if neither callback arrives within 20 seconds.
        assertTrue(outcome.done.await(20, TimeUnit.SECONDS));
        return outcome;
    }

    @Test
    public void downloadsTheWholeFile() throws Exception {
        File file = new File(folder.getRoot(), "dict");
        assertTrue(download(dataUrl, file).finished);
        assertArrayEquals(serverData(), Files.readAllBytes(file.toPath()));
    }

    @Test
    public void partialCopyOfAChangedFileIsFetchedAgain() throws Exception {
        // A partial copy recorded with an older date: the server's answer to the range request is
        // 206 Partial Content with the new total, then the rest is appended.
        File file = new File(folder.getRoot(), "dict");
        FileOutputStream out = new FileOutputStream(file);
        // A 100-byte file of zeros stands on disk, and the cache entry below gives the full length
        // with date 0.
        out.write(new byte[100]);
        out.close();
        byte[] data = serverData();
        cache.putEntry(file, new CacheEntry(data.length, 0L));
        assertTrue(download(dataUrl, file).finished);
        // The result must equal the server data byte for byte, so none of the zero bytes may
        // remain.
        assertArrayEquals(data, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void missingFileEndsWithAnError() throws Exception {
        File file = new File(folder.getRoot(), "dict");
        // Locale xx is not served, so the download must end without onStart.
        Outcome outcome = download(server.getUrl() + "/query_dictionaries.php?locale=xx&type=data&version=2", file);
        assertTrue(!outcome.finished);
        // No file may be left behind after the failed download.
        assertTrue(!file.exists());
    }
}
