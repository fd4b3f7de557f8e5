/*
 * Shared list of emote theme choices, one per theme from EmoteTheme.getAll, keyed by its name and
 * shown by its label; the default is the option matching EmoteTheme.forDevice.
 */
package unnamed;

import com.mellaria.android.apps.keyboard.EmoteTheme;

import java.util.Collection;

public class EmoteSetOptions extends EnumOptions {
	private static EmoteSetOptions instance;

	static EmoteSetOptions getInstance() {
		if (instance == null) {
			synchronized (EmoteSetOptions.class) {
				if (instance == null) {
					instance = new EmoteSetOptions();
				}
			}
		}
		return instance;
	}

	@Override
	public final EnumOption getDefaultOption() {
		getOptions();
		EmoteTheme theme = EmoteTheme.forDevice();
		return findOption(theme.name);
	}

	@Override
	protected final void populate(Collection options) {
		for (EmoteTheme s : (Collection<EmoteTheme>) EmoteTheme.getAll()) {
			options.add(new EnumOption(s.name, s.label, s));
		}
	}

}
