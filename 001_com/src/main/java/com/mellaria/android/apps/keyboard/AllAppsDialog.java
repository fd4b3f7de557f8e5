/*
 * Dialog that lists the enabled launcher activities as items and offers a positive button labelled
 * "Show Recent". populateAdapter asks the package manager for activities that match a MAIN intent
 * in the LAUNCHER category. It wraps each enabled one in an AppLaunchItem and then sorts the items
 * by name with a collator.
 */
package com.mellaria.android.apps.keyboard;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.mellaria.android.apps.keyboard.trial.R;

import java.text.Collator;
import java.util.Collections;
import java.util.List;

import unnamed.SeparatedListAdapter;

public final class AllAppsDialog extends BaseImeDialog {

	public AllAppsDialog(KeyboardInputMethodService service) {
		super(service);
	}

	protected final void configureDialog(AlertDialog dialog) {
		super.configureDialog(dialog);
		setIconResource(R.drawable.tb_apps);
		dialog.setTitle("All Apps");
		dialog.setButton(AlertDialog.BUTTON_POSITIVE, 
				"Show Recent", 
				new FontResetClickListener(this));
	}
	
	protected final void populateAdapter(SeparatedListAdapter adapter) {
		super.populateAdapter(adapter);
		PackageManager pm = context.getPackageManager();
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		List<ResolveInfo> possibleApps = keyboardService.getPackageManager()
				.queryIntentActivities(intent, 0);
		for (ResolveInfo info : possibleApps) {
			ActivityInfo ai = info.activityInfo;
			// Disabled activities are left out of the list entirely.
			if (ai.enabled) {
				try {
					adapter.addItem(new AppLaunchItem(this, pm, ai));
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
			}
		}
		Collator collator = Collator.getInstance();
		// Strength 1 is Collator.SECONDARY, so case differences are ignored in the sort while
		// accent differences still count.
		collator.setStrength(1);
		Collections.sort(adapter.getItems(), new ActionSortComparator(this, collator));
	}
	
}
