package com.mellaria.android.apps.keyboard;

/**
 * Declaration order runs from most to least preview display, and ordinal() follows it.
 */
public enum KeyPreviewMode {
    /**
     * Always shows the preview boxes.
     */
    ALWAYS, 
    
    /**
     * Shows the preview boxes while dragging.
     */
    DRAGGING, 
    
    /**
     * Never shows the preview boxes.
     */
    NEVER
}
