/*
 * Overlay panel whose view is the move_cursor layout inflated into a FrameLayout, with the
 * inflated MoveCursorView wired to a MoveCursorCallbacks that forwards moves to the service. When
 * the panel is dismissed, it cancels any pending repeat runnables posted on its handler.
 */
package com.mellaria.android.apps.keyboard;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.mellaria.android.apps.keyboard.trial.R;

/**
 * The move cursor panel.
 */
public final class MoveCursorPanel extends OverlayPanel {

    /**
     * Created with the panel, so it is bound to the looper of the thread that constructs the
     * panel.
     */
    private final Handler handler = new Handler();

    private Runnable keyRepeatRunnable;

    private Runnable cursorRepeatRunnable;

    public MoveCursorPanel(KeyboardInputMethodService input) {
        super(input);
    }

    protected final View createView() {
        FrameLayout container = new FrameLayout(context);

        LayoutInflater inflater = keyboardService.getLayoutInflater();
        inflater.inflate(R.layout.move_cursor, container);

        // The layout's root must be a MoveCursorView; any other root makes the cast throw
        // ClassCastException.
        View view = container.getChildAt(0);
        MoveCursorView moveCursor = (MoveCursorView) view;
        moveCursor.setListener(new MoveCursorCallbacks(this));

        // The panel shows the wrapping container, not the MoveCursorView itself.
        return container;
    }

    protected final void onShown() {}

    protected final void onDismissed() {
        // Each runnable is removed only when non-null, so dismissing without any pending repeat is
        // a no-op.
        if (keyRepeatRunnable != null)
            handler.removeCallbacks(keyRepeatRunnable);
        if (cursorRepeatRunnable != null)
            handler.removeCallbacks(cursorRepeatRunnable);
    }
}
