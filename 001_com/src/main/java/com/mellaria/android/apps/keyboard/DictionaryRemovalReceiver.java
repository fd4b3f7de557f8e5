/*
 * One-shot broadcast receiver. On its first broadcast it unregisters itself from the application
 * and opens ManageDictionariesActivity with show_description set. It then starts an uninstall
 * request for every package whose activity answers the dictionaries intent action.
 */
package com.mellaria.android.apps.keyboard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.mellaria.android.apps.keyboard.dictionaries.ManageDictionariesActivity;

import java.util.Collections;
import java.util.List;

final class DictionaryRemovalReceiver extends BroadcastReceiver
{

  final KeyboardApplication service;

  DictionaryRemovalReceiver(KeyboardApplication paramKeyboardService)
  {
    this.service = paramKeyboardService;
  }

  public final void onReceive(Context paramContext, Intent paramIntent)
  {
    // Unregistering first means a repeated broadcast does not repeat the prompts.
    this.service.unregisterReceiver(this);
    Intent localIntent = new Intent("com.mellaria.android.apps.keyboard.dictionaries");
    List<ResolveInfo> localList = this.service.getPackageManager().queryIntentActivities(localIntent, 0);
    // The uninstall requests are started in the reverse of the order the package manager returned.
    Collections.reverse(localList);
    Intent i = KeyboardUtils.createIntentFor(this.service, ManageDictionariesActivity.class);
    i.putExtra("show_description", true);
    KeyboardUtils.startActivitySafely(this.service, i);
    // Ask to uninstall every installed dictionary package
    for (ResolveInfo localResolveInfo : localList)
    {
      Intent deleteIntent = KeyboardUtils.createIntent();
      deleteIntent.setAction("android.intent.action.DELETE");
      // Each request carries a package: URI naming that dictionary's package.
      String dataUri = "package:" + localResolveInfo.activityInfo.packageName;
      deleteIntent.setData(Uri.parse(dataUri));
      KeyboardUtils.startActivitySafely(this.service, deleteIntent);
    }
  }
}
