/*
 * The axis a slider runs along; the shaders pick top-bottom or left-right gradients from it.
 */
package com.mellaria.android.graphics.color;

public enum Orientation {

	HORIZONTAL,
	VERTICAL
}
