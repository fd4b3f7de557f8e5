package com.mellaria.android;

import java.util.concurrent.Callable;

public final class MemoryRetry
{
	// Retries the call after a garbage collection when it runs out of memory, up to five times
	public static Object callWithRetry(Callable paramCallable)
	{
		for (int i=0; ; i++)
		{
			try
			{
				return paramCallable.call();
			}
			catch (OutOfMemoryError localOutOfMemoryError)
			{
				// Attempts 0 to 4 retry, so the call runs at most six times before the error is
				// rethrown.
				if (i<5)
				{
					System.gc();
					continue;
				}
				throw localOutOfMemoryError;
			}
			catch (Exception localException)
			{
				throw new RuntimeException(localException);
			}
		}
	}
}
