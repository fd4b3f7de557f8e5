/*
 * Grid cell for one emote. It passes the emote's drawable to GridItem, tinted with the host's
 * context when a tinter is given, and keeps the Emote for selection.
 */
package com.mellaria.android.apps.keyboard;

import unnamed.GridItem;
import unnamed.MinimalStyleTinter;

final class EmoteGridItem extends GridItem {
  final EmoteGrid grid;
  final Emote emote;

  EmoteGridItem(EmoteGrid grid,
                                 EmoteGrid host,
                                 Emote emote,
                                 MinimalStyleTinter tinter) {
    super(grid, tinter != null
                ? tinter.tint(host.getContext(), emote.getDrawable2())
                : emote.getDrawable2());
    this.grid = grid;
    this.emote = emote;
  }
}
