/*
 * Names a dictionary by its path on disk. It is serialized as the "file" tag plus that path, and
 * it equals another source exactly when their File paths are equal, with a matching hash.
 */
package com.android.inputmethod.latin;

import java.io.File;
import java.io.IOException;
import java.io.ObjectOutputStream;

/**
 * A dictionary file on disk, such as a downloaded dictionary.
 */
public final class FileDictionarySource extends DictionarySource
{
	public final File file;

	public FileDictionarySource(String absolutePath)
	{
		this.file = new File(absolutePath);
	}

	@Override
	public final void writeToStream(ObjectOutputStream stream) throws IOException
	{
		stream.writeUTF("file");
		// DictionarySource.deserialize reads this path back after the tag and builds a new source
		// from it.
		stream.writeUTF(this.file.getAbsolutePath());
	}

	@Override
	public final boolean equals(Object o)
	{
		return (o instanceof FileDictionarySource) && this.file.equals(((FileDictionarySource)o).file);
	}

	@Override
	public final int hashCode()
	{
		return this.file.hashCode();
	}
}
