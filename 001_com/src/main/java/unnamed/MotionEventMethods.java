/*
 * Looks up, once when the class loads, the MotionEvent methods for action index, pointer count,
 * pointer id and per-pointer current and historical coordinates. ReflectiveMotionAccessor invokes
 * these shared Method objects. Integer.TYPE is the primitive int class, which the int parameters
 * need. If any lookup fails, the RuntimeException escapes the static initializer, so the first use
 * of this class fails with an ExceptionInInitializerError.
 */
package unnamed;

import android.view.MotionEvent;

import java.lang.reflect.Method;

final class MotionEventMethods {
    static final Method actionIndexMethod;
    static final Method historicalXMethod;
    static final Method historicalYMethod;
    static final Method pointerCountMethod;
    static final Method pointerIdMethod;
    static final Method xMethod;
    static final Method yMethod;
    
    static {
        try {
            actionIndexMethod = MotionEvent.class.getMethod("getActionIndex");
            historicalXMethod = MotionEvent.class.getMethod("getHistoricalX", new Class[] { Integer.TYPE, Integer.TYPE });
            historicalYMethod = MotionEvent.class.getMethod("getHistoricalY", new Class[] { Integer.TYPE, Integer.TYPE });
            pointerCountMethod = MotionEvent.class.getMethod("getPointerCount");
            pointerIdMethod = MotionEvent.class.getMethod("getPointerId", new Class[] { Integer.TYPE });
            xMethod = MotionEvent.class.getMethod("getX", new Class[] { Integer.TYPE });
            yMethod = MotionEvent.class.getMethod("getY", new Class[] { Integer.TYPE });
        }
        catch (Exception exception) {
            throw new RuntimeException(exception);
        }
    }
}
