package com.crittercism;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import crittercism.android.FeedbackItem;
import crittercism.android.ab;
import crittercism.android.ad;
import crittercism.android.ay;
import crittercism.android.j;
import crittercism.android.u;
import crittercism.android.z;

import java.util.Vector;

import unnamed.SettingsStore;

/**
 * Lists the app's latest and most asked questions under a search field that narrows both to the
 * questions containing the typed text.
 */
public class NewFeedbackQuestionListActivity extends z {

	FilterableQuestionAdapter adapter = null;
	KeyPreImeEditText searchText = null;
	SettingsStore scaler = SettingsStore.getInstance();

	@Override
	protected final String itemType() {
		return "question";
	}

	@Override
	protected final View a() {
		LinearLayout searchBar = new LinearLayout(this);
		searchBar.setId(1);
		searchBar.setOrientation(LinearLayout.VERTICAL);
		searchBar.setPadding(scaler.scale(5), scaler.scale(5), scaler.scale(5), scaler.scale(5));

		searchText = new KeyPreImeEditText(this);
		searchText.setId(40);
		searchText.setHint("Search Questions");
		searchText.setSingleLine(true);
		// Each change rebuilds the prefix index and filters again.
		searchText.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void afterTextChanged(Editable s) {
				if (adapter != null) {
					adapter.updateFilterIndex();
					adapter.getFilter().filter(getSearchText());
				}
			}
		});
		searchBar.addView(searchText);
		return searchBar;
	}

	public final String getSearchText() {
		return searchText.getText().toString();
	}

	/**
	 * Up to 2 latest questions, then every popular one, each part with a placeholder when empty,
	 * then the button that asks a new question.
	 */
	public final Vector buildItems(Vector latest, Vector popular) {
		Vector ret = new Vector();
		ret.add(new j("Latest Questions"));
		for (int i = 0; i < Math.min(latest.size(), 2); i++)
			ret.add((FeedbackItem) latest.get(i));
		if (latest.isEmpty())
			ret.add(new u());

		ret.add(new j("Popular Questions"));
		ret.addAll(popular);
		if (popular.isEmpty())
			ret.add(new u());

		ay ask = new ay("Ask a New Question");
		ask.b = new Runnable() {
			public void run() {
				Intent intent = new Intent(NewFeedbackQuestionListActivity.this, NewFeedbackCreateActivity.class);
				intent.putExtra("category", "question");
				startActivityForResult(intent, 0);
			}
		};
		ret.add(ask);
		return ret;
	}

	@Override
	protected final void a(Vector items, Exception error) {
		this.l = null;
		if (error == null) {
			this.e.addAll(items);
			this.popularItems = b(e);
			this.latestItems = a(e);

			ListView lv = (ListView) findViewById(41);
			adapter = new FilterableQuestionAdapter(this, this, new Vector());
			lv.setAdapter(adapter);
			lv.setOnItemClickListener(new ad(this));
			a(this.m);
		} else {
			new Thread(new ExceptionReporterTask(error)).start();
			runOnUiThread(new ab(this));
		}
	}

	@Override
	protected final void a(boolean forNewQuestion) {
		// A new question clears the search so that it shows in the list.
		if (forNewQuestion) {
			searchText.setText("");
			m = false;
		}
		adapter.setLatestResults(latestItems);
		adapter.setPopularResults(popularItems);
		adapter.updateFilterIndex();
		adapter.getFilter().filter(getSearchText());
	}
}
