/*
 * Sends each call on one listener interface to every listener in the current list. The constructor
 * builds a dynamic proxy whose calls all arrive in invoke, which forwards the method and arguments
 * to each listener in turn and returns null. Add, remove and clear never edit the list in place;
 * under the lock they build a new list and swap it in, so a dispatch already running keeps walking
 * the list it started with. A listener that throws is reported to onListenerError, and delivery
 * goes on to the rest.
 */
package com.mellaria.utilities;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import unnamed.KeyList;
import unnamed.ListEntry;

public class MulticastProxy implements InvocationHandler
{
	private KeyList listeners = new KeyList();
	private final Object lock = new Object();
	private Object proxy;

	public MulticastProxy(Class listenerClass)
	{
		Object proxyInstance = listenerClass.cast(
			Proxy.newProxyInstance(
				listenerClass.getClassLoader(),
				new Class[] { listenerClass }, this));

		this.proxy = proxyInstance;
	}

	public static MulticastProxy create(Class listenerClass)
	{
		return new MulticastProxy(listenerClass);
	}

	public final Object getProxy()
	{
		return this.proxy;
	}

	public final void addListener(Object listener)
	{
		synchronized (lock)
		{
			// A listener that is already present is not added a second time.
			if (!listeners.contains(listener))
			{
				KeyList newList = new KeyList(this.listeners);
				newList.add(listener);
				this.listeners = newList;
			}
		}
	}

	public final void removeListener(Object listener)
	{
		synchronized (lock)
		{
			if (this.listeners.contains(listener))
			{
				KeyList newList = new KeyList(this.listeners);
				newList.remove(listener);
				this.listeners = newList;
			}
		}
	}

	public final void clearListeners()
	{
		synchronized (lock)
		{
			if (!this.listeners.isEmpty())
			{
				this.listeners = new KeyList();
			}
		}
	}

	@Override
	public synchronized Object invoke(Object o, Method method, Object[] args)
	{
		// Walk a snapshot of the list between its head and tail entries
		KeyList listeners = this.listeners;
		ListEntry entry = listeners.head();
		ListEntry end = listeners.tail();
		while (true)
		{
			entry = entry.next();
			if (entry == end)
			{
				return null;
			}

			Object listener = entry.getValue();
			try
			{
				method.invoke(listener, args);
			}
			catch (Throwable e)
			{
				// By default the error is dropped; a subclass can override this hook to log it or
				// react to it.
				this.onListenerError(listener, e);
			}
		}
	}

	protected void onListenerError(Object listener, Throwable error)
	{
	}
}
