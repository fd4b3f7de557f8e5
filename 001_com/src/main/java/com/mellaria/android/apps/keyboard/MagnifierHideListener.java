package com.mellaria.android.apps.keyboard;

import android.view.animation.Animation;

/**
 * Takes the magnifier off the overlay and clears the dimming once its hide animation ends.
 */
final class MagnifierHideListener implements Animation.AnimationListener {
	final MagnifierPopup popup;

	MagnifierHideListener(MagnifierPopup popup) {
		this.popup = popup;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		popup.overlay.removeDrawable(popup.drawable);
		popup.overlay.setDimAmount(0);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
