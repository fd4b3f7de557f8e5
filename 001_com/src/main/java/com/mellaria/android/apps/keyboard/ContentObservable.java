/*
 * Keeps a set of ContentObserver objects and notifies each one of a change. Registration and
 * removal copy the list under lock and swap in the new copy. notifyObservers takes the current
 * list under the lock and walks it outside the lock. Observers may therefore register or
 * unregister during a notification without changing the pass in progress.
 */
package com.mellaria.android.apps.keyboard;

import android.database.ContentObserver;

import unnamed.KeyList;
import unnamed.ListEntry;

public abstract class ContentObservable
{
  private final Object lock = new Object();
  private KeyList observers = new KeyList ();

  // The list is replaced, never modified in place
  public final void registerObserver(ContentObserver paramContentObserver)
  {
	synchronized (this.lock) {
	      // Registering the same observer twice is ignored, as is removing one that is absent.
	      if (this.observers.contains(paramContentObserver))
	        return;
	      KeyList newObservers = new KeyList (this.observers);
	      newObservers.add(paramContentObserver);
	      this.observers = newObservers;
	}
	    
  }

  public final void unregisterObserver(ContentObserver paramContentObserver)
  {
	synchronized (this.lock) {
	      if (!this.observers.contains(paramContentObserver))
	        return;
	      KeyList localKeyList = new KeyList (this.observers);
	      localKeyList.remove(paramContentObserver);
	      this.observers = localKeyList;
	}  
  }

  protected final synchronized void notifyObservers()
  {
    KeyList current;
    synchronized (this.lock) {
      current = this.observers;
    }
    ListEntry start = current.head();
    ListEntry end = current.tail();
    for (;;)
    {
    	// The cursor advances before it is read, so neither the head() nor the tail() entry is
    	// dispatched; only the entries between them are.
    	start = start.next();
        if (start == end)
          return;
      ContentObserver localContentObserver = (ContentObserver)start.getValue();
      // false is passed as the selfChange flag.
      localContentObserver.dispatchChange(false);
    }
  }
}
