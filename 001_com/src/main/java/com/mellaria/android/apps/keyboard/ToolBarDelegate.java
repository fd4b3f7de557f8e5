/*
 * Operations the toolbar expects from its view implementation: supply the view, take buttons and
 * style settings, refresh, and switch shown and interactive.
 */
package com.mellaria.android.apps.keyboard;

import android.view.View;

import unnamed.ThemeStyle;

public interface ToolBarDelegate {
    View getView();

    void refresh();

    void setButtons(ToolBarButtons toolBarButtons);

    void setInteractive(boolean interactive);

    void setSettings(ThemeStyle layout);

    void setShown(boolean shown);
}
