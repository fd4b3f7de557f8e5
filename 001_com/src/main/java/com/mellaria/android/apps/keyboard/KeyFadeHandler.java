/*
 * Animates released keys fading out by driving the view's public fadingKeys map from key to alpha,
 * and mirrors the fading keys in its own set. reset must run first: it builds one FadeState per
 * key in the view's keyList, and startFade ignores keys without one. startFade marks a key at
 * alpha 255, stamps its start time and posts this runnable once. run reposts itself every 15 ms,
 * lowers each alpha linearly over 300 ms and drops finished keys. removeKey and stopFade clear
 * view state and unschedule when nothing is left fading.
 */
package com.mellaria.android.apps.keyboard;

import android.inputmethodservice.Keyboard;
import android.os.SystemClock;

import java.util.Arrays;

import unnamed.FadeAlpha;
import unnamed.KeyMap;
import unnamed.KeyOptions;
import unnamed.KeySet2;
import unnamed.ListCursor;
import unnamed.ListEntry;

// Manages key fading.
final class KeyFadeHandler implements Runnable
{
	final CustomLatinKeyboardView view;
	final KeyMap fadeStates;

	// Set of keys that are actively fading.
	final KeySet2 fadingKeys;

    // True if a runnable is posted.
    boolean scheduled;

	/**
	 * Fade length in milliseconds, compared in run against differences of elapsedRealtime values.
	 */
	final int fadeDuration = 300;

	private KeyFadeHandler( CustomLatinKeyboardView view )
	{
		super();

		this.view = view;
		this.fadeStates = new KeyMap().withOptions(KeyOptions.IDENTITY);
		this.fadingKeys = new KeySet2();
	}

	/**
	 * The byte argument is ignored, and construction is the same as the private constructor.
	 */
	KeyFadeHandler( CustomLatinKeyboardView view, byte ignored )
	{
		this(view);
	}

	final void removeKey( Keyboard.Key key )
	{
	    // Only keys that are still fading are touched, so removing an idle key leaves the schedule
	    // alone.
	    if ( this.fadingKeys.remove(key) )
	    {
	        // Remove from the public fade state,
	        // so that it isn't displayed.
	        this.view.fadingKeys.remove(key);

	        // stopFade runs only when the last fading key goes away; it also cancels the posted
	        // runnable.
	        if ( this.fadingKeys.isEmpty() )
	        {
	            this.stopFade();
	        }
	    }
	}

	final void startFade( PointerState pointer, Keyboard.Key key )
	{
        FadeState state = (FadeState)this.fadeStates.get(key);

	    if ( state == null )
	    {
		    // When the given key has no state, the key under the pointer is tried instead,
		    // provided its codes match.
		    int keyIndex = this.view.getKeyIndexAt(pointer.x, pointer.y);
		    if ( (keyIndex != -1) )
		    {
			    Keyboard.Key hitKey = (Keyboard.Key)this.view.keyList.get(keyIndex);

		        // There is no fade state for the given key,
		        // so use the key under the pointer
		        // if it has the same codes.
			    if ( Arrays.equals(hitKey.codes, key.codes) )
			    {
                    key = hitKey;
                    state = (FadeState)this.fadeStates.get(key);
			    }
		    }

		    // Still no state means reset never saw this key, so no fade starts.
		    if ( state == null )
		    {
			    return;
		    }
	    }

		// A key that is already fading is left as it is, and its start time is not renewed.
		if ( !this.fadingKeys.contains(key) )
		{
			this.fadingKeys.add(key);

			this.view.fadingKeys.put(key, FadeAlpha.of(255));

		    state.startTime = SystemClock.elapsedRealtime();

		    // The scheduled flag keeps a single posted runnable for all fading keys.
		    if ( !this.scheduled )
		    {
			    this.view.post(this);
			    this.scheduled = true;
		    }
        }
	}

	final void reset()
	{
	    this.fadeStates.clear();
	    this.fadingKeys.clear();
	    this.view.fadingKeys.clear();

	    // Clears all state, then walks keyList from the entry after head up to tail, exclusive,
	    // giving each key a fresh FadeState; states for keys no longer in the list are dropped.
	    for ( ListEntry cursor = view.keyList.head().next(),
	          end = view.keyList.tail() ;
	          
	          cursor != end ;
	          
	          cursor = cursor.next() )
	    {
	        final Keyboard.Key key = (Keyboard.Key)cursor.getValue();
	        final FadeState state = new FadeState(this);
	        this.fadeStates.put(key, state);
	    }
	}

	public final void run()
	{
	    long now = SystemClock.elapsedRealtime();

	    // Walk the fading keys, and update view state.
	    
	    ListCursor next;
	    for ( ListCursor cursor = this.fadingKeys.head().next(),
	                     end = this.fadingKeys.tail() ;

	             cursor != end ;

	             cursor = next )
	    {
	        // next is read before removeAt, so the walk can continue after the current cursor is
	        // unlinked.
	        next = cursor.next();

	        Keyboard.Key k = (Keyboard.Key)this.fadingKeys.valueAt(cursor);
	        FadeState state = (FadeState)this.fadeStates.get(k);

	        // Example: 150 ms after the start, percent is 0.5 and alpha is 255 - round(127.5) =
	        // 127.
	        float percent = ((float)(now - state.startTime) / fadeDuration);

		    // At 300 ms or later the key leaves both the private set and the view's map.
		    if ( percent >= 1.0f )
		    {
                this.fadingKeys.removeAt(cursor);
                this.view.fadingKeys.remove(k);
		    }
		    else
		    {
		        final int alpha = 255 -
		                Math.round(percent * 255);

                this.view.fadingKeys.put(k, FadeAlpha.of(alpha));
		    }

		    // Invalidated in both branches, so the key is also redrawn in the frame where it
		    // leaves the map.
		    this.view.invalidateKeyRegion(k);
	    }

		// Cancel if we're done.

	    if ( this.fadingKeys.isEmpty() )
	    {
		    this.stopFade();
	    }

	    // Run again while fades are pending.
	    else
	    {
	        // A 15 ms repost spreads a 300 ms fade over roughly 20 updates.
	        this.view.postDelayed(this, 15);
	    }
    }

	final void stopFade()
	{
	    // Acts only while scheduled. When run itself empties the set, the loop below finds
	    // nothing, and only the callbacks and the flag are reset.
	    if ( this.scheduled )
	    {
	        // Walk the fading keys, and reset view state.
	    
	        ListCursor cursor = this.fadingKeys.tail(),
	         end = this.fadingKeys.head();
	        
	        // Walks backwards from tail to head, exclusive, invalidating each key so none stays
	        // drawn at a partial alpha.
	        while ( (cursor = cursor.previous()) != end ) 
	        {
	            Keyboard.Key key = (Keyboard.Key)this.fadingKeys.valueAt(cursor);
                this.view.fadingKeys.remove(key);
	            this.view.invalidateKeyRegion(key);
	        }
	        this.fadingKeys.clear();
	        this.view.fadingKeys.clear();
	        
	        this.view.removeCallbacks(this);
	        this.scheduled = false;
	    }
    }
}
