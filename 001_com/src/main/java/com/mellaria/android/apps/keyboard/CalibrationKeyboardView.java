/*
 * Keyboard view used for calibration: it highlights one target key and reports how far,
 * vertically, each release lands from that key's centre. Long presses, popups, secondary labels
 * and vertical correction are forced off so that the raw touch position is measured.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.inputmethodservice.Keyboard;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.mellaria.userinput.NearestKeyInfo;

import java.util.HashMap;
import java.util.Map;

import unnamed.ListCursor;
import unnamed.ArrayBase;

public class CalibrationKeyboardView extends CustomLatinKeyboardView
{
	/**
	 * Maps each key's primary code to its key; when keys share a code, only the last one is kept.
	 */
	private final Map keysByCode;
	private final Paint highlightPaint;
	private Keyboard.Key highlightedKey;
	private ValueListener listener;
	
	public CalibrationKeyboardView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		keysByCode = new HashMap();
		setProximityCorrectionEnabled(true);
		setVerticalCorrection(0);
		highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		highlightPaint.setColor(0x9900FF00);
	}
	
	public final void setListener(ValueListener listener)
	{
		this.listener = listener;
	}
	
	public final void getKeyByIndex(int index)
	{
		// The argument is looked up as a primary key code; when no key has it, highlightedKey
		// becomes null and no key is highlighted.
		highlightedKey = (Keyboard.Key)keysByCode.get(index);
		invalidateAllKeys();
	}
	
	@Override
	public void setKeyboard(Keyboard keyboard)
	{
		super.setKeyboard(keyboard);
		keysByCode.clear();
		for (Keyboard.Key key : keyboard.getKeys())
		{
			keysByCode.put(key.codes[0], key);
		}
	}
	
	@Override
	public final void setShowSecondaryLabels(boolean paramBoolean)
	{
		super.setShowSecondaryLabels(false);
	}
	
	@Override
	public void setVerticalCorrection(int paramInt)
	{
		// Any requested value is replaced by 0, including the call made in the constructor.
		super.setVerticalCorrection(0);
	}
	
	@Override
	protected boolean onLongPress(Keyboard.Key paramKey)
	{
		return false;
	}
	
	@Override
	final boolean shouldLongPress(PointerState paramPointerState, Keyboard.Key paramKey)
	{
		return false;
	}
	
	@Override
	final boolean hasPopupContent(Keyboard.Key paramKey)
	{
		return false;
	}
	
	@Override
	final boolean isPopupCandidate(Keyboard.Key paramKey)
	{
		return false;
	}
	
	@Override
	final void drawKey(Canvas canvas, Keyboard.Key key, boolean flag)
	{
		super.drawKey(canvas, key, flag);
		if (!flag && key==highlightedKey)
			canvas.drawRoundRect(new RectF(0.0F, 0.0F, key.width, key.height), 4, 4, highlightPaint);
	}
	
	@Override
	final void dispatchPointer(int paramInt1, long paramLong, int action, int xi, int yi, MotionEvent sourceEvent)
	{
		// Only action 1 events are measured, and only while a key is highlighted; every event is
		// still passed on to super afterwards. The coordinates are rounded, and y has the top
		// padding removed.
		if (action==1 && highlightedKey!=null)
		{
			int y = (int)(yi + 0.5F) - getPaddingTop();
			ArrayBase nearestKeys = getNearestKeys((int)(xi + 0.5F), y);
			Keyboard.Key nearestKey = null;
			if (!nearestKeys.isEmpty())
			{
				// first() is the head before the entries and last() the end marker
				ListCursor cursor = nearestKeys.head();
				ListCursor last = nearestKeys.tail();
				// Walks the nearest-key candidates until the highlighted key appears, so the tap
				// need not land closest to it, only among the candidates. If it never appears,
				// nearestKey ends on another key and no value is sent.
				do
				{
					cursor = cursor.next();
					if (cursor==last)
						break;
					NearestKeyInfo info = (NearestKeyInfo)nearestKeys.valueAt(cursor);
					nearestKey = (Keyboard.Key)keyList.get(info.getIndex());
				}
				while (nearestKey!=highlightedKey);
			}
			if (nearestKey==highlightedKey)
			{
				int keyCenterX = nearestKey.x + nearestKey.width / 2;
				// Example: a key at y 100 with height 50 has its centre at 125, so a tap at y 118
				// after padding reports -7.
				int keyCenterY = (int)(nearestKey.y + nearestKey.height / 2.0F + 0.5F);
				if (listener!=null)
					listener.onValue(y - keyCenterY);
			}
		}
		super.dispatchPointer(paramInt1, paramLong, action, xi, yi, sourceEvent);
	}
}
