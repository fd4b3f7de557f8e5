/*
 * Clickable TextView for one HelpTopic: it shows the title as white, bold, underlined text and, as
 * its own click listener, loads the topic's path from the bundled help assets into the
 * HelpActivity.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

final class HelpTopicLink extends TextView implements View.OnClickListener
{
	final HelpActivity activity;
	final HelpTopic topic;

	HelpTopicLink( final HelpActivity activity, Context context, HelpTopic topic_ )
	{
		super( context );

		this.activity = activity;
		this.topic = topic_;

		setOnClickListener( this );

		final float scale = getResources().getDisplayMetrics().density;
		// Converts 5 dp to pixels and rounds the result; for example, a density of 1.5 gives 7.5,
		// which rounds to 8 px on the left and right, while top and bottom stay 0.
		final int padding = Math.round( 5 * scale );
		
		setPadding( padding, 0, padding, 0 );

		final SpannableStringBuilder sb = new SpannableStringBuilder();
		sb.append( this.topic.title );
		
		// make it white.
		final ForegroundColorSpan color = new ForegroundColorSpan( Color.WHITE );
		// Each span covers the whole title, from index 0 to its length, with no flags set.
		sb.setSpan( color, 0, sb.length(), 0 );

		// make it bold.
		final StyleSpan style = new StyleSpan( Typeface.BOLD );
		sb.setSpan( style, 0, sb.length(), 0 );
		
		// make it underline!
		final UnderlineSpan underline = new UnderlineSpan();
		sb.setSpan( underline, 0, sb.length(), 0 );
		
		setText( sb );
	}

	public final void onClick( final View view )
	{
		this.activity.loadPage( "file:///android_asset/help/" + this.topic.path );
	}
}
