/*
 * Overlay panel that shows the zoom percentage, with zoom-in and zoom-out buttons acting on the
 * keyboard service. createView inflates the layout and wires both buttons to listeners that call
 * back into updateZoomLabel and cancelHide; those methods use the views set in createView, so it
 * must run first.
 */
package com.mellaria.android.apps.keyboard;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.mellaria.android.apps.keyboard.trial.R;

public final class ZoomPanel extends OverlayPanel
{
    private ZoomControls zoomControls;
    private TextView zoomLabel;
    private final Handler handler;
    /**
     * Pending hide task; cancelHide removes it from the handler whenever it is set.
     */
    private Runnable hideCallback;

    public ZoomPanel(KeyboardInputMethodService service)
    {
        super(service);

        handler = new Handler();
    }

    @Override
    protected final View createView()
    {
        View view = keyboardService.getLayoutInflater().inflate(R.layout.zoom_panel, null);

        zoomLabel = (TextView) view.findViewById(R.id.TextView);
        zoomControls = (ZoomControls) view.findViewById(R.id.ZoomControls);
        zoomControls.setOnZoomInClickListener(new ZoomInClickListener(this));
        zoomControls.setOnZoomOutClickListener(new ZoomOutClickListener(this));

        return view;
    }

    @Override
    protected final void onShown()
    {
        updateZoomLabel();
        cancelHide();
    }

    @Override
    protected final void onDismissed()
    {
        cancelHide();

        // Fullscreen mode is recomputed on dismissal only when the zoom is back at 100%.
        if (keyboardService.settings.getZoomPercent() == 100)
        {
            keyboardService.updateFullscreenMode();
        }
    }

    final void cancelHide()
    {
        if (hideCallback != null)
        {
            handler.removeCallbacks(hideCallback);
        }
    }

    final void updateZoomLabel()
    {
        zoomLabel.setText("Zoom: " + keyboardService.settings.getZoomPercent() + "%");
        // Each button stays enabled only while the service reports room to zoom further that way.
        zoomControls.setIsZoomInEnabled(keyboardService.canZoomIn());
        zoomControls.setIsZoomOutEnabled(keyboardService.canZoomOut());
    }
}
