package com.mellaria.android.apps.keyboard;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.mellaria.android.apps.keyboard.trial.R;

/**
 * Base of the settings screens. Loads the subclass's preference XML, lets it set up its rows, and
 * re-runs onPreferencesReady after each preference change, once the preference UI has updated.
 */
public abstract class KeyboardSettingsActivity extends PreferenceActivity
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    private final SettingsHandler handler = new SettingsHandler(this);

    protected abstract int getPreferencesResource();

    /**
     * Called once after the preference XML is loaded.
     */
    protected void setupPreferences() {
    }

    /**
     * Called after creation and after every preference change, to update enabled states.
     */
    protected void onPreferencesReady() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        KeyboardApplication application = (KeyboardApplication) getApplication();
        application.initialize();

        // Subclasses append their screen name to this title.
        setTitle(R.string.english_ime_name);

        addPreferencesFromResource(getPreferencesResource());
        setupPreferences();

        getListView().setOnHierarchyChangeListener(new HierarchyChangeListener(this));
        handler.sendEmptyMessage(1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppSettings.getInstance(this).getPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppSettings.getInstance(this).getPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Posted, so the preference rows have taken the new value when onPreferencesReady runs.
        handler.sendEmptyMessage(1);
    }

    @Override
    protected void onApplyThemeResource(Resources.Theme theme, int resid, boolean first) {
        // Same as KeyboardActivity: the settings follow the chosen UI style.
        resid = KeyboardUtils.getThemeResource(this, resid);
        theme.applyStyle(resid, true);
    }
}
