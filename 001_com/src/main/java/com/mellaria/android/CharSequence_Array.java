/*
 * Presents a slice of a char array as a CharSequence without copying it. The slice is set by
 * offset and length, and every index is relative to offset. subSequence shares the same array, and
 * only toString copies the characters.
 */
package com.mellaria.android;

import android.text.GetChars;

public class CharSequence_Array implements GetChars, CharSequence
{
	protected char[] array;
	protected int offset, length;
	
	public CharSequence_Array() {}
	
	public CharSequence_Array(char[] paramArray, int paramOffset, int paramLength)
	{
		set(paramArray, paramOffset, paramLength);
	}
	
	public char[] getArray()
	{
		return array;
	}
	
	public int getOffset()
	{
		return offset;
	}
	
	public int getLength()
	{
		return length;
	}
	
	public void set(char[] paramArray, int paramOffset, int paramLength)
	{
		array = paramArray;
		offset = paramOffset;
		length = paramLength;
	}
	
	@Override
	public char charAt(int index)
	{
		// With offset 3, charAt(0) reads array[3].
		return array[offset+index];
	}
	
	@Override
	public void getChars(int start, int end, char[] dest, int destoffset)
	{
		System.arraycopy(array, offset+start, dest, destoffset, end-start);
	}
	
	@Override
	public int length()					{	return length;	}
	
	@Override
	public CharSequence subSequence(int start, int end)
	{
		// subSequence(2, 5) on a view at offset 3 gives a view at offset 5 with length 3 over the
		// same array.
		return new CharSequence_Array(array, offset+start, end-start);
	}
	
	@Override
	public String toString()
	{
		return new String(array, offset, length);
	}
}
