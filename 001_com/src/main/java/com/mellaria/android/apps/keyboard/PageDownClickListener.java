package com.mellaria.android.apps.keyboard;

import android.view.View;

final class PageDownClickListener implements View.OnClickListener {

    final MoveCursorView view;

    PageDownClickListener(MoveCursorView view) {
        this.view = view;
    }

    public final void onClick(View view) {
        // The listener may be unset, and then clicks are simply ignored.
        if (this.view.listener != null)
            this.view.listener.pageDown();
    }
}
