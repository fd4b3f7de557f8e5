// Stand-in for crittercism.android.FeedbackListAdapter of the crash reporter SDK: shows the rows of a feedback
// list (viewData) as text views, feedback items with their report count.
package crittercism.android;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.Vector;

public class FeedbackListAdapter extends BaseAdapter
{
	protected final Context context;
	public Vector viewData;

	public FeedbackListAdapter(Context context, Vector viewData)
	{
		this.context = context;
		this.viewData = new Vector(viewData);
	}

	public void clearItems()
	{
		viewData.clear();
	}

	public void addItems(Vector items)
	{
		viewData.addAll(items);
	}

	public int getCount()
	{
		return viewData.size();
	}

	public Object getItem(int position)
	{
		return viewData.get(position);
	}

	public long getItemId(int position)
	{
		return position;
	}

	public boolean isEnabled(int position)
	{
		ViewDataType type = ((ViewDataItem) viewData.get(position)).getType();
		return type == ViewDataType.FEEDBACK_ITEM || type == ViewDataType.BUTTON;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewDataItem item = (ViewDataItem) viewData.get(position);
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		int padding = Math.round(8 * context.getResources().getDisplayMetrics().density);
		view.setPadding(padding, padding, padding, padding);
		view.setTextColor(0xff000000);
		view.setBackgroundColor(0xffffffff);
		view.setTypeface(Typeface.DEFAULT);
		view.setGravity(Gravity.LEFT);
		switch (item.getType())
		{
		case FEEDBACK_ITEM:
			view.setText(item.getText() + " (" + ((FeedbackItem) item).getCount() + ")");
			break;
		case TEXT:
			view.setTypeface(Typeface.DEFAULT_BOLD);
			view.setBackgroundColor(0xffd6d6d6);
			view.setText(item.getText());
			break;
		case BUTTON:
			view.setGravity(Gravity.CENTER);
			view.setTextColor(0xff1a4f9c);
			view.setText(item.getText());
			break;
		default:
			view.setTextColor(0xff777777);
			view.setText(item.getText());
			break;
		}
		return view;
	}
}
