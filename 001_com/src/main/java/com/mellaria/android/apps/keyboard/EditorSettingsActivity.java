/*
 * Settings screen for editor preferences, loaded from settings_editor. Once the preferences are
 * ready, the transparency-mode preference is enabled only if the action button mode is not NEVER.
 * The transparency amount also needs the transparency mode to be other than NEVER.
 */
package com.mellaria.android.apps.keyboard;

import android.os.Bundle;

import com.mellaria.android.apps.keyboard.trial.R;

public class EditorSettingsActivity extends KeyboardSettingsActivity
{
    @Override
    protected final int getPreferencesResource()
    {
        return R.xml.settings_editor;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setTitle(getTitle()+" - Editor");
    }

    @Override
    protected final void onPreferencesReady()
    {
        AppSettings settings
            = AppSettings.getInstance(this);

        ActionKeyVisibility actionVisibility
            = settings.getActionButtonMode();
        boolean isActionEnabled
            = actionVisibility != ActionKeyVisibility.NEVER;
        findPreference("action_button_transparency_mode").setEnabled(isActionEnabled);

        CoveringMode transparencyMode
            = settings.getActionButtonTransparencyMode();
        // Both conditions must hold; either NEVER greys this preference out.
        findPreference("action_button_transparency").setEnabled(actionVisibility != ActionKeyVisibility.NEVER
            && transparencyMode != CoveringMode.NEVER);
    }
}
