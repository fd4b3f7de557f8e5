// Stand-in for crittercism.android.ay of the crash reporter SDK: a button row of a feedback list; a is its label,
// b the action a tap runs.
package crittercism.android;

public final class ay extends ViewDataItem
{
	public String a;
	public Runnable b;

	public ay()
	{
		this("");
	}

	public ay(String label)
	{
		a = label;
	}

	public ViewDataType getType()
	{
		return ViewDataType.BUTTON;
	}

	public String getText()
	{
		return a;
	}
}
