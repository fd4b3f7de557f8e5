package com.mellaria.android.apps.keyboard.full;

/** Settings activity of the full (non-trial) version of the keyboard app. */
public class SettingsActivity extends com.mellaria.android.apps.keyboard.SettingsActivity {}
