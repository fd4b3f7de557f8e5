/*
 * Theme preview input area that shows candidate suggestions in a separate panel window laid over
 * its own top edge. The panel's window parameters are created when the keyboard is visible and
 * this view's window is visible, kept in step with layout changes, and removed otherwise. A
 * non-null layoutParams is the only record that the panel is currently added to the WindowManager.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.mellaria.android.apps.keyboard.trial.R;

import java.util.Arrays;

import unnamed.ThemeStyle;

public class PreviewInputLayout extends InputLayoutBase
{
	private final KeyboardScrollView popupController;
	PreviewToolBar toolBar;
	private WindowManager.LayoutParams layoutParams;
	/**
	 * Set only through setKeyboardVisible. The panel appears only while this flag is true and the
	 * window is visible.
	 */
	private boolean keyboardVisible;

	public PreviewInputLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		CandidateInput input = new PreviewInputPanel(this, context);
		popupController = new KeyboardScrollView(context, input, this);

		// Fixed sample candidates so the preview has words to show.
		input.setCandidates(Arrays.asList("Thks", "This", "Thus"));
	}

	/**
	 * Hides the toolbar with INVISIBLE rather than GONE, so it still takes up its space while the
	 * panel covers this area.
	 */
	public final void setKeyboardVisible(boolean visible)
	{
		keyboardVisible = visible;

		toolBar.setEnabled(!visible);
		toolBar.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);

		updatePopupWindow();
	}

	/**
	 * toolBar is assigned in onFinishInflate, so this must only be called after inflation.
	 */
	public final void setTheme(ThemeStyle theme)
	{
		popupController.setInput(theme);
		toolBar.setLayout(theme);
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();

		toolBar = (PreviewToolBar) findViewById(R.id.Toolbar);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		super.onLayout(changed, left, top, right, bottom);

		updatePopupWindow();
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility)
	{
		super.onWindowVisibilityChanged(visibility);

		updatePopupWindow();
	}

	/**
	 * Called from layout, window-visibility and keyboard-visibility changes. Whichever of these
	 * happens first creates the panel, and later calls reposition it or remove it.
	 */
	private void updatePopupWindow()
	{
		final boolean visible = keyboardVisible && (getWindowVisibility() == View.VISIBLE);
		final boolean showing = (layoutParams != null);

		if (visible)
		{
			if (!showing)
			{
				layoutParams = new WindowManager.LayoutParams();
				// A panel window uses this view's window token, so it can only be added after the
				// view is attached. It is not focusable, so key focus stays in the main window.
				layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
				layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
				layoutParams.gravity = Gravity.TOP | Gravity.FILL_HORIZONTAL;
				layoutParams.x = 0;
				layoutParams.format = PixelFormat.TRANSLUCENT;
				layoutParams.token = getWindowToken();
			}

			final int[] location = new int[2];
			getLocationInWindow(location);
			// The panel's top is aligned with this view's top inside its window. Its height is
			// recomputed on every update.
			layoutParams.y = location[1];
			layoutParams.height = popupController.computeHeight();
			final WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
			if (!showing)
				wm.addView(popupController, layoutParams);
			else
				wm.updateViewLayout(popupController, layoutParams);
		}
		else if (showing)
		{
			// Cleared before removeView so the "showing" state is already false when the panel is
			// taken away.
			layoutParams = null;
			final WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
			wm.removeView(popupController);
		}
	}
}
