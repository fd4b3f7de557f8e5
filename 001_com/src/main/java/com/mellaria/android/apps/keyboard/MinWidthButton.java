/*
 * Button built with the keyboard theme that uses small text while keeping the theme's text colors,
 * and is widened to at least 65 dp.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.ContextThemeWrapper;
import android.widget.Button;

public final class MinWidthButton extends Button {

    public MinWidthButton( Context context ) {
        super( new ContextThemeWrapper( context, KeyboardUtils.getKeyboardThemeId( context ) ) );

        // Colors are saved before applyTextAppearance and restored after it, so the theme's colors
        // override any the appearance sets.
        final ColorStateList textColors = getTextColors();

        KeyboardUtils.applyTextAppearance( this, android.R.attr.textAppearanceSmall );

        setTextColor( textColors );
    }

    public final boolean hasWindowFocus() {
        return true;
    }

    protected final void onMeasure( int widthMeasureSpec, int heightMeasureSpec ) {
        super.onMeasure( widthMeasureSpec, heightMeasureSpec );

        // Example: density 2.0 gives 130 px. A button measured at 100 px is measured again at
        // exactly 130 px, while wider buttons keep their size.
        final int minWidth = Math.round( 65f*getResources().getDisplayMetrics().density );
        if ( getMeasuredWidth() < minWidth ) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec( minWidth, MeasureSpec.EXACTLY );
            super.onMeasure( widthMeasureSpec, heightMeasureSpec );
        }
    }
}
