/*
 * A ListView that turns on its drawing cache when constructed and whose draw call catches and
 * discards any Exception; the other overrides only delegate.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

final class SafeListView extends ListView
{
    final boolean drawingCacheFlag;

    SafeListView( Context context )
    {
        super( context );
        drawingCacheFlag = false;
        // super is called directly, so the override below is not run from the constructor.
        super.setDrawingCacheEnabled( true );
    }

    @Override
    protected final boolean drawChild( Canvas canvas, View view, long drawingTime )
    {
        return super.drawChild(canvas, view, drawingTime);
    }

    @Override
    public final void setDrawingCacheEnabled( boolean enabled )
    {
        super.setDrawingCacheEnabled( enabled );
    }

    @Override
    public final void draw( Canvas canvas )
    {
        // A failed draw leaves the frame partly drawn instead of crashing the app; Errors are not
        // caught.
        try {
            super.draw( canvas );
        } catch ( Exception e ) {
            // Ignore so it doesn't crash.
        }
    }
}
