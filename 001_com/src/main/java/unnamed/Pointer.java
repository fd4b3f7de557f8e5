/*
 * Holds the state of one touch pointer: PointerTracker writes the package-private fields, and
 * listeners read them through the getters. The press fields record where and when the current
 * press began, while x and y hold the latest tracked position.
 */
package unnamed;

import android.view.MotionEvent;

public final class Pointer {
    final int id;
    MotionEvent event;
    /**
     * True between a press and its release; the tracker skips moves for pointers not pressed.
     */
    boolean pressed;
    int x;
    int y;
    long pressTime;
    int pressX;
    int pressY;
    boolean dragging;
    /**
     * Set while this is the only pressed pointer; PointerTracker uses it to turn a long jump into
     * a new press.
     */
    boolean solo;
    
    Pointer(int id) {
        this.id = id;
    }
    
    public final int getId() {
        return this.id;
    }
    
    public final MotionEvent getEvent() {
        return this.event;
    }
    
    public final int getX() {
        return this.x;
    }
    
    public final int getY() {
        return this.y;
    }
    
    public final long getPressTime() {
        return this.pressTime;
    }
    
    @Override
    public final boolean equals(Object object) {
        // Equality is identity, so two Pointer objects with the same id are unequal.
        return (this == object);
    }
    
    @Override
    public final int hashCode() {
        return this.id;
    }
    
    @Override
    public final String toString() {
        StringBuilder say = new StringBuilder();
        say.append("[id=").append(id).append("; x=").append(x).append("; y=").append(y);
        // Press details appear only while the pointer is pressed.
        if (pressed) {
            say.append("; pressTime=").append(pressTime).append(
                            "; pressX=").append(pressX).append(
                            "; pressY=").append(pressY).append(
                            "; dragging=").append(dragging);
        }
        return say.append("]").toString();
    }
}
