/*
 * Holds touch coordinates, size, alpha and an active flag for a CandidateInput.
 */
package com.mellaria.android.apps.keyboard;

final class TouchState {

	TouchState(CandidateInput view) {
		this.view = view;
	}

	final CandidateInput view;

	int startX;
	int startY;
	int endX;
	int endY;
	int lastX;
	int lastY;
	int width;
	int height;

	float alpha;
	boolean active;
}
