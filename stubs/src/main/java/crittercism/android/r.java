// Stand-in for crittercism.android.r of the crash reporter SDK: the "Back to App" button of a feedback form
// message, which closes the form with the network-failure result.
package crittercism.android;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

public final class r implements DialogInterface.OnClickListener
{
	final Activity activity;

	public r(Activity activity)
	{
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		activity.setResult(Activity.RESULT_CANCELED, (Intent) Calls.call(activity, "getInternetFailIntent"));
		activity.finish();
	}
}
