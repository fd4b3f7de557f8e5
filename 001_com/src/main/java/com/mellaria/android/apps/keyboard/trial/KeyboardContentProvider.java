package com.mellaria.android.apps.keyboard.trial;

/** Content provider for the trial (free) version of the keyboard app. */
public class KeyboardContentProvider
		extends com.mellaria.android.apps.keyboard.KeyboardContentProvider {}
