/*
 * Shows the live camera preview behind its children by converting accepted NV21 preview frames
 * into an RGB 565 bitmap and drawing it cropped, scaled and rotated to fill the view. A tiny
 * CameraView child holds the camera surface and calls configure with the chosen preview size
 * before starting the preview. From then on onPreviewFrame refills the bitmap and invalidates, and
 * draw paints it. stop clears the previewing flag so draw no longer paints the last frame.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Display;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.mellaria.graphics.NV21Image;

import java.lang.reflect.Method;
import java.nio.ByteBuffer;

import unnamed.BitmapCreator;

public class CameraContainer extends FrameLayout implements Camera.PreviewCallback {
	private final Paint paint = new Paint();

	private Bitmap previewBitmap;
	private Rect sourceRect;
	private Rect destRect;
	private ByteBuffer frameBuffer;
	private long lastFrameTime;
	private int frameIntervalMs;
	private int previewWidth;
	private int previewHeight;
	private int rotationDegrees;
	private float pivotX;
	private float pivotY;
	private boolean previewing;
	private boolean useGreyscale;

	public CameraContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize();
	}
	
	public CameraContainer(Context context) {
		super(context);
		initialize();
	}

	private void initialize() {
		paint.setAntiAlias(false);
		// A FrameLayout skips its own draw pass by default, and without this the overridden draw
		// would never paint the preview bitmap.
		setWillNotDraw(false);
		
		final CameraView camera = new CameraView(getContext());
		// The CameraView only hosts the surface the camera needs, so it is kept at 2 by 2 pixels;
		// the visible picture comes from draw.
		addView(camera, new FrameLayout.LayoutParams(2, 2));
	}
	
	public final void configure(int width, int height) {
		// Integer division: 15 fps gives 66 ms and 30 fps gives 33 ms between accepted frames.
		frameIntervalMs = 1000 / AppSettings.getInstance(getContext()).getCameraRefreshRate();
		
		previewWidth = width;
		previewHeight = height;
		rotationDegrees = 0;
		
		previewBitmap = BitmapCreator.createBitmap(width, height, Bitmap.Config.RGB_565);
		// Two bytes per pixel to match RGB_565, e.g. 176 by 144 needs 50688 bytes.
		frameBuffer = ByteBuffer.allocateDirect(width * height * 2);
		lastFrameTime = 0;
		previewing = true;

		final int orientation = getResources().getConfiguration().orientation;
		if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			rotationDegrees = 90;
		} else {
			rotationDegrees = 0;
		}
		
		if (Integer.parseInt(Build.VERSION.SDK) >= 8) {
			final int rotation;
			try {
				final WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
				final Display display = windowManager.getDefaultDisplay();
				final Method method = Display.class.getMethod("getRotation");
				rotation = (Integer) method.invoke(display);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}

			// 0 = portrait upright
			// 1 = landscape 90 CCW
			// 2 = portrait upside down
			// 3 = landscape 90 CW
			if (orientation == Configuration.ORIENTATION_PORTRAIT) {
				if (rotation == 2) {
					rotationDegrees = 270;
				}
			} else {
				if (rotation == 3) {
					rotationDegrees = 180;
				}
			}
		}

		if (rotationDegrees != 0) {
			if (rotationDegrees == 90) {
				// Canvas.rotate turns clockwise, and 90 degrees about (w/2, w/2) sends a point (x,
				// y) to (w - y, x). The h by w destRect therefore lands exactly on the w by h
				// view.
				pivotX = pivotY = getWidth() / 2f;
			} else if (rotationDegrees == 270) {
				// At 270 degrees the matching pivot is (h/2, h/2).
				pivotX = pivotY = getHeight() / 2f;
			} else {
				pivotX = getWidth() / 2f;
				pivotY = getHeight() / 2f;
			}
		}

		// Uses the view's current size, so the view must already be laid out. For quarter turns
		// the bitmap is drawn in rotated space, where the view's height is the width to fill.
		int screenWidth;
		int screenHeight;
		if (rotationDegrees == 90 || rotationDegrees == 270) {
			screenWidth = getHeight();
			screenHeight = getWidth();
		} else {
			screenWidth = getWidth();
			screenHeight = getHeight();
		}

		final float previewRatio = width / (float) height;
		final float screenRatio = screenWidth / (float) screenHeight;

		if (sourceRect == null) {
			sourceRect = new Rect();
		}
		
		// Cropping the source to the screen's aspect ratio keeps drawBitmap from stretching the
		// picture. A wider screen keeps all columns and trims rows evenly: a 176 by 144 preview at
		// ratio 1.5 gives clipHeight 117, top 13 and bottom 130.
		if (screenRatio > previewRatio) {
			sourceRect.left = 0;
			sourceRect.right = previewWidth;
			final int clipHeight = Math.round(previewWidth / screenRatio);
			sourceRect.top = (previewHeight - clipHeight) / 2;
			sourceRect.bottom = sourceRect.top + clipHeight;
		} else {
			// Otherwise all rows are kept and columns are trimmed; at ratio 1.0 the same preview
			// keeps columns 16 to 160.
			sourceRect.top = 0;
			sourceRect.bottom = previewHeight;
			final int clipWidth = Math.round(previewHeight * screenRatio);
			sourceRect.left = (previewWidth - clipWidth) / 2;
			sourceRect.right = sourceRect.left + clipWidth;
		}

		if (destRect == null) {
			destRect = new Rect();
		}
		destRect.set(0, 0, screenWidth, screenHeight);
		
		// Read only here, so a changed greyscale setting applies from the next configure call.
		useGreyscale = AppSettings.getInstanceFromView(this).isCameraGreyscaleEnabled();
	}
	
	public final void stop() {
		previewing = false;
	}
	
	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);

		if (previewing) {
			if (rotationDegrees != 0) {
				canvas.rotate(rotationDegrees, pivotX, pivotY);
			}
			canvas.drawBitmap(previewBitmap, sourceRect, destRect, paint);
			// Undoing the rotation returns the canvas matrix to the state super.draw left it in.
			if (rotationDegrees != 0) {
				canvas.rotate(-rotationDegrees, pivotX, pivotY);
			}
		}
	}

	public void onPreviewFrame(byte[] data, Camera camera) {
		final long currentTime = SystemClock.elapsedRealtime();
		// A frame arriving within frameIntervalMs of the last accepted one is dropped without
		// conversion.
		if (currentTime-lastFrameTime >= frameIntervalMs) {
			lastFrameTime = currentTime;
			frameBuffer.rewind();
			
			if (useGreyscale) {
				NV21Image.toRGB565Greyscale(data, frameBuffer, previewWidth, previewHeight);
			} else {
				NV21Image.toRGB565(data, frameBuffer, previewWidth, previewHeight);
			}
			
			SystemClock.elapsedRealtime();
			
			previewBitmap.copyPixelsFromBuffer(frameBuffer);
			invalidate();
		}
	}
}
