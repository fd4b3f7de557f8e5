/*
 * Binds the dictionary service in process through its stub interface and points it at a local
 * server through the "dictionary_server" preference. Every callback is recorded as a string in a
 * shared list. The work finishes on other threads, so waitFor idles the main looper and sleeps
 * briefly, over and over, until the expected event shows up or 20 seconds pass. The tests cover
 * the list fetch and a full download, which must be installed where DictionaryManager finds it,
 * with the same bytes as the server's resource. They also cover a locale the server lacks, and
 * resuming from a folder that an interrupted download left under "downloaded-dictionaries".
 */
package com.mellaria.android.apps.keyboard.dictionaries;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.android.inputmethod.latin.FileDictionarySource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubs.DictionaryServer;

/** The dictionary service fetching the list and downloading dictionaries from the local server. */
@RunWith(RobolectricTestRunner.class)
public class DictionaryServiceTest {
    private DictionaryServer server;
    private Context context;
    private IDictionaryService service;
    /**
     * Synchronized because the callbacks add to it and waitFor reads it, possibly from different
     * threads.
     */
    private final List<String> events = Collections.synchronizedList(new ArrayList<String>());
    /**
     * volatile, so the list stored by the callback is visible to the test thread after
     * waitFor("list").
     */
    private volatile List<DownloadableDictionaryInfo> available;

    @Before
    public void bindService() throws Exception {
        server = new DictionaryServer(0);
        context = RuntimeEnvironment.getApplication();
        // Stored before the service is set up, so its requests go to this server.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("dictionary_server", server.getUrl()).commit();
        DictionaryService dictionaryService = Robolectric.setupService(DictionaryService.class);
        // asInterface turns the binder that onBind returns into the service interface the tests
        // call.
        service = DictionaryServiceStub.asInterface(dictionaryService.onBind(new Intent(context, DictionaryService.class)));
        service.registerCallback(new DictionaryServiceCallbackAdapter() {
            @Override
            public void fillDictionaryList(List list) {
                available = list;
                events.add("list");
            }

            @Override
            public void onDownloadComplete(String locale) {
                events.add("installed " + locale);
            }

            @Override
            public void onDownloadError(String locale) {
                events.add("failed " + locale);
            }
        });
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private void waitFor(String event) throws InterruptedException {
        // A 20-second limit; if it runs out, the failure message lists every event seen so far.
        long end = System.currentTimeMillis() + 20000;
        while (!events.contains(event) && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(events.toString(), events.contains(event));
    }

    private static byte[] serverData(String locale) throws Exception {
        // The resource that an installed dictionary's file is compared against, byte for byte.
        return read(DictionaryServer.class.getResourceAsStream("/stubs/dictionaries/" + locale + ".txt"));
    }

    private static byte[] read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Copies in 4 KB chunks and stops at the first read that returns 0 or -1.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    @Test
    public void fetchesTheListThenDownloadsAndInstallsADictionary() throws Exception {
        service.cancelAllDownloads(); // starts fetching the list
        waitFor("list");
        List<String> names = new ArrayList<String>();
        for (DownloadableDictionaryInfo info : available) {
            names.add(info.getName() + " " + info.getLocale());
        }
        // The order is de, es, fr, that is, by locale code, not by name.
        assertEquals("[German de, Spanish es, French fr]", names.toString());

        service.downloadDictionary("de");
        // Idles once so that work the call posted to the main thread starts before the polling
        // begins.
        ShadowLooper.idleMainLooper();
        waitFor("installed de");
        DictionaryManager manager = DictionaryManager.getInstance(context);
        assertEquals("German", manager.getDictionaryInfo("de").getName());
        FileDictionarySource source = (FileDictionarySource) manager.getDictionary("de");
        // The installed file must match the server's resource byte for byte.
        assertArrayEquals(serverData("de"), Files.readAllBytes(source.file.toPath()));
        // Once it has finished, no download is left in the in-progress list.
        assertTrue(service.getDownloadingDictionaryIds().isEmpty());
    }

    @Test
    public void dictionaryTheServerLacksFailsAndNothingIsInstalled() throws Exception {
        // The server has no resource for "xx", so the download reports a failure.
        service.downloadDictionary("xx");
        ShadowLooper.idleMainLooper();
        waitFor("failed xx");
        // A failed download leaves neither info for the locale nor a pending download id.
        assertNull(DictionaryManager.getInstance(context).getDictionaryInfo("xx"));
        assertTrue(service.getDownloadingDictionaryIds().isEmpty());
    }

    @Test
    public void interruptedDownloadIsResumedWhenTheAppStarts() throws Exception {
        // What an interrupted download leaves: the dictionary's info and the start of its data.
        File dir = new File(context.getDir("downloaded-dictionaries", 0), "es");
        dir.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(dir, "info.xml"));
        // info.xml holds the server's own answer to the query for es, version 2.
        out.write(read(new URL(server.getUrl() + "/query_dictionaries.php?locale=es&version=2").openStream()));
        out.close();
        out = new FileOutputStream(new File(dir, "dict"));
        // Only the first 100 bytes, a partial file that resuming must complete.
        out.write(serverData("es"), 0, 100);
        out.close();

        // True means a partial download was found and a service start was requested;
        // getNextStartedService then returns that intent.
        assertTrue(DictionaryService.resumeDownloadsIfNeeded(context));
        Intent started = shadowOf((Application) context).getNextStartedService();
        // Robolectric does not run started services, so the test builds the service from the
        // recorded intent and delivers the start command itself.
        Robolectric.buildService(DictionaryService.class, started).create().startCommand(0, 1);
        long end = System.currentTimeMillis() + 20000;
        DictionaryManager manager = DictionaryManager.getInstance(context);
        // The folder is removed on the worker thread after the dictionary is installed.
        while (dir.exists() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // The finished file must match the whole resource, not just its first 100 bytes.
        FileDictionarySource source = (FileDictionarySource) manager.getDictionary("es");
        assertArrayEquals(serverData("es"), Files.readAllBytes(source.file.toPath()));
        assertTrue(!dir.exists());
    }
}
