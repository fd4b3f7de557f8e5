/*
 * Turns raw touches on the dictionary list into clicks. A press records the row under the finger,
 * and a release over that same row calls the activity's click handler. Any scroll resets the
 * recorded row to -1, so a drag never counts as a click.
 */
package com.mellaria.android.apps.keyboard.dictionaries;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

final class ListTouchListener
implements View.OnTouchListener,
AbsListView.OnScrollListener {
	final ManageDictionariesActivity activity;
	int pressedPosition;

	private ListTouchListener(ManageDictionariesActivity activity2) {
		activity = activity2;
	}

	ListTouchListener(ManageDictionariesActivity activity2, byte ignored) {
		this(activity2);
	}

	@Override
	public final boolean onTouch(View paramView, MotionEvent event) {
		int px = (int)event.getX();
		int py = (int)event.getY();
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			pressedPosition = activity.listView.pointToPosition(px, py);
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			int pos = activity.listView.pointToPosition(px, py);
			// A release outside every row gives a negative position and never triggers a click.
			if ((pos == pressedPosition) && (pos >= 0)) {
				activity.onDictionaryClicked(pos);
			}
		}
		// Returning false leaves the event to the list, which still handles scrolling itself.
		return false;
	}

	@Override
	public final void onScroll(AbsListView paramAbsListView, int paramInt1, int paramInt2, int paramInt3) {
		pressedPosition = -1;
	}

	@Override
	public final void onScrollStateChanged(AbsListView paramAbsListView, int paramInt) {}
}
