/*
 * Wraps the keyboard content in a frame with a trial notice overlay that starts hidden. The
 * constructor merges any extra preferences whose keys start with trial_end into trial_end. On
 * attach, checkTrial stores a 48-hour end on first run. Before that end it schedules a
 * TrialRecheckTask; after it, it shows the notice and loops a TrialNoticeShowTask that toggles the
 * notice, visible for 5 s and hidden for 10 s. pendingTask holds the single posted task, which
 * hideNotice cancels. While the notice is visible, touches open the full-version market page
 * instead of reaching the content.
 */
package com.mellaria.android.apps.keyboard;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.mellaria.android.apps.keyboard.trial.R;

import java.util.LinkedList;
import java.util.List;

public final class TrialNoticeView
extends FrameLayout
{
    /**
     * The one task posted on handler, or null; checkTrial does nothing while it is set.
     */
    Runnable pendingTask;
    
    private View content;
	View notice;

    private final KeyboardInputMethodService service;
    private Handler handler;
    /**
     * Set by checkTrial when it writes a new end, then read and cleared in onAttachedToWindow, so
     * the intro dialog shows once per new end.
     */
    private boolean trialJustStarted;

	public TrialNoticeView(Context context, View content)
	{
		super(context);
		
		this.handler = new Handler();
		this.trialJustStarted = false;
		this.content = content;
		this.service = KeyboardApplication.getInputService(context);
		
		final LayoutInflater inflater =
		    this.service.getLayoutInflater();
		
		this.notice = inflater.inflate(
		    R.layout.demo_notice,
		    null);
		this.notice.setVisibility(View.GONE);

		this.addView(content);
		this.addView(this.notice);
		
		// Merge any other trial_end* prefs into trial_end.

        final SharedPreferences prefs =
        	PreferenceManager.getDefaultSharedPreferences(context);
        
        // Smallest value found among the extra trial_end keys, or null when there are none.
        Long bestEnd = null;
        final List<String> toRemove =
        	new LinkedList<String>();
    	
        // Example: with trial_end_a = 500 and trial_end_b = 300, both keys are removed and
        // trial_end becomes 300, replacing whatever it held before.
        for ( final String key : prefs.getAll().keySet() )
        {
        	if ( key.startsWith("trial_end") &&
        		 !key.equals("trial_end") )
        	{
        		long value = prefs.getLong(key, 0);
        		if ( bestEnd == null ||
        		     value < bestEnd )
        		{
        			bestEnd = value;
        		}
        		
        		// Keys are collected here and removed after the loop, not while iterating over the
        		// getAll snapshot.
        		toRemove.add(key);
        	}
        }
        
        if ( !toRemove.isEmpty() )
        {
        	final SharedPreferences.Editor editor = prefs.edit();
	        	
        	for ( final String key : toRemove )
        	{
        		editor.remove(key);
        	}
        	
        	editor.commit();
        }
        
        if ( bestEnd != null )
        {
        	prefs
        	.edit()
        	.putLong(
        			"trial_end",
        			bestEnd)
        	.commit();
        }
	}

	@Override
	public final boolean dispatchTouchEvent(MotionEvent ev)
	{
		// Returning false without calling super keeps every event from the content while the
		// notice shows. Only ACTION_DOWN opens the market, so one tap opens it once.
		if ( this.notice.getVisibility() == VISIBLE )
		{
			// While the notice is shown, touches are not
			// passed on; a press opens the full version.
			
			if ( ev.getAction() == MotionEvent.ACTION_DOWN )
			{
			    KeyboardUtils.openFullVersionMarket(this.getContext());
			}
			
			return false;
		}
		else
		{
			return super.dispatchTouchEvent(ev);
		}
    }

    @Override
    public final void setBackgroundDrawable(Drawable d)
    {
    	// Backgrounds are applied to the content view, not to this frame.
    	this.content.setBackgroundDrawable(d);
    }
    
    @Override
	protected final void onAttachedToWindow()
    {
    	super.onAttachedToWindow();    	
    	
		this.checkTrial();

    	// Read right after checkTrial, which sets the flag when it has just written a new trial
    	// end.
    	if ( this.trialJustStarted )
		{
    		final AlertDialog dialog =
    		    KeyboardUtils.createDialog(this.service);
    		dialog.setTitle("Ultra Keyboard Trial");
            dialog.setMessage(
            		"This is a free, time-limited trial." +
            	    " After 48 hours, trial notices will" +
            	    " begin appearing, with a link to the" +
            	    " full version.\n\n" +
            		"Thank you for trying Ultra Keyboard!");
            dialog.setCancelable(false);
            dialog.setButton(
            	"OK",
            	new TrialDialogDismissListener(this));
            
            // The dialog is attached to the input method's window before it is shown.
            KeyboardUtils.attachDialogToIme(dialog, this.service);
            dialog.show();
            
            this.trialJustStarted = false;
		}
    }

    @Override
	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
    	// The frame's size follows the content alone. The notice is then measured to exactly that
    	// size, so it covers the content.
    	this.content.measure(widthMeasureSpec, heightMeasureSpec);

    	final int width = this.content.getMeasuredWidth();
    	final int height = this.content.getMeasuredHeight();
    	this.setMeasuredDimension(width, height);
    	
    	this.notice.measure(
    	    MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
    	    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

	final void checkTrial()
	{
		// Skipped while a task is pending, so attaching again does not post a second task.
		if ( this.pendingTask == null )
        {
	        final SharedPreferences prefs =
	            PreferenceManager.getDefaultSharedPreferences(
	                    this.getContext());
	
	        long trial_end = prefs.getLong(
	        		"trial_end",
	        		0);
	
	        long now = System.currentTimeMillis();
	
	        // +48hrs.
	        long new_trial_end =
	            now + DateUtils.DAY_IN_MILLIS * 2;
	
	        // Enable trial period for first boot, or if
	        // the new trial end is less than the cached time.
	        if ( trial_end == 0 ||
	             new_trial_end < trial_end )
	        {
	            // A fresh end is now plus 48 h, so it is below a stored end only when that end
	            // lies more than 48 h ahead, such as when the clock has moved back.
	            final SharedPreferences.Editor edit = prefs.edit();
	            edit.putLong(
	                "trial_end",
	                new_trial_end);
	            edit.commit();
	    
	            this.trialJustStarted = true;
	            trial_end = new_trial_end;
	        }
	
	        // If the trial period has not ended,
	        // post a check for when trial ends.
	        if ( now < trial_end )
	        {
                // Before the end, a recheck is posted for the remaining time; for example, 30
                // minutes left gives a delay of 1,800,000 ms.
                this.pendingTask =
                	new TrialRecheckTask(this);
                this.handler.postDelayed(
	                this.pendingTask,
	                trial_end - now);
	        }
	        else
	        {
                // Stored before setNoticeVisible, so that call finds it and posts it, first after
                // 5 seconds.
                this.pendingTask =
                	new TrialNoticeShowTask(this);
	        	this.setNoticeVisible(true);
	        }
        }
	}

	final void hideNotice()
	{
		if ( this.pendingTask != null )
		{
			// Cancelling and clearing first means setNoticeVisible below posts nothing, so the
			// notice stays hidden.
			this.handler.removeCallbacks(this.pendingTask);
			this.pendingTask = null;
		}

		this.setNoticeVisible(false);
	}

	final void setNoticeVisible(boolean visible)
    {
	    this.notice.setVisibility(visible ? View.VISIBLE : View.GONE);
	    if ( this.pendingTask != null )
	    {
	        // The delay is 5 s after showing and 10 s after hiding.
	        this.handler.postDelayed(
	        		this.pendingTask,
	        		visible ? 5000 : 10000);
	    }
    }
}
