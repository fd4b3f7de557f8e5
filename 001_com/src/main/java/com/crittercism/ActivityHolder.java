/*
 * Holds a reference to a feedback item details activity.
 */
package com.crittercism;

public final class ActivityHolder
{
	public final NewFeedbackItemDetailsActivity activity;

	public ActivityHolder(NewFeedbackItemDetailsActivity activity)
	{
		this.activity = activity;
	}
}
