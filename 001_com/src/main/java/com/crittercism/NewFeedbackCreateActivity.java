/*
 * Shows a web page for creating one feedback entry and returns that entry to the caller as a
 * result Intent. onCreate picks the page path from the "category" extra, registers a JavaScript
 * interface, loads the page and shows a progress dialog. The server reply reaches
 * onFeedbackResponse, which either stores the returned feedback and finishes, or raises a
 * network-error flag and shows a dialog on the UI thread. The static accessors let other classes
 * read the private dialog, WebView and error state, and onPause dismisses whatever dialogs are
 * open.
 */
package com.crittercism;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;

import crittercism.android.am;
import crittercism.android.bc;
import crittercism.android.by;
import crittercism.android.d;
import crittercism.android.k;
import crittercism.android.m;
import crittercism.android.r;
import crittercism.android.u;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.SettingsStore;

public class NewFeedbackCreateActivity extends Activity {

	/**
	 * Computed once when the class loads; every page URL built in onCreate starts with this
	 * prefix.
	 */
	private static final String baseUrl = by.a() + "/mobile/";

	private String statusText = new String();
	private WebView webView = null;
	private AlertDialog alertDialog = null;
	private boolean networkError = false;
	/**
	 * Set back to null as soon as a server reply arrives.
	 */
	private a task = null;
	private String category = new String();
	/**
	 * Replaced by the server's feedback object on success and reset to an empty object on failure;
	 * buildResultIntent reports whatever it holds when the activity finishes.
	 */
	private JSONObject feedback = new JSONObject();
	private ProgressDialog progressDialog = null;

	public static ProgressDialog getProgressDialog(NewFeedbackCreateActivity activity) {
		return activity.progressDialog;
	}
	
	/**
	 * build return intent on finish.
	 * empty: true when the stored feedback has no content
	 * feedback: the stored feedback object, when it is not empty.
	 */
	private Intent buildResultIntent(boolean internetFail) {
		// The result carries three extras: "activity" naming this screen, the "internetFail" flag,
		// and "userChanges" as a JSON string. If an exception is thrown while filling userChanges,
		// it is swallowed and the partly filled object is still sent.
		Intent ret = new Intent();
		JSONObject userChanges = new JSONObject();
		
		try {
			if(u.a(feedback) == null) {
				userChanges.put("empty", true);
			} else {
				userChanges.put("empty", false);
				userChanges.put("feedback", feedback);
			}
		} catch (Exception e) {
			//ignore
		}
		
		ret.putExtra("activity", "NewFeedbackCreateActivity");
		ret.putExtra("internetFail", internetFail);
		ret.putExtra("userChanges", userChanges.toString());
		
		return ret;
	}
	
	/**
	 * Either branch stores the new dialog in alertDialog so that onPause can dismiss it;
	 * returnToApp only chooses the button label and its listener (r or m).
	 */
	public static void showMessageDialog(final NewFeedbackCreateActivity activity, final boolean returnToApp, String message) {
		if (returnToApp) {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setMessage(message)
			.setNeutralButton("Back to App", new r(activity));
			
			activity.alertDialog = builder.create();
			activity.alertDialog.show();
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setMessage(message)
			.setNeutralButton("OK", new m(activity));
			activity.alertDialog = builder.create();
			activity.alertDialog.show();
		}
	}

	public static Intent getInternetFailIntent(NewFeedbackCreateActivity activity) {
		return activity.buildResultIntent(true);
	}

	public static WebView getWebView(NewFeedbackCreateActivity activity) {
		return activity.webView;
	}

	public static boolean isNetworkError(NewFeedbackCreateActivity activity) {
		return activity.networkError;
	}

	/**
	 * A reply without "success", or any JSON error while reading it, counts as failure, and a
	 * missing "feedback" leaves f empty. There are three outcomes: an exception leads to the error
	 * dialog path, failure without an exception finishes with internetFail true, and success
	 * stores f and finishes with internetFail false.
	 */
	public final void onFeedbackResponse(JSONObject res, Exception e) {
		boolean success = false;

		task = null;
		JSONObject f = new JSONObject();
		JSONObject responseObject = new JSONObject();
		try {
			if (res.has("success")) {
				success = res.getBoolean("success");
			} else {
				success = false;
			}
			if (res.has("responseObject")) {
				responseObject = res.getJSONObject("responseObject");
				if (responseObject.has("feedback")) {
					f = responseObject.getJSONObject("feedback");
				}
			}

		} catch (JSONException e1) {
			success = false;
		}
		if (e != null || !success) {
			feedback = new JSONObject();
			if (e != null) {
				String msg = "EXCEPTION sending data: " + e.getClass().getName();
				// Reset before classifying so a flag left over from an earlier reply cannot
				// survive. Only bc and IOException count as network errors; any other exception is
				// reported on a separate thread.
				networkError = false;
				if (e instanceof bc
						|| e instanceof IOException) {
					networkError = true;
				} else {
					new Thread(new ExceptionReporter(e)).start();
				}
				// Posted with runOnUiThread so k runs on the UI thread, whichever thread delivered
				// the reply.
				runOnUiThread(new k(this));
			} else {
				// This branch and the success branch both use RESULT_CANCELED and differ only in
				// the internetFail extra.
				setResult(Activity.RESULT_CANCELED, buildResultIntent(true));
				finish();
			}
		} else {
			feedback = f;
			setResult(Activity.RESULT_CANCELED, buildResultIntent(false));
			finish();
		}
	}
	
	/** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        SettingsStore scaler = SettingsStore.getInstance();
        String appId = scaler.getAppId();

		category = extras.getString("category");
		
		webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new d(this));

		String newParam = new String();
		String issue_id = new String();

		String url = new String();
		// "bug" adds the app id to the issue_add/ path, while "idea" and "question" map to their
		// own paths. Any other category leaves newParam empty, so the URL is baseUrl alone; for
		// example, "idea" gives baseUrl + "idea_add/?platform=android".
		if (category.equals("bug")) {
			url = baseUrl + "issue_add/" + appId;
		} else {
			if (category.equals("idea")) {
				newParam = "idea_add/";
			} else if (category.equals("question")) {
				newParam = "question_add/";
			}
			url = baseUrl + newParam;
		}
		String param = "?platform=android";
		url = url + param;
		// Registered before loadUrl, so page scripts can call it under the name
		// "feedbackCreateInterface" from the first load.
		webView.addJavascriptInterface(new b(this), "feedbackCreateInterface");

		// load the page and display the web view
		webView.loadUrl(url);
		setContentView(webView);
		progressDialog = ProgressDialog.show(this, "", am.a(29), true);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			// Back finishes with RESULT_OK and internetFail false, and the key event still goes on
			// to the superclass.
			this.setResult(Activity.RESULT_OK, buildResultIntent(false));
			finish();
		}

		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onPause() {
		//remove the alertDialog and progressDialog
		if (alertDialog != null)
			alertDialog.dismiss();

		// The dialog is hidden and then dismissed, so it is not left attached to the window after
		// the pause.
		if (progressDialog != null) {
			if (progressDialog.isShowing()) {
				progressDialog.hide();
			}
			progressDialog.dismiss();
		}

		super.onPause();
	}

}
