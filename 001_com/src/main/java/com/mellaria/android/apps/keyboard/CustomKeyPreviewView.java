/*
 * Shows the enlarged preview of a pressed key: an icon or a text label, centred inside the padding
 * of the background drawable. setKey takes the text colour, typeface, size, shadow and background
 * from the theme, and it reapplies the large-text and pressed states so they carry over to the new
 * paint and background. setIcon tints using the paint colour and shadow that setKey set, so setKey
 * should run first. onMeasure computes the content size and a shrink factor, and onDraw reuses
 * iconWidth, iconHeight, scaled and scale from that pass.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.mellaria.android.apps.keyboard.trial.R;

import unnamed.BoxElements;
import unnamed.KeyboardStyle;
import unnamed.TextStyleOptions;
import unnamed.ThemeStyle;
import unnamed.UltraTheme;

public class CustomKeyPreviewView extends View {
	    
        private static final int[] EMPTY_STATE = View.EMPTY_STATE_SET;
        /**
         * Background state for the pressed look; EMPTY_STATE gives the normal look.
         */
        static final int[] LONG_PRESSABLE_STATE = new int[] { android.R.attr.state_long_pressable };

        /**
         * Kept so setKey can reapply the current state to a newly installed background.
         */
        private boolean pressed;
        private CharSequence label;
        /**
         * Content size set in onMeasure: the icon's intrinsic size, or, for a label, its measured
         * text width and the text size.
         */
        private int iconWidth;
        private int iconHeight;
        private Drawable icon;
        /**
         * Shrink factor below 1, valid only while scaled is true.
         */
        private float scale;
        private float textSize;
        /**
         * Set by setKey to 0.8 × textSize, so 20 px text gives 16 px.
         */
        private float largeTextSize;
        /**
         * Fixed height from resources; onMeasure always reports it as the measured height.
         */
        private final int previewHeight;
        
        private boolean largeText;
        private boolean scaled;
        final TextPaint textPaint;
        /**
         * True when the last setKey received a KeyboardStyle; only then is an icon tinted.
         */
        private boolean hasIcon;
		/**
		 * Shadow colour of the theme, or 0 for none.
		 */
		private int shadowColor;

    public CustomKeyPreviewView(Context context, AttributeSet attrs) {
            super(context, attrs);
            previewHeight = context.getResources().getDimensionPixelSize(R.dimen.keyPreviewHeight);
            textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            textPaint.setTextAlign(Paint.Align.CENTER);
    }
    
    final void updateBackgroundState(boolean pressed) {
    	this.pressed = pressed;
        Drawable background = getBackground();
        // getBackground must be non-null here; setKey always installs a drawable before calling
        // this.
        background.setState(pressed ? LONG_PRESSABLE_STATE : EMPTY_STATE);
        background.invalidateSelf();
    }
            
    final void setIcon(Drawable icon) {
    	// The tint uses the current text colour and shadow colour; a null icon just clears the
    	// stored one.
    	this.icon = (icon != null && hasIcon) ? UltraTheme.tint(getContext(), icon, textPaint.getColor(), shadowColor) : icon;
    	invalidate();
    }

    final void setLabel(CharSequence label) {
            this.label = label;
            invalidate();
    }
    
    private void setTextColor(int color) {
    	textPaint.setColor(color);
    }

    final void setLargeText(boolean large) {
            largeText = large;
            // No invalidate here; the new size takes effect at the next measure and draw.
            textPaint.setTextSize(large ? largeTextSize : textSize);
    }
    
    final void setTypeface(Typeface typeface) {
    	textPaint.setTypeface(typeface);
    }

    final void setKey(ThemeStyle keyboardStyle) {
    	Drawable previewBackground = null;  
		Typeface textTypeface = null;
    	// Only a KeyboardStyle supplies preview styling; any other ThemeStyle falls back to
    	// resource colour and size with no shadow.
    	hasIcon = (keyboardStyle instanceof KeyboardStyle);
		if (hasIcon) {
			KeyboardStyle style = (KeyboardStyle)keyboardStyle;
			TextStyleOptions previewStyle = style.getKeyPreviews();
           	setTextColor(previewStyle.getForegroundOption().getColor());
    		// If the font cannot be created, textTypeface stays null and DEFAULT_BOLD is used
    		// further down.
    		try {
    			textTypeface = previewStyle.getFontOption().getSource().createTypeface(getContext());
    		} catch (Exception e) {
    	        // keep the default typeface
    	    }
			textSize = previewStyle.getFontOption().getSize(getContext()).toPixels(getContext()); 
			shadowColor = previewStyle.getShadowOption().getColor();
			// A non-zero colour gets a shadow centred under the text, with no offset.
			if (shadowColor != 0)
				textPaint.setShadowLayer(getResources().getDimension(R.dimen.shadowRadius), 0, 0, shadowColor);
			else
				textPaint.clearShadowLayer();
			// An UltraTheme also gets a drawable built from its preview box elements; other styles
			// use the stock feedback drawable.
			if (style instanceof UltraTheme) {
				BoxElements elements = (BoxElements)((UltraTheme)style).getKeyPreviews();
	        	previewBackground = new KeyPreviewDrawable(this, getContext(), elements);
	        }
    	}
    	else {
           	setTextColor(getResources().getColor(R.color.key_preview_foreground));
           	textSize = getResources().getDimensionPixelSize(R.dimen.keyPreviewTextSize); 
           	shadowColor = 0;
			textPaint.clearShadowLayer();
        }
        // Derived after both branches have set textSize; setLargeText then reapplies the earlier
        // choice using the new sizes.
        largeTextSize = textSize * 0.8f;
       	setLargeText(largeText);
		Typeface finalTypeface = textTypeface == null ? Typeface.DEFAULT_BOLD : textTypeface;
       	textPaint.setTypeface(finalTypeface);
    	
       	if (previewBackground == null) {
            previewBackground = getResources().getDrawable(R.drawable.keyboard_key_feedback);
    	}
        setBackgroundDrawable(previewBackground);
        
        Rect previewBounds = new Rect();
        // The background's padding becomes the view's padding, so measuring and drawing work
        // inside it.
        previewBackground.getPadding(previewBounds);
        setPadding(previewBounds.left, previewBounds.top, previewBounds.right, previewBounds.bottom);
        
        updateBackgroundState(pressed);
    }

	@Override
	protected void onDraw(Canvas canvas) {
	        super.onDraw(canvas);
	
	        final int width = getWidth() - (getPaddingLeft() + getPaddingRight());
	        final int height = getHeight() - (getPaddingTop() + getPaddingBottom());
	        
	        final boolean drawIcon = icon != null;
	        // An icon takes priority over a label; with neither set, only the background is drawn.
	        final boolean drawLabel = !drawIcon && label != null;
	        
	        float x = getPaddingLeft() + width / 2.0f;
	        float y = getPaddingTop() + height / 2.0f;
	        float translateX;
	        float translateY;
	
	        if (drawLabel) {
	                // Moves the baseline so the text's middle sits on y. With ascent −30 and
	                // descent 8, it lands at y + (30 − 8)/2 = y + 11.
	                translateY = y + (-textPaint.ascent() - textPaint.descent()) / 2.0f;
	                translateX = x;
	        } else {
	                // Top-left corner of an iconWidth × iconHeight box centred on (x, y); the
	                // halves use integer division.
	                translateX = x - iconWidth / 2;
	                translateY = y - iconHeight / 2;
	        }
	
	        canvas.save();
	        // Scales around the centre before translating, so oversized content shrinks in place.
	        if (this.scaled) {
	                canvas.scale(scale, scale, x, y);
	        }
	        canvas.translate(translateX, translateY);
	        
	        if (drawIcon) {
	                icon.draw(canvas);
	        } else if (drawLabel) {
	                // Drawn at the translated origin; the CENTER alignment set in the constructor
	                // centres it horizontally.
	                canvas.drawText(label, 0, label.length(), 0, 0, textPaint);
	        }
	        
	        canvas.restore();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	        
	        if (icon != null) {
	                iconWidth = icon.getIntrinsicWidth();
	                iconHeight = icon.getIntrinsicHeight();
	        } else if (label != null) {
	                iconWidth = (int) Math.ceil(textPaint.measureText(label, 0, label.length()));
	                iconHeight = (int) Math.ceil(textPaint.getTextSize());
	        }
	
	        final int contentHeight = previewHeight - (getPaddingTop() + getPaddingBottom());
	        // Example: previewHeight 80 with padding 10 + 10 leaves 60. A label 75 px high is
	        // scaled by 0.8, and a width of 100 becomes 80.
	        scaled = iconHeight > contentHeight;
	        int contentWidth = iconWidth;
	        if (scaled) {
	                scale = contentHeight / (float) iconHeight;
	                contentWidth = (int) Math.ceil(contentWidth * scale);
	        }
	        
	        // The width follows the scaled content plus padding; the height ignores the spec.
	        final int width = contentWidth + getPaddingLeft() + getPaddingRight();
	        final int height = previewHeight;

	        final int measureWidth;
	        final int measureHeight = height;
	        // AT_MOST caps the content width, EXACTLY takes the spec's size, and UNSPECIFIED uses
	        // the content width.
	        switch (MeasureSpec.getMode(widthMeasureSpec)) {
	                case MeasureSpec.AT_MOST: {
	                        final int maxWidthSpec = MeasureSpec.getSize(widthMeasureSpec);
	                        measureWidth = Math.min(width, maxWidthSpec);
	                        break;
	                }
	                case MeasureSpec.EXACTLY:
	                        measureWidth = MeasureSpec.getSize(widthMeasureSpec);
	                        break;
	                default:
	                        measureWidth = width;
	        }
	        
	        setMeasuredDimension(measureWidth, measureHeight);
	}
}
