/*
 * Base view for color pickers that edit a shared ColorValues model. setModel moves a ModelListener
 * from the old model to the new one, builds the background drawable with
 * ColorChooserDrawable.createFor and refreshes the view. Touches are passed to the subclass's
 * selectAt, and model events come back through onValueChanged and refreshIfIdle. The model is
 * enabled while a drag is in progress; liveUpdate decides whether the thumb follows value changes
 * during the drag or only once the model is disabled again.
 */
package com.mellaria.android.graphics.color;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import unnamed.ColorValues;
import unnamed.GridStyler;

public abstract class ColorChooserView extends View {
	private final ModelListener listener = new ModelListener(this);

	protected ColorValues model;
	protected ColorChooserDrawable drawable;
	protected Rect bounds = new Rect();

	protected boolean liveUpdate = true;

	public ColorChooserView(Context context) {
		super(context);
		GridStyler.apply(this);
	}

	public ColorChooserView(Context context, AttributeSet attrs) {
		super(context, attrs);
		GridStyler.apply(this);
	}

	public final ColorValues getModel() {
		return model;
	}

	public final void setModel(ColorValues model) {
		if (model != this.model) {
			// The listener is removed before the field is replaced, so the old model stops calling
			// back into this view.
			if (this.model != null) this.model.removeListener(this.listener);
			this.model = model;
			if (this.model != null) this.model.addListener(this.listener);

			if (this.model != null) {
				// createFor returns null for unsupported models, which is why updateDrawable and
				// onDraw test the drawable for null.
				this.drawable = ColorChooserDrawable.createFor(this);
				refresh();
			} else this.drawable = null;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		if (super.onTouchEvent(e)) return true;

		float x = e.getX();
		float y = e.getY();
		boolean handled = false;

		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The model is enabled before selectAt writes a value, and it is disabled again if the
			// touch missed the track.
			model.setEnabled(true);
			handled = selectAt(x, y, false);
			if (handled) {
				setPressed(true);
				invalidate();
				requestFocus();
			} else model.setEnabled(false);
			break;
		case MotionEvent.ACTION_MOVE:
			handled = true;
			// anywhere is true, so a drag that leaves the track keeps updating the value instead
			// of being ignored.
			selectAt(x, y, true);
			break;
		case MotionEvent.ACTION_UP:
			handled = true;
			setPressed(false);
			selectAt(x, y, true);
			model.setEnabled(false);
			// The thumb is placed after the model is disabled, so with liveUpdate off it catches
			// up on release.
			updateThumb();
			break;
		case MotionEvent.ACTION_CANCEL:
			handled = true;
			setPressed(false);
			model.setEnabled(false);
			updateThumb();
			break;
		}

		return handled;
	}

	public abstract boolean selectAt(float x, float y, boolean anywhere);

	protected void updateThumb() {}

	protected void updateDrawable() {
		if (drawable != null) {
			drawable.setBounds(bounds);
			drawable.invalidateSelf();
		}
		invalidate();
	}

	protected abstract boolean isActiveChannel(int channel);

	protected abstract boolean isOtherChannel(int channel);

	protected final void refresh() {
		updateDrawable();
		updateThumb();
	}

	/**
	 * A change to a channel this view does not edit alters the background gradient. A change to an
	 * edited channel moves only the thumb, and that move waits for the end of a drag unless
	 * liveUpdate is set.
	 */
	protected final void onValueChanged(int channel) {
		if (isOtherChannel(channel)) {
			updateDrawable();
		}
		if (isActiveChannel(channel)) {
			if (liveUpdate || !model.getEnabled()) updateThumb();
		}
	}

	/**
	 * Runs when the model's enabled state changes, so a thumb held back during a non-live drag is
	 * moved once the drag ends.
	 */
	protected final void refreshIfIdle() {
		if (!model.getEnabled() && !liveUpdate) {
			updateThumb();
		}
	}

	@Override
	protected void onDraw(Canvas c) {
		super.onDraw(c);
		if (drawable != null) drawable.draw(c);
	}
}
