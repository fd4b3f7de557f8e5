package com.mellaria.android.apps.keyboard;

final class ToolBarSecondaryHandler extends EmotePanel {

    ToolBarSecondaryHandler(ToolBar toolBar, KeyboardInputMethodService owner) {
        super(owner);

        this.toolBar = toolBar;
    }

    @Override
    protected void onEmoteSelected(Emote paid) {
        super.onEmoteSelected(paid);
        // After the base handling, the added emote is passed to service.commitEmote.
        keyboardService.commitEmote(paid);
    }

    final ToolBar toolBar;

}
