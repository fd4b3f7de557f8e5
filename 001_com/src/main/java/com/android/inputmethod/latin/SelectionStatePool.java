/*
 * Pool whose create() makes fresh SelectionState objects.
 */
package com.android.inputmethod.latin;

import unnamed.ObjectPool;

final class SelectionStatePool extends ObjectPool {
	
	@Override
	protected final Object create() {
		return new SelectionState();
	}
}
