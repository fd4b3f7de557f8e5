package unnamed;

import android.content.Context;

/**
 * View helpers shared by the icon lists.
 */
public final class ViewUtils
{
	private ViewUtils()
	{
	}

	/**
	 * Space between a list row's icon and its text: 8 dp in pixels, for example 16 px at density 2.
	 */
	public static int getIconPadding(Context context)
	{
		return Math.round(8 * context.getResources().getDisplayMetrics().density);
	}
}
