/*
 * Overlay panel that shows the emote grid. A chosen emote is reported to onEmoteSelected, which
 * subclasses override, and then the panel is dismissed.
 */
package com.mellaria.android.apps.keyboard;

import android.view.View;

public class EmotePanel extends OverlayPanel {
  public EmotePanel(KeyboardInputMethodService keyboardService) {
    super(keyboardService);
  }

  @Override
  protected final View createView() {
    return new EmotePanelGrid(this, context);
  }

  protected void onEmoteSelected(final Emote emote) {
  }
}
