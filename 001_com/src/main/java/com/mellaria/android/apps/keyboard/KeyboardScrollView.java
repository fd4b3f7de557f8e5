/*
 * Scrollable container that hosts the candidate view and paints the suggestion bar background
 * behind it. setModes switches between keyboard-shown and window-filling states, which change the
 * background colours, how draw renders and how onAttachedToWindow sizes the view. While attached,
 * a preference listener stays registered, and applyLayoutConfig copies the suggestion bar
 * transparency into the snapshot helper used for translucent drawing.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.ViewGroup;
import android.widget.ScrollView;

import unnamed.GridStyler;
import unnamed.KeyboardStyle;
import unnamed.SuggestionBarBase;
import unnamed.ThemeStyle;
import unnamed.ViewSnapshot;

class KeyboardScrollView extends ScrollView {

    /**
     * Scratch rect shared by every instance; onAttachedToWindow overwrites it with the visible
     * display frame before reading it.
     */
    private static final Rect visibleFrame = new Rect();

    final CandidateInput  keyboardView;
           /**
            * Mirrored into keyboardView.keyboardShown by setModes; selects the floating bar
            * colours and the translucent draw path.
            */
           boolean          keyboardShown;

    final InputLayoutBase           layout;

    final  KeyboardInputMethodService     service;
    
    private ThemeStyle                inputSection;

    private       boolean                        suppressLayout;
    private       boolean                        fillWindow;
    /**
     * Registered in onAttachedToWindow and removed in onDetachedFromWindow; the two calls must
     * stay paired.
     */
    private final TransparencyPrefListener       settingsListener;
    private final ViewSnapshot                     shadowHelper;

    /**
     * Static entry point that runs the private applyLayoutConfig for code outside this class.
     */
    static void access$200(final KeyboardScrollView view) {
        view.applyLayoutConfig();
    }

    KeyboardScrollView(
    	final Context              context,
    	final CandidateInput keyboardView,
    	final InputLayoutBase      layout
    ) {
        super(context);
        this.service = KeyboardApplication.getInputService(context);
        this.keyboardView = keyboardView;
        this.layout = layout;
        this.settingsListener = new TransparencyPrefListener(this);
        this.shadowHelper = new ViewSnapshot();
        this.addView(keyboardView);
        // The background must stay a SuggestionStripDrawable, since setBackgroundAlpha, setInput
        // and updateBackgroundStyle cast getBackground() to it.
        this.setBackgroundDrawable(new SuggestionStripDrawable(this, context));
        this.setFillViewport(true);
        GridStyler.applyScrollStyle(this);
        GridStyler.applyViewStyle(this);
    }

    @Override
    public void invalidate() {
        if (!this.suppressLayout) {
            super.invalidate();
        }
    }

    @Override
    public void requestLayout() {
        if (!this.suppressLayout) {
            super.requestLayout();
        }
    }

    @Override
    public void draw(final Canvas canvas) {
        // Draws normally when the keyboard is not shown, when filling the window, or when the
        // helper is not translucent; otherwise draws into the helper's captured canvas, then
        // composites that onto the real one.
        if (!keyboardShown || fillWindow || !shadowHelper.isTranslucent()) {
            super.draw(canvas);
        } else {
            super.draw(shadowHelper.captureView(this));
            shadowHelper.drawOnto(canvas);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reloads transparency on each attach, so changes made while detached take effect.
        applyLayoutConfig();
        AppSettings.getInstance(this.getContext()).getPreferences().registerOnSharedPreferenceChangeListener(this.settingsListener);
        if (fillWindow) {
            // If fill the remainder of the window, use the visible display frame to compute the layout.
            getWindowVisibleDisplayFrame(visibleFrame);
            // An empty frame leaves the current size in place rather than setting a zero width or
            // height.
            final int viewWidth = visibleFrame.width();
            final int viewHeight = visibleFrame.height();
            if (viewWidth > 0 && viewHeight > 0) {
                final ViewGroup.LayoutParams layoutParams = getLayoutParams();
                layoutParams.width = viewWidth;
                layoutParams.height = viewHeight;
                requestLayout();
            }
        } else {
            final ViewGroup.LayoutParams lp = getLayoutParams();
            // Both dimensions are reset only when width is not already MATCH_PARENT, avoiding a
            // needless layout pass.
            if (lp.width != ViewGroup.LayoutParams.MATCH_PARENT) {
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                requestLayout();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AppSettings.getInstance(this.getContext()).getPreferences().unregisterOnSharedPreferenceChangeListener(this.settingsListener);
    }

    final void setModes(final boolean isKeyboard, final boolean isPopup) {
        // No-op when both flags match the current state; colours and the toolbar redraw change
        // only when the keyboard flag flips.
        if (isKeyboard != keyboardShown || isPopup != this.fillWindow) {
            if (isKeyboard != keyboardShown) {
                this.keyboardShown = isKeyboard;
                this.updateBackgroundStyle();
                if (service != null && service.toolBar != null) {
                    service.toolBar.invalidate();
                }
            }
            // fillWindow is read by draw and by the sizing in onAttachedToWindow.
            this.fillWindow = isPopup;
            this.keyboardView.keyboardShown = isKeyboard;
            requestLayout();
            invalidate();
        }
    }

    /**
     * With more than one row, transparency is capped at 0.1. Example: 0.6 gives round(255 × 0.4) =
     * 102 with one row, but about 230 with two; no service gives 255.
     */
    int computeAlpha() {
        final int alpha;
        if (service == null) {
            alpha = 255;
        } else {
            final float transparency = service.settings.getSuggestionBarTransparency();
            final boolean multipleWords = keyboardView.getRowCount() > 1;
            final float effectiveTransparency = multipleWords && transparency > 0.1F ? 0.1F : transparency;
            alpha = Math.round(255.0F * (1.0F - effectiveTransparency));
        }
        return alpha;
    }

    final int computeHeight() {
        // Candidate view's measured height plus vertical padding; e.g. 120 px with 4 px top and
        // bottom gives 128.
        return this.keyboardView.measureHeight(true) + (this.getPaddingTop() + this.getPaddingBottom());
    }

    final void setBackgroundAlpha(final int alpha) {
        ((SuggestionStripDrawable)this.getBackground()).setAlpha(alpha);
        this.invalidate();
    }

    final void setInput(final ThemeStyle style) {
        this.inputSection = style;
        this.updateBackgroundStyle();
        this.keyboardView.setStyle(style);
        ((SuggestionStripDrawable)this.getBackground()).setSuggestions(style);
    }

    private void updateBackgroundStyle() {
        if (this.inputSection instanceof KeyboardStyle) {
            final KeyboardStyle layoutStyle = (KeyboardStyle)this.inputSection;
            final SuggestionBarBase suggestionBarStyle;
            if (keyboardShown) {
                // keyboardShown picks the floating bar's colours; otherwise the regular suggestion
                // bar's.
                suggestionBarStyle = layoutStyle.getFloatingSuggestionBar();
            } else {
                suggestionBarStyle = layoutStyle.getSuggestionBar();
            }
            final SuggestionStripDrawable background = (SuggestionStripDrawable)this.getBackground();
            background.setFillColor(suggestionBarStyle.getBackground().getColor());
            background.setBorderColor(suggestionBarStyle.getBorder().getColor());
        }
    }

    private void applyLayoutConfig() {
        final AppSettings settings = AppSettings.getInstance(this.getContext());
        // Feeds the stored suggestion bar transparency to the snapshot helper that draw consults.
        shadowHelper.setAlpha(settings.getSuggestionBarTransparency());
    }
}
