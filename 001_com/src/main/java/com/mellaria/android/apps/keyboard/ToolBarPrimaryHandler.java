package com.mellaria.android.apps.keyboard;

final class ToolBarPrimaryHandler extends EmotePickerDialog {

    ToolBarPrimaryHandler(ToolBar toolBar, KeyboardInputMethodService owner) {
        super(owner);

        this.toolBar = toolBar;
    }

    @Override
    protected void onEmoteSelected(Emote paid) {
        super.onEmoteSelected(paid);
        // After the base handling, the chosen emote is passed to service.commitEmote.
        keyboardService.commitEmote(paid);
    }

    final ToolBar toolBar;

}
