/*
 * Binds toolbar button rows so each shows the button's label with its icon as a left compound
 * drawable, padded by the icon padding from ViewUtils. Icon ids are mapped through the toolbar
 * icon set of the current keyboard style, or through the default IconTheme for any other layout.
 * Under the theme named "minimal", each mapped icon is decoded once and wrapped in a
 * TintedBitmapDrawable. It is cached for the adapter's lifetime and retinted to the row's text
 * colour on every bind. Other themes load a fresh resource drawable on each bind. Subclasses
 * choose the row layout and the text view.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.TextView;

import unnamed.BitmapCreator;
import unnamed.KeyMap;
import unnamed.ThemeStyle;
import unnamed.KeyboardStyle;
import unnamed.SeparatedListAdapter;
import unnamed.ViewUtils;

public class ButtonListAdapter extends SeparatedListAdapter {
    /**
     * One static key serves every cache lookup, so binding a row whose icon is already cached
     * allocates nothing. The key is shared by all instances and rewritten on each lookup.
     */
    private static final IconCacheKey sharedKey = new IconCacheKey((byte) 0);
    private final Context appContext;
    private KeyMap drawableCache;
    private boolean minimalStyle;
    private int padding;
    private final IconTheme style;

    public ButtonListAdapter(Context aContext) {
        super(aContext);
        this.padding = ViewUtils.getIconPadding(aContext);
        ThemeStyle layout = KeyboardApplication.fromContext(aContext).getLayout();
        if (layout instanceof KeyboardStyle) {
            this.style = (IconTheme) ((KeyboardStyle) layout).getToolBar().getIconSet().getOption().extra;
        } else {
            this.style = IconTheme.getDefault();
        }
        this.minimalStyle = this.style.name.equals("minimal");
        this.appContext = KeyboardApplication.fromContext(aContext).getApplicationContext();
    }

    @Override
    protected final void onBindTextView(int section, TextView view, ViewGroup parent) {
        super.onBindTextView(section, view, parent);
        ToolBarButton button = (ToolBarButton) getItem(section);
        int iconId = this.style.mapIcon(button.getIconId());
        Drawable drawable;
        if (this.minimalStyle) {
            // The cache is created lazily, on the first bind made under the minimal style.
            if (this.drawableCache == null) {
                this.drawableCache = new KeyMap();
            }
            sharedKey.iconId = iconId;
            drawable = (Drawable) this.drawableCache.get(sharedKey);
            if (drawable == null) {
                Bitmap bitmap = BitmapCreator.decodeResource(this.appContext, iconId);
                drawable = new TintedBitmapDrawable(bitmap);
                BitmapCreator.setTargetDensity((TintedBitmapDrawable) drawable, view.getResources().getDisplayMetrics());
                // A fresh key is stored in the map because sharedKey's iconId is rewritten on
                // every lookup.
                IconCacheKey key = new IconCacheKey((byte) 0);
                key.iconId = iconId;
                this.drawableCache.put(key, drawable);
            }
            ((TintedBitmapDrawable) drawable).setTint(view.getTextColors().getDefaultColor());
        } else {
            // Non-minimal icons are not cached; each bind asks the resources for the drawable
            // again.
            drawable = this.appContext.getResources().getDrawable(iconId);
        }
        view.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        view.setCompoundDrawablePadding(this.padding);
    }
}
