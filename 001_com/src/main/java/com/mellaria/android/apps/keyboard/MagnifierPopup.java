/*
 * Shows a magnified view of the extracted editor around a touch point, on the input service's
 * overlay. show records the pointer and origin on every call. On the first call after hiding, it
 * also sizes the capture bitmap from the text size, dims the overlay, starts MagnifierRedrawTask
 * and plays a show animation. Later calls only update the positions, which the task picks up on
 * its next run. hide stops the task and plays a hide animation with MagnifierHideListener
 * attached.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.mellaria.android.apps.keyboard.trial.R;

import unnamed.BitmapCreator;

final class MagnifierPopup {

	private final Context context;
	private boolean showing;
	private final int[] location = new int[2];
	private final Runnable redrawTask = new MagnifierRedrawTask(this);
	final Canvas canvas = new Canvas();
	final Paint fillPaint;
	final MagnifierDrawable drawable;
	Bitmap bitmap;	
	final CustomExtractEditText editText;
	final DrawableOverlayView overlay;	
	final SelectionController parent;
	MagnifierPlacement placement = MagnifierPlacement.ABOVE;
	final Point offset = new Point();
	int height;
	int width;
	int originX;
	int originY;
	int screenX;
	int screenY;
	private int pointerX;
	int pointerY;
	/**
	 * Factors from bitmap pixels to displayed pixels; MagnifierDrawable scales its canvas by them.
	 */
	float scaleX, scaleY;

	MagnifierPopup(SelectionController sge) {
		parent = sge;
		editText = sge.editor;
		context = editText.getContext();
		overlay = KeyboardApplication.getInputService(context)
				.getOverlayView();
		fillPaint = new Paint();
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setColor(Color.BLACK);
		drawable = new MagnifierDrawable(this, this);
	}

	final void setPlacement(MagnifierPlacement newPlacement) {
		placement = newPlacement;
	}
	
	final void show(int x, int y, int eX, int eY) {
		pointerX = x;
		pointerY = y;
		originX = eX;
		originY = eY;
		// While the magnifier is already showing, screen position, bitmap and animation are left
		// alone.
		if (!showing) {
			showing = true;
			editText.getLocationOnScreen(location);
			screenX = location[0];
			screenY = location[1];
			// The bitmap is captured at 1/1.5 of the displayed size.
			int scaledHeight = (int) ((editText.getTextSize() * 3.0f) * 1.5f);
			height = Math.round(scaledHeight / 1.5f);
			// The bitmap and the sizes derived from it are rebuilt only when the rounded height
			// differs from the current bitmap's height.
			if (bitmap == null || height != bitmap.getHeight()) {
				// Gesture scope is twice as wide as it is tall.
				int scaledWidth = (int) (scaledHeight * 2.0f);
				width = Math.round(scaledWidth / 1.5f);
				// Calculate gesture scope offset.
				offset.x = -(width / 2);
				offset.y = -(height / 2);
				// Scale up to size of drawable.
				scaleX = (float) scaledWidth / width;
				scaleY = (float) scaledHeight / height;
				// Release memory of previous bitmap.
				bitmap = null;
				// Initialize bitmap.
				bitmap = BitmapCreator.createBitmap(width, height, Bitmap.Config.RGB_565);
				canvas.setBitmap(bitmap);
				// Adjust bounds.
				drawable.getBounds().set(0, 0, scaledWidth + (drawable.padding * 2), scaledHeight + (drawable.padding * 2));
			}
			overlay.setDimAmount(0.15f);
			// The first capture is drawn synchronously, so the drawable has content before the
			// animation starts; the task then reposts itself.
			redrawTask.run();
			Animation anim = AnimationUtils.loadAnimation(context, R.anim.show_text_selector);
			// The duration is forced to 50 ms, whatever the animation resource specifies.
			anim.setDuration(50);
			overlay.startAnimation(drawable, anim);
		}
	}

	final void hide() {
		if (showing) {
			showing = false;
			// Removing the pending callback ends the self-reposting redraw loop.
			editText.removeCallbacks(redrawTask);
			Animation anim = AnimationUtils.loadAnimation(context, R.anim.hide_text_selector);
			anim.setDuration(50);
			anim.setAnimationListener(new MagnifierHideListener(this));
			overlay.startAnimation(drawable, anim);
		}
	}

}
