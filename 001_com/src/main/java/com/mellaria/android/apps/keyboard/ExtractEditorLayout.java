/*
 * Hosts the extracted text editor, which fills the whole layout, and a TransparencyLayout pinned
 * to the bottom-right corner. That corner container holds action widgets and an optional action
 * button. The container is hidden whenever it has no children, and each method that adds or
 * removes its children recomputes that visibility. updateActionButton decides from settings and
 * the editor's EditorInfo whether the button exists. scheduleClear posts a delayed refresh of the
 * container through ExtractLayoutHandler, and isOverlappingText reports whether the visible
 * container covers any line of text.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.graphics.Rect;
import android.inputmethodservice.ExtractEditText;
import android.os.Handler;
import android.text.Layout;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;

import java.util.LinkedList;
import java.util.List;

/**
 * Layout container for an extracted EditText.
 */
public final class ExtractEditorLayout extends RelativeLayout {

	private ExtractEditText editText;
	TransparencyLayout container;
	final KeyboardInputMethodService service;
	private MinWidthButton actionButton;
	private final Rect textBounds = new Rect();
	private final Rect lineBounds = new Rect();
	/**
	 * The handler keeps a reference to this layout and receives the delayed REFRESH message posted
	 * by scheduleClear.
	 */
	private final Handler handler = new ExtractLayoutHandler(this);
	
	public ExtractEditorLayout(Context context, CustomExtractEditText existing) {
		super(context);
		service = KeyboardApplication.getInputService(context);
		editText = existing;
		container = new TransparencyLayout(context);
		LayoutParams params = new LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params.addRule(ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		params.addRule(ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		container.setLayoutParams(params);
		// The container starts hidden because it has no children yet.
		container.setVisibility(GONE);
		rebuildLayout();
	}

	/**
	 * Children are re-added editor first and container second, so the container is drawn on top of
	 * the editor; the editor is aligned to all four parent edges so it fills the layout.
	 */
	private void rebuildLayout() {
		removeAllViews();
		LayoutParams edParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		edParams.addRule(ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		edParams.addRule(ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		edParams.addRule(ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		edParams.addRule(ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		editText.setLayoutParams(edParams);
		addView(editText);
		addView(container);
	}
	
	public void setEditText(ExtractEditText edit) {
		// Only a different editor instance triggers a rebuild, and rebuildLayout then replaces
		// these params with edge-aligned ones.
		if (edit != editText) {
			LayoutParams params = new LayoutParams(
					LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			edit.setLayoutParams(params);
			editText = edit;
			rebuildLayout();
		}
	}
	
	public void addActionView(View widget) {
		container.addView(widget);
		container.setVisibility(container.getChildCount() == 0 ? GONE : VISIBLE);
	}
	
	/**
	 * Removes every action widget except the action button. The views to remove are collected
	 * first, because removing by index while iterating would shift the later children and skip
	 * some of them.
	 */
	public void clearActionViews() {
		List<View> toRemove = new LinkedList<View>();
		for (int i = 0; i < container.getChildCount(); i++) {
			View view = container.getChildAt(i);
			if (view != actionButton) {
				toRemove.add(view);
			}
		}
		for (View view : toRemove) {
			container.removeView(view);
		}
		container.setVisibility(container.getChildCount() == 0 ? GONE : VISIBLE);
	}

	/**
	 * The button is suppressed in three cases. The first is mode NEVER. The second is mode
	 * NO_ACTION_KEY while the keyboard already shows an enter action. The third is an editor with
	 * no action label whose action is NONE, that sets the no-accessory flag, or whose input type
	 * is TYPE_NULL. For example, a text field with IME_ACTION_DONE and no label gets a button
	 * whose text comes from getTextForImeAction.
	 */
	final void updateActionButton(EditorInfo attribute) {
		ActionKeyVisibility actionKeyVisibility = service.settings.getActionButtonMode();
		boolean hasAction = !(actionKeyVisibility == ActionKeyVisibility.NEVER
				|| actionKeyVisibility == ActionKeyVisibility.NO_ACTION_KEY && service
						.isEnterActionVisible()
				|| attribute.actionLabel == null
						&& ((attribute.imeOptions & EditorInfo.IME_MASK_ACTION) == EditorInfo.IME_ACTION_NONE
								|| (attribute.imeOptions & EditorInfo.IME_FLAG_NO_ACCESSORY_ACTION) != 0
								|| attribute.inputType == EditorInfo.TYPE_NULL));
		if (hasAction) {
			// The button is created once and reused across calls until it is removed.
			if (actionButton == null) {
				actionButton = new MinWidthButton(getContext());
				actionButton.setOnClickListener(new ActionClickListener2(this));
				container.addView(actionButton);
			}
			if (attribute.actionLabel != null) {
				actionButton.setText(attribute.actionLabel);
			} else {
				actionButton.setText(service
						.getTextForImeAction(attribute.imeOptions));
			}
		} else if (actionButton != null) {
			// Clearing the field makes the next call that needs a button create and attach a new
			// one.
			container.removeView(actionButton);
			actionButton = null;
		}
		container.setVisibility(container.getChildCount() == 0 ? GONE : VISIBLE);
	}

	/**
	 * Runs only while the container is on screen. The hasMessages check merges repeated calls into
	 * one refresh, 200 ms after the first call.
	 */
	final void scheduleClear() {
		if (container.isShown() && !handler.hasMessages(ExtractLayoutHandler.REFRESH)) {
			handler.sendEmptyMessageDelayed(ExtractLayoutHandler.REFRESH, 200);
		}
	}

	final boolean isOverlappingText() {
		if (container.isShown()) {
			// Converts the container's rectangle into the editor's text coordinates by adding the
			// editor scroll and removing this layout's padding. Example: top 300, scrollY 50 and
			// paddingTop 10 give 340.
			textBounds.set(container.getLeft(), container.getTop(), container.getRight(), container.getBottom());
			textBounds.offset(editText.getScrollX() - getPaddingLeft(), editText.getScrollY() - getPaddingTop());
			final Layout layout = editText.getLayout();
			// A missing layout or an empty text yields false.
			if (layout != null && layout.getLineCount() != 0) {
				// Get first/last visible line in scroll area.
				int start = layout.getLineForVertical(textBounds.top);
				// One pixel is taken off because the rectangle's bottom edge is exclusive.
				int end = layout.getLineForVertical(textBounds.bottom - 1);
				// Search all visible lines.
				for (int i = start; i <= end; i++) {
					// Find first intersecting line.
					if (layout.getLineBottom(i) > textBounds.top) {
						// Stop at last intersecting line.
						if (layout.getLineTop(i) >= textBounds.bottom) {
							break;
						}
						layout.getLineBounds(i, lineBounds);
						// Check if line intersects button.
						int right = (int) layout.getLineRight(i);
						// A line that overlaps vertically but ends at or before the container's
						// left edge, or starts at or after its right edge, does not count; the
						// first line that overlaps both ways returns true.
						if (right <= textBounds.left) {
							continue;
						}
						int left = (int) layout.getLineLeft(i);
						if (left >= textBounds.right) {
							continue;
						}
						return true;
					}
				}
			}
		}
		return false;
	}

}
