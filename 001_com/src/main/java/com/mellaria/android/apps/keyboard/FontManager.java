/*
 * Holds the selected font source and text size; each is null until set, and the getters fall back
 * to FontAttribute defaults. Setters notify FontListeners through a multicast proxy whose
 * interface comes from getListenerType, so subclasses can widen the set of callbacks.
 * setFamilyName switches to a source of the requested family in the owned catalog, keeping the
 * current style name when that family has it.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;

import com.mellaria.utilities.MulticastProxy;

import java.util.List;

import unnamed.Dimension;
import unnamed.FontAttribute;

/**
 * Manages selected font family and text size.
 */
public class FontManager {

	final Context context;
	private final FontCatalog catalog;
	/**
	 * getListenerType runs during field initialization, before any subclass constructor, so an
	 * override must not depend on subclass fields.
	 */
	private final MulticastProxy listenerRegistry = new MulticastProxy(getListenerType());
	final FontListener notifier = (FontListener) listenerRegistry.getProxy();
	protected FontSource selectedSource;
	protected Dimension selectedStyle;

	public FontManager(Context c) {
		context = c;
		// The catalog starts empty until something loads fonts into it.
		catalog = new FontCatalog(context);
	}

	public final FontCatalog getCatalog() {
		return catalog;
	}

	public synchronized FontSource getSelectedSource() {
		return (selectedSource != null ? selectedSource
				: FontAttribute.defaultSource);
	}

	public final synchronized void setSelectedSource(FontSource selectedSource) {
		// The source counts as changed when it is a different object and not equal to the current
		// one. Null to null is no change; a non-null source to null is a change.
		if (selectedSource != this.selectedSource
				&& (selectedSource == null || !selectedSource
						.equals(this.selectedSource))) {
			getSelectedSource();
			this.selectedSource = selectedSource;
			getSelectedSource();
			notifier.onSourceChanged();
		}
	}

	public final synchronized String getFamilyName() {
		FontSource source = getSelectedSource();
		return source.getFamily();
	}

	public final synchronized void setFamilyName(String family) {
		// The family argument must not be null. An unknown or empty family leaves the selection
		// unchanged.
		if (!family.equals(getFamilyName())) {
			List<FontSource> options = catalog.getSources(family);
			if (!options.isEmpty()) {
				// Example: if the current source has style "Italic" and the new family has an
				// "Italic" source, that source is chosen; otherwise the family's first source in
				// style-name order is chosen.
				String currentStyle = getFamilyNameOrDefault();
				for (FontSource source : options) {
					if (source.getStyleName().equals(currentStyle)) {
						setSelectedSource(source);
						return;
					}
				}
				setSelectedSource(options.get(0));
			}
		}
	}

	/**
	 * Returns the style name of the effective source, which falls back to the default source.
	 */
	private synchronized String getFamilyNameOrDefault() {
		FontSource source = getSelectedSource();
		return source.getStyleName();
	}

	public synchronized Dimension getStyle() {
		return (selectedStyle != null ? selectedStyle : FontAttribute.defaultSize);
	}
	
	public final synchronized void setStyle(Dimension textSize) {
		// Identity check only: an equal but distinct Dimension still triggers onStyleChanged.
		if (textSize != selectedStyle) {
			getStyle();
			selectedStyle = textSize;
			getStyle();
			notifier.onStyleChanged();
		}
	}
	
	/**
	 * The raw getters return null when nothing was set, without falling back to defaults.
	 */
	public final synchronized FontSource getRawSource() {
		return selectedSource;
	}

	public final synchronized Dimension getRawStyle() {
		return selectedStyle;
	}

	public final void addListener(FontListener listener) {
		listenerRegistry.addListener(listener);
	}
	
	public final void removeListener(FontListener listener) {
		listenerRegistry.removeListener(listener);
	}

	protected Class getListenerType() {
		return FontListener.class;
	}

}
