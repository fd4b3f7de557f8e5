/*
 * Builds a list entry that launches an app: it resolves an activity's icon and label, exposes the
 * label as its text, and when run hides the keyboard and starts the activity. One constructor
 * targets an installed activity, the other a recent task, copying that task's base intent.
 * Resources load before the intent is built, so an unknown component fails construction with
 * NameNotFoundException.
 */
package com.mellaria.android.apps.keyboard;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

final class AppLaunchItem implements CharSequence, Runnable {
    final BaseImeDialog owner;
    Intent intent;
    CharSequence label;
    Drawable icon;

    AppLaunchItem(BaseImeDialog owner, PackageManager pm, ActivityInfo activityInfo) throws PackageManager.NameNotFoundException {
        this.owner = owner;

        ComponentName component = new ComponentName(activityInfo.packageName, activityInfo.name);
        loadResources(pm, component);

        intent = new Intent();
        intent.setComponent(component);
        // Starting an activity from a non-activity context such as an input method service
        // requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    AppLaunchItem(BaseImeDialog owner, PackageManager packageManager, ActivityManager.RecentTaskInfo recentTaskInfo) throws PackageManager.NameNotFoundException {
        this.owner = owner;

        ComponentName component = recentTaskInfo.baseIntent.getComponent();

        loadResources(packageManager, component);

        int id = recentTaskInfo.id;

        intent = new Intent(recentTaskInfo.baseIntent);

        if (id >= 0) {
            // The task is still running.
            intent.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
        }
        else {
            // The task is no longer running; start it in a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
    }

    /**
     * The label falls back from the activity's own label to the application's when it is empty or
     * just the class name, then to the package name. The application icon is used when the
     * activity declares none (id 0) but the application does.
     */
    private void loadResources(PackageManager packageManager, ComponentName component) throws PackageManager.NameNotFoundException {
        ActivityInfo activityInfo = packageManager.getActivityInfo(component, 0);

        if (activityInfo.icon == 0 && activityInfo.applicationInfo.icon != 0) {
            icon = activityInfo.applicationInfo.loadIcon(packageManager);
        }
        else {
            icon = activityInfo.loadIcon(packageManager);
        }

        label = activityInfo.loadLabel(packageManager);

        if (label == null || label.length() == 0 || label.equals(component.getClassName())) {
            label = activityInfo.applicationInfo.loadLabel(packageManager);
        }

        if (label == null || label.length() == 0) {
            label = activityInfo.packageName;
        }
    }

    @Override
    final public char charAt(int index) {
        return label.charAt(index);
    }

    @Override
    final public int length() {
        return label.length();
    }

    @Override
    final public CharSequence subSequence(int start, int end) {
        return label.subSequence(start, end);
    }

    @Override
    final public String toString() {
        return label.toString();
    }

    @Override
    final public void run() {
        try {
            // Any exception from hiding or launching is printed and swallowed, so it does not
            // reach the caller.
            owner.keyboardService.hideKeyboard();
            owner.keyboardService.startActivity(intent);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
