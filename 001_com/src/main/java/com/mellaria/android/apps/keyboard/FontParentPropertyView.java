/*
 * Shows the derive-from chooser only when the font manager is an AppFontManager with a family, and
 * hides it otherwise. setProperty moves one listener to the new manager and recomputes the
 * visibility. onPropertyChanged moves a second listener from the old parent dictionary to the new
 * one. A plain FontManager is created on first visibility if none was supplied.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.util.AttributeSet;

public class FontParentPropertyView extends DeriveFromPropertyView {
	FontManager property;
	private final CatalogFontListener propertyListener;
	private final DictionaryListener styleListener;

	public FontParentPropertyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		propertyListener = new ParentPropertyViewListener(this);
		styleListener = new ParentPropertyValueListener(this);
	}

	public FontParentPropertyView(Context context) {
		super(context);
		propertyListener = new ParentPropertyViewListener(this);
		styleListener = new ParentPropertyValueListener(this);
	}

	public final void setProperty(FontManager property) {
		if (property != this.property) {
			if (this.property != null) {
				this.property.removeListener(propertyListener);
			}

			this.property = property;
			property.addListener(propertyListener);
			inflateViews();
		}
	}

	@Override
	protected final void onPropertyChanged(DictionaryManager previousParent, DictionaryManager parent) {
		super.onPropertyChanged(previousParent, parent);

		if (previousParent != null) {
			previousParent.removeListener(styleListener);
		}

		// The new parent is used without a null check, so the superclass must pass a non-null
		// parent.
		parent.addListener(styleListener);
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		if (visibility == VISIBLE && property == null) {
			setProperty(new FontManager(getContext()));
		}
	}

	final void inflateViews() {
		// In edit mode the view keeps the visibility it was inflated with.
		if (!isInEditMode()) {
			boolean visible = 
					(property instanceof AppFontManager && ((AppFontManager)property).getFamily() != null);
			setVisibility(visible ? VISIBLE : GONE);
		}
	}
}
