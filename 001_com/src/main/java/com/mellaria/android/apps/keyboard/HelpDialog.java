/*
 * Help menu built as a ListDialog: configureDialog adds the icon, the title and a dismiss button,
 * and populateAdapter fills the list with a documentation entry followed by a section of web-link
 * entries.
 */
package com.mellaria.android.apps.keyboard;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.mellaria.android.apps.keyboard.trial.R;

import unnamed.SeparatedListAdapter;

public final class HelpDialog extends ListDialog
{
	public HelpDialog( final Context context_ )
	{
		super( context_ );
	}

	protected final void configureDialog( final AlertDialog dialog )
	{
		super.configureDialog( dialog );

		this.setIconResource( R.drawable.tb_help );
		dialog.setTitle( "Help" );
		// A null listener still shows the button, because AlertDialog closes itself when any of
		// its buttons is pressed.
		dialog.setButton(
				AlertDialog.BUTTON_NEGATIVE,
				this.context.getResources().getString( R.string.dismiss ),
				(DialogInterface.OnClickListener)null );
	}

	protected final void populateAdapter( final SeparatedListAdapter adapter )
	{
		adapter.addItem( new DocumentationItem( this, "Documentation" ) );

		// web links
		adapter.addText( "Web Links" );

		// The pair's first string becomes the entry title, and its second is the address that
		// FeedbackRunnable opens.
		final StringPair store = KeyboardInputMethodService.getStoreLink();
		adapter.addItem( new FeedbackItem( this, store.first, store ) );
		adapter.addItem( new NewsItem( this, "Vendor.example" ) );
		adapter.addItem( new LikeItem( this, "Facebook" ) );
		adapter.addItem( new FollowItem( this, "Twitter" ) );
	}
}
