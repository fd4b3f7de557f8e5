/*
 * Lazily created shared list of alignment choices, one per Alignment constant, keyed by the
 * lower-cased constant name, with center as the default.
 */
package unnamed;

import java.util.Collection;
import java.util.Locale;

public class AlignmentOptions extends EnumOptions {
	private static volatile AlignmentOptions instance;

	/**
	 * Double-checked locking on the volatile field, so concurrent first calls build only one
	 * instance.
	 */
	static AlignmentOptions getInstance() {
		if (instance == null) {
			synchronized (AlignmentOptions.class) {
				if (instance == null) {
					instance = new AlignmentOptions();
				}
			}
		}
		return instance;
	}

	@Override
	public final EnumOption getDefaultOption() {
		// getOptions runs before the lookup, and the key searched for is "center".
		getOptions();
		EnumOption themeOption = findOption(Alignment.CENTER.name().toLowerCase(Locale.ENGLISH));
		return themeOption;
	}

	@Override
	protected final void populate(Collection options) {
		for (Alignment value : Alignment.values()) {
			options.add(new EnumOption(value.name().toLowerCase(Locale.ENGLISH), value.toString(), value));
		}
	}

}
