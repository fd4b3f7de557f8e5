/*
 * Runs speech input by binding a recognition service. Recognition starts in RecognitionConnection
 * once the service connects, and results come back through ResultListener. The package-private
 * connection field marks a session in progress; start, stop and RecognitionConnection all set or
 * clear it.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.speech.RecognitionServiceUtil;
import android.speech.RecognizerIntent;

/**
 * Speech input through a bound recognition service.
 */
public final class SpeechRecognitionHelper extends SpeechInputBase
{
	public static boolean isAvailable(Context context)
	{
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		// A service must resolve for the recognize-speech intent; an activity handling it alone
		// does not count.
		return context.getPackageManager().resolveService(intent, 0) != null;
	}
	
	RecognitionServiceUtil.Connection connection; 
	
	public SpeechRecognitionHelper(Context context)
	{
		super(context);
	}
	
	@Override
	public final void start()
	{
		// While a session is active, start does nothing, so the service is never bound twice.
		if (connection == null)
		{
			notifyStart();
			
			Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
			intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, context.getPackageName());
			intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
			// getMaxResults comes from SpeechInputBase.
			intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, getMaxResults());
			connection = new RecognitionConnection(this, intent);
			context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
		}
	}
	
	@Override
	public final void stop()
	{
		if (connection != null)
		{
			try
			{
				// Any exception from cancel is dropped, so unbinding and the idle notification
				// still happen.
				connection.mService.cancel();
			}
			catch (Exception e)
			{
				// ignore failures to cancel
			}
			context.unbindService(connection);
			connection = null;
			notifyIdle();
		}
	}
}
