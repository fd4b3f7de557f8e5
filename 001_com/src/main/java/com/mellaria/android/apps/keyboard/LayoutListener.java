/*
 * On each global layout pass, posts the candidate-view refresh with zero delay, so it runs after
 * the current layout pass rather than inside it.
 */
package com.mellaria.android.apps.keyboard;

import android.view.ViewTreeObserver;

final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final InputLayout layout;
    final Runnable refreshTask;
    
    LayoutListener(InputLayout layout) {
	this.layout = layout;
	// One refresher is built here and reused for every post.
	this.refreshTask = new CandidateViewRefresher(this);
    }
    
    @Override
    public final void onGlobalLayout() {
	InputLayout.doNothing();
	layout.postDelayed(refreshTask, 0);
    }
}
