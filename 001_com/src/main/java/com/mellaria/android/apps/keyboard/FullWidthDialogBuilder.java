/*
 * Builds AlertDialogs that are centred, without background dimming, and as wide as the screen's
 * shorter side. create applies this to each dialog it builds, and applyFullWidth can be called on
 * other dialogs too.
 */
package com.mellaria.android.apps.keyboard;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

public final class FullWidthDialogBuilder extends AlertDialog.Builder {
    public FullWidthDialogBuilder(Context context) {
	super(context);
    }

    public static void applyFullWidth(Dialog dialog) {
	Window window = dialog.getWindow();
	
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        DisplayMetrics metrics = window.getContext().getResources().getDisplayMetrics();
        // E.g. 1080×1920 gives 1080, and rotated to 1920×1080 it is again 1080, so the width is
        // the same in both orientations.
        int width = Math.min(metrics.widthPixels, metrics.heightPixels);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = width;
        window.setAttributes(params);
    }
    
    @Override
    public final AlertDialog create() {
	AlertDialog d = super.create();
	applyFullWidth(d);
	return d;
    }
}
