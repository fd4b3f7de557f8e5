/*
 * Forwards the dismissal of a dialog to the owning KeyboardDialog by calling owner.dismiss,
 * whichever dialog was dismissed.
 */
package unnamed;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnDismissListener {
    final KeyboardDialog owner;
    
    DismissListener (final KeyboardDialog owner) {
        this.owner = owner;
    }
    
    /* (non-Javadoc)
     * @see android.content.DialogInterface.OnDismissListener#onDismiss(android.content.DialogInterface)
     */
    @Override
    public final void onDismiss (final DialogInterface dialog) {
        owner.dismiss ();
    }
}
