// Stand-in for crittercism.android.ac of the crash reporter SDK: the "previous page" action of a feedback list.
package crittercism.android;

public final class ac implements Runnable
{
	final z activity;

	public ac(z activity)
	{
		this.activity = activity;
	}

	public void run()
	{
		if (activity.j_2 > 1)
			activity.j_2--;
		activity.a(false);
	}
}
