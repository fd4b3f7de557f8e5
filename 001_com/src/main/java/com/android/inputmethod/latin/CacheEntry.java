/*
 * Pairs a cached dictionary binary with its checksum file and a flag saying whether the binary can
 * be reused.
 */
package com.android.inputmethod.latin;

import java.io.File;

final class CacheEntry
{
	File binFile;
	File checksumFile;
	boolean valid;

	private CacheEntry()
	{
	}

	CacheEntry(byte b)
	{
		this();
	}
}
