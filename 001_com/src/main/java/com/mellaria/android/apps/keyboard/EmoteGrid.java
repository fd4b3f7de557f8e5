/*
 * Icon grid of all emotes, with one EmoteGridItem per emote, in the order of the emotes array. A
 * selected grid item is unwrapped to its Emote and passed to onEmoteSelected. That method does
 * nothing here; subclasses override it.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;

import java.util.LinkedList;
import java.util.List;

import unnamed.GridItem;
import unnamed.IconGrid;
import unnamed.KeyboardStyle;
import unnamed.MinimalStyleTinter;
import unnamed.ThemeStyle;

public class EmoteGrid extends IconGrid {
  public EmoteGrid(Context context) {
    super(context);

    ThemeStyle style = KeyboardApplication.fromContext(context)
        .getLayout();
    // One tinter is shared by all items. It is created only for a KeyboardStyle layout whose emote
    // set is named honeycomb.
    MinimalStyleTinter tinter = null;

    if (style instanceof KeyboardStyle) {
      EmoteTheme theme = (EmoteTheme)
          ((KeyboardStyle)style).getGeneral().getEmoteSetOption().getOption().extra;

      if (theme.name.equals("honeycomb")) {
        tinter = new MinimalStyleTinter();
      }
    }

    List emoteItems = new LinkedList();

    for (Emote emote : (List<Emote>) Emote.loadAll(context)) {
      emoteItems.add(new EmoteGridItem(this, this, emote, tinter));
    }

    setItems(emoteItems);
  }

  @Override
  protected final float getStartOffset(int row) {
    return row;
  }

  @Override
  protected final float getEndOffset(int row) {
    return row;
  }

  @Override
  protected final void onItemSelected(final GridItem item) {
    onEmoteSelected(((EmoteGridItem)item).emote);
  }

  protected void onEmoteSelected(final Emote emote) {
  }
}
