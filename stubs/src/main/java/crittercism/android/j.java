// Stand-in for crittercism.android.j of the crash reporter SDK: a heading or status row of a feedback list.
package crittercism.android;

public final class j extends ViewDataItem
{
	final String text;

	public j(String text)
	{
		this.text = text;
	}

	public ViewDataType getType()
	{
		return ViewDataType.TEXT;
	}

	public String getText()
	{
		return text;
	}
}
