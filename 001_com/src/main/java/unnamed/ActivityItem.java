/*
 * Wraps an installed activity as a Skin entry: create reads its label and icon through the owning
 * package's resources, exists asks the package manager for the component again, and load builds a
 * ContentProviderIconSet from that component's package. Equality and the key both come from the
 * ComponentName alone, so two items for the same activity compare equal whatever their label or
 * icon.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import java.io.File;

public final class ActivityItem extends Skin {
	public static ActivityItem create(Context context, ActivityInfo ri) throws PackageManager.NameNotFoundException {

		final PackageManager packageManager = context.getPackageManager();
		ApplicationInfo ai = ri.applicationInfo;
		Resources themeResources = packageManager.getResourcesForApplication(ai.packageName);

		String name;
		// The label falls back from the activity's own label resource to the application's, then
		// to the fixed text "Unknown".
		if (ri.labelRes != 0) {
			name = themeResources.getString(ri.labelRes);
		} else if (ai.labelRes != 0) {
			name = themeResources.getString(ai.labelRes);
		} else {
			name = "Unknown";
		}

		Drawable icon;
		// The icon is taken from the application, not the activity; with no icon resource the item
		// carries a null drawable.
		int iconId = ai.icon;
		if (iconId != 0) {
			icon = themeResources.getDrawable(iconId);
		} else {
			icon = null;
		}

		ComponentName component = new ComponentName(ri.packageName, ri.name);

		ActivityItem item = new ActivityItem(context, name, icon, component);
		return item;
	}

	public final ComponentName component;

	private ActivityItem(Context context, String title, Drawable icon, ComponentName component) {
		super(context, title, icon);
		this.component = component;
	}

	@Override
	public final boolean exists() {
		boolean result = false;
		try {
			// Only whether this lookup throws matters; the returned info is discarded.
			context.getPackageManager().getActivityInfo(component, 0);
			result = true;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return result;
	}

	@Override
	public final File getFile() {
		return null;
	}

	@Override
	public final ThemeStyle load() {
		ContentProviderIconSet iconSet;
		// Any failure while building the icon set is printed, and the caller gets a null theme.
		try {
			iconSet = new ContentProviderIconSet(context, component);
		} catch (Exception e) {
			e.printStackTrace();
			iconSet = null;
		}
		return iconSet;
	}

	@Override
	public final String getKey() {
		// Example: package a.b with class a.b.Main gives "betterkeyboard:a.b:a.b.Main".
		return "betterkeyboard:" + component.getPackageName() + ":" + component.getClassName();
	}

	@Override
	public final boolean equals(Object o) {
		if (o instanceof ActivityItem) {
			ActivityItem that = (ActivityItem) o;
			return this.component.equals(that.component);
		} else {
			return false;
		}
	}
}
