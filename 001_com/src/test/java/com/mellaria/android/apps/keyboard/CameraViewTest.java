package com.mellaria.android.apps.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Camera;
import android.preference.PreferenceManager;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSystemClock;

/** The camera overlay: the camera opens when its surface exists, previews in NV21 and closes with the surface. */
@RunWith(RobolectricTestRunner.class)
public class CameraViewTest {
    /** Each test has a new application; the settings singleton of the previous one is dropped. */
    @Before
    public void dropSettingsOfPreviousTest() throws Exception {
        Start.dropSettings();
    }

    @Test
    public void cameraPreviewsWhileTheSurfaceExists() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt("camera_refresh_rate", 20).commit();
        CameraContainer container = new CameraContainer(activity);
        activity.setContentView(container);
        CameraView view = (CameraView) container.getChildAt(0);

        view.surfaceCreated(view.getHolder());
        for (int i = 0; i < 200 && (view.camera == null || !shadowOf(view.camera).isPreviewing()); i++)
            Thread.sleep(10);
        Camera camera = view.camera;
        assertTrue(shadowOf(camera).isPreviewing());
        Camera.Parameters parameters = camera.getParameters();
        assertEquals(17, parameters.getPreviewFormat());
        // 20 frames a second asked, 10, 15 and 30 supported: the nearest rate that reaches the setting
        assertEquals("[10, 15, 30]", parameters.getSupportedPreviewFrameRates().toString());
        assertEquals(30, parameters.getPreviewFrameRate());
        int smallest = Integer.MAX_VALUE;
        for (Camera.Size size : parameters.getSupportedPreviewSizes())
            smallest = Math.min(smallest, size.width * size.height);
        assertEquals(smallest, parameters.getPreviewSize().width * parameters.getPreviewSize().height);

        view.surfaceDestroyed(view.getHolder());
        assertNull(view.camera);
        assertTrue(shadowOf(camera).isReleased());
    }

    /** While the camera shows, the full-screen editor lets it through by the Editor Transparency setting (40%: alpha 153 of 255). */
    @Test
    public void fullScreenEditorTakesTheEditorTransparencyWhileTheCameraShows() throws Exception {
        Start.device(true);
        KeyboardInputMethodService ime = Start.startIme();
        PreferenceManager.getDefaultSharedPreferences(ime).edit().putString("full_screen", "always")
                .putString("camera_mode", "always").putInt("editor_transparency", 40).commit();
        // the user taps the field: the platform shows a full-screen keyboard only when asked explicitly
        ime.showWindow(true);
        assertEquals(153, ime.extractEditText.getBackground().getAlpha());
    }

    /** Native graphics (RGB 565 bitmaps); the native library belongs to the other configuration: here the conversion does nothing. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(instrumentedPackages = "com.mellaria.graphics")
    public void previewFramesKeepComing() {
        CameraContainer container = new CameraContainer(Robolectric.buildActivity(Activity.class).setup().get());
        container.configure(2, 2);
        for (int i = 0; i < 2; i++) {
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
            container.onPreviewFrame(new byte[6], null);
        }
    }
}
