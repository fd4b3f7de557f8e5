/*
 * Pool factory that creates ComposingWord objects with a one-char buffer and size 1.
 */
package com.android.inputmethod.latin;

import unnamed.ObjectPool;

final class WordBufferFactory extends ObjectPool {
	@Override
	protected final Object create() {
		ComposingWord composingWord = new ComposingWord();
		composingWord.chars = new char[1];
		composingWord.size = 1;
		return composingWord;
	}
}
