/*
 * Exercises the theme editor under Robolectric. Each test has ThemeManager edit a new theme made
 * by CreateThemeItem and then opens EditThemeActivity on it. Item clicks go through a new
 * ThemeChildClickListener, and the option dialog that follows is read from the latest AlertDialog.
 * Screens the editor starts are taken from the shadow's started-intent queue and built with that
 * intent. The main looper is idled after clicks so posted work and layout finish before views are
 * measured or results read.
 */
package com.mellaria.android.apps.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;

import com.mellaria.android.apps.keyboard.trial.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import unnamed.ColorAttribute;
import unnamed.CreateThemeItem;

/** The theme editor: deriving an item from another one, and saving a new theme. */
@RunWith(RobolectricTestRunner.class)
public class EditThemeActivityTest {

    @Test
    public void colourItemCanBeDerivedFromAnotherItem() {
        ThemeManager.getInstance(RuntimeEnvironment.getApplication())
                .editTheme(RuntimeEnvironment.getApplication(), new CreateThemeItem(RuntimeEnvironment.getApplication()), true);
        EditThemeActivity activity = Robolectric.buildActivity(EditThemeActivity.class).setup().get();
        ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.ExpandableListView);
        // The new theme's editor shows 15 groups.
        assertEquals(15, list.getExpandableListAdapter().getGroupCount());

        // group 8 is "key", its item 1 the foreground colour
        new ThemeChildClickListener(activity).onChildClick(list, null, 8, 1, 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView choices = (ListView) shadowOf(dialog).getView();
        assertEquals("Derive From Value", choices.getAdapter().getItem(1).toString());
        // Picking Derive From Value starts DeriveColorActivity instead of setting a value in
        // place.
        choices.performItemClick(null, 1, 1);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(DeriveColorActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void theCategoryChosenToDeriveFromHoldsAndListsItsProperties() {
        ThemeManager.getInstance(RuntimeEnvironment.getApplication())
                .editTheme(RuntimeEnvironment.getApplication(), new CreateThemeItem(RuntimeEnvironment.getApplication()), true);
        EditThemeActivity activity = Robolectric.buildActivity(EditThemeActivity.class).setup().get();
        // group 8 is "key", its item 1 the foreground colour; "Derive From Value"
        new ThemeChildClickListener(activity).onChildClick(null, null, 8, 1, 0);
        ((ListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).performItemClick(null, 1, 1);
        // Builds the derive screen from the intent the editor sent, so it receives the same
        // extras.
        DeriveColorActivity derive = Robolectric.buildActivity(DeriveColorActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        Spinner categories = (Spinner) derive.findViewById(R.id.CategorySpinner);
        Spinner properties = (Spinner) derive.findViewById(R.id.PropertySpinner);
        // the last category is "Tool Bar", its items Foreground and Shadow
        categories.setSelection(categories.getCount() - 1);
        // The category change is delivered through the looper, and idling refills the property
        // spinner before index 1, Shadow, is selected.
        shadowOf(Looper.getMainLooper()).idle();
        properties.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        // A layout pass, then another idle, so the spinner's new selection is applied before Save
        // reads it.
        properties.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        derive.findViewById(R.id.SaveButton).performClick();
        // Save leaves its result where the static getResultDerivation reads it. The check joins
        // the attribute's style and its string form.
        ColorAttribute source = DeriveColorActivity.getResultDerivation().getAttribute();
        assertEquals("Tool Bar/Shadow", source.getStyle() + "/" + source);
    }

    @Test
    public void savingANewThemeWritesItsFileAndClosesTheEditor() {
        ThemeManager.getInstance(RuntimeEnvironment.getApplication())
                .editTheme(RuntimeEnvironment.getApplication(), new CreateThemeItem(RuntimeEnvironment.getApplication()), true);
        EditThemeActivity activity = Robolectric.buildActivity(EditThemeActivity.class).setup().get();
        activity.findViewById(R.id.SaveButton).performClick();

        AlertDialog nameDialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) nameDialog.findViewById(R.id.NameField)).setText("My Theme");
        // Confirming the name saves the theme and raises a second dialog asking whether to make it
        // active.
        nameDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // "Make Active?" No: the theme stays saved and the editor closes
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // loadCustomThemes reads themes back from storage, so this checks that the theme was
        // written, not just held in memory.
        assertEquals("[My Theme]", ThemeManager.loadCustomThemes(activity).toString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void previewShowsTheArrowKeysBelowTheLettersInPortrait() {
        ThemeManager.getInstance(RuntimeEnvironment.getApplication())
                .editTheme(RuntimeEnvironment.getApplication(), new CreateThemeItem(RuntimeEnvironment.getApplication()), true);
        EditThemeActivity activity = Robolectric.buildActivity(EditThemeActivity.class).setup().get();
        activity.findViewById(R.id.PreviewButton).performClick();
        // The preview is built from the intent the Preview button started.
        PreviewThemeActivity preview = Robolectric.buildActivity(PreviewThemeActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View letters = preview.findViewById(R.id.Keyboard);
        // The arrow row's top must equal the letters' bottom: directly below them with no gap, in
        // the default portrait configuration.
        assertEquals(letters.getBottom(), preview.findViewById(R.id.ArrowKeyboard).getTop());
    }

    @Test
    public void fontChooserShowsFamilyStyleSizeAndPreviewOneUnderTheOther() {
        ThemeManager.getInstance(RuntimeEnvironment.getApplication())
                .editTheme(RuntimeEnvironment.getApplication(), new CreateThemeItem(RuntimeEnvironment.getApplication()), true);
        EditThemeActivity activity = Robolectric.buildActivity(EditThemeActivity.class).setup().get();
        // group 3 is "Suggestions", its item 0 the font; "Set Value" opens the chooser (the font sources dialog over it)
        new ThemeChildClickListener(activity).onChildClick(null, null, 3, 0, 0);
        ((ListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The chooser is expected at index 1 of the dialogs shown so far.
        Dialog chooser = ShadowDialog.getShownDialogs().get(1);

        int top = chooser.findViewById(R.id.FamilySpinner).getTop();
        for (int id : new int[] { R.id.SubFamilySpinner, R.id.SizeView, R.id.PreviewView }) {
            View row = chooser.findViewById(id);
            // Each row must start lower than the one before, at the dialog's left edge and with
            // non-zero width. A side-by-side layout fails this.
            assertTrue(row.getTop() > top && row.getLeft() == 0 && row.getWidth() > 0);
            top = row.getTop();
        }
    }

    @Test
    public void deriveScreensRecreatedWithoutTheirPropertyCloseCancelled() {
        // Clears the static property both derive screens read, so each starts with nothing to
        // edit.
        DeriveColorActivity.setSharedProperty(null);
        DeriveIntActivity.setSharedProperty(null);
        for (Class<? extends Activity> screen : new Class[] { DeriveColorActivity.class, DeriveIntActivity.class }) {
            // setup(new Bundle()) passes a saved state, as on recreation. With no property, each
            // screen must finish at once with RESULT_CANCELED.
            Activity derive = Robolectric.buildActivity(screen).setup(new Bundle()).get();
            assertTrue(screen.getSimpleName(), derive.isFinishing());
            assertEquals(screen.getSimpleName(), Activity.RESULT_CANCELED, shadowOf(derive).getResultCode());
        }
    }
}
