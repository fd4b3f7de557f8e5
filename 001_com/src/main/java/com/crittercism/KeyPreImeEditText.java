/*
 * Text field for the question-list activity that sees keys before the soft keyboard does, clearing
 * its input type when back is pressed.
 */
package com.crittercism;

import android.text.InputType;
import android.view.KeyEvent;
import android.widget.EditText;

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
		// Back key on key-down: a text-class input type becomes 0, then normal handling
		// continues.
		if (paramInt == KeyEvent.KEYCODE_BACK)
			if (paramKeyEvent.getAction() == KeyEvent.ACTION_DOWN)
				if (getInputType() == InputType.TYPE_CLASS_TEXT)
					setInputType(0);
		// The superclass result is returned, so this override consumes no key itself.
		return super.onKeyPreIme(paramInt, paramKeyEvent);
	}
}
