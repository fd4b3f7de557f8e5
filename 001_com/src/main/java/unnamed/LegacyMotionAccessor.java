/*
 * Single-pointer accessor that reads only the MotionEvent methods without a pointer index.
 */
package unnamed;

public final class LegacyMotionAccessor extends MotionAccessor {
    @Override
    public final int getActionIndex() {
        // Only one pointer exists, so the action index is 0.
        return 0;
    }
    
    @Override
    public final int getHistoricalX(int pointerIndex, int historyIndex) {
        // Pointer index 0 reads the event's own history; any other index yields 0, and the float
        // is truncated by the cast, e.g. 12.9 becomes 12.
        return (pointerIndex == 0 ? (int) event.getHistoricalX(historyIndex) : 0);
    }
    
    @Override
    public final int getHistoricalY(int pointerIndex, int historyIndex) {
        return (pointerIndex == 0 ? (int) event.getHistoricalY(historyIndex) : 0);
    }
    
    @Override
    public final int getPointerCount() {
        return 1;
    }
    
    @Override
    public final int getPointerId(int pointerIndex) {
        // With a single pointer, the id is the index.
        return pointerIndex;
    }
    
    @Override
    public final int getX(int pointerIndex) {
        return (pointerIndex == 0 ? (int) event.getX() : 0);
    }
    
    @Override
    public final int getY(int pointerIndex) {
        return (pointerIndex == 0 ? (int) event.getY() : 0);
    }
}
