// Stand-in for com.crittercism.b of the crash reporter SDK, the feedback form page's interface ("feedbackCreateInterface"): the
// feedback form's script hands the entered feedback to it as JSON, and it is sent with the task a.
package com.crittercism;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import org.json.JSONObject;

public final class b
{
	final Activity activity;

	public b(Activity activity)
	{
		this.activity = activity;
	}

	@JavascriptInterface
	public void submit(String feedback)
	{
		final JSONObject request;
		try
		{
			request = new JSONObject(feedback);
		}
		catch (Exception e)
		{
			return;
		}
		activity.runOnUiThread(new Runnable()
		{
			public void run()
			{
				new a(activity, request).execute();
			}
		});
	}
}
