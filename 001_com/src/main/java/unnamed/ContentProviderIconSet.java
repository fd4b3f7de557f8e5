/*
 * Theme built from a package that publishes a content provider mapping keys to drawable names.
 * onInitialize reads every row once into a key-to-resource-id map, and findStyle checks that map
 * before deferring to the inherited lookup.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public final class ContentProviderIconSet extends PackageTheme {

	/**
	 * Null until onInitialize runs; afterwards it holds only keys whose drawable name resolved to
	 * a nonzero id.
	 */
	private Map keyToResourceId;

	public ContentProviderIconSet(Context context, ComponentName component) throws PackageManager.NameNotFoundException {
		super(context, KeyboardKind.BETTER_KEYBOARD, component.getPackageName());
	}

	@Override
	protected final void onInitialize() {
		super.onInitialize();

		this.keyToResourceId = new HashMap();

		final PackageManager pm = context.getPackageManager();
		// With no provider for the package, the map stays empty and every lookup falls through to
		// the superclass.
		ProviderInfo provider = pm.resolveContentProvider(packageName, 0);

		if (provider != null) {
			// Any failure while querying or reading, including a null cursor, is printed and keeps
			// the rows already read.
			try {
				// Read the KEY/VALUE rows of the theme package's content provider, which runs in its own process
				final Cursor cursor = context.getContentResolver().query(Uri.parse("content://" + packageName), null, null, null, null);
				try {
				while (cursor.moveToNext()) {
					final String set = cursor.getString(cursor.getColumnIndex("VALUE"));
					final int resId = themeResources.getIdentifier(set, "drawable", packageName);
					// getIdentifier returns 0 for an unknown drawable name, so such rows are
					// skipped.
					if (resId != 0) {
						if (this.keyToResourceId == null) {
							this.keyToResourceId = new HashMap();
						}
						final String key = cursor.getString(cursor.getColumnIndex("KEY"));
						final Integer resourceId = Integer.valueOf(resId);
						keyToResourceId.put(key, resourceId);
					}
				}
				} finally {
					cursor.close();
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	protected final int findStyle(String name) {
		if (keyToResourceId != null) {
			final Integer resId = (Integer) keyToResourceId.get(name);
			if (resId != null) {
				return resId.intValue();
			}
		}
		return super.findStyle(name);
	}

}
