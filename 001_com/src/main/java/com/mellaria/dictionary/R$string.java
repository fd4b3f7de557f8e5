/*
 * Android resource ID constants for the app's string resources.
 */
package com.mellaria.dictionary;

public final class R$string {
	public static final int app_name=0x7f0a00a7;
	public static final int hello=0x7f0a00a8;
}
