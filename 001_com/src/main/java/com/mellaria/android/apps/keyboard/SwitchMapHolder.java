/*
 * Builds three int tables, each sized to one enum's values() and indexed by ordinal, that hold
 * case numbers counting up from 1. An entry not set stays 0. The static block fills them once, on
 * first use of the class. Each store is wrapped so that a NoSuchFieldError for a missing constant
 * leaves that entry 0 instead of failing class initialisation.
 */
package com.mellaria.android.apps.keyboard;

/** Switch tables mapping enum constants to case indexes. */
final class SwitchMapHolder {
	/**
	 * Indexed by ActivationMode ordinals, whatever the field name says.
	 */
	static final int[] $SwitchMap$com$mellaria$android$apps$keyboard$ShowCondition = new int[ActivationMode.values().length];
	/**
	 * Filled from InputMode ordinals in the static block.
	 */
	static final int[] $SwitchMap$com$mellaria$android$apps$keyboard$KeyboardMode;
	/**
	 * Filled from NavigationVisibility ordinals in the static block.
	 */
	static final int[] $SwitchMap$com$mellaria$android$apps$keyboard$DisplayCondition;

	static {
		try {
			// For example, if ALWAYS has ordinal 0, entry 0 becomes 1, so a lookup for ALWAYS
			// yields case 1.
			$SwitchMap$com$mellaria$android$apps$keyboard$ShowCondition[ActivationMode.ALWAYS.ordinal()] = 1;
		} catch (NoSuchFieldError ignore) {
		}
		try {
			$SwitchMap$com$mellaria$android$apps$keyboard$ShowCondition[ActivationMode.WHEN_SHOWING.ordinal()] = 2;
		} catch (NoSuchFieldError ignore) {
		}
		try {
			$SwitchMap$com$mellaria$android$apps$keyboard$ShowCondition[ActivationMode.WHEN_NOT_ACTIVE.ordinal()] = 3;
		} catch (NoSuchFieldError ignore) {
		}
		try {
			$SwitchMap$com$mellaria$android$apps$keyboard$ShowCondition[ActivationMode.NEVER.ordinal()] = 4;
		} catch (NoSuchFieldError ignore) {
		}
		// Sized at run time from values().length, so a constant added to the enum still fits and
		// gets entry 0.
		$SwitchMap$com$mellaria$android$apps$keyboard$KeyboardMode = new int[InputMode.values().length];
		try {
			$SwitchMap$com$mellaria$android$apps$keyboard$KeyboardMode[InputMode.LETTERS.ordinal()] = 1;
		} catch (NoSuchFieldError ignore) {
		}
		try {
			$SwitchMap$com$mellaria$android$apps$keyboard$KeyboardMode[InputMode.NUMBERS.ordinal()] = 2;
		} catch (NoSuchFieldError ignore) {
		}
		try {
			$SwitchMap$com$mellaria$android$apps$keyboard$KeyboardMode[InputMode.SYMBOLS.ordinal()] = 3;
		} catch (NoSuchFieldError ignore) {
		}
		$SwitchMap$com$mellaria$android$apps$keyboard$DisplayCondition = new int[NavigationVisibility.values().length];
		try {
			$SwitchMap$com$mellaria$android$apps$keyboard$DisplayCondition[NavigationVisibility.ALWAYS.ordinal()] = 1;
		} catch (NoSuchFieldError ignore) {
		}
		try {
			$SwitchMap$com$mellaria$android$apps$keyboard$DisplayCondition[NavigationVisibility.NO_NAV.ordinal()] = 2;
		} catch (NoSuchFieldError ignore) {
		}
		try {
			$SwitchMap$com$mellaria$android$apps$keyboard$DisplayCondition[NavigationVisibility.PORTRAIT.ordinal()] = 3;
		} catch (NoSuchFieldError ignore) {
		}
		try {
			$SwitchMap$com$mellaria$android$apps$keyboard$DisplayCondition[NavigationVisibility.LANDSCAPE.ordinal()] = 4;
		} catch (NoSuchFieldError ignore) {
		}
		try {
			$SwitchMap$com$mellaria$android$apps$keyboard$DisplayCondition[NavigationVisibility.NEVER.ordinal()] = 5;
		} catch (NoSuchFieldError ignore) {
		}
	}
}
