/*
 * Background thread that gathers font sources from the system fonts folder, the SD card fonts
 * folder and each installed package's fonts assets into one list, read by its owner after join.
 * run touches the dialog only through small runnables posted via the button, which run on the UI
 * thread in posting order. After the chosen phases finish, or the app phase is cancelled, a last
 * posted runnable dismisses the dialog.
 */
package com.mellaria.android.apps.keyboard;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import unnamed.AssetFontReader;

final class FontScanThread extends Thread {
  final FontRefreshButton button;
  final ProgressDialog dialog;
  final Context context;
  final PackageManager packageManager;
  /**
   * Written only by this thread; readers rely on join to see the writes.
   */
  final List fonts = new LinkedList();
  /**
   * Volatile so a cancel from the UI thread is seen; only the installed-apps phase polls it.
   */
  volatile boolean running = true;
  /**
   * Phase switches, all on by default; set them before start(), since run reads each once.
   */
  boolean scanSystemFonts = true;
  boolean scanSdCardFonts = true;
  boolean scanInstalledApps = true;
  /**
   * Last value posted to the dialog, used only on this thread, so each step posts progress + 1.
   */
  int progress;

  FontScanThread(FontRefreshButton button, ProgressDialog dialog) {
    this.button = button;
    this.dialog = dialog;
    this.context = dialog.getContext();
    this.packageManager = context.getPackageManager();
  }

  @Override
  public final void run() {
    if (this.scanSystemFonts) {
      postIndeterminate(true);
      postMessage("Loading system fonts...");
      File fontsPath = new File("/system/fonts");
      // listFiles gives null for a missing or unreadable folder; the bar then stays indeterminate
      // and the phase is skipped.
      File[] fontFiles = fontsPath.listFiles();
      if (fontFiles != null) {
        postIndeterminate(false);
        postMax(fontFiles.length);
        setProgress(0);
        // This loop ignores running, so a cancel takes effect only once the app phase begins.
        for (File file : fontFiles) {
          loadFont(file);
          setProgress(progress + 1);
        }
      }
    }
    if (scanSdCardFonts) {
      scanSdCardFonts();
    }
    if (scanInstalledApps) {
      scanInstalledApps();
    }
    // Posted even after an early return from a cancelled or empty app scan.
    button.post(new DismissProgressRunnable(this));
  }

  private void scanSdCardFonts() {
    postIndeterminate(true);
    postMessage("Loading fonts from SD card...");
    File fontsPath = new File("/sdcard/fonts");
    File[] fontFiles = fontsPath.listFiles();
    if (fontFiles != null) {
      postIndeterminate(false);
      postMax(fontFiles.length);
      setProgress(0);
      for (File file : fontFiles) {
        loadFont(file);
        setProgress(progress + 1);
      }
    }
  }

  private void loadFont(File file) {
    AssetFontReader reader;
    try {
      // Files that cannot be opened or parsed are logged and skipped; a font with no family name
      // is dropped too.
      reader = new AssetFontReader(file);
    }
    catch (Exception err) {
      err.printStackTrace();
      return;
    }
    String familyName = reader.getFamilyName();
    if (familyName != null) {
      String styleName = reader.getSubfamilyName();
      FontSource_File source = new FontSource_File(familyName, styleName, file);
      this.fonts.add(source);
    }
  }

  private void scanInstalledApps() {
    if (!running) return;
    postIndeterminate(true);
    postMessage("Checking installed apps for fonts...");
    int flags = 0;
    List packages = this.packageManager.getInstalledPackages(flags);
    if (packages.isEmpty()) return;
    postIndeterminate(false);
    int count = packages.size();
    postMax(count);
    setProgress(0);
    // The first pass gathers candidate assets with progress counted in packages; the second loads
    // them, counted in assets, e.g. 3 packages holding 5 assets give a bar of 3 then one of 5.
    List appFonts = new LinkedList();
    Iterator it = packages.iterator();
    while (it.hasNext()) {
      // A cancel ends the phase here; fonts already in the list stay.
      if (running) {
        PackageInfo packageInfo = (PackageInfo)it.next();
        collectAppFonts(packageInfo, appFonts);
        setProgress(progress + 1);
      }
      else return;
    }
    if (appFonts.isEmpty()) return;
    postIndeterminate(false);
    int fontCount = appFonts.size();
    postMax(fontCount);
    setProgress(0);
    postMessage("Loading fonts...");
    it = appFonts.iterator();
    while (it.hasNext()) {
      if (running) {
        AppFontEntry entry = (AppFontEntry)it.next();
        String packageName = entry.packageName;
        AssetManager assets = entry.assets;
        String path = entry.path;
        FontSource_Asset source = FontSource_Asset.load(assets, packageName, path);
        // A null result is skipped without stopping the pass.
        if (source != null) {
          this.fonts.add(source);
        }
        setProgress(progress + 1);
      }
      else return;
    }
  }

  private void collectAppFonts(PackageInfo packageInfo, List result) {
    String packageName = packageInfo.packageName;
    Resources resources;
    AssetManager assets;
    try {
      // A package that cannot be resolved is logged and skipped.
      resources = this.packageManager.getResourcesForApplication(packageName);
      assets = resources.getAssets();
    }
    catch (PackageManager.NameNotFoundException err) {
      err.printStackTrace();
      return;
    }
    String[] files;
    try {
      String path = "fonts";
      files = assets.list(path);
    }
    catch (IOException err) {
      err.printStackTrace();
      return;
    }

    // Every entry under fonts becomes a candidate; whether it is a usable font is decided only
    // when loaded.
    for (String file : files) {
      String path = "fonts/" + file;
      AppFontEntry entry = new AppFontEntry(this, packageName, assets, path);
      result.add(entry);
    }
  }

  private void postIndeterminate(boolean value) {
    SetIndeterminateRunnable r = new SetIndeterminateRunnable(this, value);
    button.post(r);
  }

  private void postMax(int max) {
    SetMaxRunnable r = new SetMaxRunnable(this, max);
    button.post(r);
  }

  private void setProgress(int value) {
    this.progress = value;
    SetProgressRunnable r = new SetProgressRunnable(this, value);
    button.post(r);
  }

  private void postMessage(String message) {
    SetMessageRunnable r = new SetMessageRunnable(this, message);
    button.post(r);
    // Pauses 100 ms after each message; an interrupt during the pause is ignored and the scan
    // continues.
    try {
      sleep(100);
    }
    catch (Exception err) {}
  }
}
