/*
 * Shows one alert dialog at a time for the keyboard, centered with a fixed width, and keeps it in
 * the shared listener registry while it is up. show() builds and configures a dialog only when
 * none is held, then applies layout and flags, and registers only after a successful show.
 * dismiss() or the dismiss listener clears the field and unregisters. Subclasses adjust behavior
 * through configureDialog, configureWindow, getDialogWidth and the onShown and onDismissed hooks.
 * Every method that touches the dialog field locks this object.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.BadTokenException;
import android.view.WindowManager.LayoutParams;

import com.mellaria.android.apps.keyboard.KeyboardUtils;

public class KeyboardDialog
{

	public KeyboardDialog(Context acontext)
	{
		context = KeyboardUtils.createDialogContext( acontext );
		windowToken = null;
	}
	

	/**
	 * Takes effect only when show() next builds a dialog, because the token is copied into the
	 * layout only at that point.
	 */
	public final void setWindowToken(IBinder token)
	{
		windowToken = token;
	}
	
	/**
	 * Returns the shorter screen side, so the width is the same in either orientation, e.g. 1080
	 * for both 1080x1920 and 1920x1080; an override returning 0 keeps the default width.
	 */
	protected int getDialogWidth(DisplayMetrics dm)
	{
		return Math.min(dm.widthPixels, dm.heightPixels);
	}

	public synchronized void show()
	{
		// When a dialog is already held, this call does nothing, so repeated calls never stack
		// dialogs.
		if (dialog == null)
		{
			dialog = KeyboardUtils.createDialog(context);
			configureDialog( dialog );
			
			Window window = dialog.getWindow();
			LayoutParams lp = window.getAttributes();
			
			KeyboardUtils.updateLayoutFlags(context, lp);
	
			// XOR with all ones inverts the mask, so the AND clears FLAG_DIM_BEHIND and no other
			// flag.
			lp.flags &= WindowManager.LayoutParams.FLAG_DIM_BEHIND ^ 0xFFFFFFFF;
			lp.dimAmount = 0.0f;
			lp.alpha = 0.95f;
			lp.gravity = Gravity.CENTER;
			
			// Without a token, the token the layout already carries is kept.
			if (windowToken != null )
			{
				lp.token = windowToken;	
			}
			lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
			
			Context windowContext = window.getContext();
			DisplayMetrics dm = windowContext.getResources().getDisplayMetrics();
			int width = getDialogWidth(dm);
			
			if (width != 0)
			{
				lp.gravity = Gravity.CENTER;
				lp.width = width;
			}
			
			window.setAttributes(lp);
			window.addFlags(windowFlags);
			configureWindow(lp);
			
			// The identity check skips a dialog this object no longer holds, so a listener from an
			// older dialog cannot clear a newer one.
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
			{
				public final void onDismiss(DialogInterface d)
				{
					synchronized (KeyboardDialog.this)
					{
						if (dialog == d)
						{
							dialog = null;
							unregister();
						}
					}
				}
			});
	
			try
			{
				dialog.show();

				// Width and gravity are written again after showing so that the shown window keeps
				// them.
				if (width != 0)
				{
					lp = window.getAttributes();
					lp.gravity = Gravity.CENTER;
					lp.width = width;
					window.setAttributes(lp);
				}
			}
			catch (BadTokenException bte)
			{
				// The field is cleared so that a later show() can try again; register() is
				// skipped, so onShown does not run.
				dialog = null;
				return;
			}
			
			register();
		}
	}

	public synchronized void dismiss()
	{
		if (dialog != null)
		{
			Window window = dialog.getWindow();
			LayoutParams lp = window.getAttributes();
			
			// With zero animations, the window closes without an exit animation.
			lp.windowAnimations = 0;
			window.setAttributes(lp);
	
			dialog.dismiss();
			// Cleared here, so the dismiss listener's identity check no longer matches this
			// dialog.
			dialog = null;
			
			unregister();
		}
	}
	
	protected final void register()
	{
		ListenerRegistry registry = ListenerRegistry.getInstance();
		registry.register( this );

		onShown();
	}

	protected final void unregister()
	{
		ListenerRegistry registry = ListenerRegistry.getInstance();
		registry.unregister( this );
		
		onDismissed();
	}


	protected boolean isEnabled()
	{
		return true;
	}

	/**
	 * Base setup: no icon, and back or a touch outside cancels the dialog.
	 */
	protected void configureDialog(AlertDialog dialog)
	{	
		// Set dialog display settings
		dialog.setIcon(0);

		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
	}

	protected void onShown()
	{
	}

	protected void onDismissed()
	{
	}

	protected void configureWindow(LayoutParams lp)
	{
	}
	
	
	public final Context context;
	
	/**
	 * Added to the window after setAttributes in show(); a subclass must change it before show()
	 * for it to apply.
	 */
	protected int windowFlags = LayoutParams.FLAG_ALT_FOCUSABLE_IM;
	
	protected IBinder windowToken;


	/**
	 * Set only while show() builds a dialog or while one is showing.
	 */
	protected AlertDialog dialog;
};
