/*
 * Contract for code that must learn which font source a user chose.
 */
package com.mellaria.android.apps.keyboard;

interface FontSourceCallback {

  public void onFontSourceSelected(FontSource source);
}
