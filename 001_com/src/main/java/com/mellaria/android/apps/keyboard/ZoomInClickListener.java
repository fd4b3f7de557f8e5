/*
 * Zoom-in button handler that zooms the keyboard service in and refreshes the ZoomPanel.
 */
package com.mellaria.android.apps.keyboard;

import android.view.View;

final class ZoomInClickListener implements View.OnClickListener
{
    final ZoomPanel zoomPanel;

    ZoomInClickListener(ZoomPanel zoomPanel)
    {
        this.zoomPanel = zoomPanel;
    }

    @Override
    public final void onClick(View view)
    {
        // Read before zooming, so fullscreen mode is recomputed only when the extract view was
        // hidden beforehand.
        boolean extractViewShown = zoomPanel.keyboardService.isExtractViewShown();
        zoomPanel.keyboardService.zoomIn();
        zoomPanel.updateZoomLabel();
        zoomPanel.cancelHide();
        if (!extractViewShown)
        {
            zoomPanel.keyboardService.updateFullscreenMode();
        }
    }
}
