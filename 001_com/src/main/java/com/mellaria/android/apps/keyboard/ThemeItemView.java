/*
 * Row view for one theme resource item: a FrameLayout wrapping an inflated two-line row with a
 * title and a description subtitle. bindItem sets the title from the item and builds the subtitle
 * through the EditThemeActivity helper chosen by the item's type, hiding the subtitle when it is
 * empty. For color attributes, drawChild paints a swatch in the widened left padding, left of the
 * row's text.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mellaria.android.apps.keyboard.trial.R;
import com.mellaria.android.graphics.color.ColorSwatchDrawable2;

import unnamed.ColorAttribute;
import unnamed.EnumAttribute;
import unnamed.FontAttribute;
import unnamed.IntAttribute;
import unnamed.ResourceItem;
import unnamed.TextBuilder;

final class ThemeItemView extends FrameLayout {
    final EditThemeActivity activity;
    /**
     * The item last bound; drawChild reads it to decide whether to paint the swatch.
     */
    ResourceItem item;
    final TextView titleView;
    /**
     * Created on the first bind and cleared on each later one.
     */
    private TextBuilder subtitle;
    final TextView subtitleView;
    final View row;
    ColorSwatchDrawable2 swatch;
    int swatchGap;
    
    ThemeItemView(
        EditThemeActivity activity,
        Context context
    ) {
        super( context );
        this.activity = activity;
        this.row = activity.getLayoutInflater().inflate( R.layout.expandable_list_item_2, null );
        this.row.setMinimumHeight( activity.buttonHeight );
        titleView = (TextView)this.row.findViewById( android.R.id.text1 );
        titleView.setTypeface( Typeface.DEFAULT );
        subtitleView = (TextView)this.row.findViewById( android.R.id.text2 );
        addView( this.row );
        
        final float density = getResources().getDisplayMetrics().density;
        // The swatch is 18 dp and the gap 12 dp, e.g. 36 px and 24 px at density 2.0.
        final int swatchSize = Math.round( density*18f );
        swatch = new ColorSwatchDrawable2( context, swatchSize );
        // The outline uses the title's default text color with alpha forced to full, e.g.
        // 0x80336699 becomes 0xff336699.
        swatch.setStrokeColor( 0xff000000 | titleView.getTextColors().getColorForState( new int[] {}, 0 ) );
        swatchGap = Math.round( density*12 );
        
        // Left padding grows by a quarter, e.g. 16 px becomes 20 px; the swatch is drawn inside
        // this padding.
        this.row.setPadding(
            Math.round( this.row.getPaddingLeft()*1.25f ),
            this.row.getPaddingTop(),
            this.row.getPaddingRight(),
            this.row.getPaddingBottom()
        );
    }
    
    protected final boolean drawChild( Canvas canvas, View child, long drawingTime ) {
        // The swatch is drawn before the child, so the row paints over it.
        if ( item instanceof ColorAttribute ) {
            final int width = swatch.getIntrinsicWidth();
            final int height = swatch.getIntrinsicHeight();
            // The swatch ends swatchGap before the text starts and is centered vertically.
            // Example: padding 100, gap 24 and width 36 give a left edge of 40 and a right edge of
            // 76.
            final int left = row.getPaddingLeft() - swatchGap - width;
            final int top = (row.getHeight()-height)/2;
            swatch.setBounds( left, top, left+width, top+height );
            swatch.draw( canvas );
        }
        
        return super.drawChild( canvas, child, drawingTime );
    }
    
    final void bindItem( ResourceItem item ) {
        this.item = item;
        this.titleView.setText( item.toString() );

        if ( this.subtitle == null )
            this.subtitle = new TextBuilder();

        this.subtitle.clear();
        
        if ( item instanceof ColorAttribute ) {
            final ColorAttribute attr = (ColorAttribute)item;
            final int color = attr.getColor();
            // The fill color is set here during binding; drawChild only places and draws the
            // swatch.
            swatch.setFillColor( color );
            EditThemeActivity.appendColorDescription(
                subtitle, attr, color
            );
        } else if ( item instanceof EnumAttribute ) {
            final EnumAttribute attr = (EnumAttribute)item;
            EditThemeActivity.appendPropertyDescription( subtitle, attr );
        } else if ( item instanceof FontAttribute ) {
            final FontAttribute attr = (FontAttribute)item;
            EditThemeActivity.appendFontDescription(
                subtitle, activity, attr
            );
        } else if ( item instanceof IntAttribute ) {
            final IntAttribute attr = (IntAttribute)item;
            // Int attributes are described using the resolved value, which is passed alongside the
            // attribute.
            final int value = attr.resolve();
            EditThemeActivity.appendIntDescription(
                subtitle, attr, value
            );
        } else
            this.subtitle = null;

        // An empty description hides the second line, so the row shows only the title.
        if ( subtitle.length() != 0 ) {
            subtitleView.setText( this.subtitle );
            subtitleView.setVisibility( View.VISIBLE );
        } else
            subtitleView.setVisibility( View.GONE );
    }
}
