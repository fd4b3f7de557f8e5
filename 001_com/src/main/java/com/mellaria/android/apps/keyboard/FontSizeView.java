/*
 * A number chooser bound to a font manager's size. For an AppFontManager the range is -100 to 100
 * with a sign shown and a default of 0; for any other manager it is 1 to 100 with a default of 32.
 * applySize sends the chooser's number to the manager as a Dimension, and updateSize copies the
 * manager's stored size back into the chooser. The manager's listener is moved in setProperty, and
 * the chooser's listener is attached in onFinishInflate.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.Dimension;

public class FontSizeView extends NumberChooserView {
	FontManager property;
	private final FontListener propertyListener;

	// Stores the chosen number as the font size.
	final void applySize() {
		Dimension size = new Dimension(getValue());
		property.setStyle(size);
	}

	public FontSizeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		propertyListener = new FontSizeListener(this);
	}

	public final void setProperty(FontManager property) {
		FontManager previousProperty = this.property;
		if (previousProperty != property) {
			this.property = property;

			if (previousProperty != null) {
				previousProperty.removeListener(propertyListener);
			}
			property.addListener(propertyListener);
			// The range is set before the value so that the default of 0 or 32 lies inside it.
			if (property instanceof AppFontManager) {
				setRange(-100, 100);
				setValue(0);
				setShowSign(true);
			} else {
				setRange(1, 100);
				setValue(32);
				setShowSign(false);
			}
			updateSize();
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		setRange(1, 100);
		setValue(32);
		setListener(new FontSizeActionListener(this));
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		if (visibility == VISIBLE) {
			if (property == null) {
				setProperty(new FontManager(getContext()));
			}
		}
	}

	final void updateSize() {
		Dimension size = property.getRawStyle();
		if (size != null) {
			// The stored Dimension is shown as a whole number of pixels for this context.
			setValue(size.toRoundedPixels(getContext()));
		} else {
			// No stored size shows the default: 0 for app fonts, 32 for others.
			setValue(property instanceof AppFontManager ? 0 : 32);
		}
	}
}
