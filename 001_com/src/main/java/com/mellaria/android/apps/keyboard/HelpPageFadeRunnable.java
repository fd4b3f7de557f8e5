/*
 * Ends the loading state of a help page: it fades the activity's WebView back in and hides the
 * progress panel, and HelpWebViewClient posts it 500 ms after onPageFinished.
 */
package com.mellaria.android.apps.keyboard;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

final class HelpPageFadeRunnable implements Runnable
{
	final HelpWebViewClient client;

	HelpPageFadeRunnable( HelpWebViewClient client )
	{
		this.client = client;
	}

	public final void run()
	{
		final Animation showAnimation = AnimationUtils.loadAnimation( this.client.activity, android.R.anim.fade_in );
		this.client.activity.webView.startAnimation( showAnimation );
		this.client.activity.webView.setVisibility( View.VISIBLE );
		this.client.activity.progressPanel.setVisibility( View.INVISIBLE );
	}
}
