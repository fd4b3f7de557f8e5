// Stand-in for crittercism.android.FeedbackItem of the crash reporter SDK: an issue, idea or question as the
// crash-report service lists it (JSON with id, category, text, count, time and comments).
package crittercism.android;

import org.json.JSONObject;

public final class FeedbackItem extends ViewDataItem
{
	final JSONObject json;

	public FeedbackItem(JSONObject json)
	{
		this.json = json;
	}

	public ViewDataType getType()
	{
		return ViewDataType.FEEDBACK_ITEM;
	}

	/** The category key (crashes, slow, freezing, other), "" when none was given. */
	public String getCategory()
	{
		return json.optString("category");
	}

	public String getText()
	{
		return json.optString("text");
	}

	/** How often the item was reported. */
	public int getCount()
	{
		return json.optInt("count");
	}

	/** When the item was last reported, in ms. */
	public long getTime()
	{
		return json.optLong("time");
	}

	public JSONObject toJson()
	{
		return json;
	}
}
