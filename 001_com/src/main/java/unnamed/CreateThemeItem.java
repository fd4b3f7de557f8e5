/*
 * Placeholder list entry for starting a new theme: it never reports itself as existing, has no
 * file or key, and loads its base skin's theme, falling back to UltraTheme.initFonts when there is
 * no base or the base loads null.
 */
package unnamed;

import android.content.Context;

import java.io.File;

public final class CreateThemeItem extends Skin {
	public final Skin base;

	public CreateThemeItem(Context context) {
		this(context, null);
	}

	public CreateThemeItem(Context context, Skin base) {
		super(context, "Create New Theme...");
		this.base = base;
	}

	@Override
	public final boolean exists() {
		return false;
	}

	@Override
	public final File getFile() {
		return null;
	}

	@Override
	public final ThemeStyle load() {
		ThemeStyle stack;
		if (base != null) {
			stack = base.load();
			if (stack != null) {
				return stack;
			} else {
				return UltraTheme.initFonts(context);
			}
		} else {
			return UltraTheme.initFonts(context);
		}
	}

	@Override
	public final String getKey() {
		return null;
	}
}
