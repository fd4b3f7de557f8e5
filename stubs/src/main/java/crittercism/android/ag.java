// Stand-in for crittercism.android.ag of the crash reporter SDK: the "next page" action of a feedback list.
package crittercism.android;

public final class ag implements Runnable
{
	final z activity;

	public ag(z activity)
	{
		this.activity = activity;
	}

	public void run()
	{
		activity.j_2++;
		activity.a(false);
	}
}
