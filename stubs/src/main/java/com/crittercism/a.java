// Stand-in for com.crittercism.a of the crash reporter SDK: sends the feedback entered in the form to the
// crash-report service and hands the outcome ({success, requestObject, responseObject}) to the form activity's
// onFeedbackResponse.
package com.crittercism;

import android.app.Activity;
import android.os.AsyncTask;

import crittercism.android.Calls;

import org.json.JSONObject;

import unnamed.SettingsStore;

public final class a extends AsyncTask
{
	final Activity activity;
	final JSONObject request;
	Exception exception;

	public a(Activity activity, JSONObject request)
	{
		this.activity = activity;
		this.request = request;
	}

	protected Object doInBackground(Object[] params)
	{
		JSONObject result = new JSONObject();
		try
		{
			JSONObject response = SettingsStore.getInstance().sendRequest(request);
			result.put("success", response.optInt("success") == 1);
			result.put("requestObject", request);
			result.put("responseObject", response);
		}
		catch (Exception e)
		{
			exception = e;
		}
		return result;
	}

	protected void onPostExecute(Object result)
	{
		Calls.call(activity, "onFeedbackResponse", result, exception);
	}
}
