// Stand-in for crittercism.android.ah of the crash reporter SDK: the "Report a New Issue" action, which opens the
// feedback form for a bug; the list reloads when the form returns new feedback.
package crittercism.android;

import android.content.Intent;

public final class ah implements Runnable
{
	final z activity;

	public ah(z activity)
	{
		this.activity = activity;
	}

	public void run()
	{
		Intent intent = new Intent();
		intent.setClassName(activity, "com.crittercism.NewFeedbackCreateActivity");
		intent.putExtra("category", "bug");
		activity.startActivityForResult(intent, 0);
	}
}
