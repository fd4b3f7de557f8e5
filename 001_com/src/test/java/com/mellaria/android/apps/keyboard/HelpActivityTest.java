/*
 * Drives the help screen under Robolectric. It opens the screen on a page named by the "page"
 * extra and fires the web view client's page-start callback by hand. It then reads the path
 * panel's TextViews back as one string, and checks the loaded URL and the Previous and Next
 * buttons after a path link, the Back key and Home. The second test opens the asset behind every
 * key of the activity's pagesByUrl map, so a missing file throws, and it pins the map at 42
 * entries.
 */
package com.mellaria.android.apps.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mellaria.android.apps.keyboard.trial.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The offline help: pages under assets/help, the path panel from the root to the page, history back and forth. */
@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {
    /**
     * Base of every expected page URL: HELP + "settings.html" is the Settings page.
     */
    private static final String HELP = "file:///android_asset/help/";

    @Test
    public void pathFollowsThePageAndHistoryGoesBack() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HelpActivity.class).putExtra("page", "settings_keys.html");
        HelpActivity activity = Robolectric.buildActivity(HelpActivity.class, intent).setup().get();
        WebView webView = (WebView) activity.findViewById(R.id.WebView);
        assertEquals(HELP + "settings_keys.html", shadowOf(webView).getLastLoadedUrl());
        // The shadow web view only records the URL it was asked to load, so the client's
        // onPageStarted is called here before the panel is read.
        started(webView);
        assertEquals("Home/Settings/Keys", path(activity));

        // the "Settings" link of the path panel
        ((LinearLayout) activity.findViewById(R.id.PathPanel)).getChildAt(2).performClick();
        assertEquals(HELP + "settings.html", shadowOf(webView).getLastLoadedUrl());
        started(webView);
        assertEquals("Home/Settings", path(activity));
        assertTrue(activity.findViewById(R.id.PreviousButton).isEnabled());
        // After a fresh navigation nothing lies ahead, so Next is off while Previous leads back to
        // the Keys page.
        assertFalse(activity.findViewById(R.id.NextButton).isEnabled());

        // onKeyDown must return true, marking the Back key as handled, and the previous page must
        // load again.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(HELP + "settings_keys.html", shadowOf(webView).getLastLoadedUrl());
        started(webView);
        assertEquals("Home/Settings/Keys", path(activity));
        assertTrue(activity.findViewById(R.id.NextButton).isEnabled());

        activity.findViewById(R.id.HomeButton).performClick();
        assertEquals(HELP + "index.html", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void everyTopicHasItsPage() throws Exception {
        HelpActivity activity = Robolectric.buildActivity(HelpActivity.class).setup().get();
        for (Object page : activity.pagesByUrl.keySet())
            activity.getAssets().open("help/" + page).close();
        // Besides the per-file check, the count fixes the topic map at 42 entries, so adding or
        // removing a topic means changing this number.
        assertEquals(42, activity.pagesByUrl.size());
    }

    /** What the web view does when it starts loading its last page. */
    private static void started(WebView webView) {
        WebViewClient client = shadowOf(webView).getWebViewClient();
        client.onPageStarted(webView, shadowOf(webView).getLastLoadedUrl(), null);
    }

    /**
     * Joins the children's texts in order with nothing added between them, so every child must be
     * a TextView and each separator shown must be a child of its own.
     */
    private static String path(HelpActivity activity) {
        LinearLayout panel = (LinearLayout) activity.findViewById(R.id.PathPanel);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < panel.getChildCount(); i++)
            text.append(((TextView) panel.getChildAt(i)).getText());
        return text.toString();
    }
}
