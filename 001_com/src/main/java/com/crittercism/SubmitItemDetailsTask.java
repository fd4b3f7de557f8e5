/*
 * Sends a request JSON object through SettingsStore off the UI thread and reports the outcome to
 * the details activity. doInBackground builds a summary object holding the success flag, the
 * request and the response. onPostExecute, on the UI thread, hands that summary with any caught
 * exception to the activity's handleResponse.
 */
package com.crittercism;

import android.os.AsyncTask;

import org.json.JSONObject;

import unnamed.SettingsStore;

public final class SubmitItemDetailsTask extends AsyncTask
{
  Exception exception = null;
  private NewFeedbackItemDetailsActivity activity = null;
  private JSONObject requestObject = new JSONObject();

  public SubmitItemDetailsTask(NewFeedbackItemDetailsActivity activity, JSONObject paramJSONObject)
  {
    this.activity = activity;
    this.requestObject = paramJSONObject;
  }

  private JSONObject buildResponse()
  {
    boolean bool = true;
    JSONObject localObject = new JSONObject();
    try
    {
      localObject = SettingsStore.getInstance().sendRequest(this.requestObject);
      // Success needs a non-null response with a "success" field whose int value is 1; any other
      // reply counts as failure.
      if ((localObject == null) || (!localObject.has("success")) || (localObject.getInt("success") != 1))
        bool = false;
    }
    catch (Exception localException1)
    {
      // Kept for onPostExecute; if sendRequest itself throws, responseObject stays the empty
      // object created above.
      this.exception = localException1;
      bool = false;
    }
    JSONObject localJSONObject1 = new JSONObject();
    try
    {
      localJSONObject1.put("success", bool);
      localJSONObject1.put("requestObject", this.requestObject);
      // With org.json, putting a null value removes the key, so a null response leaves
      // responseObject out.
      localJSONObject1.put("responseObject", localObject);
    }
    catch (Exception localException3)
    {
    }
    return localJSONObject1;
  }

  @Override
  protected final void onCancelled()
  {
  }

  @Override
  public final void onPostExecute(Object paramObject)
  {
    JSONObject localJSONObject = (JSONObject)paramObject;
    this.activity.handleResponse(localJSONObject, this.exception, false);
  }

  @Override
  public final void onPreExecute()
  {
  }

  @Override
  protected final Object doInBackground(Object[] arrayOfObject)
  {
    return buildResponse();
  }
}
