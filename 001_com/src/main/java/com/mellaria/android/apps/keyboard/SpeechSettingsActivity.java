/*
 * Speech-to-text settings screen built from its own preference XML.
 */
package com.mellaria.android.apps.keyboard;

import android.os.Bundle;
import android.preference.Preference;

import com.mellaria.android.apps.keyboard.trial.R;

public class SpeechSettingsActivity extends KeyboardSettingsActivity {

    @Override
    protected final int getPreferencesResource() {
        return R.xml.settings_speech;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(getTitle() + " - Speech-To-Text");

        // Removes the Google voice input option when voice input is not enabled. The null check
        // covers a screen where that key is absent.
        if (! KeyboardUtils.isVoiceInputEnabled(this)) {
            Preference p = findPreference("use_google_voice_input");
            if (p != null) {
                getPreferenceScreen().removePreference(p);
            }
        }
    }

    @Override
    protected final void onPreferencesReady() {
        // These three options are disabled while Google voice input is in use and enabled
        // otherwise.
        boolean enabled = !AppSettings.getInstance(this).
            isGoogleVoiceInputUsed();
        findPreference("speech_max_results").
            setEnabled(enabled);
        findPreference("speech_auto_space").
            setEnabled(enabled);
        findPreference("speech_use_continuously").
            setEnabled(enabled);
    }

}
