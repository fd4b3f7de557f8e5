/*
 * Runs when the trial end is reached. It clears the owner's pendingTask first, because checkTrial
 * does nothing while one is set, then calls checkTrial again.
 */
package com.mellaria.android.apps.keyboard;

final class TrialRecheckTask implements Runnable
{
    final TrialNoticeView owner;

    TrialRecheckTask( TrialNoticeView owner )
    {
        super();
        
        this.owner = owner;
    }
    
    public final void run()
    {
        this.owner.pendingTask = null;
    
        // Re-check the trial end.
        this.owner.checkTrial();
    }
}
