/*
 * Result of a dictionary request: whether loading can start now, and which file to load.
 */
package com.android.inputmethod.latin;

import java.io.File;

final class LoadRequest
{
	boolean ready;
	File file;
}
