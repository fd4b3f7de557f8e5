/*
 * Shows a popup keyboard of extra keys joined to the key that opened it, with one outline drawn
 * around both areas. setKeyAndPopupBounds must run before measuring and drawing. It stores both
 * rectangles and moves them into this view's coordinates: leftmost edge at 0 and key top at 0,
 * then offset by padding. It also shifts and widens the popup keyboard's keys to match. onMeasure
 * sizes the view to the union of both rectangles plus padding. onDraw paints the joined background
 * and the keys, then has the parent keyboard view draw the source key with the canvas moved to
 * popupBounds.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.inputmethodservice.Keyboard.Key;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;

import com.android.inputmethod.latin.LatinKeyboard;

import unnamed.BoxStyle;
import unnamed.ThemeStyle;
import unnamed.UltraTheme;

public class CustomPopupKeyboardView extends CustomLatinKeyboardView {
    
	// outline of the key bounds and the popup bounds joined into one shape
	static void buildBackgroundPath(CustomPopupKeyboardView view, Path path) {
		// Each rectangle is pushed out by the view's padding and pulled in by half a pixel. The
		// outline then runs clockwise from the key's top-left corner. On each side it steps
		// between the key's edge and the popup's edge, using the key's bottom where the key sticks
		// out further and the popup's top otherwise.
		path.reset();
		RectF keyRect = new RectF(view.keyBounds);
		keyRect.left += 0.5 - view.getPaddingLeft();
		keyRect.top += 0.5 - view.getPaddingTop();
		keyRect.right += view.getPaddingRight() - 0.5;
		keyRect.bottom += view.getPaddingBottom() - 0.5;
		RectF popupRect = new RectF(view.popupBounds);
		popupRect.left += 0.5 - view.getPaddingLeft();
		popupRect.top += 0.5 - view.getPaddingTop();
		popupRect.right += view.getPaddingRight() - 0.5;
		popupRect.bottom += view.getPaddingBottom() - 0.5;
		path.moveTo(keyRect.left, keyRect.top);
		path.lineTo(keyRect.right, keyRect.top);
		// Example: key right 120 and popup right 100. The outline goes down the key's right side
		// to its bottom, left to 100, then down to the popup's bottom.
		if (keyRect.right > popupRect.right) {
			path.lineTo(keyRect.right, keyRect.bottom);
			path.lineTo(popupRect.right, keyRect.bottom);
		}
		else {
			path.lineTo(keyRect.right, popupRect.top);
			path.lineTo(popupRect.right, popupRect.top);
		}
		path.lineTo(popupRect.right, popupRect.bottom);
		path.lineTo(popupRect.left, popupRect.bottom);
		if (keyRect.left < popupRect.left) {
			path.lineTo(popupRect.left, keyRect.bottom);
			path.lineTo(keyRect.left, keyRect.bottom);
		}
		else {
			path.lineTo(popupRect.left, popupRect.top);
			path.lineTo(keyRect.left, popupRect.top);
		}
		path.lineTo(keyRect.left, keyRect.top);
		path.close();
	}
    
	public CustomPopupKeyboardView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	final void onPopupShown() {
    	// animate when popup shown
        AnimationSet set = new AnimationSet(true);
        // Grows from 90% to full size around the popup's centre and fades in from 25% opacity,
        // over 100 ms with deceleration.
        set.addAnimation(new ScaleAnimation(0.90f, 1.0f, 0.90f, 1.0f, 
				popupBounds.left + popupBounds.width()/2, popupBounds.top + popupBounds.height()/2));
        set.addAnimation(new AlphaAnimation(0.25f, 1.0f));
        set.setDuration(100);
        set.setInterpolator(new DecelerateInterpolator());
        startAnimation(set);
    }
	
    /**
     * These are the caller's own Rect objects; setKeyAndPopupBounds offsets them in place.
     */
    Rect keyBounds, popupBounds;
    private Key pressedKey;
    
    public final Key getSourceKey() {
    	return pressedKey;
    }
    
    public final Rect getAnchorRect() {
    	return popupBounds;
    }
    
    public final Rect getPopupRect() {
    	return keyBounds;
    }
    
    @Override
    public final void setKeyboardTheme(ThemeStyle keyboardStyle) {
		super.setKeyboardTheme(keyboardStyle);
		float scaleDensity = getContext().getResources().getDisplayMetrics().density;
		if (keyboardStyle instanceof UltraTheme) {
			BoxStyle backgroundStyle = (BoxStyle)((UltraTheme)keyboardStyle).getKeys();
			int hpad = backgroundStyle.getHorizontalPadding().resolve();
			int vpad = backgroundStyle.getVerticalPadding().resolve();
			// Example at density 1: hpad 3 and vpad 5 give pad 10, so horizontal padding is 10 − 3
			// + 1 = 8 and vertical padding is 10 − 5 + 1 = 6.
			int pad = 2 * Math.max(hpad, vpad);
			int popupHorizontalPadding = (pad - hpad + Math.round(1 * scaleDensity));
			int popupVerticalPadding = (pad - vpad + Math.round(1 * scaleDensity));
			setPadding(popupHorizontalPadding, popupVerticalPadding, popupHorizontalPadding, popupVerticalPadding);
		}
		else {
			// Without an UltraTheme, 5 dp of padding is used on every side.
			int scaledPadding = Math.round(5 * scaleDensity);
			setPadding(scaledPadding, scaledPadding, scaledPadding, scaledPadding);
		}
	}
	
    @Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    	super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Width spans both rectangles; height runs from the key's top to the popup's bottom.
        int width = Math.max(keyBounds.right, popupBounds.right) - 
            Math.min(keyBounds.left, popupBounds.left); 
        int height = popupBounds.bottom - keyBounds.top;	
        setMeasuredDimension(width + getPaddingLeft() + getPaddingRight(), 
        		height + getPaddingTop() + getPaddingBottom());
    }

    final void setKeyAndPopupBounds(Rect keyBounds, Key pressedKey, Rect popupBounds) {
    	this.keyBounds = keyBounds;
    	this.pressedKey = pressedKey;
    	this.popupBounds = popupBounds;
    	
		// After this offset, the leftmost of the two rectangles starts at x 0 and the key's top is
		// at y 0.
		int shiftX = -Math.min(keyBounds.left, popupBounds.left);
		int adjust = -keyBounds.top;
        
		keyBounds.offset(shiftX, adjust);
		popupBounds.offset(shiftX, adjust);
		
		LatinKeyboard keyboard = (LatinKeyboard) getKeyboard();
		
		// A positive value means the popup starts left of the key. Example: key left 50 and popup
		// left 20 shift to 30 and 0, so every key moves 30 right and the keyboard grows by 30.
		int adjustHor = keyBounds.left;
		if (adjustHor > 0) {
			for (Key key : keyboard.getKeys()) {
				key.x += adjustHor;
			}
			keyboard.addWidth(adjustHor);
		}
		// Padding is applied last, so both rectangles sit inside the padded area that onMeasure
		// adds.
		keyBounds.offset(getPaddingLeft(), getPaddingTop());
		popupBounds.offset(getPaddingLeft(), getPaddingTop());
		
		// Makes the keyboard wide enough for the part of the popup that extends past the key's
		// right edge.
		if (popupBounds.right > keyBounds.right) { 
			keyboard.addWidth(popupBounds.right - keyBounds.right);
		}
	}
    
    private PopupBackgroundDrawable popupDrawable;

	@Override
	public void onDraw(Canvas canvas) {
		// Built on the first draw from the current theme and kept afterwards.
		if (popupDrawable == null) {
			ThemeStyle keyboardStyle = this.getKeyboardTheme();
			popupDrawable = new PopupBackgroundDrawable(this, keyboardStyle);
		}
		
		if (popupDrawable != null) {
			// The outline is rebuilt on every draw so it follows the current bounds.
			popupDrawable.updatePath();
			popupDrawable.draw(canvas);
		}
		
		// The keys are drawn over the background that was just painted.
		super.onDraw(canvas);
		
    	int left = popupBounds.left;
    	int top = popupBounds.top;
    	
    	canvas.translate(left, top);
		// popupParent is cast to CustomLatinKeyboardView and used to draw the source key onto this
		// canvas.
		CustomLatinKeyboardView mainKeyboardView = (CustomLatinKeyboardView)popupParent;
		mainKeyboardView.drawKey(canvas, pressedKey, true);
		canvas.translate(-left, -top);
	}
}
