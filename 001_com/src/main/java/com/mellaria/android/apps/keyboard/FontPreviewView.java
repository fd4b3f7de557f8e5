/*
 * An EditText that shows fixed sample text in the typeface and size of the manager's current
 * selection. setProperty runs updatePreview, and so does every time the window becomes visible. A
 * listener is kept registered on the manager. updatePreview asks the selected FontSource to build
 * a typeface and converts the manager's size to pixels.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.graphics.Typeface;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;

public class FontPreviewView extends EditText {
	private FontManager property;
	private final FontListener propertyListener;

	public FontPreviewView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.propertyListener = new FontPreviewListener(this);
	}

	/**
	 * Only this constructor sets up the view itself; inflated views do it in onFinishInflate.
	 */
	public FontPreviewView(Context context) {
		super(context);
		this.propertyListener = new FontPreviewListener(this);
		this.setupView();
	}

	public final void setProperty(FontManager property) {
		if (property != this.property) {
			if (this.property != null) {
				this.property.removeListener(propertyListener);
			}

			this.property = property;
			property.addListener(propertyListener);
			updatePreview();
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		setupView();
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		if (visibility == VISIBLE) {
			if (property == null) {
				setProperty(new FontManager(getContext()));
			}
			// The preview is refreshed on every show, not only the first one, so changes made
			// while the view was hidden appear.
			updatePreview();
		}
	}

	private void setupView() {
		// Set the preview text.
		setText("AaBbYyZz");
		// Center align the preview text.
		setGravity(Gravity.CENTER);
		// Do not take focus.
		setFocusable(false);
		// Plain text input.
		setInputType(InputType.TYPE_CLASS_TEXT);
		// Handle touches with a dedicated listener.
		setOnTouchListener(new FontPreviewTouchListener(this));
	}

	final void updatePreview() {
		if (!isInEditMode()) {
			FontSource fontSource = property.getSelectedSource();
			Typeface typeface = null;
			try {
				// If building the typeface throws, typeface stays null and that null is passed to
				// setTypeface.
				typeface = fontSource.createTypeface(getContext());
			} catch (Exception e) {
				e.printStackTrace();
			}

			setTypeface(typeface);
			// setTextSize(float) reads its value in scaled pixels (sp), so the pixel unit is given.
			setTextSize(TypedValue.COMPLEX_UNIT_PX, property.getStyle().toPixels(getContext()));
		}
	}
}
