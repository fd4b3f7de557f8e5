/*
 * Records one candidate font asset found in an installed package, kept so the scan thread can load
 * it in a second pass.
 */
package com.mellaria.android.apps.keyboard;

import android.content.res.AssetManager;

final class AppFontEntry {
  final FontScanThread thread;
  final String packageName;
  final AssetManager assets;
  final String path;

  AppFontEntry(FontScanThread thread, String packageName, AssetManager assets, String path) {
    this.thread = thread;
    this.packageName = packageName;
    this.assets = assets;
    this.path = path;
  }
}
