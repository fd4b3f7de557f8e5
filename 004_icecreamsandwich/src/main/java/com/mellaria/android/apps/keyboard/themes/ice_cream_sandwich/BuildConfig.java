package com.mellaria.android.apps.keyboard.themes.ice_cream_sandwich;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
