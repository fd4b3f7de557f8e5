/*
 * Turns raw MotionEvents into per-pointer press, move and release callbacks. onTouchEvent hands
 * the event to a MotionAccessor, which reads pointer data either through reflection or from index
 * 0 only, and then dispatches by action to obtainPointer, movePointer or releasePointerAt. One
 * Pointer per id is kept in pointers and reused across presses, while activePointers holds just
 * the pressed ones. The listener is the tracker itself, so a subclass gets events by overriding
 * onPointerDown, onPointerMove and onPointerUp. Movement under the touch slop from the system
 * ViewConfiguration does not count as dragging.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
Filters and interprets pointer events.
*/
public class PointerTracker implements PointerListener {
    /**
     * Pointers keyed by their boxed id, created on the first press of that id and kept after
     * release.
     */
    private final Map pointers;
    /**
     * Added in pressPointer and removed in releasePointer.
     */
    private final Set activePointers;
    private final PointerListener listener;
    
    private final int slop;
    /**
     * Five times the slop; with a slop of 16 pixels this is 80.
     */
    private final int dragThreshold;
    
    /**
     * The event being handled; pressPointer reads its time and stores it on the pointer.
     */
    private MotionEvent event;
    private MotionAccessor accessor;
    
    private boolean paused;
    /**
     * Decides whether secondary pointer down and up actions are handled.
     */
    private boolean reflective;
    
    private PointerTracker(Context context, byte dummy) {
        pointers = new HashMap();
        activePointers = new HashSet();
        listener = this;
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
        dragThreshold = slop * 5;
        setReflective(true);
    }
    
    /**
    Creates a new pointer tracker that can use reflection.
    */
    public PointerTracker(Context context) {
        this(context, (byte) 0);
    }
    
    /**
    Enables or disables the use of reflective access to enable multi-touch support on API level 5
    or higher, if it is available at runtime. Reflection is enabled by default.
    */
    public final void setReflective(boolean enable) {
        if (enable && Integer.parseInt(Build.VERSION.SDK) >= 5) {
            accessor = new ReflectiveMotionAccessor();
            reflective = true;
        }
        else {
            accessor = new LegacyMotionAccessor();
            reflective = false;
        }
    }
    
    /**
    Pauses or resumes pointer tracking. While tracking is paused, new presses and moves are
    ignored.
    */
    public final void setPaused(boolean pause) {
        // Pausing does not block releases, so pointers pressed before a pause still leave
        // activePointers.
        paused = pause;
    }
    
    /**
    Moves the press and current positions of all active pointers vertically by the given amount.
    */
    public final void offsetY(int slide) {
        // Only pressed pointers move: with slide -20, y 300 becomes 280 and pressY 250 becomes
        // 230.
        Iterator i = activePointers.iterator();
        while (i.hasNext()) {
            Pointer pointer = (Pointer) i.next();
            pointer.pressX += 0;
            pointer.pressY += slide;
            pointer.x += 0;
            pointer.y += slide;
        }
    }
    
    /**
    Feeds touch events to the tracker.
    */
    public final void onTouchEvent(MotionEvent event) {
        // Both the tracker and the accessor must hold the new event before any accessor call, or
        // the accessor would read the previous event.
        this.event = event;
        accessor.event = event;
        // Masking strips the pointer index bits, so a second finger's down action matches
        // ACTION_POINTER_DOWN.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // The first pointer of a gesture always sits at index 0.
                obtainPointer(0);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // In legacy mode secondary pointers are ignored, as the accessor only knows index
                // 0.
                if (reflective) {
                    obtainPointer(accessor.getActionIndex());
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!paused) {
                    int pointerCount = accessor.getPointerCount();
                    int historySize = this.event.getHistorySize();
                    // History samples are replayed oldest first, then the current position, so
                    // every intermediate point passes through movePointer; pointers not pressed,
                    // such as ones first touched while paused, are skipped.
                    for (int p = 0; p < pointerCount; p++) {
                        int id = accessor.getPointerId(p);
                        Pointer pointer = (Pointer) pointers.get(id);
                        if (pointer != null && pointer.pressed) {
                            for (int h = 0; h < historySize; h++) {
                                movePointer(pointer, accessor.getHistoricalX(p, h), accessor.getHistoricalY(p, h));
                            }
                            movePointer(pointer, accessor.getX(p), accessor.getY(p));
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                releasePointerAt(0);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                if (reflective) {
                    releasePointerAt(accessor.getActionIndex());
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // Every pressed pointer is released at its last tracked position.
                Object[] cancelled = activePointers.toArray();
                // Iterating over a copy is needed because releasePointer removes each pointer from
                // activePointers.
                for (int c = 0; c < cancelled.length; c++) {
                    Pointer pointer = (Pointer) cancelled[c];
                    releasePointer(pointer, pointer.x, pointer.y);
                }
                break;
        }
    }
    
    @Override
    public void onPointerDown(Pointer pointer) {
    }
    
    @Override
    public void onPointerMove(Pointer pointer) {
    }
    
    @Override
    public void onPointerUp(Pointer pointer) {
    }
    
    /**
     * A pointer that is already pressed is returned unchanged, so a repeated down does not restart
     * its press; returns null while paused.
     */
    private Pointer obtainPointer(int p) {
        if (paused) {
            return null;
        }
        int id = accessor.getPointerId(p);
        Pointer pointer = (Pointer) pointers.get(id);
        if (pointer == null || !pointer.pressed) {
            if (pointer == null) {
                pointer = new Pointer(id);
                pointers.put(id, pointer);
            }
            pressPointer(pointer, accessor.getX(p), accessor.getY(p));
        }
        return pointer;
    }
    
    private void pressPointer(Pointer pointer, int x, int y) {
        if (paused) {
            return;
        }
        // Every press resets dragging and sets the press origin to the current position.
        pointer.event = event;
        pointer.pressed = true;
        pointer.dragging = false;
        pointer.x = x;
        pointer.y = y;
        pointer.pressTime = event.getEventTime();
        pointer.pressX = x;
        pointer.pressY = y;
        activePointers.add(pointer);
        // The first pressed pointer becomes solo; a second concurrent press clears solo on both
        // pressed pointers.
        int active = activePointers.size();
        if (active == 1) {
            pointer.solo = (activePointers.size() == 1);
        }
        else if (active == 2) {
            Iterator i = activePointers.iterator();
            while (i.hasNext()) {
                Pointer p = (Pointer) i.next();
                p.solo = false;
            }
        }
        listener.onPointerDown(pointer);
    }
    
    private void movePointer(Pointer pointer, int x, int y) {
        int previousX = pointer.x;
        int previousY = pointer.y;
        // An unchanged position produces no callback.
        if (x == previousX && y == previousY) {
            return;
        }
        if (!pointer.dragging) {
            // Distance from the press origin: dx 30 and dy 40 give a travel of 50.
            int dx = x - pointer.pressX;
            int dy = y - pointer.pressY;
            float travel = FloatMath.sqrt((dx * dx) + (dy * dy));
            // A lone pointer that travels far is treated as a new press at its new position.
            if (pointer.solo && travel >= dragThreshold) {
                pointer.solo = false;
                releasePointer(pointer, previousX, previousY);
                pressPointer(pointer, x, y);
                return;
            }
            // Once dragging is set, travel is not checked again until the next press.
            pointer.dragging = (travel >= slop);
            if (pointer.dragging) {
                PointerListener listener = this.listener;
            }
        }
        // The position is stored before the listener is notified, so the listener sees the new x
        // and y.
        pointer.x = x;
        pointer.y = y;
        listener.onPointerMove(pointer);
    }
    
    /**
     * Looks up the pointer by the id at index p; the result is null when the id was never pressed.
     */
    private Pointer releasePointerAt(int p) {
        int id = accessor.getPointerId(p);
        Pointer pointer = (Pointer) pointers.get(id);
        if (pointer != null && pointer.pressed) {
            // While paused, history is not replayed, but the release still happens.
            if (!paused) {
                int historySize = event.getHistorySize();
                for (int h = 0; h < historySize; h++) {
                    movePointer(pointer, accessor.getHistoricalX(p, h), accessor.getHistoricalY(p, h));
                }
            }
            releasePointer(pointer, accessor.getX(p), accessor.getY(p));
        }
        return pointer;
    }
    
    /**
     * While paused, the pointer keeps its last tracked position but is still released and reported
     * to the listener.
     */
    private void releasePointer(Pointer pointer, int x, int y) {
        pointer.pressed = false;
        if (!paused) {
            pointer.x = x;
            pointer.y = y;
        }
        activePointers.remove(pointer);
        listener.onPointerUp(pointer);
    }
}
