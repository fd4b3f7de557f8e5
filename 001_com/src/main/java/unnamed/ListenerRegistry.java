/*
 * A process-wide registry of KeyboardDialog instances. It can dismiss them all, or remember them
 * across suspend and resume and show the enabled ones again. The synchronized blocks lock the
 * synchronized set itself, which is the same lock its own add and remove use, so register and
 * unregister are serialized with these blocks.
 */
package unnamed;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class ListenerRegistry
{
	private static volatile ListenerRegistry instance;
	private Set<KeyboardDialog> listeners; 
	private List<KeyboardDialog> pending;
	
	private ListenerRegistry()
	{
		listeners = Collections.synchronizedSet(new LinkedHashSet<KeyboardDialog>());
	}
	
	public static ListenerRegistry getInstance() 
	{
		if (instance == null)
		{
			synchronized (ListenerRegistry.class)
			{
				if (instance == null)
					instance = new ListenerRegistry();
			}
		}
		return instance;
	}
	
	public final boolean flushPending() 
	{
		synchronized (listeners)
		{
			if (listeners.isEmpty())
				return false;
			// The loop works on a copy because the set is emptied and changed while the dialogs
			// are dismissed; with nothing registered it returns false.
			List<KeyboardDialog> clone = new LinkedList<KeyboardDialog>(listeners);
			listeners.clear();
			for (KeyboardDialog dialog : clone)
			{
				dialog.dismiss();
				listeners.remove(dialog);
			}
			return true;
		}
	}
	
	public final void suspend()
	{
		synchronized (listeners)
		{
			// Repeated suspends append to the list, so a dialog registered during two suspends
			// appears twice and is shown twice on resume.
			if (pending != null)
				pending.addAll(listeners);
			else
				pending = new LinkedList<KeyboardDialog>(listeners);
		}
	}
	
	public final void resume()
	{
		synchronized (listeners)
		{
			if (pending != null)
			{
				for (KeyboardDialog keyboard : pending)
					if (keyboard.isEnabled())
						keyboard.show();
				// Clearing pending makes a second resume do nothing until the next suspend.
				pending = null;
			}
		}
	}

	final void register(KeyboardDialog keyboard)
	{
		listeners.add(keyboard);
	}
	
	final void unregister(KeyboardDialog keyboard)
	{
		listeners.remove(keyboard);
	}
}
