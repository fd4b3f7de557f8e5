/*
 * Emote grid bound to an EmotePanel. A selection is passed to the panel first, and then the panel
 * is dismissed.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;

final class EmotePanelGrid extends EmoteGrid {
  final EmotePanel owner;

  EmotePanelGrid(final EmotePanel owner, final Context context) {
    super(context);
    this.owner = owner;
  }

  @Override
  protected final void onEmoteSelected(final Emote emote) {
    owner.onEmoteSelected(emote);
    owner.dismiss();
  }
}
