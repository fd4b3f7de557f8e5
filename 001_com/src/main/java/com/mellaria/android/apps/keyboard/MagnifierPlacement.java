/*
 * Whether the magnifier is drawn above or below the pointer.
 */
package com.mellaria.android.apps.keyboard;

enum MagnifierPlacement {

	ABOVE, BELOW
	
}
