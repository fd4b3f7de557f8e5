// Stand-in for crittercism.android.ad of the crash reporter SDK: a tap on a feedback list row runs a button row's
// action or opens the details of a feedback item.
package crittercism.android;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

public final class ad implements AdapterView.OnItemClickListener
{
	final z activity;

	public ad(z activity)
	{
		this.activity = activity;
	}

	public void onItemClick(AdapterView parent, View view, int position, long id)
	{
		Object item = parent.getItemAtPosition(position);
		if (item instanceof ay)
		{
			if (((ay) item).b != null)
				((ay) item).b.run();
		}
		else if (item instanceof FeedbackItem)
		{
			Intent intent = new Intent();
			intent.setClassName(activity, "com.crittercism.NewFeedbackItemDetailsActivity");
			intent.putExtra("item", ((FeedbackItem) item).toJson().toString());
			activity.startActivityForResult(intent, 0);
		}
	}
}
