/*
 * Font manager in which a font attribute, once set, supplies the defaults. With no explicit source
 * the attribute's source is reported, and the selected style is added to the attribute's size in
 * pixels as an offset. Changing the attribute first tells catalog listeners, then clears the
 * source and the style.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;

import unnamed.Dimension;
import unnamed.FontAttribute;
import unnamed.FontReference;

/**
 * Font manager whose values derive from a font attribute when one has been set.
 */
public final class AppFontManager extends FontManager {

	private FontAttribute family;
	/**
	 * The cast holds because getListenerType returns CatalogFontListener.class, so the superclass
	 * builds its notifier proxy for that interface.
	 */
	private final CatalogFontListener listener = (CatalogFontListener)notifier;

	public AppFontManager(Context c) {
		super(c);
	}

	public final synchronized FontAttribute getFamily() {
		return family;
	}

	public final synchronized void setFamily(FontAttribute attr) {
		// Identity check only: a distinct attribute object counts as a change even if it has equal
		// content.
		if (attr != family) {
			family = attr;
			listener.onCatalogChanged();
			// The source and style are reset after the attribute changes; each setter notifies
			// only if a value had been set.
			setSelectedSource((FontSource)null);
			setStyle((Dimension)null);
		}
	}
	
	public final synchronized FontReference createFontSelection() {
		FontReference selection = new FontReference(family);
		selection.setSource(selectedSource);
		selection.setSizeAdjustment(selectedStyle);
		return selection;
	}

	public final synchronized FontSource getSelectedSource() {
		if (selectedSource == null && family != null) {
			return family.getSource();
		}
		return super.getSelectedSource();
	}
	
	public final synchronized Dimension getStyle() {
		Dimension result;
		if (family != null) {
			// Example: an attribute size of 20 px with a selected style of 4 px gives 24 px; with
			// no selected style the attribute size is returned unchanged.
			result = family.getSize(context);
			Dimension adjust = selectedStyle;
			if (adjust != null) {
				Context ctx = context;
				result = new Dimension(result.toPixels(ctx)
						+ adjust.toPixels(ctx));
			}
			return result;
		} else {
			return super.getStyle();
		}
	}
	
	protected final Class getListenerType() {
		return CatalogFontListener.class;
	}

}
