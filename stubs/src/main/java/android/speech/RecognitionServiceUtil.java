// Stand-in for android.speech.RecognitionServiceUtil, a hidden class of Android 1.5 that later releases dropped:
// the connection to a bound speech recognition service and a listener that ignores every callback. The 1.5
// recognition service protocol no longer exists, so a request through the connection fails as a lost service
// would, with a RemoteException.
package android.speech;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.List;

public final class RecognitionServiceUtil
{
	private RecognitionServiceUtil()
	{
	}

	/**
	 * The bound recognition service.
	 */
	public static final class Service
	{
		final IBinder binder;

		Service(IBinder binder)
		{
			this.binder = binder;
		}

		public void startListening(Intent intent, NullListener listener) throws RemoteException
		{
			throw new RemoteException("recognition service protocol not available");
		}

		public void cancel() throws RemoteException
		{
			throw new RemoteException("recognition service protocol not available");
		}
	}

	public static class Connection implements ServiceConnection
	{
		public Service mService;

		public void onServiceConnected(ComponentName name, IBinder service)
		{
			mService = new Service(service);
		}

		public void onServiceDisconnected(ComponentName name)
		{
			mService = null;
		}
	}

	public static class NullListener
	{
		public void onReadyForSpeech(Bundle params)
		{
		}

		public void onBeginningOfSpeech()
		{
		}

		public void onRmsChanged(float rmsdB)
		{
		}

		public void onBufferReceived(byte[] buffer)
		{
		}

		public void onEndOfSpeech()
		{
		}

		public void onError(int error)
		{
		}

		public void onResults(List results, long confidenceScores)
		{
		}
	}
}
