/*
 * A dialog that lists recent tasks as app launch entries, with a Show All button that opens the
 * full app list. populateAdapter fills the list and records its size, and show reads that count.
 * When the list is empty, show dismisses the dialog and opens AllAppsDialog instead.
 */
package com.mellaria.android.apps.keyboard;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;

import com.mellaria.android.apps.keyboard.trial.R;

import java.util.List;

import unnamed.SeparatedListAdapter;

public final class RecentAppsMenu extends BaseImeDialog {

	private int recentTaskCount;

	public RecentAppsMenu(KeyboardInputMethodService keyboardService) {
		super(keyboardService);
	}

	@Override
	protected final void configureDialog(AlertDialog dialog) {
		super.configureDialog(dialog);
		setIconResource(R.drawable.tb_apps);
		dialog.setTitle("Recent Apps");
		dialog.setButton(AlertDialog.BUTTON_POSITIVE, "Show All", new RecentAppsShowAllListener(this));
	}

	@Override
	protected final void populateAdapter(SeparatedListAdapter adapter) {
		super.populateAdapter(adapter);

		// Add an item for each recent task.
		ActivityManager am = (ActivityManager) keyboardService.getSystemService(Context.ACTIVITY_SERVICE);
		// Integer.MAX_VALUE with no flags asks for every recent task the system will return.
		List<ActivityManager.RecentTaskInfo> tasks = am.getRecentTasks(Integer.MAX_VALUE, 0);

		PackageManager pm = keyboardService.getPackageManager();

		for (ActivityManager.RecentTaskInfo task : tasks) {
			try {
				// A task whose package can't be found is skipped after its stack trace is printed,
				// so the list may be shorter than the task list.
				adapter.addItem(new AppLaunchItem(this, pm, task));
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}

		// The count covers every adapter item, including any that super.populateAdapter added, not
		// just tasks.
		recentTaskCount = adapter.getCount();
	}

	@Override
	public final synchronized void show() {
		super.show();

		// Without recent tasks, show the list of all apps instead.
		if (recentTaskCount <= 0) {
			dismiss();
			new AllAppsDialog(keyboardService).show();
		}
	}
}
