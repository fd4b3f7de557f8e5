package com.android.inputmethod.latin;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Where an installed dictionary's words come from. DictionaryManager stores a source as a blob:
 * a UTF tag ("asset" or "file") followed by the subclass's own fields.
 */
public abstract class DictionarySource
{
	public abstract void writeToStream(ObjectOutputStream stream) throws IOException;

	public final byte[] serialize()
	{
		try
		{
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream stream = new ObjectOutputStream(bytes);
			writeToStream(stream);
			stream.close();
			return bytes.toByteArray();
		}
		catch (IOException e)
		{
			throw new RuntimeException(e);
		}
	}

	/**
	 * Reads a blob written by serialize. An asset of another package is read through that
	 * package's context.
	 */
	public static DictionarySource deserialize(Context context, byte[] source)
	{
		try
		{
			ObjectInputStream stream = new ObjectInputStream(new ByteArrayInputStream(source));
			String tag = stream.readUTF();
			if (tag.equals("asset"))
			{
				String packageName = stream.readUTF();
				String assetName = stream.readUTF();
				Context packageContext = context;
				if (!packageName.equals(context.getPackageName()))
					packageContext = context.createPackageContext(packageName, 0);
				return new AssetDictionarySource(packageContext, assetName);
			}
			if (tag.equals("file"))
				return new FileDictionarySource(stream.readUTF());
			throw new IllegalArgumentException(tag);
		}
		catch (IOException e)
		{
			throw new RuntimeException(e);
		}
		catch (PackageManager.NameNotFoundException e)
		{
			throw new RuntimeException(e);
		}
	}
}
