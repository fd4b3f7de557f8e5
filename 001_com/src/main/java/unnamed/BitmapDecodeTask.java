/*
 * Wraps BitmapFactory.decodeResource in a Callable so the decode can be passed as a task to
 * MemoryRetry.callWithRetry; call() returns the bitmap, decoded with the given options.
 */
package unnamed;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.util.concurrent.Callable;

final class BitmapDecodeTask implements Callable
{
	private final Context context;
	private final int resId;
	private final BitmapFactory.Options options;
	
	BitmapDecodeTask(Context context, int resId, BitmapFactory.Options options)
	{
		this.context = context;
		this.resId = resId;
		this.options = options;
	}
	
	@Override
	public final Object call()
	{
		return BitmapFactory.decodeResource(context.getResources(), resId, options);
	}
}
