package com.mellaria.android.apps.keyboard.full;

/** Content provider for the full (non-trial) version of the keyboard app. */
public class KeyboardContentProvider
		extends com.mellaria.android.apps.keyboard.KeyboardContentProvider {}
