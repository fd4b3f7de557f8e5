package com.mellaria.utilities;

import java.io.InputStream;
import java.io.Reader;

import unnamed.PullParser;
import unnamed.PullParserFactory;

/**
 * A factory for {@link unnamed.PullParser} sources.
 */
public final class SourceFactory
{
	/**
	 * Create a {@link unnamed.PullParser} with a supplied source.
	 *
	 * @param source - The source, either a {@link Reader} or {@link InputStream}.
	 * @return A new {@link unnamed.PullParser}.
	 */
	public static PullParser wrapInput(Object source)
	{
		PullParser parser;
		PullParserFactory factory = PullParserFactory.getInstance();

		if (source instanceof InputStream)
		{
			InputStream input = (InputStream) source;
			parser = factory.createParser(input);
		}
		else if (source instanceof Reader)
		{
			Reader reader = (Reader) source;
			parser = factory.createParser(reader);
		}
		else
		{
			// Any other type, including null, is rejected; the message is the value's string form,
			// "null" for null.
			throw new IllegalArgumentException(source + "");
		}

		return parser;
	}
}
