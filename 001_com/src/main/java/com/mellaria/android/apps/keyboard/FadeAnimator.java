/*
 * Fades KeyLabel items out over fadeDuration milliseconds on the view's UI queue. startFade stamps
 * a label and posts this runnable once, and each run lowers the label's alpha and redraws the
 * view. Finished labels are dropped, and the runnable re-posts every 20 ms until none are left.
 * stopFade and stopAll clear the fading flags and cancel the pending callback.
 */
package com.mellaria.android.apps.keyboard;

import android.os.SystemClock;
import unnamed.KeySet2;
import unnamed.ListCursor;

/**
 * Manager for fading label.
 */
final class FadeAnimator implements Runnable {

	FadeAnimator(CandidateInput view) {
		this.view = view;
		this.fadeDuration = 100;
		activeItems = new KeySet2();
	}

	@Override
	public final void run() {

		long time = SystemClock.elapsedRealtime();

		ListCursor second = activeItems.head().next();
		ListCursor last = activeItems.tail();

		ListCursor next = null;
		// The next cursor is read before the current item may be removed, so removeAt does not
		// break the walk from after head() to tail().
		for (ListCursor it = second; it != last; it = next) {
			next = it.next();

			KeyLabel sub = (KeyLabel) activeItems.valueAt(it);
			// With fadeDuration 100, a label started 40 ms ago gets 0.4 and is drawn at alpha 0.6;
			// at 100 ms or more it is removed.
			float alpha = (time - sub.startTime) / (float) fadeDuration;
			if (alpha >= 1) {
				activeItems.removeAt(it);
				sub.fading = false;
			} else {
				sub.alpha = 1 - alpha;
				sub.fading = true;
			}
		}

		view.invalidate();

		if (activeItems.isEmpty()) {
			stopAll();
		} else {
			view.postDelayed(this, 20);
		}
	}

	final void startFade(KeyLabel sub) {

		// A label is tracked only if it already has fading set and is not yet in the set; the
		// posted flag keeps a second post from scheduling a duplicate run.
		if (!activeItems.contains(sub) && sub.fading) {

			sub.startTime = SystemClock.elapsedRealtime();
			activeItems.add(sub);

			if (!posted) {
				view.post(this);
				posted = true;
			}
		}
	}

	final void stopFade(KeyLabel sub) {

		activeItems.remove(sub);
		sub.fading = false;

		if (activeItems.isEmpty()) {
			stopAll();
		}
	}

	final void stopAll() {

		if (posted) {

			ListCursor first = activeItems.tail();
			ListCursor last = activeItems.head();

			// Walks backward from tail() to head() and clears each label's flag before the set is
			// emptied.
			for (ListCursor it = first; (it = it.previous()) != last;) {
				KeyLabel sub = (KeyLabel) activeItems.valueAt(it);
				sub.fading = false;
			}

			activeItems.clear();
			view.removeCallbacks(this);
			posted = false;
		}
	}

	final CandidateInput view;
	boolean posted;

	final int fadeDuration;
	final KeySet2 activeItems;
}
