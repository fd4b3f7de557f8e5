/*
 * PREPARING during conversion, LOADING while a load thread runs, otherwise READY.
 */
package com.android.inputmethod.latin;

public enum LoadState
{
	PREPARING, LOADING, READY;
}
