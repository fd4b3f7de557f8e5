package com.mellaria.android.apps.keyboard;

/** Switch tables mapping enum constants to case indexes. */
final class SwitchMapHolder {
	/**
	 * Each table is indexed by ordinal. An entry holds its 1-based case number, and 0 means no
	 * case applies.
	 */
	static final int[] $SwitchMap$com$mellaria$android$apps$keyboard$ShowCondition = new int[ShowCondition.values().length];
	static final int[] $SwitchMap$com$mellaria$android$apps$keyboard$KeyboardMode;
	static final int[] $SwitchMap$com$mellaria$android$apps$keyboard$DisplayCondition;

	static {
		// NoSuchFieldError is swallowed so a constant missing at run time leaves its entry 0
		// instead of failing class initialisation.
		try {
			$SwitchMap$com$mellaria$android$apps$keyboard$ShowCondition[ShowCondition.ALWAYS.ordinal()] = 1;
		} catch (NoSuchFieldError ignore) {
		}
		try {
			$SwitchMap$com$mellaria$android$apps$keyboard$ShowCondition[ShowCondition.WHEN_SHOWING.ordinal()] = 2;
		} catch (NoSuchFieldError ignore) {
		}
		try {
			$SwitchMap$com$mellaria$android$apps$keyboard$ShowCondition[ShowCondition.WHEN_NOT_ACTIVE.ordinal()] = 3;
		} catch (NoSuchFieldError ignore) {
		}
		try {
			$SwitchMap$com$mellaria$android$apps$keyboard$ShowCondition[ShowCondition.NEVER.ordinal()] = 4;
		} catch (NoSuchFieldError ignore) {
		}
		// Arrays are sized from values() when the class loads, so new enum constants cause no
		// out-of-bounds write and simply read 0.
		$SwitchMap$com$mellaria$android$apps$keyboard$KeyboardMode = new int[KeyboardMode.values().length];
		try {
			$SwitchMap$com$mellaria$android$apps$keyboard$KeyboardMode[KeyboardMode.LETTERS.ordinal()] = 1;
		} catch (NoSuchFieldError ignore) {
		}
		try {
			$SwitchMap$com$mellaria$android$apps$keyboard$KeyboardMode[KeyboardMode.NUMBERS.ordinal()] = 2;
		} catch (NoSuchFieldError ignore) {
		}
		try {
			$SwitchMap$com$mellaria$android$apps$keyboard$KeyboardMode[KeyboardMode.SYMBOLS.ordinal()] = 3;
		} catch (NoSuchFieldError ignore) {
		}
		$SwitchMap$com$mellaria$android$apps$keyboard$DisplayCondition = new int[DisplayCondition.values().length];
		try {
			$SwitchMap$com$mellaria$android$apps$keyboard$DisplayCondition[DisplayCondition.ALWAYS.ordinal()] = 1;
		} catch (NoSuchFieldError ignore) {
		}
		try {
			$SwitchMap$com$mellaria$android$apps$keyboard$DisplayCondition[DisplayCondition.NO_NAV.ordinal()] = 2;
		} catch (NoSuchFieldError ignore) {
		}
		try {
			$SwitchMap$com$mellaria$android$apps$keyboard$DisplayCondition[DisplayCondition.PORTRAIT.ordinal()] = 3;
		} catch (NoSuchFieldError ignore) {
		}
		try {
			$SwitchMap$com$mellaria$android$apps$keyboard$DisplayCondition[DisplayCondition.LANDSCAPE.ordinal()] = 4;
		} catch (NoSuchFieldError ignore) {
		}
		try {
			$SwitchMap$com$mellaria$android$apps$keyboard$DisplayCondition[DisplayCondition.NEVER.ordinal()] = 5;
		} catch (NoSuchFieldError ignore) {
		}
	}
}
