/*
 * Chrome callbacks for the help WebView: only onReceivedTitle is overridden, so every other
 * callback keeps WebChromeClient's default behaviour.
 */
package com.mellaria.android.apps.keyboard;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class HelpChromeClient extends WebChromeClient
{
	final HelpActivity activity;

	HelpChromeClient( final HelpActivity activity )
	{
		super();

		this.activity = activity;
	}

	public final void onReceivedTitle( final WebView view, final String title )
	{
		// page titles are ignored
	}
}
