/*
 * Android resource ID constants for drawable resources.
 */
package com.mellaria.dictionary;

public final class R$drawable {
	public static final int ic_launcher=0x7f020035;
}
