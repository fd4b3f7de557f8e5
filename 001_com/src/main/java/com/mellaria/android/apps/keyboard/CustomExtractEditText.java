/*
 * Turns the fullscreen extract editor into a white, multi-line text area with a hand-drawn hint,
 * optional arrow handles that scroll the text when it is clipped, a more transparent selection
 * highlight and a magnifier popup on long-press. A press goes first to the arrow hotspots laid out
 * in onLayout; otherwise it goes to a SelectionController created on that press. With the
 * magnifier setting on, a long press places a popup according to the chosen Edge and paints the
 * decor view into the magnifier's buffer, centred on touchX and touchY. Settings changes arrive
 * through an EditorListener registered on attach and removed on detach, and they switch the arrows
 * through updateHandles. inputService must be assigned before a long press or a magnifier redraw.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.ExtractEditText;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.text.method.MovementMethod;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.ExtractedText;
import android.widget.PopupWindow;

import com.mellaria.android.apps.keyboard.trial.R;
import unnamed.BitmapCreator;

@SuppressWarnings({"OverridableMethodCallInConstructor"})
public class CustomExtractEditText
  extends ExtractEditText
{
  // Static entry point that forwards to the private updateHandles, so the settings listener can
  // refresh the arrows.
  static void access$000(CustomExtractEditText text, AppSettings appSettings)
  {
    text.updateHandles(appSettings);
  }

  public CustomExtractEditText(Context context)
  {
    // The platform view is built on a PopupContext wrapping the given context; magnifierPaint is
    // already initialised by its field initialiser at this point.
    super(new PopupContext(context));
    magnifierPaint.setStyle(Paint.Style.FILL);

    initView();
  }

  public CustomExtractEditText(Context context, AttributeSet attributeSet)
  {
    super(new PopupContext(context), attributeSet);
    magnifierPaint.setStyle(Paint.Style.FILL);
    initView();
  }

  // Always reports focus, whatever the window's real focus state.
  @Override
  public boolean hasWindowFocus()
  {
    return true;
  }

  @Override
  public void draw(Canvas canvas)
  {
    // An exception thrown by the platform draw is discarded instead of propagating, leaving
    // whatever was drawn so far.
    try
    {
      super.draw(canvas);
    }
    catch (Exception ignored)
    {

    }
  }

  private void initView()
  {
    setCursorVisible(true);

    setBackgroundColor(Color.WHITE);
    setTextColor(Color.BLACK);
    // The platform hint is made invisible because onDraw paints the hint itself.
    setHintTextColor(Color.TRANSPARENT);

    setGravity(Gravity.TOP);
    setMinLines(1);
    setInputType(InputType.TYPE_CLASS_TEXT);
    setVerticalScrollBarEnabled(false);
    setHorizontalScrollBarEnabled(false);
    // The left padding is 5 dp in pixels, rounded: at density 1.5 that is 7.5, stored as 8.
    int px = Math.round(5 * getContext().getResources().getDisplayMetrics().density);
    setPadding(px, 0, 0, 0);
    setEditableFactory(new EditableFactory());

    setHorizontalFadingEdgeEnabled(false);
    setVerticalFadingEdgeEnabled(false);
    // From API 5 on, scrollbar fading is turned off by reflection; a failure there is rethrown as
    // a RuntimeException.
    if (Integer.parseInt(Build.VERSION.SDK) >= 5)
      try
      {
        View.class.getMethod("setScrollbarFadingEnabled", new Class[] { Boolean.TYPE }).invoke(this, new Object[] { Boolean.FALSE });
      }
      catch (Exception e)
      {
        throw new RuntimeException(e);
      }
  }

  @Override
  public int getVerticalFadingEdgeLength()
  {
    // Reports twice the platform fading edge length.
    return 2 * super.getVerticalFadingEdgeLength();
  }

  @Override
  public boolean isScrollbarFadingEnabled()
  {
    return false;
  }

  @Override
  public void setInputType(int inputType)
  {
    boolean password;

    // Tests the new input type. Multi-line is added unless that bit is set.
    password = (inputType & InputType.TYPE_TEXT_VARIATION_PASSWORD) != 0;
    // Plain text input gains the multi-line flag, so TYPE_CLASS_TEXT (1) becomes 0x20001; only the
    // 0x80 bit is tested, so any variation containing that bit stays single-line.
    if (!password)
      inputType |= InputType.TYPE_TEXT_FLAG_MULTI_LINE;

    super.setInputType(inputType);
  }

  @Override
  protected void onAttachedToWindow()
  {
    super.onAttachedToWindow();
    // The parent must be an ExtractEditorLayout, or the cast throws.
    parentLayout = (ExtractEditorLayout)getParent();
    // The listener is registered with AppSettings here and removed in onDetachedFromWindow;
    // updateHandles then brings the arrows in line with the current setting.
    editorListener = new EditorListener(this, (byte) 0);
    final AppSettings appSettings = AppSettings.getInstanceFromView(this);
    appSettings.addListener(editorListener);
    updateHandles(appSettings);
  }

  @Override
  protected void onDetachedFromWindow()
  {
    // The parent is dropped and the overlays dismissed before the listener is removed, so a late
    // settings change cannot reach a detached view.
    super.onDetachedFromWindow();
    parentLayout = null;
    dismissOverlays();
    final AppSettings appSettings = AppSettings.getInstanceFromView(this);
    appSettings.removeListener(editorListener);
    editorListener = null;
  }

  @Override
  public void setExtractedText(ExtractedText extractedText)
  {
    // After the platform applies new text, the parent layout is asked to schedule its clear, as on
    // layout and scroll.
    super.setExtractedText(extractedText);
    this.extractedText = extractedText;
    if (parentLayout != null)
    {
      parentLayout.scheduleClear();
    }
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom)
  {
    super.onLayout(changed, left, top, right, bottom);

    // Both arrows exist together, so checking only the top one is enough; each gets a touch box
    // three times its width, centred on it.
    if (topHandleDrawable != null)
    {
      final int width = getWidth();
      final int height = getHeight();

      final Rect topHandleHotspot = topHandleDrawable.getBounds();
      final int handleHeight = topHandleHotspot.height();

      // With a 400x300 view and 20x20 arrows, the up arrow sits at (190,20) with box
      // (170,0)-(230,60), and the down arrow at (190,260) with box (170,240)-(230,300).
      topHandleHotspot.offsetTo((width - topHandleHotspot.width()) / 2, handleHeight);
      final int topHandleHotspotSize = 3 * topHandleHotspot.width();
      topHandleBounds.set(0, 0, topHandleHotspotSize, topHandleHotspotSize);
      topHandleBounds.offsetTo(
        topHandleHotspot.left - (topHandleBounds.width() - topHandleHotspot.width()) / 2,
        topHandleHotspot.top - (topHandleBounds.height() - topHandleHotspot.height()) / 2
      );

      final Rect bottomHandleHotspot = bottomHandleDrawable.getBounds();
      final int  bottomHandleHeight = bottomHandleHotspot.height();

      bottomHandleHotspot.offsetTo((width - bottomHandleHotspot.width()) / 2, height - 2 * bottomHandleHeight);
      final int bottomHandleHotspotSize = 3 * bottomHandleHotspot.width();
      bottomHandleBounds.set(0, 0, bottomHandleHotspotSize, bottomHandleHotspotSize);
      bottomHandleBounds.offsetTo(
        bottomHandleHotspot.left - (bottomHandleBounds.width() - bottomHandleHotspot.width()) / 2,
        bottomHandleHotspot.top - (bottomHandleBounds.height() - bottomHandleHotspot.height()) / 2
      );

      // Overlapping boxes are split at their midpoint: at height 100 the down box starts at 40
      // against an up box ending at 60, so both meet at 50.
      if (bottomHandleBounds.top < topHandleBounds.bottom)
      {
        final int middle = bottomHandleBounds.top + (topHandleBounds.bottom - bottomHandleBounds.top) / 2;
        topHandleBounds.bottom = middle;
        bottomHandleBounds.top = middle;
      }
    }

    if (parentLayout != null)
      parentLayout.scheduleClear();

    if (selectionController != null)
      selectionController.onLongTap();
  }

  @Override
  protected void onScrollChanged(int horizontalOffset, int verticalOffset, int oldHorizontalOffset, int oldVerticalOffset)
  {
    super.onScrollChanged(horizontalOffset, verticalOffset, oldHorizontalOffset, oldVerticalOffset);

    if (parentLayout != null)
      parentLayout.scheduleClear();

    if (selectionController != null)
      selectionController.onTapEnd();
  }

  @Override
  public void setText(CharSequence charSequence, BufferType bufferType)
  {
    // The old Editable is taken before super.setText replaces it, so the selection controller can
    // move its watcher from the old text to the new one.
    final Editable oldSpannable = getEditableText();
    super.setText(charSequence, bufferType);

    if (selectionController != null)
    {
      final Editable newSpannable = getEditableText();
      selectionController.moveWatcher(oldSpannable, newSpannable);
    }
  }

  @Override
  protected void onWindowVisibilityChanged(int visibility)
  {
    super.onWindowVisibilityChanged(visibility);
    // Any visibility other than VISIBLE (0) closes the magnifier and the selection controller.
    if (visibility != 0)
    {
      dismissOverlays();
    }
  }

  public final int getSelectionColor()
  {
    return highlightColor;
  }

  @Override
  public void setHighlightColor(int Color)
  {
    // The highlight alpha is scaled to 90% with the colour bits kept: alpha 200 becomes 180; the &
    // 255 undoes the sign extension of >> 24.
    Color = ((Color & 0x00FFFFFF) | ((int)Math.round(0.9f * ((Color >> 24) & 255)) << 24));
    super.setHighlightColor(Color);
    highlightColor = Color;
  }

  // Both overlays are recreated on demand, the magnifier on the next long press and the controller
  // on the next press.
  private void dismissOverlays()
  {
    if (magnifierPopup != null)
    {
      magnifierPopup.dismiss();
      magnifierPopup = null;
      magnifier = null;
    }
    if (selectionController != null)
    {
      selectionController.reset();
      selectionController = null;
    }
  }

  @Override
  protected void onSelectionChanged(int start, int end)
  {
    // While the selection controller is showing, selection changes are not passed to the platform.
    if (selectionController == null || !selectionController.isShowing())
      super.onSelectionChanged(start, end);
  }

  public final int getScrollRange()
  {
    return computeVerticalScrollRange();
  }

  @Override
  public boolean onTouchEvent(MotionEvent motionEvent)
  {
    // A press inside a clipped arrow's box starts an animated scroll and marks the gesture as a
    // handle drag; the top arrow calls scrollDownAnimated and the bottom one scrollUpAnimated.
    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
    {
      handleDragged = false;
      handleDragger.stop();
      if (topHandleDrawable != null)
        if (isTopHandleClipped()   && topHandleBounds.contains((int)motionEvent.getX(), (int)motionEvent.getY()))
        {
          handleDragged = true;
          handleDragger.scrollDownAnimated();
          return true;
        }
        else if (isBottomHandleClipped()   && bottomHandleBounds.contains((int)motionEvent.getX(), (int)motionEvent.getY()))
        {
          handleDragged = true;
          handleDragger.scrollUpAnimated();
          return true;
        }
      // The controller is created only on a press that missed the arrows.
      if (selectionController == null)
      {
        selectionController = new SelectionController(this);
      }
    }
    // The controller sees events only when the press did not start on an arrow; whatever it
    // returns, every event is reported as consumed.
    if ((!handleDragged && selectionController != null && selectionController.onTouch(motionEvent)));
    return true;
  }

  @Override
  public boolean moveCursorToVisibleOffset()
  {
    return false;
  }

  @Override
  public boolean performLongClick()
  {
    boolean result;
    // The magnifier path consumes the long click and sets the movement method's selecting flag;
    // otherwise longPressed is set and the platform handles it.
    if (inputService.settings.isMagnifierEnabled())
    {
      View topLevelDecorView = inputService.getWindow().getWindow().getDecorView();
      windowWidth = topLevelDecorView.getWidth();
      windowHeight = topLevelDecorView.getHeight();

      if (magnifier == null)
      {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Sizes come from the display: at density 2 on a 720x1280 screen, the offset is 100, the
        // bitmap 180, half of it 90 and the popup square 360.
        magnifierOffset = Math.round(displayMetrics.density * 50.0f);
        magnifierBitmapSize = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels) / 4;
        magnifierHalfSize = magnifierBitmapSize / 2;
        magnifierWindowSize = (magnifierBitmapSize * 2);
        magnifier = new MagnifierView(getContext());
        magnifier.prepareBuffer(magnifierWindowSize);
        View view = inputService.getWindow().getWindow().getDecorView();
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(view.getWidth(), view.getHeight());
        magnifier.setLayoutParams(layoutParams);
        magnifierPopup = new PopupWindow(magnifier);
        magnifierPopup.setClippingEnabled(false);
      }
      handlePosition = inputService.settings.getMagnifierPosition();

      // The first guess puts the square on the chosen side of the touch point, or centred on it
      // for TOP and BOTTOM.
      switch (handlePosition)
      {
        case TOP:
        case BOTTOM:
          magnifierX = (touchX - magnifierWindowSize / 2);
          break;
        case LEFT:
          magnifierX = (touchX - magnifierWindowSize - magnifierOffset);
          break;
        case RIGHT:
          magnifierX = (touchX + magnifierOffset);
          break;
      }
      // LEFT and RIGHT are first pinned to the screen edge; if the touch point is then covered,
      // the square moves to whichever side is farther from the nearer edge. Example: LEFT, touchX
      // 200, size 360, offset 100 on a 720-wide window gives -260, pinning gives 0 and does not
      // fit, so it flips to 300.
      if (magnifierX < 0 || magnifierX + magnifierWindowSize > windowWidth)
      {
        boolean fits = false;
        if (handlePosition == Edge.LEFT || handlePosition == Edge.RIGHT)
        {
          if (handlePosition == Edge.LEFT)
          {
            magnifierX = 0;
            fits = touchX >= magnifierWindowSize;
          }
          else if (handlePosition == Edge.RIGHT)
          {
            magnifierX = windowWidth - magnifierWindowSize;
            fits = touchX < magnifierX;
          }
          if (!fits)
          {
            final float leftDistance = Math.abs(touchX - magnifierWindowSize / 2.0f);
            final float rightDistance = Math.abs(touchX - (windowWidth - magnifierWindowSize / 2.0f));
            if (rightDistance < leftDistance)
              magnifierX = (touchX - magnifierWindowSize - magnifierOffset);
            else
              magnifierX = (touchX + magnifierOffset);
          }
        }
        if (!fits)
        {
          if (magnifierX < 0)
            magnifierX = 0;
          else if (magnifierX + magnifierWindowSize > windowWidth)
            magnifierX = (windowWidth - magnifierWindowSize);
        }
      }

      switch (handlePosition)
      {
        case TOP:
          magnifierY = (touchY - magnifierWindowSize - magnifierOffset);
          break;
        case BOTTOM:
          magnifierY = (touchY + magnifierOffset);
          break;
        case LEFT:
        case RIGHT:
          magnifierY = (touchY - magnifierWindowSize / 2);
          break;
      }
      // Same rules vertically, with TOP and BOTTOM in the role of LEFT and RIGHT, and any
      // remaining overflow clamped to the window.
      if (magnifierY < 0 || magnifierY + magnifierWindowSize > windowHeight)
      {
        boolean fits = false;
        if (handlePosition == Edge.TOP || handlePosition == Edge.BOTTOM)
        {
          if (handlePosition == Edge.TOP)
          {
            magnifierY = 0;
            fits = touchY >= magnifierWindowSize;
          }
          else if (handlePosition == Edge.BOTTOM)
          {
            magnifierY = (windowHeight - magnifierWindowSize);
            fits = touchY < magnifierY;
          }
          if (!fits)
          {
            final float topDistance = Math.abs(touchY - magnifierWindowSize / 2.0f);
            final float bottomDistance = Math.abs(touchY - (windowHeight - magnifierWindowSize / 2.0f));
            if (bottomDistance < topDistance)
              magnifierY = (touchY - magnifierWindowSize - magnifierOffset);
            else
              magnifierY = (touchY + magnifierOffset);
          }
        }
        if (!fits)
        {
          if (magnifierY < 0)
            magnifierY = 0;
          else if (magnifierY + magnifierWindowSize > windowHeight)
            magnifierY = (windowHeight - magnifierWindowSize);
        }
      }
      // The buffer is painted before the popup appears; the popup spans the whole decor view and
      // is shown at (0,0) of the root view.
      drawMagnifier();

      final View decorView = inputService.getWindow().getWindow().getDecorView();
      magnifierPopup.setWidth(decorView.getWidth());
      magnifierPopup.setHeight(decorView.getHeight());
      magnifierPopup.showAtLocation(inputService.rootView, 0, 0, 0);
      ((DoubleTapMovementMethod)getMovementMethod()).selecting = true;
      result = true;
    }
    else
    {
      longPressed = true;
      result = super.performLongClick();
    }
    return result;
  }

  @Override
  protected MovementMethod getDefaultMovementMethod()
  {
    // performLongClick casts the movement method to DoubleTapMovementMethod, so another movement
    // method would make that cast throw.
    return new DoubleTapMovementMethod();
  }

  // An arrow counts as clipped only while text fades at its edge and the two touch boxes do not
  // overlap.
  private boolean isTopHandleClipped()
  {
    return getTopFadingEdgeStrength() > 0.0f && !Rect.intersects(topHandleBounds, bottomHandleBounds);
  }

  private boolean isBottomHandleClipped()
  {
    return getBottomFadingEdgeStrength() > 0.0f && !Rect.intersects(topHandleBounds, bottomHandleBounds);
  }

  @Override
  protected void onDraw(Canvas canvas)
  {
    super.onDraw(canvas);

    // The hint is drawn only for empty text, in black at alpha 0x66, on the first line's baseline
    // inside the padding.
    if (getText().length() == 0)
    {
      final CharSequence hint = getHint();
      if (hint != null && hint.length() > 0)
      {
        final Paint paint = getPaint();
        paint.setColor(0x66000000);
        canvas.drawText(hint, 0, hint.length(), getPaddingLeft(), getPaddingTop() + getLayout().getLineBaseline(0), paint);
      }
    }

    if (topHandleDrawable != null)
    {
      final boolean topHandleClipped = isTopHandleClipped();
      final boolean bottomHandleClipped = isBottomHandleClipped();
      if (topHandleClipped || bottomHandleClipped)
      {
        final int scrollX = getScrollX();
        final int scrollY = getScrollY();
        // Translating by the scroll offset keeps the arrows fixed on screen while the text scrolls
        // under them; the translation is undone afterwards.
        canvas.translate(scrollX, scrollY);

        if (topHandleClipped)
          topHandleDrawable.draw(canvas);
        if (bottomHandleClipped)
          bottomHandleDrawable.draw(canvas);

        canvas.translate(-scrollX, -scrollY);
      }
    }
    if (selectionController != null)
      selectionController.drawHighlight(canvas);
    // inMagnifierDraw stops recursion: drawMagnifier draws the decor view, which includes this
    // view and so calls onDraw again.
    if (!inMagnifierDraw && magnifierPopup != null && magnifierPopup.isShowing())
      drawMagnifier();
  }

  // Requires a magnifier and inputService; the finally block clears the recursion flag even when
  // drawing throws.
  private void drawMagnifier()
  {
    try
    {
      inMagnifierDraw = true;
      magnifier.prepareBuffer(magnifierWindowSize);
      final Canvas bufferCanvas = magnifier.bufferCanvas;
      magnifierPaint.setColor(Color.BLACK);
      bufferCanvas.drawRect(0.0f, 0.0f, magnifierBitmapSize, magnifierBitmapSize, magnifierPaint);
      bufferCanvas.save();
      // The translation puts the touch point at the buffer centre: with touchX 300 and half size
      // 90, the decor view is drawn shifted 210 pixels left.
      bufferCanvas.translate(magnifierHalfSize - touchX, magnifierHalfSize - touchY);
      final View topLevelDecorView = inputService.getWindow().getWindow().getDecorView();
      magnifierPaint.setColor(Color.WHITE);
      bufferCanvas.drawRect(topLevelDecorView.getLeft(), topLevelDecorView.getTop(), topLevelDecorView.getRight(), topLevelDecorView.getBottom(), magnifierPaint);
      topLevelDecorView.draw(bufferCanvas);
      bufferCanvas.restore();
      magnifier.setTouchPosition(magnifierX, magnifierY);
      magnifier.invalidate();
    }
    finally
    {
      inMagnifierDraw = false;
    }
  }

  private void updateHandles(AppSettings appSettings)
  {
    // A non-null down arrow means the arrows are currently on; drawables and boxes are rebuilt
    // only when the setting differs from that.
    final boolean oldValue = (bottomHandleDrawable != null);
    final boolean newValue = appSettings.isEditorShowArrows();
    if (newValue != oldValue)
    {
      if (newValue)
      {
        Context context = getContext();
        // The tint is black with alpha 64 of 255, that is 0x40000000.
        int alpha = Math.round(64 * 255 / 255f) << 24;
        int color = 0x000000 | alpha;
        bottomHandleDrawable = BitmapCreator.loadTintedDrawable(context, R.drawable.editor_arrow_down, color);
        topHandleDrawable = BitmapCreator.loadTintedDrawable(context, R.drawable.editor_arrow_up, color);
        topHandleBounds = new Rect();
        bottomHandleBounds = new Rect();
      }
      else
      {
        topHandleDrawable = bottomHandleDrawable = null;
        topHandleBounds = bottomHandleBounds = null;
      }
    }

    // Layout and redraw are always requested, so onLayout places new arrows and old ones vanish
    // from the screen.
    requestLayout();
    invalidate();
  }

  private ExtractEditorLayout parentLayout;
  private EditorListener editorListener;
  private ExtractedText extractedText;
  // Touch point used both to place the magnifier popup and to centre the decor view in its buffer.
  int touchX;
  int touchY;
  private Drawable topHandleDrawable;
  private Drawable bottomHandleDrawable;
  private int[] touchOffsets = new int[2];
  KeyboardInputMethodService inputService;
  // Side of the square popup, twice magnifierBitmapSize.
  int magnifierWindowSize;
  private int magnifierOffset;
  private int magnifierBitmapSize;
  private int magnifierHalfSize;
  MagnifierView magnifier;
  PopupWindow magnifierPopup;
  int magnifierX;
  int magnifierY;
  // True while drawMagnifier runs, so onDraw does not start it again.
  private boolean inMagnifierDraw;
  private Edge handlePosition;
  int windowWidth;
  int windowHeight;
  private boolean longPressed;
  private boolean handleDragged;
  boolean cursorDragging;
  private final ScrollAnimator handleDragger = new ScrollAnimator(this);
  private Rect topHandleBounds;
  private Rect bottomHandleBounds;
  private final Paint magnifierPaint = new Paint();
  private int highlightColor;
  private SelectionController selectionController;
}
