package com.mellaria.android.apps.keyboard;

final class ToolBarSecondaryHandler extends EmotePanel {

    ToolBarSecondaryHandler(ToolBar toolBar, KeyboardInputMethodService owner) {
        super(owner);

        this.toolBar = toolBar;
    }

    @Override
    protected void onItemAdded(Emote paid) {
        super.onItemAdded(paid);
        // After the base handling, the added emote is passed to service.commitSuggestion.
        service.commitSuggestion(paid);
    }

    final ToolBar toolBar;

}
