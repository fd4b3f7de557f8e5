/*
 * Dismisses its list dialog; posted with a delay after a click and removable before it fires.
 */
package com.mellaria.android.apps.keyboard;

final class DelayedHideTask implements Runnable {
    final ListDialog owner;

    DelayedHideTask(ListDialog owner) {
        this.owner = owner;
    }

    @Override
    final public void run() {
        owner.dismiss();
    }
}
