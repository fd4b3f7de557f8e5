/*
 * Toolbar delegate that caches the shown flag, button config, pinned style and expanded flag, and
 * forwards each change to its CandidateStripView once one exists. getView builds a new strip on
 * every call and replays the cached state into it. Setters may therefore be called before any view
 * exists, and the later view still starts in the right state.
 */
package com.mellaria.android.apps.keyboard;

import android.view.View;

import unnamed.ThemeStyle;

final class ToolBarItem2 implements ToolBarDelegate {

    public ToolBarItem2(ToolBar toolBar) {
        this.toolBar = toolBar;
    }

    @Override
    public View getView() {
        view = new CandidateStripView(this);
        view.setEnabled(enabled);
        if (config != null) {
            view.setCandidates(config);
        }
        // The strip is refreshed only once a pinned style has been set.
        if (pinnedItem != null) {
            view.refresh();
        }
        view.setKeyboardUp(expanded);
        return view;
    }

    @Override
    public void refresh() {
        if (view != null) {
            view.invalidate();
        }
    }

    @Override
    public void setShown(boolean val) {
        enabled = val;
        if (view != null) {
            view.setEnabled(enabled);
        }
    }

    @Override
    public void setButtons(ToolBarButtons config) {
        this.config = config;
        if (view != null) {
            view.setCandidates(config);
        }
    }

    @Override
    public void setInteractive(boolean val) {
        // Only a real change is forwarded; repeating the same value does nothing.
        if (val != expanded) {
            expanded = val;
            if (view != null) {
                view.setKeyboardUp(expanded);
            }
        }
    }

    @Override
    public void setSettings(ThemeStyle pinnedItem) {
        this.pinnedItem = pinnedItem;
        if (view != null) {
            view.refresh();
        }
    }

    private ToolBarButtons config;

    private ThemeStyle pinnedItem;

    private CandidateStripView view;

    /**
     * Starts true, so a view created before any setShown call is enabled.
     */
    private boolean enabled = true;

    private boolean expanded;

    final ToolBar toolBar;

}
