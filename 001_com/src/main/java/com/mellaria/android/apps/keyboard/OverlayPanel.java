/*
 * Base for overlays drawn in their own window instead of a dialog. show builds the content via
 * createView and fills window layout params, which configureWindow may adjust. It wraps the
 * content with createLayout, adds it through the window manager, starts the fade-in and registers.
 * dismiss removes the window and unregisters. A non-null view marks the overlay as showing, so a
 * second show or dismiss in a row does nothing; both methods are synchronized.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.os.Handler;
import android.os.IBinder;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

public abstract class OverlayPanel extends IconAlertDialog
{

	protected OverlayLayout overlayLayout;
	WindowManager windowManager;
	WindowManager.LayoutParams layoutParams;
	final Handler handler = new Handler();
	private View view;
	DismissState dismissState = DismissState.NOT_DISMISSING;


	public OverlayPanel(Context paramContext) {
		// The keyboard context is created before the base dialog receives it.
		super(KeyboardUtils.createKeyboardContext(paramContext));
	}
	public OverlayPanel(Context paramContext, IBinder paramIBinder) {
		this(paramContext);
		this.windowToken = paramIBinder;
	}
	@Override
	public final synchronized void show()
	{
		if (this.view != null)
			return;
		this.view = createView();
		WindowManager.LayoutParams localLayoutParams = new WindowManager.LayoutParams();
		this.layoutParams = localLayoutParams;
		localLayoutParams.format = -3;
		localLayoutParams.type = 1003;
		localLayoutParams.token = this.windowToken;
		localLayoutParams.flags = 393216;
		localLayoutParams.dimAmount = 0.0F;
		localLayoutParams.windowAnimations = 0;
		KeyboardUtils.updateLayoutFlags(this.context, localLayoutParams);
		// Runs after the defaults are set so subclasses can add to them.
		configureWindow(localLayoutParams);
		RelativeLayout.LayoutParams localLayoutParams2 = createLayoutParams(this.view);
		this.overlayLayout = createLayout(this.context, this.view, localLayoutParams2);
		this.windowManager = ((WindowManager)this.context.getSystemService("window"));
		this.windowManager.addView(this.overlayLayout, localLayoutParams);
		FadeInRunnable localFadeInRunnable = new FadeInRunnable(this, (byte) 0);
		localFadeInRunnable.start();
		register();
	}


	@Override
	public final synchronized void dismiss()
	{
		if (this.view == null)
			return;
		try {	
			this.windowManager.removeView(this.overlayLayout);
		} catch (Exception e) { }

		this.overlayLayout = null;
		this.view = null;
		unregister();
	}


	protected abstract View createView();

	protected OverlayLayout createLayout(Context paramContext, View paramView, RelativeLayout.LayoutParams paramLayoutParams)
	{
		// The default backdrop is half-opaque black.
		return new OverlayLayout(this, paramContext, paramView, paramLayoutParams, 0.5F);
	}

	protected boolean isDismissable()
	{
		return true;
	}

	protected RelativeLayout.LayoutParams createLayoutParams(View paramView)
	{
		return new RelativeLayout.LayoutParams(-2, -2);
	}

}
