/*
 * A candidate input bound to a preview layout. It reports that layout as its container and the
 * layout's toolbar as its toolbar, and starts in mode 1.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.view.View;

final class PreviewInputPanel extends CandidateInput {
	final PreviewInputLayout layout;

	PreviewInputPanel(PreviewInputLayout layout, Context context) {
		super(context);
		this.layout = layout;
		setMode(1);
	}

	@Override
	final View getContainerView() {
		return layout;
	}

	@Override
	final ToolBar getToolBar() {
		return layout.toolBar;
	}
}
