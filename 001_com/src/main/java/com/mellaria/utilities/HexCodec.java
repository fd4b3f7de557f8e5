/*
 * Converts between byte arrays and hexadecimal text, two digits per byte with the high nibble
 * first; encoding writes lowercase digits.
 */
package com.mellaria.utilities;

import unnamed.TextBuilder;

public final class HexCodec
{
	public static byte[] decodeHex(String s)
	{
		// Each byte takes two characters, so with an odd length the last character is never read.
		byte[] buffer = new byte[s.length() / 2];

		for (int i = 0, c = 0; i < buffer.length; i++)
		{
			buffer[i] = (byte) (
					(Character.digit(s.charAt(c++), 16) << 4) |
							Character.digit(s.charAt(c++), 16));
		}

		return buffer;
	}

	public static String encodeHex(byte[] buffer)
	{
		TextBuilder builder = TextBuilder.obtain();

		try
		{
			builder.clear();
			for (int i = 0; i < buffer.length; i++)
			{
				byte b = buffer[i];
				// Masking makes the byte non-negative first: -1 becomes 255, which is written as
				// "ff".
				int c = b & 0xFF;
				builder.append(Character.forDigit(c >>> 4, 16));
				builder.append(Character.forDigit(c & 0x0f, 16));
			}

			return builder.toString();
		}

		finally
		{
			TextBuilder.recycle(builder);
		}
	}
}
