/*
 * Overlay without a title that the user cannot dismiss, showing the progress_dialog layout;
 * textView is the label inside that layout.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.mellaria.android.apps.keyboard.trial.R;

final class LoadingDialog extends OverlayPanel {
    final InputLayout layout;
    /**
     * Field initializers run after the OverlayPanel constructor returns, so keyboardService must
     * already be set by then; the view is inflated once and createView always returns it.
     */
    final View view2 = keyboardService.getLayoutInflater().inflate(R.layout.progress_dialog, null);
    final TextView textView = (TextView) view2.findViewById(R.id.TextView);

    public LoadingDialog(InputLayout layout, Context context) {
	super(context);
	this.layout = layout;
    }

    protected final boolean hasTitle() {
	return false;
    }

    @Override
    protected final boolean isDismissable() {
	return false;
    }

    @Override
    protected final View createView() {
	return view2;
    }
}
