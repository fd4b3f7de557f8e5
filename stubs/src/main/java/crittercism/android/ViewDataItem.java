// Stand-in for crittercism.android.ViewDataItem of the crash reporter SDK: one row of a feedback list.
package crittercism.android;

public abstract class ViewDataItem
{
	public abstract ViewDataType getType();

	/** The row's text. */
	public abstract String getText();
}
