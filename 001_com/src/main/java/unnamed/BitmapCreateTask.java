/*
 * Wraps Bitmap.createBitmap in a Callable so the allocation can be passed as a task to
 * MemoryRetry.callWithRetry; call() returns the new bitmap.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;

import java.util.concurrent.Callable;

final class BitmapCreateTask implements Callable
{
	private final int width, height;
	private final Config config;
	
	BitmapCreateTask(int width, int height, Config config)
	{
		this.width = width;
		this.height = height;
		this.config = config;
	}
	
	@Override
	public final Object call()
	{
		return Bitmap.createBitmap(width, height, config);
	}
}
