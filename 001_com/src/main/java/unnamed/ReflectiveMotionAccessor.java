/*
 * Multi-pointer accessor that invokes the MotionEvent methods looked up in MotionEventMethods on
 * the current event. A checked reflection failure, or an exception thrown by the invoked method,
 * is rethrown wrapped in a RuntimeException.
 */
package unnamed;

public final class ReflectiveMotionAccessor extends MotionAccessor {
    @Override
    public final int getActionIndex() {
        try {
            // invoke returns a boxed result, here an Integer, which is unboxed.
            return ((Integer) MotionEventMethods.actionIndexMethod.invoke(event)).intValue();
        }
        catch (Exception error) {
            throw new RuntimeException(error);
        }
    }
    
    @Override
    public final int getHistoricalX(int pointerIndex, int historyIndex) {
        try {
            // The int indexes are autoboxed for invoke; the Float result is truncated by intValue,
            // so 45.8 becomes 45.
            return ((Float) MotionEventMethods.historicalXMethod.invoke(event, pointerIndex, historyIndex)).intValue();
        }
        catch (Exception error) {
            throw new RuntimeException(error);
        }
    }
    
    @Override
    public final int getHistoricalY(int pointerIndex, int historyIndex) {
        try {
            return ((Float) MotionEventMethods.historicalYMethod.invoke(event, pointerIndex, historyIndex)).intValue();
        }
        catch (Exception error) {
            throw new RuntimeException(error);
        }
    }
    
    @Override
    public final int getPointerCount() {
        try {
            // The count bounds the pointer indexes that PointerTracker passes to the other
            // getters.
            return ((Integer) MotionEventMethods.pointerCountMethod.invoke(event)).intValue();
        }
        catch (Exception error) {
            throw new RuntimeException(error);
        }
    }
    
    @Override
    public final int getPointerId(int pointerIndex) {
        try {
            // Pointer ids stay stable while indexes shift as other pointers lift, so
            // PointerTracker keys its pointers by id.
            return ((Integer) MotionEventMethods.pointerIdMethod.invoke(event, pointerIndex)).intValue();
        }
        catch (Exception error) {
            throw new RuntimeException(error);
        }
    }
    
    @Override
    public final int getX(int pointerIndex) {
        try {
            return ((Float) MotionEventMethods.xMethod.invoke(event, pointerIndex)).intValue();
        }
        catch (Exception error) {
            throw new RuntimeException(error);
        }
    }
    
    @Override
    public final int getY(int pointerIndex) {
        try {
            return ((Float) MotionEventMethods.yMethod.invoke(event, pointerIndex)).intValue();
        }
        catch (Exception error) {
            throw new RuntimeException(error);
        }
    }
}
