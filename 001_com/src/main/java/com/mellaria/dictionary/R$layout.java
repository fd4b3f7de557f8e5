/*
 * Android resource ID constant for the main layout resource.
 */
package com.mellaria.dictionary;

public final class R$layout {
	public static final int main=0x7f03002b;
}
