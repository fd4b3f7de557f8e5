/*
 * Each test registers fake launcher apps with Robolectric's shadow package manager, starts the
 * keyboard service through Start, and opens an AllAppsDialog on it. The main looper is idled after
 * each show so the dialog's posted work runs before its adapter or shown state is checked. One
 * test reads the adapter's labels and clicks an item to check the started intent. The other checks
 * that a dialog cancelled with back can be shown again.
 */
package com.mellaria.android.apps.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The tool bar's app list: every launcher activity by label, case aside; a tap starts it in a new task. */
@RunWith(RobolectricTestRunner.class)
public class AllAppsDialogTest {
    /** Each test has a new application; the settings singleton of the previous one is dropped. */
    @Before
    public void dropSettingsOfPreviousTest() throws Exception {
        Start.dropSettings();
    }

    @Test
    public void appsAreListedByLabelAndStartedOnTap() throws Exception {
        // The labels are given out of order and in mixed case so the check below proves a
        // case-insensitive sort. A plain case-sensitive sort would give Beta, Zed, alpha, because
        // capitals sort first.
        for (String label : new String[] { "Zed", "alpha", "Beta" })
            install(label);
        // The apps are installed before the IME and the dialog exist, so the list the dialog
        // builds can find them.
        KeyboardInputMethodService ime = Start.startIme();

        AllAppsDialog dialog = new AllAppsDialog(ime);
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> labels = new ArrayList<String>();
        // Only AppLaunchItem entries in a com.example. package are kept, so other items in the
        // adapter and activities the test environment registers itself don't change the expected
        // order.
        for (Object item : dialog.adapter.getItems())
            if (item instanceof AppLaunchItem && ((AppLaunchItem) item).intent.getComponent().getPackageName().startsWith("com.example."))
                labels.add(item.toString());
        assertEquals("[alpha, Beta, Zed]", labels.toString());

        // This stays -1 if no item is labelled Beta. When several match, the loop keeps the last
        // one.
        int beta = -1;
        for (int i = 0; i < dialog.adapter.getCount(); i++)
            if (dialog.adapter.getItem(i).toString().equals("Beta"))
                beta = i;
        // performItemClick goes through the list's item click listener, as a tap would. The null
        // view and zero id are not needed for the launch checked here.
        dialog.listView.performItemClick(null, beta, 0);
        Intent started = shadowOf(ime).getNextStartedActivity();
        assertEquals(new ComponentName("com.example.beta", "com.example.beta.Main"), started.getComponent());
        // The IME is a service, not an activity. Starting an activity from a non-activity context
        // needs FLAG_ACTIVITY_NEW_TASK, so the flag must be set.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void dialogCancelledWithBackShowsAgain() throws Exception {
        AllAppsDialog dialog = new AllAppsDialog(Start.startIme());
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        // Back cancels the dialog that is showing. The second show on the same AllAppsDialog must
        // then open a dialog again.
        ShadowAlertDialog.getLatestAlertDialog().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // Dismissing here leaves no dialog showing when the test ends.
        dialog.dismiss();
    }

    /** An installed app with one launcher activity. */
    private static void install(String label) {
        // The package comes from the lower-cased label: for example, Beta gives com.example.beta
        // and the activity com.example.beta.Main, which the click test expects.
        String pkg = "com.example." + label.toLowerCase();
        ActivityInfo activity = new ActivityInfo();
        activity.packageName = pkg;
        activity.name = pkg + ".Main";
        // The list shows this label, so its case must stay as given for the sort check.
        activity.nonLocalizedLabel = label;
        activity.enabled = true;
        activity.applicationInfo = new ApplicationInfo();
        activity.applicationInfo.packageName = pkg;
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        shadowOf(pm).addOrUpdateActivity(activity);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        // MAIN plus LAUNCHER makes the activity resolve as a launcher entry. Without this filter
        // the app would not appear in the list.
        shadowOf(pm).addIntentFilterForActivity(new ComponentName(pkg, pkg + ".Main"), filter);
    }
}
