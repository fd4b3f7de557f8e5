/*
 * Runnable that hands the exception given at construction to SettingsStore's reportException when
 * run; any Exception thrown while reporting is caught and ignored.
 */
package com.crittercism;

import unnamed.SettingsStore;

final class ExceptionReporterTask
  implements Runnable
{
  private Exception exception = null;

  public ExceptionReporterTask(Exception paramException)
  {
    this.exception = paramException;
  }

  @Override
  public final void run()
  {
    try
    {
      SettingsStore.getInstance().reportException(this.exception);
      return;
    }
    catch (Exception localException)
    {
    }
  }
}
