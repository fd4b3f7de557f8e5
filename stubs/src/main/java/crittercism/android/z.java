// Stand-in for crittercism.android.z of the crash reporter SDK: the base of the feedback list screens. It lays out
// the subclass's filter bar above a list (id 41) with a progress bar (id 48), loads the app's items from the
// crash-report service (e: all, popularItems: most reported first, latestItems: newest first), pages them (j_2,
// 1-based) and reloads after a new item was created (m).
package crittercism.android;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.SettingsStore;

public abstract class z extends Activity
{
	public AsyncTask l;
	public Vector e = new Vector();
	public Vector popularItems = new Vector();
	public Vector latestItems = new Vector();
	public boolean m;
	public int j_2 = 1;
	public View contentView;
	private String filter = "";

	/** The filter bar shown above the list. */
	protected abstract View a();

	/** Called on the UI thread with the loaded items, or the error that stopped the load. */
	protected abstract void a(Vector items, Exception error);

	/** Redraws the list; forNewIssue after a new item was created. */
	protected abstract void a(boolean forNewIssue);

	/** The type of items listed: issue, idea or question. */
	protected String itemType()
	{
		return "issue";
	}

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		LinearLayout content = new LinearLayout(this);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setBackgroundColor(0xffffffff);
		content.addView(a());
		ListView list = new ListView(this);
		list.setId(41);
		list.setVisibility(View.INVISIBLE);
		content.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 0, 1));
		content.setVisibility(View.INVISIBLE);
		contentView = content;

		ProgressBar progress = new ProgressBar(this);
		progress.setId(48);
		FrameLayout root = new FrameLayout(this);
		root.addView(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
		root.addView(progress, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
			android.view.Gravity.CENTER));
		setContentView(root);
		load();
	}

	/** Loads the items again from the service. */
	final void load()
	{
		l = new Loader(this).execute();
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (data == null || data.getStringExtra("userChanges") == null)
			return;
		try
		{
			if (!new JSONObject(data.getStringExtra("userChanges")).optBoolean("empty", true))
			{
				m = true;
				e.clear();
				load();
			}
		}
		catch (Exception ex)
		{
			// a result without changes leaves the list as it is
		}
	}

	/** The items of the list, most reported first. */
	public Vector b(Vector items)
	{
		Vector sorted = new Vector(items);
		Collections.sort(sorted, new Comparator()
		{
			public int compare(Object a, Object b)
			{
				return ((FeedbackItem) b).getCount() - ((FeedbackItem) a).getCount();
			}
		});
		return sorted;
	}

	/** The items of the list, newest first. */
	public Vector a(Vector items)
	{
		Vector sorted = new Vector(items);
		Collections.sort(sorted, new Comparator()
		{
			public int compare(Object a, Object b)
			{
				return Long.signum(((FeedbackItem) b).getTime() - ((FeedbackItem) a).getTime());
			}
		});
		return sorted;
	}

	/** The current filter key. */
	public String b()
	{
		return filter;
	}

	public void b(String key)
	{
		filter = key;
	}

	static final class Loader extends AsyncTask
	{
		final z activity;
		Exception error;

		Loader(z activity)
		{
			this.activity = activity;
		}

		protected Object doInBackground(Object[] params)
		{
			Vector items = new Vector();
			try
			{
				JSONArray array = SettingsStore.getInstance().loadItems(activity.itemType()).getJSONArray("items");
				for (int i = 0; i < array.length(); i++)
					items.add(new FeedbackItem(array.getJSONObject(i)));
			}
			catch (Exception e)
			{
				error = e;
			}
			return items;
		}

		protected void onPostExecute(Object items)
		{
			activity.a((Vector) items, error);
		}
	}
}
