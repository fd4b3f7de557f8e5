/*
 * Dialog that picks its icon through the current icon theme and, for the minimal theme, tints the
 * icon to the dialog title colour once shown. setIconResource maps the requested resource through
 * the theme and stores the drawable via setIconInternal. setIconInternal may only be called once
 * the dialog exists. onShown then applies the tint to icons flagged as minimal.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import unnamed.BitmapCreator;
import unnamed.KeyboardDialog;
import unnamed.ThemeStyle;
import unnamed.KeyboardStyle;

public class IconAlertDialog extends KeyboardDialog
{
  private Drawable icon;
  /**
   * True only for icons decoded as bitmaps for the minimal theme; only these are tinted.
   */
  private boolean iconApplied;
  protected final KeyboardInputMethodService keyboardService;

  public IconAlertDialog( Context paramContext)
  {
    this(paramContext, (byte)0);
    // With no input service there is no window token to borrow.
    if (this.keyboardService != null)
      this.windowToken = this.keyboardService.getWindow().getWindow().getDecorView().getWindowToken();
  }

  private IconAlertDialog(Context paramContext, byte b)
  {
    super(paramContext);
    this.keyboardService = KeyboardApplication.getInputService(paramContext);
  }

  private void setIconInternal(Drawable paramDrawable, boolean paramBoolean)
  {
    // The message names setProperties as the point where the dialog exists.
    if (this.dialog == null)
      throw new IllegalStateException("must be called from setProperties");
    this.icon = paramDrawable;
    this.iconApplied = paramBoolean;
    this.dialog.setIcon(paramDrawable);
  }

  public final void setIconResource(int paramInt)
  {
    ThemeStyle localLayout = KeyboardApplication.fromContext(this.context).getLayout();
    // Uses the icon set of the keyboard style's tool bar when the layout is a KeyboardStyle;
    // otherwise it falls back to the default theme.
    IconTheme theme = (localLayout instanceof KeyboardStyle) ? (IconTheme)((KeyboardStyle)localLayout).getToolBar().getIconSet().getOption().extra : null;
    if (theme == null)
      theme = IconTheme.getDefault();
    // The theme may substitute its own resource for the requested id.
    paramInt = theme.mapIcon(paramInt);
    Context appContext = KeyboardApplication.fromContext(this.context).getApplicationContext();
    boolean minimal = theme.name.equals("minimal");
    if (minimal)
    {
      Drawable d = BitmapCreator.toBitmapDrawable(appContext, BitmapCreator.decodeResource(appContext, paramInt));
      setIconInternal(d, true);
    }
    else
    {
      Drawable d = appContext.getResources().getDrawable(paramInt);
      setIconInternal(d, false);
    }
  }

  // Tints the minimal-theme icon to match the dialog title colour
  @Override
  protected void onShown()
  {
    super.onShown();
    if ((this.icon == null) || (!this.iconApplied))
      return;
    // This is the fallback colour if the platform title view or its colour cannot be found.
    int i = KeyboardUtils.getKeyTextColor(this.context);
    try
    {
      // Looks up the platform's alertTitle view id by name; 0 means not found.
      int j = Resources.getSystem().getIdentifier("alertTitle", "id", "android");
      if (j != 0)
      {
        TextView localTextView = (TextView)this.dialog.findViewById(j);
        if (localTextView != null)
        {
          int[] arrayOfInt = { 16842910 };
          i = localTextView.getTextColors().getColorForState(arrayOfInt, i);
        }
      }
    }
    catch (Exception localException)
    {
    }
    // LightingColorFilter with multiplier 0 and the colour as the added term turns every pixel's
    // RGB into that colour while keeping its alpha, giving a flat tint.
    this.icon.setColorFilter(new LightingColorFilter(0, i));
  }
}
