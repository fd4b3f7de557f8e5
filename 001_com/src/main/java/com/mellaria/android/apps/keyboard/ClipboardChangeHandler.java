/*
 * Invocation handler behind the clipboard change listener proxy that PollingStartTask builds. A
 * call to onPrimaryClipChanged triggers a clipboard check with the copied notification enabled and
 * returns null. Every other method is passed to ProxyHandler's invoke.
 */
package com.mellaria.android.apps.keyboard;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import unnamed.ProxyHandler;

final class ClipboardChangeHandler extends ProxyHandler
{
  final ClipboardMonitor monitor;

  private ClipboardChangeHandler(ClipboardMonitor paramClipboardMonitor)
  {
    this.monitor = paramClipboardMonitor;
  }

  ClipboardChangeHandler(ClipboardMonitor paramClipboardMonitor, byte b) {
	  this(paramClipboardMonitor);
  }
	  
  public final Object invoke(Object paramObject, Method paramMethod, Object[] paramArrayOfObject)
	    throws IllegalAccessException, InvocationTargetException
	  {
	    if (paramMethod.getName().equals("onPrimaryClipChanged"))
	    {
	      this.monitor.checkClipboard(true);
	      Object localObject = null;
	      return localObject;
	    }
	    return super.invoke(paramObject, paramMethod, paramArrayOfObject);
	  }
}
