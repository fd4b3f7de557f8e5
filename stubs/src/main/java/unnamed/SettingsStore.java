// Stand-in for the main class of the crash reporter SDK (no registry serves the SDK): it installs the uncaught
// exception handler, sends crash reports and feedback requests as JSON to the crash-report service at
// crittercism.android.by.a(), honours the user's opt-out, and gives the feedback screens their scale and screen
// size.
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import crittercism.android.bc;
import crittercism.android.by;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public final class SettingsStore implements Thread.UncaughtExceptionHandler
{
	private static SettingsStore instance;
	private static volatile boolean optOut;

	private String appId = "";
	private Thread.UncaughtExceptionHandler previousHandler;

	public static synchronized SettingsStore getInstance()
	{
		if (instance == null)
			instance = new SettingsStore();
		return instance;
	}

	/**
	 * Starts reporting for the app of the given context (its package name is the app id): uncaught exceptions are
	 * reported, then handed to the handler installed before.
	 */
	public static synchronized void init(Context context)
	{
		SettingsStore store = getInstance();
		store.appId = context.getPackageName();
		if (store.previousHandler == null && Thread.getDefaultUncaughtExceptionHandler() != store)
		{
			store.previousHandler = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(store);
		}
	}

	/**
	 * The user's opt-out status: while true, no crash report is sent.
	 */
	public static void setValue(boolean optOutStatus)
	{
		optOut = optOutStatus;
	}

	public String getAppId()
	{
		return appId;
	}

	/** Density-independent pixels to pixels. */
	public int scale(int dp)
	{
		return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
	}

	public static boolean isCompactLayout()
	{
		return (Resources.getSystem().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
			== Configuration.SCREENLAYOUT_SIZE_SMALL;
	}

	public static boolean isSmallScreen()
	{
		return isCompactLayout();
	}

	/**
	 * Sends one crash report unless the user opted out.
	 */
	public void reportException(Exception exception) throws Exception
	{
		report(exception);
	}

	private void report(Throwable exception) throws Exception
	{
		if (optOut)
			return;
		StringWriter stack = new StringWriter();
		exception.printStackTrace(new PrintWriter(stack));
		JSONObject report = new JSONObject();
		report.put("app_id", appId);
		report.put("platform", "android");
		report.put("exception_name", exception.getClass().getName());
		report.put("exception_reason", exception.getMessage() == null ? "" : exception.getMessage());
		report.put("stack", stack.toString());
		report.put("time", System.currentTimeMillis());
		request("/crashes", report);
	}

	/**
	 * Sends a feedback request for this app and returns the service's reply.
	 */
	public JSONObject sendRequest(JSONObject request) throws Exception
	{
		request.put("app_id", appId);
		return request("/mobile/feedback", request);
	}

	public void uncaughtException(Thread thread, Throwable exception)
	{
		try
		{
			report(exception);
		}
		catch (Exception e)
		{
			// the report is lost; the app's handler still runs
		}
		if (previousHandler != null)
			previousHandler.uncaughtException(thread, exception);
		else
		{
			System.err.print("Exception in thread \"" + thread.getName() + "\" ");
			exception.printStackTrace();
		}
	}

	/** GET (body null) or POST of JSON to the service; a failed connection or an HTTP error status is a bc. */
	static JSONObject request(String path, JSONObject body) throws Exception
	{
		try
		{
			HttpURLConnection connection = (HttpURLConnection) new URL(by.a() + path).openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			if (body != null)
			{
				byte[] bytes = body.toString().getBytes("UTF-8");
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/json");
				OutputStream out = connection.getOutputStream();
				out.write(bytes);
				out.close();
			}
			if (connection.getResponseCode() != 200)
				throw new bc("HTTP " + connection.getResponseCode());
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream data = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;)
				data.write(buffer, 0, n);
			in.close();
			return new JSONObject(new String(data.toByteArray(), "UTF-8"));
		}
		catch (java.io.IOException e)
		{
			throw new bc(e.toString());
		}
	}

	/** Items of this app of one type (issue, idea or question), from the service. */
	public JSONObject loadItems(String type) throws Exception
	{
		return request("/mobile/items/" + appId + "?type=" + type, null);
	}
}
