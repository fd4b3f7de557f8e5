/*
 * LinearLayout that can draw itself translucent. At alpha 255 it draws normally. Below that, the
 * whole layout is drawn into a cached ARGB_8888 bitmap, and that bitmap is drawn through a
 * BitmapDrawable carrying the alpha.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import unnamed.BitmapCreator;

public class InputLayoutBase extends LinearLayout {
	private int alpha = 255;
	private Bitmap bitmap;
	private Canvas bitmapCanvas;
	private BitmapDrawable bitmapDrawable;

	public InputLayoutBase(Context context) {
		super(context);
	}

	public InputLayoutBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// When translucent, the layout is drawn into an offscreen bitmap first
	@Override
	public void draw(Canvas canvas) {
		if (alpha == 255) {
			super.draw(canvas);
			return;
		}

		// Built lazily at the current size, and rebuilt only when missing or recycled.
		if ((bitmap == null) || bitmap.isRecycled()) {
			int w = getWidth();
			int h = getHeight();

			bitmap = BitmapCreator.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			bitmapCanvas = new Canvas(bitmap);

			bitmapDrawable = new BitmapDrawable(bitmap);
			bitmapDrawable.setBounds(0, 0, w, h);
			bitmapDrawable.setAlpha(alpha);
		}

		// CLEAR mode wipes the previous frame's pixels so they do not show through the new one.
		bitmapCanvas.drawColor(0x00000000, PorterDuff.Mode.CLEAR);
		super.draw(bitmapCanvas);
		bitmapDrawable.draw(canvas);
	}
}
