/*
 * Menu item whose run commits the owner's lowerWord through commitTextCapitalized, passing the
 * owner's flags and false.
 */
package com.mellaria.android.apps.keyboard;

final class ScheduledUpdateTask extends TextMenuItem {
    final AddWordDialog owner;
  
  
    ScheduledUpdateTask( AddWordDialog owner, String message ) {
       super( message );
       this.owner = owner;
    }
    
    public final void run() {
        owner.keyboardService.commitTextCapitalized( owner.lowerWord, owner.flags, false );
    }
}
