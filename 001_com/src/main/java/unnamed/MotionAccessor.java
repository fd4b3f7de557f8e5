/*
 * Reads pointer data from a MotionEvent by pointer index as int coordinates; a caller must set
 * event before calling any getter.
 */
package unnamed;

import android.view.MotionEvent;

public abstract class MotionAccessor {
    /**
     * Every getter reads this field, so it must hold the event being handled.
     */
    public MotionEvent event;
    
    public abstract int getActionIndex();
    public abstract int getPointerId(int pointerIndex);
    public abstract int getHistoricalX(int pointerIndex, int historyIndex);
    public abstract int getPointerCount();
    public abstract int getX(int pointerIndex);
    public abstract int getHistoricalY(int pointerIndex, int historyIndex);
    public abstract int getY(int pointerIndex);
}
