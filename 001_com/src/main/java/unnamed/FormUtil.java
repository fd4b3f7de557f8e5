/*
 * Builds BasicNameValuePair lists from alternating key and value arguments, and opens a character
 * reader over an HttpEntity's content.
 */
package unnamed;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

//-----------------------------------------------------------------------------
public final class FormUtil
{
	// -------------------------------------------------------------------------
	public static void addPairs(final List list, Object... pairs)
	{
		// Arguments are read as key, value, key, value through toString, so ("a", 1) adds a=1. An
		// odd count throws ArrayIndexOutOfBoundsException.
		int index = 0;
		
		while( index < pairs.length )
		{
			final String key = pairs[ index++ ].toString();
			final String val = pairs[ index++ ].toString();
			list.add(new BasicNameValuePair(key, val));
		}
	}

	// -------------------------------------------------------------------------
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static List createPairs(Object... pairs)
	{
		final List list = new ArrayList();

		final int length = pairs.length;
		int index = 0;

		while( index < length )
		{
			final String key = pairs[ index++ ].toString();
			final String val = pairs[ index++ ].toString();
			list.add(new BasicNameValuePair(key, val));
		}

		return list;
	}

	// -------------------------------------------------------------------------
	public static Reader getReader(final HttpEntity entity)
	{
		try
		{
			String charset = EntityUtils.getContentCharSet(entity);
			// Falls back to utf-8 when the entity's Content-Type names no charset.
			if( charset == null || charset.length() == 0 )
			{
				charset = "utf-8";
			}
			return new InputStreamReader(entity.getContent(), charset);
		}
		catch (Throwable t)
		{
			throw rethrow(t);
		}
	}

	/**
	 * The cast to T is erased, so the original throwable is rethrown unchanged. Because the
	 * compiler treats T as unchecked at the call site, checked exceptions leave getReader without
	 * a throws clause.
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T
	{
		throw (T) t;
	}
}
