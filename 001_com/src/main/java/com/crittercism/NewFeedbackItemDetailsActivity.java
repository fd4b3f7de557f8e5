package com.crittercism;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import crittercism.android.bc;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows one issue, idea or question (the JSON of the "item" extra) with its comments, and sends a
 * new comment on it. The result intent tells the list whether the item changed.
 */
public class NewFeedbackItemDetailsActivity extends Activity {

	private JSONObject item = new JSONObject();
	private EditText commentText = null;
	private SubmitItemDetailsTask task = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			item = new JSONObject(getIntent().getStringExtra("item"));
		} catch (Exception e) {
			// without an item the page stays empty
		}

		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(10, 10, 10, 10);

		TextView text = new TextView(this);
		text.setText(item.optString("text"));
		text.setTextSize(20);
		layout.addView(text);

		TextView count = new TextView(this);
		int times = item.optInt("count");
		count.setText("Reported " + times + (times == 1 ? " time." : " times."));
		layout.addView(count);

		JSONArray comments = item.optJSONArray("comments");
		for (int i = 0; comments != null && i < comments.length(); i++) {
			TextView comment = new TextView(this);
			comment.setText(comments.optString(i));
			layout.addView(comment);
		}

		commentText = new EditText(this);
		commentText.setHint("Add a Comment");
		layout.addView(commentText);

		Button submit = new Button(this);
		submit.setText("Submit");
		submit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				submitComment();
			}
		});
		layout.addView(submit);

		ScrollView scrollView = new ScrollView(this);
		scrollView.addView(layout);
		setContentView(scrollView);
	}

	/**
	 * Sends the comment on this item; one request at a time.
	 */
	final void submitComment() {
		if (task != null)
			return;
		JSONObject request = new JSONObject();
		try {
			request.put("id", item.getInt("id"));
			request.put("comment", commentText.getText().toString());
		} catch (JSONException e) {
			return;
		}
		task = new SubmitItemDetailsTask(this, request);
		task.execute();
	}

	/**
	 * Ends the screen with the changed item when the service accepted the comment; otherwise tells
	 * the user, unless quiet.
	 */
	public final void handleResponse(JSONObject result, Exception e, boolean quiet) {
		task = null;
		if (e == null && result.optBoolean("success")) {
			JSONObject userChanges = new JSONObject();
			try {
				userChanges.put("empty", false);
				userChanges.put("feedback", result.getJSONObject("responseObject").getJSONObject("feedback"));
			} catch (JSONException ex) {
				// the result still says that the item changed
			}
			Intent ret = new Intent();
			ret.putExtra("activity", "NewFeedbackItemDetailsActivity");
			ret.putExtra("userChanges", userChanges.toString());
			setResult(Activity.RESULT_OK, ret);
			finish();
			return;
		}
		// Failures other than the network's are reported like the other screens do.
		if (e != null && !(e instanceof bc) && !(e instanceof IOException))
			new Thread(new ExceptionReporter(e)).start();
		if (!quiet)
			new AlertDialog.Builder(this)
				.setMessage(e != null ? "Your comment could not be sent. Check your network connection and try again."
					: "Your comment could not be sent.")
				.setNeutralButton("OK", null)
				.show();
	}
}
