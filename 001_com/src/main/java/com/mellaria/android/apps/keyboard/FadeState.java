/*
 * Holds one key's fade start time, in elapsed-realtime milliseconds, for its KeyFadeHandler.
 */
package com.mellaria.android.apps.keyboard;

// Per-key fade state.

final class FadeState
{
    final KeyFadeHandler owner;

	long startTime;

	FadeState( KeyFadeHandler owner )
	{
	    super();
	    
	    this.owner = owner;
	}
}
