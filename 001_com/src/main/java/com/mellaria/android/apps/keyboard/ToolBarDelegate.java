package com.mellaria.android.apps.keyboard;

import android.view.View;

import unnamed.KeyboardLayout;

/**
 * Operations the keyboard uses to drive a toolbar view.
 */
public interface ToolBarDelegate {
    View getView();

    void refresh();

    void setButtons(ToolBarButtons toolBarButtons);

    void setInteractive(boolean interactive);

    void setSettings(KeyboardLayout layout);

    void setShown(boolean shown);
}
