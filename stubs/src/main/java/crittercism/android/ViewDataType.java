// Stand-in for crittercism.android.ViewDataType of the crash reporter SDK: the kinds of rows of a feedback list.
package crittercism.android;

public enum ViewDataType
{
	FEEDBACK_ITEM, TEXT, BUTTON, EMPTY
}
