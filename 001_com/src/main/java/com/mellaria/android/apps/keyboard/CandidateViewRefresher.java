/*
 * Moves the candidate view and reloads its candidates, but only while a candidate view exists and
 * reports itself active.
 */
package com.mellaria.android.apps.keyboard;

final class CandidateViewRefresher implements Runnable {
    final LayoutListener parent;
    
    CandidateViewRefresher(LayoutListener parent) {
	this.parent = parent;
    }
    
    @Override
    public final void run() {
	final CustomCandidateView view = parent.layout.inputService.candidateView;
	if(view != null && parent.layout.inputService.candidateView.isActive()) {
	    view.updatePosition();
	    view.refreshCandidates();
	}
    }
}
