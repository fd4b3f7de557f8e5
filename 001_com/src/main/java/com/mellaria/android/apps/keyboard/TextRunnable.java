/*
 * Abstract Runnable that is also a CharSequence. charAt, length, subSequence and toString all
 * delegate to the String given at construction, and subclasses supply run.
 */
package com.mellaria.android.apps.keyboard;

// A runnable with a message.
public
abstract
class TextRunnable
implements CharSequence, Runnable
{
	private final String text;

	public TextRunnable(String text)
	{
		super();

		this.text = text;
	}

	@Override
	public char charAt(int location)
	{
		return this.text.charAt(location);
	}

	@Override
	public int length()
	{
		return this.text.length();
	}

	@Override
	public CharSequence subSequence(int start, int end)
	{
		return this.text.subSequence(start, end);
	}

	@Override
	public String toString()
	{
		return this.text;
	}

	abstract public void run();
}
