/*
 * Binds the speech service for a SpeechRecognitionHelper. When the service connects, it starts
 * listening with the stored intent and a ResultListener. On failure or an unexpected disconnect,
 * it clears the owner's connection and reports ERROR_CLIENT followed by idle.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.speech.RecognitionServiceUtil;
import android.speech.SpeechRecognizer;

final class RecognitionConnection extends RecognitionServiceUtil.Connection
{
	// constants
	final SpeechRecognitionHelper owner;
	final Intent intent;
	
	RecognitionConnection(SpeechRecognitionHelper owner, Intent intent)
	{
		this.owner = owner;
		this.intent = intent;
	}
	
	@Override
	public final void onServiceConnected(ComponentName name, IBinder service) 
	{
		super.onServiceConnected(name, service);
		
		try
		{
			// The super call comes first, before mService is used.
			mService.startListening(intent, new ResultListener(owner));
			
		}
		catch (RemoteException e)
		{
			// Clearing the connection lets a later start() bind again.
			owner.connection = null;
			owner.notifyError(SpeechRecognizer.ERROR_CLIENT);
			owner.notifyIdle();
		}
	}

	@Override
	public final void onServiceDisconnected(ComponentName name)
	{
		super.onServiceDisconnected(name);
		// The null check means a disconnect after the connection was already cleared reports
		// nothing, so the error and idle notifications are not sent twice.
		if (owner.connection != null)
		{
			owner.connection = null;
			owner.notifyError(SpeechRecognizer.ERROR_CLIENT);
			owner.notifyIdle();
		}
	}
}
