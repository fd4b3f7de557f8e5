// Stand-in for crittercism.android.k of the crash reporter SDK: tells the user that feedback could not be sent;
// after a network failure the dialog leads back to the app.
package crittercism.android;

import android.app.Activity;

public final class k implements Runnable
{
	final Activity activity;

	public k(Activity activity)
	{
		this.activity = activity;
	}

	public void run()
	{
		boolean networkError = (Boolean) Calls.call(activity, "isNetworkError");
		Calls.call(activity, "showMessageDialog", networkError, networkError
			? "Your feedback could not be sent. Check your network connection and try again."
			: "Your feedback could not be sent.");
	}
}
