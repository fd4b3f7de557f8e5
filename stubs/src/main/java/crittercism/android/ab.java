// Stand-in for crittercism.android.ab of the crash reporter SDK: tells the user that the feedback list could not
// be loaded; OK closes the list.
package crittercism.android;

import android.app.AlertDialog;
import android.content.DialogInterface;

public final class ab implements Runnable
{
	final z activity;

	public ab(z activity)
	{
		this.activity = activity;
	}

	public void run()
	{
		new AlertDialog.Builder(activity)
			.setMessage("The list could not be loaded. Check your network connection and try again.")
			.setNeutralButton("OK", new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which)
				{
					activity.finish();
				}
			})
			.show();
	}
}
