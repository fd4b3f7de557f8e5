// Stand-in for crittercism.android.u of the crash reporter SDK: the row shown for an empty part of a feedback
// list, and the check whether a feedback object holds anything.
package crittercism.android;

import org.json.JSONObject;

public final class u extends ViewDataItem
{
	public ViewDataType getType()
	{
		return ViewDataType.EMPTY;
	}

	public String getText()
	{
		return "None yet.";
	}

	/** The feedback, or null when it is empty. */
	public static JSONObject a(JSONObject feedback)
	{
		return feedback == null || feedback.length() == 0 ? null : feedback;
	}
}
