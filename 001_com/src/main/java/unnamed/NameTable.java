/*
 * Stores font name strings in nested maps keyed by name ID, then by the combined platform and
 * encoding ID, then by language ID. getName then prefers Windows US English over Macintosh
 * English.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.util.LinkedHashMap;
import java.util.Map;

final class NameTable
{
	// nameId -> platformEncoding -> languageId -> name
	private final Map entries;
	
	NameTable()
	{
		entries = new LinkedHashMap();
	}
	
	final synchronized void putName(int nameId, int platformEncoding, int languageId, byte[] bytes)
	{
		String charset;
		// The key packs platform ID and encoding ID into one int, so platform 3 with encoding 1
		// arrives as 0x00030001; records with any other pair are dropped.
		switch (platformEncoding)
		{
		case 0x00010000:
			charset = "us-ascii";
			break;
		case 0x00030001:
			charset = "UTF-16BE";
			break;
		default:
			charset = null;
		}
		
		if (charset != null)
		{
			// get/create map for nameId
			Map nameMap = (Map)entries.get(Integer.valueOf(nameId));
			if (nameMap == null)
			{
				nameMap = new LinkedHashMap();
				entries.put(Integer.valueOf(nameId), nameMap);
			}
			// get/create language map
			Map langMap = (Map)nameMap.get(Integer.valueOf(platformEncoding));
			if (langMap == null)
			{
				langMap = new LinkedHashMap();
				nameMap.put(Integer.valueOf(platformEncoding), langMap);
			}
			
			String string;
			try
			{
				string = new String(bytes, charset);
			}
			catch (UnsupportedEncodingException e)
			{
				throw new RuntimeException(e);
			}
			// A later record with the same name, platform and language replaces the earlier
			// string.
			langMap.put(Integer.valueOf(languageId), string);
		}
	}

	final String getName(int nameId)
	{
		// try windows Unicode first
		String name = findName(nameId, 0x00030001, 0x0409); // microsoft / english / united states
		
		// Null from both lookups means no usable record; AssetFontReader then leaves that name
		// null.
		if (name == null)
			name = findName(nameId, 0x00010000, 0x0000); // macintosh / roman / english
		
		return name;
	}

	private synchronized String findName(int nameId, int platformEncoding, int languageId)
	{
		Map nameMap = (Map)entries.get(Integer.valueOf(nameId));
		if (nameMap == null)
			return null;
		Map langMap = (Map)nameMap.get(Integer.valueOf(platformEncoding));
		if (langMap == null)
			return null;
		return (String)langMap.get(Integer.valueOf(languageId));
	}
}
