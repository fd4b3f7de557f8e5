/*
 * Runnable that passes its stored exception to the SettingsStore singleton's reportException,
 * catching and dropping any Exception the report throws.
 */
package com.crittercism;

import unnamed.SettingsStore;

final class ExceptionReporter implements Runnable
{
	private Exception exception = null;
	
	public ExceptionReporter(Exception paramException)
	{
		this.exception = paramException;
	}
	
	@Override
	public final void run()
	{
		try
		{
			SettingsStore.getInstance().reportException(this.exception);
		}
		catch (Exception localException) { }
	}
}
