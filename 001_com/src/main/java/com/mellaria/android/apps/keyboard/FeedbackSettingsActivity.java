/*
 * Settings screen for sound and feedback preferences, loaded from settings_feedback, with a title
 * suffix. After the preferences load, the sound_level slider is enabled only when the volume
 * source is CUSTOM; every other source leaves it greyed out.
 */
package com.mellaria.android.apps.keyboard;

import android.os.Bundle;
import android.preference.Preference;

import com.mellaria.android.apps.keyboard.trial.R;

public class FeedbackSettingsActivity extends KeyboardSettingsActivity
{
    @Override
    protected final int getPreferencesResource()
    {
        return R.xml.settings_feedback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setTitle(getTitle()+" - Sound & Feedback");
    }

    @Override
    protected final void onPreferencesReady()
    {
        AppSettings settings
            = AppSettings.getInstance(this);

        VolumeStreamType volumeSource
            = settings.getSoundVolumeSource();

        Preference soundLevel
            = findPreference("sound_level");
        soundLevel.setEnabled(volumeSource == VolumeStreamType.CUSTOM);
    }
}
