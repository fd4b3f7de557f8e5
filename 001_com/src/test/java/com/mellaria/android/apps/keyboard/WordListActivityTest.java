/*
 * Drives the three word-list screens the way a user would: a button opens a dialog, answer types
 * into the dialog's field and confirms, and the list is read back through the "word" column of its
 * cursor adapter. Edit and Remove need a selected row, so the tests check they stay disabled until
 * a row is clicked and are disabled again once that word is gone. The blacklist test shows that
 * words are stored in lower case and sorted, and that a repeated word is kept only once. The
 * custom dictionary test also queries the platform user dictionary, which a test content provider
 * serves here.
 */
package com.mellaria.android.apps.keyboard;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.provider.UserDictionary;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.mellaria.android.apps.keyboard.trial.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubs.SystemWordsProvider;

/** The word list screens: adding, editing and removing words through their buttons and dialogs. */
@RunWith(RobolectricTestRunner.class)
public class WordListActivityTest {

    /**
     * Each adapter item is a Cursor already moved to its row; getColumnIndexOrThrow fails at once
     * if the "word" column is missing.
     */
    private static List<String> shownWords(ListView list) {
        List<String> words = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Cursor row = (Cursor) list.getAdapter().getItem(i);
            words.add(row.getString(row.getColumnIndexOrThrow("word")));
        }
        return words;
    }

    /**
     * Depth-first search that returns the first EditText in the tree, or null if there is none.
     */
    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Types text into the dialog that is showing and presses its positive button. */
    private static void answer(String text) {
        // The latest dialog is the one opened by the click just before; a null text skips typing
        // for confirmation dialogs that have no field.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        if (text != null) {
            findEditText(dialog.getWindow().getDecorView()).setText(text);
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the list refresh that was posted after the click run before the list is
        // read.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void addEditAndRemoveWords() {
        BlacklistedWordsActivity activity = Robolectric.setupActivity(BlacklistedWordsActivity.class);
        ListView list = (ListView) activity.findViewById(R.id.ListView);
        View edit = activity.findViewById(R.id.EditButton);
        View remove = activity.findViewById(R.id.RemoveButton);
        assertEquals(false, edit.isEnabled());

        activity.findViewById(R.id.AddButton).performClick();
        // "Teh" is stored as "teh", as the assertion below shows.
        answer("Teh");
        activity.findViewById(R.id.AddButton).performClick();
        answer("adn");
        assertEquals("[adn, teh]", shownWords(list).toString());

        // Adding a word again keeps one copy.
        activity.findViewById(R.id.AddButton).performClick();
        answer("teh");
        assertEquals("[adn, teh]", shownWords(list).toString());

        // Row 1 of the sorted list is "teh"; clicking it selects it and enables Edit.
        list.performItemClick(list.getChildAt(1), 1, list.getAdapter().getItemId(1));
        assertEquals(true, edit.isEnabled());
        edit.performClick();
        // Editing replaces the selected word, so the list still has two entries, with "hte" in
        // place of "teh".
        answer("hte");
        assertEquals("[adn, hte]", shownWords(list).toString());

        list.performItemClick(list.getChildAt(0), 0, list.getAdapter().getItemId(0));
        remove.performClick();
        // Row 0 was "adn"; once it is removed no row is selected, so Remove is disabled again.
        answer(null);
        assertEquals("[hte]", shownWords(list).toString());
        assertEquals(false, remove.isEnabled());

        activity.findViewById(R.id.AddButton).performClick();
        answer("teh");
        // After "teh" is added the sorted list is [hte, teh], so row 1 is the new word; removing
        // it clears the selection and disables Edit.
        list.performItemClick(list.getChildAt(1), 1, list.getAdapter().getItemId(1));
        remove.performClick();
        answer(null);
        assertEquals(false, edit.isEnabled());
    }

    @Test
    public void customDictionaryStoresWordsInTheUserDictionary() {
        // Registers the test provider under the user dictionary authority, so the activity's reads
        // and writes go to it.
        Robolectric.setupContentProvider(SystemWordsProvider.class, UserDictionary.AUTHORITY);
        CustomDictionaryActivity activity = Robolectric.setupActivity(CustomDictionaryActivity.class);
        ListView list = (ListView) activity.findViewById(R.id.ListView);

        activity.findViewById(R.id.AddButton).performClick();
        answer("Quux");
        assertEquals("[Quux]", shownWords(list).toString());
        Cursor row = activity.getContentResolver().query(UserDictionary.Words.CONTENT_URI,
                new String[] { "word", "frequency", "locale" }, null, null, null);
        row.moveToFirst();
        // Here the word keeps its capital letter, and it is stored with frequency 250 and no
        // locale.
        assertEquals("Quux 250 null", row.getString(0) + " " + row.getInt(1) + " " + row.getString(2));
        row.close();

        list.performItemClick(list.getChildAt(0), 0, list.getAdapter().getItemId(0));
        activity.findViewById(R.id.RemoveButton).performClick();
        answer(null);
        assertEquals("[]", shownWords(list).toString());
    }

    @Test
    public void removingTheLastReplacementLeavesEditAndRemoveDisabled() {
        WordReplacementsActivity activity = Robolectric.setupActivity(WordReplacementsActivity.class);
        ListView list = (ListView) activity.findViewById(R.id.ListView);
        // The screen opens with entries already listed; after the last one is removed, last rows
        // remain.
        int last = list.getAdapter().getCount() - 1;

        list.performItemClick(list.getChildAt(last), last, list.getAdapter().getItemId(last));
        activity.findViewById(R.id.RemoveButton).performClick();
        answer(null);
        assertEquals(last, list.getAdapter().getCount());
        assertEquals(false, activity.findViewById(R.id.EditButton).isEnabled());
        assertEquals(false, activity.findViewById(R.id.RemoveButton).isEnabled());
    }
}
