/*
 * Shared list of icon theme choices, one per theme from IconTheme.getAll, keyed by its name and
 * shown by its label; the default is the option matching IconTheme.getDefault.
 */
package unnamed;

import com.mellaria.android.apps.keyboard.IconTheme;

import java.util.Collection;

public class IconSetOptions extends EnumOptions {
	private static IconSetOptions instance;

	static IconSetOptions getInstance() {
		if (instance == null) {
			synchronized (IconSetOptions.class) {
				if (instance == null) {
					instance = new IconSetOptions();
				}
			}
		}
		return instance;
	}

	@Override
	public final EnumOption getDefaultOption() {
		getOptions();
		IconTheme theme = IconTheme.getDefault();
		return findOption(theme.name);
	}

	@Override
	protected final void populate(Collection options) {
		for (IconTheme s : (Collection<IconTheme>) IconTheme.getAll()) {
			options.add(new EnumOption(s.name, s.label, s));
		}
	}
}
