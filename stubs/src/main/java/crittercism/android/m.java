// Stand-in for crittercism.android.m of the crash reporter SDK: the OK button of a feedback form message, which
// closes the message and leaves the form open.
package crittercism.android;

import android.app.Activity;
import android.content.DialogInterface;

public final class m implements DialogInterface.OnClickListener
{
	final Activity activity;

	public m(Activity activity)
	{
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
