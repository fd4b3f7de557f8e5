/*
 * Declares a class with no fields and an empty constructor.
 */
package com.crittercism;

final class NoOpHolder
{
	public NoOpHolder()
	{
	}
}
