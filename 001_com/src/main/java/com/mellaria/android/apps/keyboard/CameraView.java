/*
 * Opens the camera, tunes its parameters, hands the chosen preview size to the parent
 * CameraContainer and sends preview frames to it. Surface callbacks drive the work through a
 * single-thread executor. surfaceCreated first drains any earlier executor, then submits a
 * CameraReleaseRunnable to a new one. shutdown, reached from surfaceCreated, surfaceDestroyed and
 * detachment, submits a CameraRestartRunnable and blocks until all queued tasks finish. A screen
 * on and off receiver is registered only while the view is attached.
 */
package com.mellaria.android.apps.keyboard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Camera;
import android.os.Build;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class CameraView extends SurfaceView implements SurfaceHolder.Callback {
	SurfaceHolder holder;
	CameraContainer container;
	Camera camera;
	private final BroadcastReceiver screenReceiver = new ScreenStateReceiver(this);
	private ExecutorService executor;

	/**
	 * Any exception, including the ones rethrown from the reflective calls, ends in the outer
	 * catch and is printed. When that happens, the later steps such as configure and startPreview
	 * do not run.
	 */
	static void startCamera(CameraView view) {
		try {
			view.camera = Camera.open();
			view.camera.setPreviewCallback(view.container);
			final Camera.Parameters parameters = view.camera.getParameters();
			// NV21
			parameters.setPreviewFormat(17);
			int targetRate = AppSettings.getInstance(view.getContext()).getCameraRefreshRate();
			final int sdkVersion = Integer.parseInt(Build.VERSION.SDK);
			int frameRate;
			// Below SDK 5 the requested rate is passed on unchanged; from 5 on, the newer
			// Camera.Parameters methods are reached by reflection rather than referenced directly.
			if (sdkVersion >= 5) {
				try {
					final List<?> frameRates = (List<?>) Camera.Parameters.class.getMethod("getSupportedPreviewFrameRates")
							.invoke(parameters);
					if (frameRates != null) {
						final Iterator<?> iterator = frameRates.iterator();
						int bestDistance = Integer.MAX_VALUE;
						int bestRate = targetRate;
						// An exact match ends the search at once; otherwise the closest rate above
						// the setting wins. With setting 15 and rates 10, 20, 30 the result is 20,
						// since 10 lies below. An empty list keeps the setting itself.
						while (true) {
							if (iterator.hasNext()) {
								frameRate = (Integer) iterator.next();
								if (frameRate != targetRate) {
									int distance = Math.abs(targetRate - frameRate);
									if (frameRate > targetRate && distance < bestDistance) {
										bestRate = frameRate;
									} else {
										distance = bestDistance;
									}
									bestDistance = distance;
									continue;
								}
								bestDistance = 0;
							} else {
								frameRate = bestRate;
							}
							// No supported rate reaches the setting: the fastest one is used.
							if (bestDistance == Integer.MAX_VALUE && !frameRates.isEmpty()) {
								frameRate = (Integer) Collections.max((List<Integer>) frameRates);
							}
							break;
						}
					} else {
						frameRate = targetRate;
					}

					// Use the smallest supported preview size
					final List<?> sizes = (List<?>) Camera.Parameters.class.getMethod("getSupportedPreviewSizes")
							.invoke(parameters);
					Camera.Size smallestSize = null;
					int smallestArea = Integer.MAX_VALUE;
					// Compares width times height, so 176 by 144 (25344) beats 320 by 240 (76800).
					// An empty list leaves the camera's current size.
					final Iterator<?> iterator = sizes.iterator();
					while (iterator.hasNext()) {
						final Camera.Size size = (Camera.Size) iterator.next();
						final int area = size.width * size.height;
						if (area < smallestArea) {
							smallestArea = area;
							smallestSize = size;
						}
					}
					if (smallestSize != null) {
						parameters.setPreviewSize(smallestSize.width, smallestSize.height);
					}
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			} else {
				frameRate = targetRate;
			}
			parameters.setPreviewFrameRate(frameRate);
			if (sdkVersion >= 5) {
				try {
					Camera.Parameters.class.getMethod("setAntibanding", String.class).invoke(parameters, "off");
					Camera.Parameters.class.getMethod("setFlashMode", String.class).invoke(parameters, "off");
					Camera.Parameters.class.getMethod("setFocusMode", String.class).invoke(parameters, "infinity");
					Camera.Parameters.class.getMethod("setSceneMode", String.class).invoke(parameters, "landscape");
					Camera.Parameters.class.getMethod("setWhiteBalance", String.class).invoke(parameters, "daylight");
					if (sdkVersion >= 8) {
						Camera.Parameters.class.getMethod("setExposureCompensation", int.class).invoke(parameters, 0);
						Camera.Parameters.class.getMethod("setZoom", int.class).invoke(parameters, 0);
					}
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
			view.camera.setParameters(parameters);
			view.camera.setPreviewDisplay(view.holder);
			// Read back after setting the size so configure builds its bitmap for the size
			// actually requested. It runs before startPreview so the container's buffer exists
			// when the first frame arrives.
			final Camera.Size previewSize = parameters.getPreviewSize();
			view.container.configure(previewSize.width, previewSize.height);
			view.camera.startPreview();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	static void releaseCamera(CameraView view) {
		if (view.camera != null) {
			// The callback is cleared first so no more frames reach the container. The null check
			// turns repeated calls into no-ops.
			view.camera.setPreviewCallback(null);
			view.camera.stopPreview();
			Thread.currentThread().interrupt();
			view.camera.release();
			view.camera = null;
			view.container.stop();
		}
	}

	public CameraView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize();
	}
	
	public CameraView(Context context) {
		super(context);
		initialize();
	}

	private void initialize() {
		holder = getHolder();
		holder.addCallback(this);
		// Older platform versions require a push-buffer surface for a camera preview display.
		holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}
	
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		
		// The parent must be a CameraContainer, as it is when CameraContainer adds this view; any
		// other parent fails the cast.
		container = (CameraContainer) getParent();
		
		final IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_SCREEN_ON);
		getContext().registerReceiver(screenReceiver, filter);
	}
	
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		
		getContext().unregisterReceiver(screenReceiver);
		shutdown();
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
	}

	@Override
	public boolean isFocused() {
		return false;
	}

	@Override
	public boolean hasWindowFocus() {
		return false;
	}
	
	public void surfaceCreated(SurfaceHolder holder) {
		// Draining the previous executor first means its tasks never overlap those of the new one.
		shutdown();
		if (executor == null) {
			executor = Executors.newSingleThreadExecutor();
		}
		executor.submit(new CameraReleaseRunnable(this));
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		shutdown();
	}

	private synchronized void shutdown() {
		if (executor != null) {
			// The single thread runs tasks in submission order, so this one follows anything
			// already queued. awaitTermination then blocks the caller until all of them finish,
			// and clearing the field lets surfaceCreated build a new executor.
			executor.submit(new CameraRestartRunnable(this));
			executor.shutdown();
			try {
				executor.awaitTermination(Integer.MAX_VALUE, TimeUnit.DAYS);
			} catch (Exception e) {
				e.printStackTrace();
			}
			executor = null;
		}
	}
}
