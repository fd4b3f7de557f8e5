/*
 * Zoom-out button handler that zooms the service out, refreshes the panel label and buttons, and
 * cancels any pending hide.
 */
package com.mellaria.android.apps.keyboard;

import android.view.View;

final class ZoomOutClickListener implements View.OnClickListener
{
    final ZoomPanel zoomPanel;

    ZoomOutClickListener(ZoomPanel zoomPanel)
    {
        this.zoomPanel = zoomPanel;
    }

    @Override
    public final void onClick(View view)
    {
        zoomPanel.keyboardService.zoomOut();
        zoomPanel.updateZoomLabel();
        zoomPanel.cancelHide();
    }
}
