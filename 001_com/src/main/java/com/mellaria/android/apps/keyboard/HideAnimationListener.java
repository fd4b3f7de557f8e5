/*
 * An animation listener bound to one HandleDrawable; the start and repeat events do nothing, so
 * the handle stays drawn for as long as it animates out.
 */
package com.mellaria.android.apps.keyboard;

import android.view.animation.Animation;

/**
 * Takes a selection handle off the overlay once its hide animation ends.
 */
final class HideAnimationListener implements Animation.AnimationListener {
    final HandleDrawable drawable;

    HideAnimationListener(HandleDrawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Removal goes through the drawable's own host, so the listener needs no other reference.
        drawable.host.settings.removeDrawable(drawable);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
