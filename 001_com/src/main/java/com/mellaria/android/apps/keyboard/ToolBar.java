/*
 * Hosts the keyboard's tool bar as a view group with a single child supplied by a ToolBarDelegate,
 * sized from the tool bar height setting and filled inside the padding. setLayout derives the icon
 * theme, colour and heightPx from the current layout and hands the layout to the delegate.
 * reloadButtons rebuilds the button set from settings and hides the bar when it is empty.
 * onButtonClicked turns a tap or long press on a named button into the matching input service
 * action or dialog. The delegate is shown only while the bar is enabled and the keyboard is not
 * active, a rule reapplied on construction, invalidate and setEnabled.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import unnamed.KeyboardStyle;
import unnamed.ThemeStyle;

public class ToolBar extends ViewGroup {

    /**
     * Whether the delegate accepts interaction, which is separate from whether it is shown.
     */
    private boolean shown;
    private ToolBarButtons buttonList;
    private IconTheme themeStyle;
    private int heightPx;
    private Integer cachedColor;
    private ToolBarDelegate toolBarView;
    private ThemeStyle layoutInfo;
    /**
     * Checked for null before use in touch dispatch and in the visibility updates.
     */
    final KeyboardInputMethodService inputService;

    public ToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.inputService = KeyboardApplication.getInputService(context);

        // The delegate's view becomes the only child; removeAllViews clears any children first.
        this.toolBarView = new ToolBarItem2(this);
        removeAllViews();
        addView(this.toolBarView.getView());
        if (this.inputService != null) {
            this.toolBarView.setShown(isEnabled() && ! this.inputService.isKeyboardActive());
        }
        reloadButtons();

        // With no layout set yet, the application's layout goes through setLayout so that the
        // derived style fields are filled as well.
        if (this.layoutInfo != null) {
            this.toolBarView.setSettings(this.layoutInfo);
        }
        else {
            ThemeStyle info = KeyboardApplication.fromContext(getContext()).getLayout();
            setLayout(info);
        }

        this.toolBarView.setInteractive(this.shown);
        invalidate();
        requestLayout();
    }

    final void setShown(boolean shown) {
        this.shown = shown;
        this.toolBarView.setInteractive(shown);
    }

    final void setLayout(ThemeStyle layout) {
        this.layoutInfo = layout;
        // A keyboard style supplies the icon theme, the foreground colour and heightPx from its
        // tool bar section. Any other layout falls back to the default icon theme, no colour and
        // zero.
        if (layout instanceof KeyboardStyle) {
            KeyboardStyle kbInfo = (KeyboardStyle) layout;
            this.themeStyle = (IconTheme) kbInfo.getToolBar().getIconSet().getOption().extra;
            this.cachedColor = kbInfo.getToolBar().getForeground().getColor();
            this.heightPx = kbInfo.getToolBar().getShadow().getColor();
        }
        else {
            this.themeStyle = IconTheme.getDefault();
            this.cachedColor = null;
            this.heightPx = 0;
        }
        this.toolBarView.setSettings(layout);
    }

    final IconTheme getStyle() {
        return this.themeStyle;
    }

    final Integer getCachedColor() {
        return this.cachedColor;
    }

    final int getHeightPx() {
        return this.heightPx;
    }

    final void reloadButtons() {
        this.buttonList = new ToolBarButtons(getContext());
        this.toolBarView.setButtons(this.buttonList);
        // GONE rather than INVISIBLE, so an empty bar takes no space.
        setVisibility(this.buttonList.isEmpty()
            ? View.GONE
            : View.VISIBLE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Without an input service every touch is refused.
        if (this.inputService == null) {
            return false;
        }
        // A touch while the candidate popup is open only closes the popup.
        else if (event.getAction() == MotionEvent.ACTION_DOWN
            && this.inputService.candidateView.isPopupShowing()) {
            this.inputService.candidateView.closeCandidates();
            return true;
        }
        else {
            return super.dispatchTouchEvent(event);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // A disabled bar intercepts every event, so its buttons never see touches.
        return !isEnabled() || super.onInterceptTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        // Height is the height setting scaled by the width of column 0, plus vertical padding. A
        // setting of 0.6 and a width of 100 give 60, or 68 with 4 px padding above and below.
        // Width is left as the superclass measured it.
        float base = AppSettings.getInstanceFromView(this).getToolBarHeight();
        float scale = ScaledKeyboard.getInstance(getContext()).columnWidth(0);
        int h = Math.round(base * scale);
        h += getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getMeasuredWidth(), h);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Layout runs only when the size or position has changed. r and b are reused as the padded
        // right and bottom edges in local coordinates, so with l = 0, r = 720 and 8 px side
        // padding each child spans 8 to 712.
        if (changed) {
            int width = r - l;
            int height = b - t;
            int x = getPaddingLeft();
            int y = getPaddingTop();
            r = width - getPaddingRight();
            b = height - getPaddingBottom();
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.layout(x, y, r, b);
            }
        }
    }

    /**
     * Dispatches on the button name, and an unrecognized name does nothing. Where a button has an
     * alternative action, such as emotes and apps, the long press picks it.
     */
    final void onButtonClicked(ToolBarButton button, boolean longPress) {
        String name = button.name;
        if (name.equals("keyboard")) {
            // For the keyboard button, a connected hardware keyboard only produces a message and a
            // hidden keyboard view is shown. Otherwise a long press calls a(0, 1, false, false)
            // and a plain tap opens the keyboard settings dialog.
            if (this.inputService.isHardKeyboardConnected()) {
                this.inputService.showMessage("The on-screen keyboard cannot be used at the same time as the physical keyboard.");
            }
            else if (! this.inputService.keyboardView.isShown()) {
                this.inputService.settings.setVirtualKeyboardShown(true);
            }
            else if (longPress) {
                this.inputService.a(0, 1, false, false);
            }
            else {
                KeyboardSettingsDialog dialog = new KeyboardSettingsDialog(this.inputService);
                dialog.show();
            }
        }
        else if (name.equals("dictionary")) {
            DictionaryPickerDialog dialog = new DictionaryPickerDialog(
                this.inputService);
            dialog.show();
        }
        else if (name.equals("microphone")) {
            KeyboardUtils.runWithNewTaskFlag(new ToolBarShowRunnable(this));
        }
        else if (name.equals("translate")) {
            this.inputService.translate();
        }
        else if (name.equals("zoom")) {
            // A long press resets zoom to 100 percent and refreshes fullscreen mode; a tap opens
            // the zoom panel.
            if (longPress) {
                this.inputService.settings.setZoomPercent(100);
                this.inputService.updateFullscreenMode();
            }
            else {
                ZoomPanel panel = new ZoomPanel(this.inputService);
                panel.show();
            }
        }
        else if (name.equals("cursor")) {
            MoveCursorPanel panel = new MoveCursorPanel(this.inputService);
            panel.show();
        }
        else if (name.equals("select")) {
            // A long press selects all; a tap shows a message instead of the menu when r() is
            // empty.
            if (longPress) {
                this.inputService.selectAll();
            }
            else if (this.inputService.r().length() == 0) {
                this.inputService.showMessage("There is no text to select.");
            }
            else {
                SelectLauncher menu = new SelectLauncher(this.inputService);
                menu.show();
            }
        }
        else if (name.equals("cut")) {
            this.inputService.cut();
        }
        else if (name.equals("copy")) {
            this.inputService.copy();
        }
        else if (name.equals("paste")) {
            // A tap passes true and a long press passes false.
            this.inputService.paste(!longPress);
        }
        else if (name.equals("emotes")) {
            if (longPress) {
                ToolBarPrimaryHandler menu = new ToolBarPrimaryHandler(this,
                    this.inputService);
                menu.show();
            }
            else {
                ToolBarSecondaryHandler menu2 = new ToolBarSecondaryHandler(
                    this, this.inputService);
                menu2.show();
            }
        }
        else if (name.equals("themes")) {
            ThemesMenu menu = new ThemesMenu(this.inputService);
            menu.show();
        }
        else if (name.equals("apps")) {
            if (longPress) {
                AllAppsDialog dialog = new AllAppsDialog(this.inputService);
                dialog.show();
            }
            else {
                RecentAppsMenu menu = new RecentAppsMenu(
                    this.inputService);
                menu.show();
            }
        }
        else if (name.equals("settings")) {
            KeyboardUtils.runWithNewTaskFlag(new ToolBarRefreshRunnable(this));
        }
        else if (name.equals("help")) {
            HelpDialog dialog = new HelpDialog(this.inputService);
            dialog.show();
        }
    }

    /**
     * Also refreshes the delegate and reapplies the visibility rule. The null checks allow this to
     * run before the constructor has assigned toolBarView.
     */
    @Override
    public void invalidate() {
        super.invalidate();
        if (this.toolBarView != null) {
            this.toolBarView.refresh();
            if (this.inputService != null) {
                this.toolBarView.setShown(isEnabled() && ! this.inputService.isKeyboardActive());
            }
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (this.toolBarView != null) {
            // Same visibility rule as invalidate, with the input service null check folded into
            // the expression.
            this.toolBarView.setShown(isEnabled() && ! (this.inputService != null && this.inputService.isKeyboardActive()));
        }
    }

}
