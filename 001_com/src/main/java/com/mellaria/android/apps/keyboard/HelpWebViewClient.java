/*
 * Drives page loads in the help WebView: it splits fragment links so the base page loads first and
 * a script applies the fragment afterwards, records each page in the activity's history, and
 * toggles the progress panel.
 */
package com.mellaria.android.apps.keyboard;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class HelpWebViewClient extends WebViewClient
{
	final HelpActivity activity;
	/**
	 * Holds the fragment that shouldOverrideUrlLoading strips off; onPageFinished clears it.
	 */
	String pendingFragment;

	HelpWebViewClient( final HelpActivity activity )
	{
		this.activity = activity;
	}

	public final boolean shouldOverrideUrlLoading( final WebView view, final String url )
	{
		final int pos = url.lastIndexOf( '#' );
		final boolean retval;
		
		// A URL ending in #intro loads without its fragment and sets pendingFragment to intro, and
		// returning true stops the WebView from loading the original URL itself.
		if ( pos != -1 )
		{
			this.pendingFragment = url.substring( pos + 1 );
			this.activity.webView.loadUrl( url.substring( 0, pos ) );
			retval = true;
		}
		else
		{
			retval = super.shouldOverrideUrlLoading( view, url );
		}

		return retval;
	}

	public final void onPageStarted( final WebView view, final String url_, Bitmap favicon )
	{
		final HelpActivity activity = this.activity;
		String url = url_;

		// Puts the fragment back, so updatePath and the history both see the full address that was
		// clicked.
		if ( this.pendingFragment != null )
		{
			url += "#" + this.pendingFragment;
		}

		activity.updatePath( url );
		
		// show the progress bar.
		
		final Animation showAnimation = AnimationUtils.loadAnimation( activity, android.R.anim.fade_in );
		activity.progressPanel.startAnimation( showAnimation );
		activity.progressPanel.setVisibility( View.VISIBLE );
		view.setVisibility( View.INVISIBLE );

		if ( activity.navigating )
		{
			activity.navigating = false;
			
			// don't update the history since we're navigating
		}
		else
		{
			// For example, with history [A, B, C] at location 0 after going back twice, loading D
			// inserts it at 1 to give [A, D, B, C], and the trim then leaves [A, D].
			if ( activity.history.isEmpty() )
			{
				activity.history.add( url );
				activity.historyLocation = 0;
			}
			else
			{
				activity.historyLocation++;
				activity.history.add( activity.historyLocation, url );
				
				// delete any history items that are "in front" of the cursor
				
				final int first = activity.historyLocation + 1;
				
				while ( activity.history.size() > first )
				{
					activity.history.removeLast();
				}
			}

			activity.updateNavButtons();
		}
	}

	public final void onPageFinished( final WebView view, final String url )
	{
		final HelpActivity activity = this.activity;
		
		// jump to the fragment that was stripped off the loaded URL
		if ( this.pendingFragment != null )
		{
			// Backslashes are doubled before quotes are escaped, so the backslashes added for
			// quotes are not doubled again; a'b becomes a\'b inside the quoted script string.
			final String fragment = this.pendingFragment.replace( "\\", "\\\\" ).replace( "'", "\\'" );
			view.loadUrl( "javascript:window.location.hash='" + fragment + "';" );
		}

		this.pendingFragment = null;
		activity.handler.postDelayed( new HelpPageFadeRunnable( this ), 500 );
	}
}
