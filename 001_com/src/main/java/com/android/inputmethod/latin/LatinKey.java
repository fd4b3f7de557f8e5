/*
 * Key built either plainly for a row or from layout XML, adding an optional secondaryCharacters
 * string, a special-key flag, a sticky release mode and drawable states drawn from a cache shared
 * by all keys. Hit testing goes through LatinKeyboard.isKeyTarget, which also fills cachedBounds.
 */
package com.android.inputmethod.latin;

import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Rect;
import android.inputmethodservice.Keyboard;

import unnamed.ObjectPool;

public final class LatinKey extends XmlKey {
	
	final LatinKeyboard keyboard;
	private boolean stickyToggled;
	/**
	 * Null when the attribute is missing, empty or unreadable; a key that has them does not
	 * repeat.
	 */
	public final String secondaryCharacters;
	/**
	 * True only for primary codes -123 to -126.
	 */
	public final boolean isSpecialKey;
	
	Rect cachedBounds;
	
	public LatinKey(final LatinKeyboard keyboard, final Keyboard.Row row) {
		super(row);
		this.keyboard = keyboard;
		this.secondaryCharacters = null;
		this.isSpecialKey = false;
	}
	
	public LatinKey(final LatinKeyboard keyboard, final Resources resources, final KeyboardBuilder builder,
		final Keyboard.Row row, final int x, final int y, final XmlResourceParser parser) {
		super(resources, builder, row, x, y, parser);
		this.keyboard = keyboard;
		
		String secondary;
		try {
			secondary = parser.getAttributeValue(null, "secondaryCharacters");
			if (secondary == null || secondary.length() == 0) {
				secondary = null;
			} else {
				this.repeatable = false;
			}
		} catch (Exception e) {
			secondary = null;
		}
		this.secondaryCharacters = secondary;
		
		// An empty popup string drops the popup layout too.
		if (this.popupCharacters != null && this.popupCharacters.length() == 0) {
			this.popupResId = 0;
		}
		
		final int primaryCode = codes[0];
		// Negative codes, code 10 (the enter code in LatinKeyboard) and the ":-)" label mark the
		// key as a modifier.
		if (primaryCode < 0 || primaryCode == 10 || ":-)".equals(this.label)) {
			this.modifier = true;
		}
		if (primaryCode != -126 &&
				primaryCode != -125 &&
				primaryCode != -124 &&
				primaryCode != -123) {
			this.isSpecialKey = false;
		} else {
			this.isSpecialKey = true;
		}
	}
	
	final void toggleStickyPressed() {
		this.stickyToggled = true;
	}
	
	@Override
	public final void onReleased(final boolean inside) {
		// After toggleStickyPressed each release flips the pressed look instead of running the
		// base release.
		if (!stickyToggled) {
			super.onReleased(inside);
		} else {
			pressed = !pressed;
		}
	}
	
	@Override
	public final boolean isInside(final int x, final int y) {
		return keyboard.isKeyTarget(this, x, y);
	}
	
	public final boolean isModifierKey() {
		return this.modifier;
	}
	
	@Override
	public final String toString() {
		return String.valueOf(this.label);
	}
	
	@Override
	protected final void finalize() throws Throwable {
		super.finalize();
		// The pooled Rect set by isKeyTarget goes back to the pool when the key is collected.
		if (this.cachedBounds != null) {
			ObjectPool.getInstance(Rect.class).recycleObject(this.cachedBounds);
		}
	}
	
	@Override
	public final int[] getCurrentDrawableState() {
		final DrawableStateBuilder builder = LatinKeyboard.sharedStateBuilder;
		// The builder is shared by all keys, so it is reset before use.
		builder.count = 0;
		builder.hash = 0;
		builder.addState(android.R.attr.state_enabled);
		if (pressed) {
			builder.addState(android.R.attr.state_pressed);
		}

		if (this.on) {
			builder.addState(android.R.attr.state_checkable);
			builder.addState(android.R.attr.state_checked);
		} else if (this.sticky) {
			builder.addState(android.R.attr.state_checkable);
		} else if (this.modifier) {
			builder.addState(android.R.attr.state_single);
		}

		// Equal state sets share one cached array.
		int[] states = (int[]) LatinKeyboard.drawableStateCache.get(builder);
		if (states == null) {
			// A copy is stored because the shared builder is reset on the next call; callers
			// receive the cached array itself and must not change it.
			final DrawableStateBuilder snapshot = builder.copy();
			states = snapshot.states;
			LatinKeyboard.drawableStateCache.put(snapshot, snapshot.states);
		}

		return states;
	}
}
