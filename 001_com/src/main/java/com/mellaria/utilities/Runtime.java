package com.mellaria.utilities;

public class Runtime
{
	/**
	 * Callback invoked from native code with signal action details.
	 */
	public interface SigActionCallback
	{
		public void onSigAction(int signal, int code);
	}

	private static native int native_getProcessorCount();
	private static native void native_setSigActionCallback(SigActionCallback callback);

	/**
	 * Hands the callback to native code, which calls onSigAction with signal details.
	 */
	public static void setSigActionCallback(SigActionCallback callback)
	{
		Runtime.native_setSigActionCallback(callback);
	}
}
