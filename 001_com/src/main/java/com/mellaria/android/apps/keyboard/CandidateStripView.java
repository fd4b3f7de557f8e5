/*
 * Shows the toolbar's enabled buttons as a horizontal strip of icons that wraps around.
 * layoutItems fits the icons to the view height, spaces them evenly and prerenders them side by
 * side into one bitmap. onDraw paints that bitmap once, or twice end to end when scrollOffset is
 * nonzero, so the end of the strip is followed by its start. Touches go to a swipe detector first
 * and then to a GestureDetector, while ScrollAnimator2 and ZoomAnimator change scrollOffset,
 * zoomed and zoomScale. findClosestItem maps scrollOffset back to the item sitting in the first
 * slot, and lifting the finger clicks the selected button.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.mellaria.android.apps.keyboard.trial.R;
import unnamed.BitmapCreator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

final class CandidateStripView extends View {
    /**
     * Scratch array for getLocationInWindow, shared by all instances.
     */
    private static final int[] location;
    final CandidateTouchHandler touchHandler;
    final float iconSize;
    /**
     * Prerendered row of all icons. Its width is the wrap period for scrollOffset. It stays null
     * until the view has a size and at least one item.
     */
    Bitmap buffer;
    SliderItem selectedItem;
    private BubbleTextView bubble;
    final ZoomAnimator zoomController;
    /**
     * Icon edge in px, after shrinking to fit the view height.
     */
    float itemSize;
    /**
     * Spacing between icons. It is first set to the vertical margin to count how many icons fit,
     * then reset to the even horizontal spacing.
     */
    float itemGap;
    private float pivotY;
    boolean zoomed;
    /**
     * A value below 1 makes onDraw draw each item scaled, instead of blitting the buffer.
     */
    float zoomScale;
    /**
     * Incremented on each non-null selection and zeroed only by reset. While it is above zero,
     * onDraw keeps drawing items one by one so size animations stay visible.
     */
    int selectionCount;
    int candidateCount;
    /**
     * Left edge of the visible window inside the buffer. ScrollAnimator2 wraps it into the range
     * from 0 up to the buffer width.
     */
    int scrollOffset;
    final GestureDetector gestureDetector;
    /**
     * Set for the rest of a gesture. The next ACTION_DOWN decides it again.
     */
    boolean touchBlocked;
    final ScrollAnimator2 scroller;
    boolean scrollPending;
    float touchX;
    /**
     * Keyboard-up state, kept so rebuildItems can give a new keyboard item the matching icon.
     */
    private boolean keyboardUp;
    private SliderItem keyboardItem;
    private IconTheme toolBarSettings;
    private Integer tint;
    private Drawable leftArrow;
    private Drawable rightArrow;
    /**
     * Left clip inset that keeps items from drawing under the arrows. It is one slot wide plus 1
     * px.
     */
    private int arrowWidth;
    /**
     * Arrow hit zone at each edge. It is half a gap wider than arrowWidth.
     */
    private int arrowTouchWidth;
    private boolean showArrows;
    int visibleCount;
    boolean scrollable;
    int extraCount;
    boolean allFit;
    /**
     * Index of the item shown in the first zoomed slot. Zoomed slot positions are list indices
     * rotated by this value.
     */
    int centerIndex;
    final Canvas bufferCanvas;
    final Paint bitmapPaint;
    private List<SliderItem> items;
    /**
     * Kept in a field because SharedPreferences holds registered listeners only weakly.
     */
    private final SharedPreferences.OnSharedPreferenceChangeListener preferenceListener;
    final KeyboardInputMethodService service;
    int offscreenTop;
    int offscreenBottom;
    /**
     * Toolbar height in px from the last refresh, compared there to detect height changes.
     */
    private int style;
    final ToolBarItem2 toolBarContainer;
    
    static {
        location = new int[2];
    }
    
    /**
     * Loads the arrow drawables at their intrinsic size. refresh and updateArrows can replace them
     * with tinted, shadowed copies from createArrow.
     */
    CandidateStripView(final ToolBarItem2 toolBarContainer) {
        super(toolBarContainer.toolBar.getContext());
        this.bufferCanvas = new Canvas();
        this.bitmapPaint = new Paint(5);
        this.items = new ArrayList<>();
        this.zoomScale = 1.0f;
        this.selectionCount = 0;
        this.scrollOffset = 0;
        this.toolBarSettings = IconTheme.getDefault();
        this.preferenceListener = new ArrowsPreferenceListener2(this);
        this.toolBarContainer = toolBarContainer;
        this.service = this.toolBarContainer.toolBar.inputService;
        // Without this, View would skip onDraw.
        this.setWillNotDraw(false);
        final Resources resources = this.getContext().getResources();
        final DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        this.iconSize = 16.0f * displayMetrics.density;
        this.touchHandler = new CandidateTouchHandler(this);
        this.gestureDetector = new GestureDetector(new SliderGestureListener(this));
        this.scroller = new ScrollAnimator2(this);
        this.zoomController = new ZoomAnimator(this);
        this.leftArrow = resources.getDrawable(R.drawable.toolbar_arrow_left);
        this.leftArrow.setBounds(0, 0, this.leftArrow.getIntrinsicWidth(), this.leftArrow.getIntrinsicHeight());
        this.rightArrow = resources.getDrawable(R.drawable.toolbar_arrow_right);
        this.rightArrow.setBounds(0, 0, this.rightArrow.getIntrinsicWidth(), this.rightArrow.getIntrinsicHeight());
    }
    
    /**
     * Reads the toolbar's theme, tint and height again. Both arrows are dropped so createArrow
     * rebuilds them with the new tint. Items are rebuilt from their buttons when the theme object
     * changes, or, under the minimal theme, when the tint or height changes.
     */
    final void refresh() {
        final IconTheme toolBarSettings = this.toolBarSettings;
        final Integer tint = this.tint;
        final int style = this.style;
        final ToolBar toolBar = this.toolBarContainer.toolBar;
        this.toolBarSettings = toolBar.getStyle();
        this.tint = toolBar.getCachedColor();
        this.style = toolBar.getHeightPx();
        this.leftArrow = null;
        this.rightArrow = null;
        // Identity comparison of the theme objects.
        final boolean b = this.toolBarSettings != toolBarSettings;
        // Null-safe inequality: two nulls, or equal colours, count as unchanged.
        final boolean b2 = this.tint != tint && (this.tint == null || !this.tint.equals(tint));
        final boolean b3 = this.style != style;
        // The minimal theme's icons depend on tint and height, so rebuild them when those change too
        if (b || (this.toolBarSettings.name.equals("minimal") && (b2 || b3))) {
            if (!this.items.isEmpty()) {
                final LinkedList list = new LinkedList();
                final Iterator<SliderItem> iterator = this.items.iterator();
                while (iterator.hasNext()) {
                    list.add(iterator.next().item);
                }
                this.rebuildItems((Collection)list);
            }
        }
        // updateArrows reads the buffer width, so it runs only after a layout has created the
        // buffer.
        if (this.buffer != null) {
            this.updateArrows(true);
        }
    }
    
    final Integer getTint() {
        return this.tint;
    }
    
    final IconTheme getToolBarSettings() {
        return this.toolBarSettings;
    }
    
    @Override
    protected final void onWindowVisibilityChanged(final int n) {
        super.onWindowVisibilityChanged(n);
        // Any visibility other than VISIBLE (0) returns the strip to idle.
        if (n != 0) {
            this.reset();
        }
    }
    
    /**
     * Stops scrolling and zoom, clears the selection, and removes the bubble if it is showing.
     * Touches stay blocked until the next ACTION_DOWN.
     */
    private void reset() {
        this.scroller.stop();
        this.zoomController.reset();
        this.selectionCount = 0;
        this.zoomed = false;
        this.zoomScale = 1.0f;
        this.selectedItem = null;
        this.scrollPending = false;
        this.touchBlocked = true;
        if (this.bubble != null) {
            if (this.bubble.getVisibility() == 0) {
                this.service.getFloatingViewManager().removeView((View) this.bubble);
            }
            this.bubble = null;
        }
        // Each item drops back at once to its own width; selectionCount is already 0.
        for (int i = 0, size = this.items.size(); i < size; ++i) {
            final SliderItem sliderItem = this.items.get(i);
            sliderItem.animating = false;
            sliderItem.animator.cancel();
            sliderItem.currentWidth = sliderItem.bounds.width();
        }
        // findClosestItem never returns null. With no buffer, its offset is 0.
        this.scrollOffset = this.findClosestItem().offset;
        this.invalidate();
    }
    
    final void setCandidates(final ToolBarButtons list) {
        this.rebuildItems((Collection)list);
    }
    
    /**
     * Replaces the items with the enabled buttons of the collection. The item closest to the first
     * slot before the rebuild is looked up by name in the new list and centred again. The button
     * named "keyboard" is remembered so setKeyboardUp can swap its icon.
     */
    private void rebuildItems(final Collection collection) {
        // Read before the item list is cleared below.
        final ClosestItem closestItem = this.findClosestItem();
        SliderItem item;
        if (closestItem != null) {
            item = closestItem.item;
        }
        else {
            item = null;
        }
        this.reset();
        this.items.clear();
        this.keyboardItem = null;
        for (final ToolBarButton toolBarButton : (Collection<ToolBarButton>) collection) {
            if (toolBarButton.enabled) {
                final SliderItem sliderItem = new SliderItem(this, toolBarButton);
                this.items.add(sliderItem);
                // When several buttons share a name, the last one wins, because later names are
                // compared with the new match.
                if (item != null && sliderItem.item.name.equals(item.item.name)) {
                    item = sliderItem;
                }
                if (!toolBarButton.name.equals("keyboard")) {
                    continue;
                }
                this.keyboardItem = sliderItem;
                // If the keyboard is currently up, the new keyboard item takes the up icon at
                // once.
                if (!this.keyboardUp) {
                    continue;
                }
                this.setKeyboardUp(true);
            }
        }
        // Passes false so no current item is read from the half-built list. Centring is done
        // explicitly afterwards.
        this.layoutItems(false);
        if (item != null) {
            this.centerItem(item);
        }
    }
    
    final void setKeyboardUp(final boolean keyboardUp) {
        this.keyboardUp = keyboardUp;
        // Lays out again only when setIconId returns true.
        if (this.keyboardItem != null && this.keyboardItem.setIconId(keyboardUp ? R.drawable.tb_keyboard_up : R.drawable.tb_keyboard)) {
            this.layoutItems(true);
        }
    }

    /**
     * Makes sliderItem the selected item, or clears the selection on null. The previous item's
     * animator is started if that item was still animating. The new item is drawn enlarged to
     * itemSize plus a quarter of the spare height: height 96 and itemSize 40 give 54. While
     * zoomed, a bubble with the item's label is placed above the strip over the item's slot;
     * otherwise the bubble is removed.
     */
    final void selectItem(SliderItem sliderItem) {
        if (sliderItem == this.selectedItem) {
            return;
        }
        if (this.selectedItem != null && this.selectedItem.animating) {
            this.selectedItem.animator.start();
        }
        this.selectedItem = sliderItem;
        boolean b = false;
        if (this.selectedItem != null) {
            this.selectedItem.animating = true;
            this.selectedItem.currentWidth = this.itemSize + (this.getHeight() - this.itemSize) / 4.0f;
            ++this.selectionCount;
            if (this.zoomed) {
                b = true;
            }
        }
        if (b) {
            if (this.bubble == null) {
                this.bubble = new BubbleTextView(this.getContext());
            }
            sliderItem = this.selectedItem;
            this.bubble.setText((CharSequence)sliderItem.item.getLabel());
            this.bubble.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));
            final int measuredWidth = this.bubble.getMeasuredWidth();
            final int measuredHeight = this.bubble.getMeasuredHeight();
            // Maps the list index to a zoomed slot by subtracting centerIndex modulo the size, the
            // inverse of selectAt. With 8 items, centerIndex 5 and index 2, (2 - 5) % 8 gives -3,
            // which becomes slot 5.
            int n = this.items.indexOf(this.selectedItem);
            if (this.centerIndex != 0) {
                n = (n - this.centerIndex) % this.items.size();
                if (n < 0) {
                    n += this.items.size();
                }
            }
            // While zoomed, every item gets an equal share of the width minus one gap.
            final float n2 = (this.getWidth() - this.itemGap) / this.items.size();
            // Margin used both to keep the bubble off the view edges and to lift it above the
            // strip.
            final float n3 = 2 * this.bubble.getPaddingBottom();
            // Left edge that centres the bubble over the slot.
            final float n4 = n * n2 + this.itemGap / 2.0f - (measuredWidth - n2) / 2.0f;
            // Keep the bubble inside the view horizontally
            float n5;
            if (n4 < n3) {
                n5 = n3;
            }
            else if (n4 + measuredWidth + n3 >= this.getWidth()) {
                n5 = this.getWidth() - measuredWidth - n3;
            }
            else {
                n5 = n4;
            }
            // Puts the bubble's bottom one margin above the top of the service's root view, in
            // window coordinates.
            float n6 = -(measuredHeight + n3);
            this.service.rootView.getLocationInWindow(CandidateStripView.location);
            n6 += CandidateStripView.location[1];
            this.service.getFloatingViewManager().addView((View) this.bubble, Math.round(n5), Math.round(n6), measuredWidth, measuredHeight, 0);
        }
        else {
            this.service.getFloatingViewManager().removeView((View)this.bubble);
        }
        this.invalidate();
    }

    /**
     * Selects the item under x. While zoomed, x falls into one of the equal slots, is clamped to a
     * valid slot and is rotated by centerIndex. For example, width 330, gap 10 and 8 items give a
     * slot width of 40, and x 100 gives floor(95 / 40), slot 2. Outside zoom, x is mapped into
     * buffer coordinates.
     */
    final void selectAt(final float n) {
        SliderItem item = null;
        if (!this.items.isEmpty()) {
            if (this.zoomed) {
                int n2;
                final float n3 = this.getWidth() - this.itemGap;
                n2 = (int) Math.floor((n - this.itemGap / 2.0f) / (n3 / this.items.size()));
                if (n2 < 0) {
                    n2 = 0;
                } else if (n2 >= this.items.size()) {
                    n2 = this.items.size() - 1;
                }
                if (this.centerIndex != 0) {
                    n2 = (n2 + this.centerIndex) % this.items.size();
                }
                item = (SliderItem)this.items.get(n2);
            } else {
                final SliderItem sliderItem = (SliderItem)this.items.get(0);
                final float n4 = this.buffer.getWidth();
                final float n5 = sliderItem.bounds.width() + this.itemGap;
                // Subtracting half a gap centres each item's hit cell on its icon. Item i's centre
                // is at gap + i(size + gap) + size / 2, which is also the cell's centre.
                float n6 = n - this.itemGap / 2.0f;
                int n2;
                // The strip wraps around, so a position may fall into the second copy
                if (this.scrollOffset != 0) {
                    // The second copy of the buffer is tried first. For example, buffer 743,
                    // scrollOffset 700 and x - gap / 2 = 190 give 147 inside the buffer.
                    n6 = n6 + this.scrollOffset - n4;
                }
                if (n6 >= 0.0f && n6 < n4) {
                    n2 = (int)Math.floor(n6 / n5);
                }
                else if (this.scrollOffset != 0) {
                    n6 += n4;
                    if (n6 >= 0.0f && n6 < n4) {
                        n2 = (int)Math.floor(n6 / n5);
                    } else {
                        n2 = -1;
                    }
                } else {
                    n2 = -1;
                }
                // A position past the last item, or outside both copies, clears the selection.
                if (n2 != -1 && n2 < this.items.size()) {
                    item = (SliderItem)this.items.get(n2);
                }
            }
        }
        this.selectItem(item);
    }
    
    @Override
    protected final void onDraw(final Canvas canvas) {
        int n;
        // When disabled, the strip is drawn with the alpha taken from
        // InputLayout.DIMMED_ALPHA. Nothing is drawn while the candidate view is active
        // and shouldRepositionPopup is false.
        if (this.isEnabled()) {
            n = 255;
        }
        else {
            n = InputLayout.DIMMED_ALPHA;
            if (toolBarContainer.toolBar.inputService != null) {
                final CustomCandidateView candidateView = toolBarContainer.toolBar.inputService.candidateView;
                if (candidateView != null && candidateView.isActive() && !candidateView.shouldRepositionPopup()) {
                    return;
                }
            }
        }
        super.onDraw(canvas);
        boolean b;
        // Arrows are drawn only when updateArrows enabled them, the strip is not zoomed, and no
        // zoom-in is under way.
        if (this.showArrows && !this.zoomed) {
            b = true;
        }
        else {
            b = false;
        }
        if (b) {
            final ZoomState state = this.zoomController.getState();
            b = (state == ZoomState.ZOOMING_OUT_SOON || state == ZoomState.NOT_ZOOMED);
        }
        if (b) {
            this.leftArrow.setAlpha(n);
            this.leftArrow.draw(canvas);
            this.rightArrow.setAlpha(n);
            this.rightArrow.draw(canvas);
            // The clip stops items from painting under the arrows. It is undone by the final
            // restore.
            canvas.save();
            canvas.clipRect(arrowWidth, 0, getWidth() - arrowWidth, getHeight());
        }
        if (this.buffer != null) {
            final boolean b2 = this.zoomScale < 1.0f;
            if (b2 || this.selectedItem != null || this.selectionCount > 0) {
                // Draw each item separately while zooming or animating a selection
                canvas.save();
                // Centres the buffer-height row vertically in the view.
                final float n2 = (this.getHeight() - this.buffer.getHeight()) / 2;
                // While a zoom is shrinking the strip, half a scaled gap is clipped at each side.
                if (b2 && this.zoomed) {
                    final int n3 = (int)(this.itemGap / 2.0f * this.zoomScale);
                    canvas.clipRect(n3, 0, this.getWidth() - n3, this.getHeight());
                }
                canvas.translate(0.0f, n2);
                if (b2) {
                    // Scales about the left edge and the vertical middle of the row.
                    canvas.scale(this.zoomScale, this.zoomScale, 0.0f, this.pivotY);
                }
                int n4 = 1;
                float n5 = 0.0f;
                // When scrolled, a second pass one buffer width to the right fills the gap left by
                // the wrap.
                if (this.scrollOffset != 0) {
                    n4 = 2;
                    n5 = 0.0f - this.scrollOffset;
                }
                for (int i = 0; i < n4; ++i) {
                    for (int j = 0, size = this.items.size(); j < size; ++j) {
                        final SliderItem sliderItem = this.items.get(j);
                        canvas.save();
                        float left = n5 + sliderItem.bounds.left;
                        float top = 0.0f;
                        float n6 = -1.0f;
                        // An animating item is scaled by currentWidth / width and shifted back by
                        // half the growth on both axes, so it grows about its centre. For example,
                        // width 40 and currentWidth 54 give scale 1.35 and a shift of -7.
                        if (sliderItem.animating) {
                            final float width = sliderItem.bounds.width();
                            n6 = sliderItem.currentWidth / width;
                            top = (width - sliderItem.currentWidth) / 2.0f;
                            left += top;
                        }
                        canvas.translate(Math.round(left), Math.round(top));
                        // n6 stays at -1 for items that are not animating, so they are drawn
                        // unscaled.
                        if (n6 > 0.0f) {
                            canvas.scale(n6, n6);
                        }
                        sliderItem.drawable.setAlpha(n);
                        sliderItem.drawable.draw(canvas);
                        canvas.restore();
                    }
                    n5 += this.buffer.getWidth();
                }
                canvas.restore();
            }
            else {
                // Draw the prerendered strip, twice when scrolled so that it wraps around
                final int offsetY = (this.getHeight() - this.buffer.getHeight()) / 2;
                canvas.translate(0.0f, offsetY);
                float n5 = 0.0f;
                int n7 = 1;
                if (this.scrollOffset != 0) {
                    n7 = 2;
                    n5 = 0.0f - this.scrollOffset;
                }
                this.bitmapPaint.setAlpha(n);
                for (int n8 = 0; n8 < n7; ++n8) {
                    canvas.drawBitmap(this.buffer, n5, 0.0f, this.bitmapPaint);
                    n5 += this.buffer.getWidth();
                }
                // Undoes the translation by hand, since this branch has no save.
                canvas.translate(0.0f, -offsetY);
            }
        }
        if (b) {
            canvas.restore();
        }
    }
    
    @Override
    protected final void onLayout(final boolean b, final int n, final int n2, final int n3, final int n4) {
        super.onLayout(b, n, n2, n3, n4);
        // On a changed layout, lays out again when there is no buffer or its size differs from the
        // view. Passing true keeps the current item centred.
        if (b) {
            final int width = this.getWidth();
            final int height = this.getHeight();
            if (this.buffer == null || this.buffer.getWidth() != width || this.buffer.getHeight() != height) {
                this.layoutItems(true);
            }
        }
    }
    
    @Override
    public final void setEnabled(final boolean b) {
        final boolean enabled = this.isEnabled();
        super.setEnabled(b);
        // Only when going from enabled to disabled: ends the interaction without a click, and
        // ignores the rest of the current gesture.
        if (enabled && !b) {
            this.dismiss(false);
            this.touchBlocked = true;
        }
    }
    
    /**
     * Ends an interaction. It leaves zoom, snaps if a scroll was pending and no animation runs,
     * and calls zoomController.startZoomIn. When b is true, it also clicks the item that was
     * selected, captured before selectItem(null) clears it.
     */
    private void dismiss(final boolean b) {
        this.exitZoom();
        if (!this.scroller.running && this.scrollPending) {
            this.scroller.snapToSelected();
        }
        this.scrollPending = false;
        this.zoomController.startZoomIn();
        final SliderItem selectedItem = this.selectedItem;
        this.selectItem(null);
        if (b && selectedItem != null) {
            this.toolBarContainer.toolBar.onButtonClicked(selectedItem.item, false);
        }
    }
    
    @Override
    public final boolean onTouchEvent(final MotionEvent motionEvent) {
        final int action = motionEvent.getAction();
        switch (action) {
            // ACTION_DOWN sets touchBlocked for the whole gesture, either because the view is
            // disabled or because the tap landed in an arrow zone, which pages the strip instead.
            case 0: {
                this.touchBlocked = !this.isEnabled();
                if (this.touchBlocked) {
                    break;
                }
                if (this.showArrows) {
                    final int n = (int)motionEvent.getX();
                    if (n < this.arrowTouchWidth) {
                        this.scroller.scrollPrevious();
                        this.touchBlocked = true;
                        break;
                    }
                    if (n >= this.getWidth() - this.arrowTouchWidth) {
                        this.scroller.scrollNext();
                        this.touchBlocked = true;
                        break;
                    }
                    break;
                }
                break;
            }
        }
        if (this.touchBlocked) {
            return true;
        }
        // When the swipe detector consumes the event, the selection is cleared before dismiss
        // runs, so dismiss clicks nothing.
        if (this.touchHandler.onTouchEvent(motionEvent)) {
            this.touchBlocked = true;
            this.selectItem(null);
            this.scroller.snapToSelected();
            this.dismiss(true);
        }
        else {
            this.touchX = motionEvent.getX();
            this.gestureDetector.onTouchEvent(motionEvent);
            switch (action) {
                // ACTION_UP (1) and ACTION_CANCEL (3) click the selected item, if there is one.
                case 1:
                case 3: {
                    this.dismiss(true);
                    break;
                }
            }
        }
        return true;
    }
    
    @Override
    protected final float getLeftFadingEdgeStrength() {
        // Soft edges appear only on a scrolling strip without arrows.
        return (this.scrollable && !this.showArrows && !this.allFit) ? 1.0f : 0.0f;
    }
    
    @Override
    protected final float getRightFadingEdgeStrength() {
        return (this.scrollable && !this.showArrows && !this.allFit) ? 1.0f : 0.0f;
    }
    
    private SliderItem getCurrentItem() {
        // Returns null when every item fits, so layout leaves the offset alone.
        if (!this.scrollable) {
            return null;
        }
        return this.findClosestItem().item;
    }
    
    private void centerItem(final SliderItem sliderItem) {
        // Places the item in the first slot: an icon at buffer x equal to bounds.left shows at
        // view x equal to itemGap. For example, gap 34 and left 182 give an offset of 148.
        if (this.scrollable && sliderItem != null) {
            this.scrollOffset = Math.round(sliderItem.bounds.left - this.itemGap);
        }
    }
    
    /**
     * Sizes the icons and prerenders them into the buffer. itemSize starts at the first drawable's
     * intrinsic width. The vertical margin serves as a first gap to count the icons that fit. The
     * gap is then spread again so visibleCount icons and visibleCount + 1 gaps fill the width
     * exactly. For example, width 480, height 96, icon 40 and 10 items give visibleCount floor(452
     * / 68) = 6, gap 240 / 7 ≈ 34.3, and a buffer width of round(74.3 × 10) = 743.
     */
    private void layoutItems(final boolean b) {
        final SliderItem currentItem = b ? this.getCurrentItem() : null;
        final int width = this.getWidth();
        final int height = this.getHeight();
        // Offsets refer to the old buffer's coordinates, so a size change also zeroes the scroll
        // position and centerIndex.
        if (this.buffer != null && (this.buffer.getWidth() != width || this.buffer.getHeight() != height)) {
            this.buffer = null;
            this.centerIndex = 0;
            this.scrollOffset = 0;
        }
        // A zero-sized view lays out nothing; onLayout calls this again once the size is known.
        if (width != 0 && height != 0) {
            this.invalidate();
            if (!this.items.isEmpty()) {
                this.offscreenTop = -(height / 2);
                this.offscreenBottom = height * 3 / 2;
                this.itemSize = this.items.get(0).drawable.getIntrinsicWidth();
                final int round = Math.round(2.15f * this.itemSize);
                // Shrinks the icon so the height holds 2.15 icons. For example, height 60 and icon
                // 40 give round 86 and an icon size of about 27.9.
                if (height < round) {
                    this.itemSize = (float) height / round * this.itemSize;
                }
                final float n = (height - this.itemSize) / 2.0f;
                this.candidateCount = this.items.size();
                this.itemGap = n;
                // Uses the vertical margin as a provisional gap.
                this.visibleCount = Math.min(this.candidateCount, (int)Math.floor((width - this.itemGap) / (this.itemSize + this.itemGap)));
                this.allFit = (this.visibleCount == this.candidateCount);
                this.scrollable = !this.allFit;
                this.setFadingEdgeLength(Math.round(this.itemGap + this.itemSize));
                this.setHorizontalFadingEdgeEnabled(!this.allFit);
                this.itemGap = (width - this.visibleCount * this.itemSize) / (this.visibleCount + 1);
                final int round2 = Math.round((this.itemSize + this.itemGap) * this.candidateCount);
                if (this.buffer == null) {
                    this.buffer = BitmapCreator.createBitmap(round2, Math.round(this.itemSize), Bitmap.Config.ARGB_8888);
                    this.bufferCanvas.setBitmap(this.buffer);
                    this.pivotY = this.buffer.getHeight() / 2.0f;
                }
                else {
                    // A buffer that is reused is cleared to transparent before it is drawn again.
                    this.bufferCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
                }
                // Prerender all items side by side into the strip bitmap
                float itemGap = this.itemGap;
                for (int i = 0; i < this.candidateCount; ++i) {
                    final SliderItem sliderItem = this.items.get(i);
                    // Bounds hold buffer x and view y. selectAt, centerItem and findClosestItem
                    // read the left edge.
                    sliderItem.bounds.set(itemGap, n, this.itemSize + itemGap, this.itemSize + n);
                    sliderItem.drawable.setBounds(0, 0, Math.round(this.itemSize), Math.round(this.itemSize));
                    this.bufferCanvas.translate(itemGap, 0.0f);
                    sliderItem.drawable.draw(this.bufferCanvas);
                    this.bufferCanvas.translate(-itemGap, 0.0f);
                    itemGap += this.itemSize + this.itemGap;
                }
                // updateArrows zeroes scrollOffset, so the item captured at the start is centred
                // again afterwards.
                this.updateArrows(false);
                this.centerItem(currentItem);
            }
        }
    }
    
    /**
     * Decides whether arrows show, which needs the preference on and a scrollable strip, and
     * places them. With arrows, scrollOffset first points one slot before the buffer end and is
     * then snapped to that slot's item. This puts the last item in the first slot and item 0 in
     * the second, unless b restores the current item.
     */
    final void updateArrows(final boolean b) {
        final SliderItem currentItem = b ? this.getCurrentItem() : null;
        this.setHorizontalFadingEdgeEnabled(true);
        final Context context = this.getContext();
        this.scrollOffset = 0;
        if (this.showArrows = (AppSettings.getInstance(context).isToolBarShowingArrows() && this.scrollable)) {
            // For example, size 40 and gap 34.3 give an arrowWidth of 75 and an arrowTouchWidth of
            // 93.
            this.arrowWidth = Math.round(this.itemSize + this.itemGap + 1.0f);
            this.arrowTouchWidth = Math.round(this.itemSize + 3.0f * this.itemGap / 2.0f + 1.0f);
            this.scrollOffset = (int)(this.buffer.getWidth() - this.itemGap - this.itemSize);
            this.scrollOffset = this.findClosestItem().offset;
            this.setHorizontalFadingEdgeEnabled(false);
            if (this.leftArrow == null) {
                this.leftArrow = this.createArrow(R.drawable.toolbar_arrow_left);
            }
            final int intrinsicWidth = this.leftArrow.getIntrinsicWidth();
            final int intrinsicHeight = this.leftArrow.getIntrinsicHeight();
            // Centres the left arrow on the first slot.
            final int n = (int)(this.itemGap + (this.itemSize - intrinsicWidth) / 2.0f);
            final int n2 = (this.getHeight() - intrinsicHeight) / 2;
            this.leftArrow.setBounds(n, n2, intrinsicWidth + n, intrinsicHeight + n2);
            if (this.rightArrow == null) {
                this.rightArrow = this.createArrow(R.drawable.toolbar_arrow_right);
            }
            final int intrinsicWidth2 = this.rightArrow.getIntrinsicWidth();
            final int intrinsicHeight2 = this.rightArrow.getIntrinsicHeight();
            // Centres the right arrow on the last slot, whose centre is width - gap - size / 2.
            final int n3 = (int)(this.getWidth() - this.itemGap - (this.itemSize + intrinsicWidth2) / 2.0f);
            final int n4 = (this.getHeight() - intrinsicHeight2) / 2;
            this.rightArrow.setBounds(n3, n4, intrinsicWidth2 + n3, intrinsicHeight2 + n4);
        }
        else {
            // Without arrows the drawables are dropped; onDraw draws arrows only when showArrows
            // is set.
            this.leftArrow = null;
            this.rightArrow = null;
        }
        this.centerItem(currentItem);
    }
    
    /**
     * Loads the arrow, tinted when a tint is set. When the toolbar height is nonzero, it adds an
     * outer blur using that height and the shadowRadius dimension.
     */
    private BitmapDrawable createArrow(final int n) {
        final Context context = this.getContext();
        Bitmap bitmap;
        if (this.tint != null) {
            bitmap = BitmapCreator.loadTintedBitmap(context, n, this.tint.intValue());
        }
        else {
            bitmap = BitmapCreator.decodeResource(context, n);
        }
        final int heightPx = this.toolBarContainer.toolBar.getHeightPx();
        Bitmap addShadow;
        if (heightPx != 0) {
            addShadow = BitmapCreator.blur(bitmap, heightPx, context.getResources().getDimension(R.dimen.shadowRadius), BlurMaskFilter.Blur.OUTER);
        }
        else {
            addShadow = bitmap;
        }
        return BitmapCreator.toBitmapDrawable(context, addShadow);
    }
    
    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered only while attached, and paired with the unregister in onDetachedFromWindow.
        AppSettings.getInstance(this.getContext()).getPreferences().registerOnSharedPreferenceChangeListener(this.preferenceListener);
    }
    
    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AppSettings.getInstance(this.getContext()).getPreferences().unregisterOnSharedPreferenceChangeListener(this.preferenceListener);
    }
    
    final void enterZoom() {
        // The item in the first slot becomes zoomed slot 0, or item 0 when there is none.
        this.zoomed = true;
        final SliderItem item = this.findClosestItem().item;
        int indexOf;
        if (item != null) {
            indexOf = this.items.indexOf(item);
        }
        else {
            indexOf = 0;
        }
        this.centerIndex = indexOf;
    }
    
    final void exitZoom() {
        // Redraws only on an actual change.
        if (this.zoomed) {
            this.zoomed = false;
            this.invalidate();
        }
    }
    
    // Finds the item nearest to the first slot, taking the wrap-around of the strip into account
    final ClosestItem findClosestItem() {
        // Compares each item's centre, shifted by scrollOffset, with the first slot's centre (gap
        // plus half an icon). It also tries one buffer width further on to cover the wrap. The
        // shared result is overwritten by every call. No buffer or no items gives null, -1 and 0.
        // For example, buffer 743, gap 34.3, size 40 and scrollOffset 700 pick item 9, whose
        // centre sits 31 px from the slot, and give offset 669.
        final ClosestItem shared = ClosestItem.SHARED;
        shared.item = null;
        shared.index = -1;
        shared.offset = 0;
        if (this.buffer != null) {
            final float n = this.itemSize / 2.0f;
            final float n2 = n + this.itemGap;
            final int width = this.buffer.getWidth();
            // A huge starting distance, so the first item always wins at first.
            float n3 = 2.14748365E9f;
            for (int i = 0, size = this.items.size(); i < size; ++i) {
                final SliderItem sliderItem = this.items.get(i);
                final float n4 = sliderItem.bounds.left + n - this.scrollOffset;
                final float min = Math.min(Math.abs(n4 - n2), Math.abs(width + n4 - n2));
                if (min < n3) {
                    n3 = min;
                    shared.item = sliderItem;
                    shared.index = i;
                    shared.offset = Math.round(sliderItem.bounds.left - this.itemGap);
                }
            }
        }
        return shared;
    }
}
