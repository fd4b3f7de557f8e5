// Stand-in for crittercism.android.d of the crash reporter SDK: the web view client of the feedback form. A loaded
// page closes the progress dialog; a page that fails to load tells the user and offers the way back to the app.
package crittercism.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class d extends WebViewClient
{
	final Activity activity;

	public d(Activity activity)
	{
		this.activity = activity;
	}

	public void onPageFinished(WebView view, String url)
	{
		ProgressDialog progress = (ProgressDialog) Calls.call(activity, "getProgressDialog");
		if (progress != null && progress.isShowing())
			progress.dismiss();
	}

	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
	{
		onPageFinished(view, failingUrl);
		Calls.call(activity, "showMessageDialog", Boolean.TRUE,
			"The feedback form could not be loaded. Check your network connection and try again.");
	}
}
