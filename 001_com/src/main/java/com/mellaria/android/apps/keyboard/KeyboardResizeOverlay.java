/*
 * Overlay for changing keyboard height. It shows a HeightSlider panel with up and down buttons
 * above the keyboard. createView measures the keyboard at the smallest and largest height settings
 * to get the pixel range, then restores the real setting. updateLayout recomputes the current
 * height, enables the buttons by comparing it with that range, and moves the panel so it sits just
 * above the keyboard.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

public final class KeyboardResizeOverlay extends OverlayPanel
{
	boolean isLandscape;
	int minHeight;
	int maxHeight;
	int heightRange;
	HeightSlider keyboardView;
	KeyboardHeightCalculator heightAnimator;
	int screenHeight;

	public KeyboardResizeOverlay(KeyboardInputMethodService paramKeyboardService)
	{
		super(paramKeyboardService);
	}

	protected final View createView()
	{
		DisplayMetrics localDisplayMetrics = this.keyboardService.getResources().getDisplayMetrics();
		this.isLandscape = (localDisplayMetrics.widthPixels > localDisplayMetrics.heightPixels);
		this.heightAnimator = new KeyboardHeightCalculator(this, this.context);
		// The calculator's height is set to 0 and then 1 to measure the limits. recomputeHeight
		// afterwards restores the current value, so minHeight and maxHeight must be taken before
		// that call.
		heightAnimator.height = 0.0F;
		this.minHeight = computeHeight();
		heightAnimator.height = 1.0F;
		this.maxHeight = computeHeight();
		this.heightRange = (this.maxHeight - this.minHeight);
		heightAnimator.recomputeHeight();
		this.screenHeight = this.context.getResources().getDisplayMetrics().heightPixels;
		Context fixedContext = KeyboardUtils.createKeyboardContext(this.context);
		this.keyboardView = new HeightSlider( this, fixedContext);
		return this.keyboardView;
	}

	@Override
	protected final void onShown()
	{
		updateLayout();
	}

	protected final OverlayLayout createLayout(Context paramContext, View paramView, RelativeLayout.LayoutParams paramLayoutParams)
	{
		return new HeightOverlay( this, paramContext, paramView, paramLayoutParams);
	}

	@Override
	protected final void configureWindow(WindowManager.LayoutParams paramLayoutParams)
	{
		super.configureWindow(paramLayoutParams);
		// Bit 256 is added on top of the flags the base class set.
		paramLayoutParams.flags |= 256;
	}

	// Height of the keyboard rows plus the visible tool bar and arrow keys
	private int computeHeight()
	{
		// The loop sums columnWidth(i) for every index up to the size of the list returned by a().
		int j = ((com.android.inputmethod.latin.KeyboardBuilder)this.keyboardService.keyboardView.getKeyboard()).a().size();
		int totalHeight = 0;
		for (int i = 0; i < j; i++)
		{
			totalHeight = heightAnimator.columnWidth(i) + totalHeight;
		}
		if ((this.keyboardService.toolBar != null) && (this.keyboardService.toolBar.isShown()))
			totalHeight += Math.round(AppSettings.getInstance(this.context).getToolBarHeight() * heightAnimator.columnWidth(0));
		boolean notLandscape = !KeyboardUtils.isLandscape(this.context);
		// Arrow keys are counted only when not in landscape and when shown.
		if ((notLandscape) && (this.keyboardService.arrowKeyboardView != null) && (this.keyboardService.arrowKeyboardView.isShown()))
		{
			totalHeight += Math.round(AppSettings.getInstance(this.context).getArrowKeyHeight() * heightAnimator.columnWidth(0));
		}
		View localView = this.keyboardService.rootView;
		int i1 = localView.getPaddingTop();
		int i2 = localView.getPaddingBottom();
		return totalHeight + (i2 + i1);
	}

	final void updateLayout()
	{
		int yy = computeHeight();
		// At either limit the matching button is disabled.
		this.keyboardView.downButton.setEnabled(yy > this.minHeight);
		this.keyboardView.upButton.setEnabled(yy < this.maxHeight);
		RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams)this.keyboardView.getLayoutParams();
		// Puts the panel right above the keyboard: a 1920 px screen, 600 px keyboard and 200 px
		// panel give a top margin of 1120.
		localLayoutParams.topMargin = (this.screenHeight - yy - this.keyboardView.panelHeight);
		this.keyboardView.requestLayout();
		HeightOverlay localHeightOverlay = (HeightOverlay)this.overlayLayout;
		localHeightOverlay.showHeight(this.heightAnimator.height);
	}
}
