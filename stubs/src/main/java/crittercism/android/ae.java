// Stand-in for crittercism.android.ae of the crash reporter SDK: choosing an issue type in the filter spinner
// filters the list by the chosen view's key (its tag), from the first page.
package crittercism.android;

import android.view.View;
import android.widget.AdapterView;

public final class ae implements AdapterView.OnItemSelectedListener
{
	final z activity;

	public ae(z activity)
	{
		this.activity = activity;
	}

	public void onItemSelected(AdapterView parent, View view, int position, long id)
	{
		Object key = view == null ? null : view.getTag();
		if (key != null && !key.equals(activity.b()))
		{
			activity.b((String) key);
			activity.j_2 = 1;
			activity.a(false);
		}
	}

	public void onNothingSelected(AdapterView parent)
	{
	}
}
