package com.mellaria.android.apps.keyboard;

import android.os.Bundle;

import com.mellaria.android.apps.keyboard.trial.R;

/**
 * Key options: labels and previews, the delete key, the enter key and the space bar.
 */
public class KeysSettingsActivity extends KeyboardSettingsActivity {

    @Override
    protected final int getPreferencesResource() {
        return R.xml.settings_keys;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(getTitle() + " - Keys");
    }
}
