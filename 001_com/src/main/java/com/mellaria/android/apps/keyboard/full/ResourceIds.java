/*
 * Empty final class with no members; nothing in it is used at run time.
 */
package com.mellaria.android.apps.keyboard.full;

public final class ResourceIds {}
