/*
 * Shows each emote as a text row with its icon on the left. The icon is tinted to the row's
 * default text color only when the current layout is a KeyboardStyle whose chosen emote set is
 * named honeycomb. Otherwise the drawable is used as loaded.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import unnamed.KeyboardStyle;
import unnamed.ThemeStyle;
import unnamed.MinimalStyleTinter;
import unnamed.ViewUtils;
import unnamed.SeparatedListAdapter;

public final class EmoteAdapter extends SeparatedListAdapter {
  private MinimalStyleTinter iconTinter;
  private int padding;

  public EmoteAdapter(Context context) {
    this(context, Emote.loadAll(context));
  }

  private EmoteAdapter(Context context, List emotes) {
    super(context);
    this.padding = ViewUtils.getIconPadding(context);
    addItems(emotes);

    // For any other style or emote set, iconTinter stays null, and onBindTextView then skips
    // tinting.
    ThemeStyle style = KeyboardApplication.fromContext(context)
        .getLayout();

    if (style instanceof KeyboardStyle) {
      EmoteTheme theme = (EmoteTheme)((KeyboardStyle)
          style).getGeneral().getEmoteSetOption().getOption().extra;

      if (theme.name.equals("honeycomb")) {
        this.iconTinter = new MinimalStyleTinter();
      }
    }
  }

  @Override
  protected final void onBindTextView(int position,
                                      TextView textView,
                                      ViewGroup parent) {
    super.onBindTextView(position, textView, parent);

    Drawable icon = ((Emote)getItem(position)).getDrawable2();

    if (this.iconTinter != null) {
      icon = this.iconTinter.tint(textView.getContext(), icon,
        textView.getTextColors().getDefaultColor(), 0);
    }

    // The icon goes on the left at its intrinsic size, separated from the text by the icon padding
    // read in the constructor.
    textView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
    textView.setCompoundDrawablePadding(this.padding);
  }
}
