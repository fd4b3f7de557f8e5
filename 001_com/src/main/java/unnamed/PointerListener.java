/*
 * Callbacks for when a tracked pointer is pressed, moved or released.
 */
package unnamed;

/**
Monitors pointer events.
*/
public interface PointerListener {
    
    
    public void onPointerDown(Pointer pointer);
    
    
    public void onPointerMove(Pointer pointer);
    
    
    public void onPointerUp(Pointer pointer);
}
