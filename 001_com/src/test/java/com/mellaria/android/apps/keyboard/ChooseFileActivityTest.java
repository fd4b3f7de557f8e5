/*
 * Opens ChooseFileActivity in save mode on a file in the app's files folder. A new name is typed
 * and saved. The returned file must be that name in the same folder, with RESULT_OK.
 */
package com.mellaria.android.apps.keyboard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.mellaria.android.apps.keyboard.trial.R;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The file chooser of the backup screen returns the folder shown plus the typed name. */
@RunWith(RobolectricTestRunner.class)
public class ChooseFileActivityTest {

    /** Each test has a new application; the settings singleton of the previous one is dropped. */
    @Before
    public void dropSettingsOfPreviousTest() throws Exception {
        Start.dropSettings();
    }

    @Test
    public void saveReturnsTheTypedFileInTheShownFolder() {
        // The app's files folder is the folder shown. old.xml is never created, so only its parent
        // matters.
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseFileActivity.class)
                .setAction("save").putExtra("file", new File(dir, "old.xml"));
        ChooseFileActivity activity = Robolectric.buildActivity(ChooseFileActivity.class, intent).setup().get();

        ((EditText) activity.findViewById(R.id.NameField)).setText("settings.xml");
        activity.findViewById(R.id.SaveButton).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // File equality compares paths, so the result must be exactly the shown folder plus
        // settings.xml.
        assertEquals(new File(dir, "settings.xml"), shadowOf(activity).getResultIntent().getSerializableExtra("file"));
    }
}
