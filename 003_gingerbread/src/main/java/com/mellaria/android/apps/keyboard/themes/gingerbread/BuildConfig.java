package com.mellaria.android.apps.keyboard.themes.gingerbread;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
