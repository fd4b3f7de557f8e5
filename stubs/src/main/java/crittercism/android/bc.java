// Stand-in for crittercism.android.bc of the crash reporter SDK: the failure to reach the crash-report service.
package crittercism.android;

public final class bc extends Exception
{
	public bc(String message)
	{
		super(message);
	}
}
