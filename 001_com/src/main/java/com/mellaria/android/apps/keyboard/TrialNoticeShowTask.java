/*
 * Posted task that flips the notice between visible and gone. When this task is the owner's
 * pendingTask, setNoticeVisible reposts it, so the visibility keeps alternating.
 */
package com.mellaria.android.apps.keyboard;

import android.view.View;

final class TrialNoticeShowTask implements Runnable
{
    final TrialNoticeView owner;

    TrialNoticeShowTask( TrialNoticeView owner )
    {
        super();
        
        this.owner = owner;
    }

    public final void run()
    {
    	// Toggle visibility.
    	this.owner.setNoticeVisible(this.owner.notice.getVisibility() != View.VISIBLE);
    }
}
