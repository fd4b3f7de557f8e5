/*
 * Each emote is named in the emotes string array, and its resources are looked up by name at
 * runtime. For a name n, the icon is drawable emote_n, toString returns string emote_n, and the
 * description is string emote_n_text.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.mellaria.android.apps.keyboard.trial.R;

import java.util.ArrayList;
import java.util.List;

public final class Emote {
  private Context context;
  public final String name;

  public static List loadAll(Context context) {
    String[] names = context.getResources().getStringArray(R.array.emotes);
    List result = new ArrayList(names.length);

    for (String name : names) result.add(new Emote(name, context));

    return result;
  }

  private Emote(String name, Context context) {
    this.name = name;
    this.context = context;
  }

  /**
   * Resolves the name in this app's package; when no resource has that name and type, the id is 0
   * and the lookup in the caller fails.
   */
  private int getResourceId(String name, String type) {
    return context.getResources().getIdentifier(
      name, type, context.getPackageName());
  }

  public final Drawable getDrawable2() {
    return context.getResources().getDrawable(
      getResourceId("emote_" + name, "drawable"));
  }

  public final String getDescription() {
    return context.getResources().getString(
      getResourceId("emote_" + name + "_text", "string"));
  }

  @Override
  public final String toString() {
    return context.getResources().getString(
      getResourceId("emote_" + name, "string"));
  }
}
