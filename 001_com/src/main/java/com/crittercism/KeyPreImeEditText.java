package com.crittercism;

import android.view.KeyEvent;
import android.widget.EditText;

/**
 * Edit field that changes its input type when the back key is pressed.
 */
final class KeyPreImeEditText extends EditText
{
	public KeyPreImeEditText(NewFeedbackQuestionListActivity activity)
	{
		super(activity);
	}

	@Override
	public final boolean onKeyPreIme(int paramInt, KeyEvent paramKeyEvent)
	{
		String str2 = "keyCode = " + Integer.toString(paramInt);
		String str3 = "event = " + Integer.toString(paramKeyEvent.getAction());
		// Back key (4) on key-down (0): a text-class input type (1) becomes 0, then normal
		// handling continues.
		if (paramInt == 4)
			if (paramKeyEvent.getAction() == 0)
				if (getInputType() == 1)
					setInputType(0);
		return super.onKeyPreIme(paramInt, paramKeyEvent);
	}
}
