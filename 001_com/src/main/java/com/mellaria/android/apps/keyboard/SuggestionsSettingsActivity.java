/*
 * Suggestions settings screen. onCreate attaches click listeners to five action entries, one of
 * which asks for yes/no confirmation before preferred words are cleared. onPreferencesReady then
 * enables or disables the suggestion-related entries as a group.
 */
package com.mellaria.android.apps.keyboard;

import android.app.AlertDialog;
import android.os.Bundle;
import android.preference.Preference;

import com.mellaria.android.apps.keyboard.trial.R;

public class SuggestionsSettingsActivity extends KeyboardSettingsActivity {

    // Asks for confirmation before clearing the preferred words.
    static void showClearPreferredWordsConfirmation(SuggestionsSettingsActivity activity) {
        AlertDialog.Builder builder = KeyboardUtils.createDialogBuilder(activity);
        builder.setTitle("Clear Preferred Words");
        builder.setMessage("Are you sure?");
        // Only the yes button gets a listener; no has none, so choosing it just closes the dialog.
        builder.setPositiveButton(android.R.string.yes, new ClearWordsConfirmListener(activity));
        builder.setNegativeButton(android.R.string.no, null);
        builder.show();
    }

    @Override
    protected final int getPreferencesResource() {
        return R.xml.settings_suggestions;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(getTitle() + " - Suggestions");

        // Each listener is given this activity to act on when its entry is tapped.
        findPreference("edit_word_replacements").setOnPreferenceClickListener(
            new EditReplacementsClickListener(this));
        findPreference("download_dictionaries").setOnPreferenceClickListener(
            new DownloadDictionariesClickListener(this));
        findPreference("edit_user_dictionary").setOnPreferenceClickListener(
            new EditUserDictionaryClickListener(this));
        findPreference("black_list").setOnPreferenceClickListener(
            new BlackListClickListener(this));
        findPreference("clear_preferred_words").setOnPreferenceClickListener(
            new ClearPreferredClickListener(this));
    }

    @Override
    protected final void onPreferencesReady() {
        // These keys are switched together by the enable rule below.
        String[] keys = new String[] {
            "auto_space",
            "contacts_in_dictionary",
            "dictionary",
            "word_replacements",
            "long_press_known_word_action",
            "long_press_unknown_word_action",
            "max_suggestions",
            "max_suggestions_compact",
            "preferred_words_enabled",
            "press_unknown_word_action",
            "suggestion_bar_transparency",
            "suggestions_allow_digits",
            "suggestions_allow_dpad",
            "suggestions_reshow",
            "suggestions_underline_characters",
            "type_unknown_word_action",
            "use_dictionary_keyboard_layout",
        };

        AppSettings settings = AppSettings.getInstance(this);
        // The group stays usable when suggestions are shown or when trace mode is anything but
        // NEVER. For example, suggestions hidden with trace mode NEVER disables every one of the
        // seventeen keys that the screen contains.
        boolean enabled = settings.isSuggestionsShown() ||
            (settings.getTraceMode() != SuggestionMode.NEVER);

        for (String key : keys) {
            Preference p = findPreference(key);
            // findPreference gives null for keys not on this screen, and those keys are skipped.
            if (p != null) {
                p.setEnabled(enabled);
            }
        }
    }

}
