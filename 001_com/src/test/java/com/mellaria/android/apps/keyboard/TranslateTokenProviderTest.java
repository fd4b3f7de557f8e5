/*
 * Calls the translate client directly against a local HTTP server, with the token and translator
 * addresses given as system properties. The first test checks that languages come back as code and
 * name pairs ordered by name, and that text is translated with and without a source language. The
 * second points the token address at a path that returns no token and expects the request to fail
 * with "unknown error".
 */
package com.mellaria.android.apps.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.TranslateServer;
import unnamed.LanguagePair;
import unnamed.PairList;

/** The translate client: token in the RC4/hex protocol, language list, translation, against the local stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class TranslateTokenProviderTest {
    private TranslateServer server;
    private String base;

    @Before
    public void startServer() throws Exception {
        // Port 0 picks a free port, and base is built from the port actually used.
        server = TranslateServer.start(0);
        base = "http://127.0.0.1:" + server.getPort();
        System.setProperty("translate.token.url", base + "/android/apps/keyboard/mstranslate/gat.php");
        System.setProperty("translator.url", base);
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("translate.token.url");
        System.clearProperty("translator.url");
    }

    @Test
    public void languagesAreSortedByNameAndTextIsTranslated() throws Exception {
        TranslateTokenProvider translator = new TranslateTokenProvider();
        // The fetched languages are zipped into LanguagePair items; first is the code and toString
        // gives the name, as the expected string shows.
        PairList pairs = translator.zipPairs(translator.fetchLanguages());
        StringBuilder names = new StringBuilder();
        for (Object pair : pairs)
            names.append(((LanguagePair) pair).first).append('=').append(pair).append(' ');
        // Sorted by name (English, French, German, Spanish), so the codes do not come out in
        // alphabetical order.
        assertEquals("en=English fr=French de=German es=Spanish ", names.toString());

        // A null source language still translates; the reply is compared word for word.
        assertEquals("Guten Morgen, mein Freund!", translator.translate("Good morning, my friend!", null, "de"));
        assertEquals("Merci et bonne nuit", translator.translate("Danke und gute Nacht", "de", "fr"));
    }

    @Test
    public void aReplyThatIsNoTokenFailsTheRequest() throws Exception {
        // The translator's own address answers 401 "invalid token" instead of "response:...".
        System.setProperty("translate.token.url", base + "/V2/Http.svc/Translate");
        try {
            new TranslateTokenProvider().fetchLanguages();
            fail("no token, no languages");
        } catch (Exception e) {
            // The failure comes out as an exception with this message, not as an empty language
            // list.
            assertEquals("unknown error", e.getMessage());
        }
    }
}
