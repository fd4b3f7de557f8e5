package unnamed;

import android.view.View;

/**
 * Gives the app's grids, scroll views and colour pickers one look on every platform version: no
 * over-scroll glow or fading edges, and drawing in software, where composed gradient shaders
 * always render.
 */
public final class GridStyler {

    private GridStyler() {
    }

    public static void apply(final View view) {
        applyScrollStyle(view);
        applyViewStyle(view);
    }

    /**
     * No over-scroll glow and no fading edges.
     */
    public static void applyScrollStyle(final View view) {
        view.setOverScrollMode(View.OVER_SCROLL_NEVER);
        view.setVerticalFadingEdgeEnabled(false);
        view.setHorizontalFadingEdgeEnabled(false);
    }

    /**
     * Draws the view in a software layer: hardware drawing renders no ComposeShader made of two
     * gradients on older versions.
     */
    public static void applyViewStyle(final View view) {
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }
}
