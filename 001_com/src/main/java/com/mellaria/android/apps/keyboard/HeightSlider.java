/*
 * Vertical control with up and down buttons around a draggable bar that sets the keyboard height.
 * A drag moves the keyboard live by changing its top margin, clamps the height to the service's
 * range and shows the percentage on the HeightOverlay. On release, or on a button click,
 * applyHeight stores the fraction in settings and relays out. Touches are handled both when
 * intercepted from the child buttons and when delivered directly, sharing the drag state fields.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mellaria.android.apps.keyboard.trial.R;

final class HeightSlider extends LinearLayout {
    final KeyboardResizeOverlay service;
    final IconButton upButton;
    final IconButton downButton;
    final SeparatorView sliderView;
    /**
     * Minimum finger travel in pixels before a press counts as a drag.
     */
    final int touchSlop;
    /**
     * Height of one button plus the bar's line, measured once in the constructor.
     */
    final int panelHeight;

    int targetHeight;
    /**
     * Last height as a fraction of the service's range, written by each drag move and saved on
     * release.
     */
    float fraction;

    boolean dragging;
    float touchStartY;
    /**
     * Keyboard height in pixels at the moment the drag began.
     */
    int startHeight;

    HeightSlider(KeyboardResizeOverlay service, Context context) {
        super(context);
        this.service = service;

        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        upButton = new IconButton(context);
        upButton.setImageResource(R.drawable.cursor_up);
        upButton.disableRepeat();
        upButton.setOnClickListener(new IncreaseHeightListener(this, service));
        addView(upButton);
        sliderView = new SeparatorView(service, context);
        addView(sliderView);
        downButton = new IconButton(context);
        downButton.setImageResource(R.drawable.cursor_down);
        downButton.disableRepeat();
        downButton.setOnClickListener(new DecreaseHeightListener(this, service));
        addView(downButton);

        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Unspecified specs let the children report their natural sizes before any layout pass has
        // run.
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        panelHeight = upButton.getMeasuredHeight() + sliderView.lineThickness;
    }

    @Override public final boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                onTouchDown(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                onTouchMove(event);
                return true;
            // Saves the fraction left by the most recent drag move, if a drag started.
            case MotionEvent.ACTION_UP:
                // A tap with no drag saves nothing here; the button's click listener handles it.
                if (dragging) {
                    applyHeight(fraction);
                }
                return true;
        }
        return false;
    }

    /**
     * Drags are watched even when they start on a button; once the slop is passed the gesture is
     * taken from the child and the slider keeps it.
     */
    @Override public final boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                onTouchDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                onTouchMove(event);
                if (dragging) {
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    private void onTouchDown(MotionEvent event) {
        touchStartY = event.getRawY();
        dragging = false;
    }

    private void onTouchMove(MotionEvent event) {
        final float touchY = event.getRawY();

        // Check if the slider's being dragged.
        if (!dragging) {
            // Drag starts once movement reaches the slop in either direction; startHeight is then
            // read back from the keyboard's current top margin.
            dragging = Math.abs(touchY - touchStartY) >= touchSlop;
            if (dragging) {
                RelativeLayout.LayoutParams params =
                        (RelativeLayout.LayoutParams) service.keyboardView.getLayoutParams();
                startHeight = service.screenHeight - params.topMargin - service.keyboardView.panelHeight;
            }
        }

        if (dragging) {
            final float newTouchY = event.getRawY();
            // Upward movement is positive and a third of it is applied, using integer division:
            // moving up 300 px adds 100 px, moving down 4 px subtracts 1.
            final int mappedNewTouchY = Math.round(touchStartY - newTouchY);
            int newHeight = startHeight + mappedNewTouchY / 3;
            if (newHeight < service.minHeight) {
                newHeight = service.minHeight;
            } else if (newHeight > service.maxHeight) {
                newHeight = service.maxHeight;
            }
            targetHeight = newHeight;
            // A zero range gives 0 instead of dividing by zero; otherwise with minHeight 200 and
            // range 400, a height of 300 gives 0.25.
            fraction = service.heightRange == 0 ? 0f :
                (float) (targetHeight - service.minHeight) / (float) service.heightRange;
            // Each button is enabled only while there is room left in its direction.
            service.keyboardView.downButton.setEnabled(newHeight > service.minHeight);
            service.keyboardView.upButton.setEnabled(newHeight < service.maxHeight);

            final RelativeLayout.LayoutParams params =
                    (RelativeLayout.LayoutParams) service.keyboardView.getLayoutParams();
            // The keyboard is placed by its top margin, so a taller keyboard means a smaller
            // margin within the overlay's height.
            params.topMargin = service.overlayLayout.getHeight() - newHeight - service.keyboardView.panelHeight;
            service.keyboardView.requestLayout();
            ((HeightOverlay) service.overlayLayout).showHeight(fraction);
        }
    }

    /**
     * Shared by drag release and both buttons. The landscape setting is written only in landscape
     * when that setting is not at its default; otherwise the common height is written. The
     * runnable is made before the write and run after it, then the new fraction is given to
     * heightAnimator before the layout update reads it.
     */
    final void applyHeight(float newHeight) {
        final Runnable continuation = service.keyboardService.createDelayedRunnable();
        final AppSettings settings = service.keyboardService.settings;
        if (service.isLandscape && !settings.isLandscapeKeyHeightDefault()) {
            settings.setKeyboardHeightLandscape(newHeight);
        } else {
            settings.setKeyboardHeight(newHeight);
        }
        continuation.run();
        service.heightAnimator.height = newHeight;
        service.updateLayout();
    }
}
