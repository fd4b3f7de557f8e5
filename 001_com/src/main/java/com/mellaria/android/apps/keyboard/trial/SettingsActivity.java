package com.mellaria.android.apps.keyboard.trial;

/** Settings activity of the trial (free) version of the keyboard app. */
public class SettingsActivity extends com.mellaria.android.apps.keyboard.SettingsActivity {}
