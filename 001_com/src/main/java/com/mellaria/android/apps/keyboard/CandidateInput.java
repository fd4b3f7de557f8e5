package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.android.inputmethod.latin.CandidateMode;

import java.util.ArrayList;
import java.util.List;

import unnamed.KeyboardStyle;
import unnamed.ThemeStyle;

/**
 * The suggestion strip: lays the candidates out as labels in one row, or in up to maxRows rows
 * when expanded, draws them with the theme's suggestion styles and reports taps (onSetText), long
 * presses (onAppendText) and a tap on the "more" mark of a collapsed strip (onReset) to its
 * callback. The d-pad moves the selection in an expanded strip; in a collapsed one it calls the
 * scroll and previous/next hooks.
 */
abstract class CandidateInput extends View {

	/**
	 * The strip whose highlight is shown last; clearHighlight clears it.
	 */
	private static CandidateInput highlightOwner;

	final KeyDimensions dimensions;
	final FadeAnimator fadeAnimator;
	final TouchState touch;
	private final LabelPainter normalPainter;
	private final LabelPainter defaultPainter;
	private final LabelPainter invalidPainter;
	private final Paint highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF labelRect = new RectF();
	private final List<KeyLabel> labels = new ArrayList<KeyLabel>();
	private final Runnable longPressTask = new Runnable() {
		@Override
		public void run() {
			onLongPress();
		}
	};

	TextListener callback;
	SuggestionListener suggestionListener;
	boolean keyboardShown;
	KeyLabel selection;
	KeyLabel highlighted;

	private int mode;
	private int maxRows = 1;
	private int rowCount;
	private List candidates;
	private boolean predicting;
	private int highlightIndex = -1;
	private int firstIndex;
	private int count;
	private boolean moreShown;
	private int moreLeft;
	private KeyLabel pressedLabel;
	private boolean morePressed;
	private boolean longPressed;
	private boolean inputPressed;
	private int layoutWidth;

	CandidateInput(Context context) {
		super(context);
		dimensions = new KeyDimensions(context);
		fadeAnimator = new FadeAnimator(this);
		touch = new TouchState(this);
		normalPainter = new LabelPainter(this, context);
		defaultPainter = new LabelPainter(this, context);
		invalidPainter = new LabelPainter(this, context);
		defaultPainter.textPaint.setFakeBoldText(true);
		invalidPainter.setColor(0xFFB00000);
	}

	/**
	 * The view the strip covers when expanded.
	 */
	abstract View getContainerView();

	abstract ToolBar getToolBar();

	/**
	 * Mode 1 is the theme preview, which shows the labels but takes no touches.
	 */
	final void setMode(int mode) {
		this.mode = mode;
	}

	final void setCallback(TextListener callback) {
		this.callback = callback;
	}

	final void setMaxRows(int maxRows) {
		this.maxRows = maxRows;
	}

	/**
	 * Drops the press, the selection and any fade.
	 */
	final void reset() {
		cancelPress();
		selection = null;
		inputPressed = false;
		fadeAnimator.stopAll();
		invalidate();
	}

	/**
	 * Takes the label colours and fonts from the theme's suggestion styles.
	 */
	final void setStyle(ThemeStyle style) {
		if (style instanceof KeyboardStyle) {
			final KeyboardStyle keyboardStyle = (KeyboardStyle) style;
			normalPainter.applyStyle(keyboardStyle.getSuggestions());
			defaultPainter.applyStyle(keyboardStyle.getDefaultSuggestions());
			invalidPainter.applyStyle(keyboardStyle.getInvalidSuggestions());
		} else {
			normalPainter.loadDefaults(getContext());
			defaultPainter.loadDefaults(getContext());
			invalidPainter.loadDefaults(getContext());
		}
		layoutLabels(getWidth());
		requestLayout();
		invalidate();
	}

	/**
	 * Sample candidates with the second one highlighted, as an autocorrection shows them.
	 */
	final void setCandidates(List list) {
		setCandidates(list, CandidateMode.FULL, false, 1, 0, list.size());
	}

	/**
	 * Shows count candidates of the list from firstIndex on. highlightIndex is the list index of
	 * the default suggestion (-1 for none); without predicting, the first entry is the typed text.
	 * The candidate mode changes the list, not its layout.
	 */
	final void setCandidates(List list, CandidateMode candidateMode, boolean predicting, int highlightIndex, int firstIndex, int count) {
		this.candidates = list;
		this.predicting = predicting;
		this.highlightIndex = highlightIndex;
		this.firstIndex = firstIndex;
		this.count = count;
		cancelPress();
		fadeAnimator.stopAll();
		selection = null;
		final int oldRowCount = rowCount;
		layoutLabels(getWidth());
		// A new layout pass only when the height changes: the input layout refreshes the strip
		// after each of its layout passes.
		if (rowCount != oldRowCount) {
			requestLayout();
		}
		invalidate();
		final ToolBar toolBar = getToolBar();
		if (toolBar != null) {
			toolBar.invalidate();
		}
	}

	final boolean isReady() {
		return !labels.isEmpty() && labels.get(0).visible;
	}

	/**
	 * The first label shown.
	 */
	final KeyLabel currentSpan() {
		return labels.isEmpty() ? null : labels.get(0);
	}

	/**
	 * The last label shown.
	 */
	final KeyLabel lastSpan() {
		KeyLabel last = null;
		for (KeyLabel label : labels) {
			if (label.visible) {
				last = label;
			}
		}
		return last;
	}

	/**
	 * Highlights the shown label of the given candidate; false when it is not shown.
	 */
	final boolean selectSuggestion(CharSequence suggestion) {
		for (KeyLabel label : labels) {
			if (label.visible && label.subText.equals(suggestion)) {
				highlighted = label;
				highlightOwner = this;
				invalidate();
				return true;
			}
		}
		return false;
	}

	/**
	 * Selects the shown label with the given text again; false when there is none.
	 */
	final boolean restoreSelection(CharSequence text) {
		for (KeyLabel label : labels) {
			if (label.visible && label.text.toString().equals(text.toString())) {
				selection = label;
				invalidate();
				return true;
			}
		}
		return false;
	}

	final void clearSelection() {
		selection = null;
		invalidate();
	}

	static void clearHighlight() {
		if (highlightOwner != null) {
			highlightOwner.highlighted = null;
			highlightOwner.selection = null;
			highlightOwner.invalidate();
			highlightOwner = null;
		}
	}

	final int getRowCount() {
		return rowCount;
	}

	private int getRowHeight() {
		return normalPainter.fullSize.paddedSize;
	}

	/**
	 * Height of all rows laid out, or of one row; an expanded strip is kept within the view it
	 * covers.
	 */
	final int measureHeight(boolean allRows) {
		int height = getRowHeight() * (allRows ? Math.max(1, rowCount) : 1);
		final View container = getContainerView();
		if (allRows && maxRows > 1 && container != null && container.getHeight() > 0) {
			height = Math.min(height, container.getHeight());
		}
		return height;
	}

	final void cancelPress() {
		removeCallbacks(longPressTask);
		if (pressedLabel != null) {
			pressedLabel.pressed = false;
			pressedLabel = null;
		}
		morePressed = false;
		touch.active = false;
		invalidate();
	}

	/**
	 * Shows the whole strip pressed, as while it is dragged.
	 */
	final void setInputPressed(boolean pressed) {
		inputPressed = pressed;
		invalidate();
	}

	protected void onScrollUp() {
	}

	protected void onScrollDown() {
	}

	/**
	 * Moves the highlight to the label before it.
	 */
	protected void onPreviousSuggestion() {
		final int index = labels.indexOf(highlighted);
		if (index > 0) {
			highlighted = labels.get(index - 1);
			invalidate();
		}
	}

	/**
	 * Moves the highlight to the next shown label.
	 */
	protected void onNextSuggestion() {
		onAdvance();
	}

	protected void onFinish() {
	}

	public void onAdvance() {
		final int index = labels.indexOf(highlighted);
		if (index + 1 < labels.size() && labels.get(index + 1).visible) {
			highlighted = labels.get(index + 1);
			highlightOwner = this;
			invalidate();
		}
	}

	/**
	 * Lays the labels out for the given view width; without one yet, for the screen width.
	 */
	private void layoutLabels(int viewWidth) {
		labels.clear();
		rowCount = 0;
		moreShown = false;
		highlighted = null;
		layoutWidth = viewWidth;
		if (candidates == null) {
			return;
		}

		int width = viewWidth - getPaddingLeft() - getPaddingRight();
		if (width <= 0) {
			width = getResources().getDisplayMetrics().widthPixels;
		}
		final int rowHeight = getRowHeight();
		final int gap = dimensions.mediumGap;
		final int end = Math.min(candidates.size(), firstIndex + count);
		// A collapsed strip that cannot show everything keeps a square at its end for the more
		// mark.
		int rowWidth = width;
		if (maxRows == 1 && fullWidth(firstIndex, end, gap) > width) {
			moreShown = true;
			rowWidth = width - rowHeight;
			moreLeft = getPaddingLeft() + rowWidth;
		}

		int row = 0;
		int x = 0;
		int rowStart = 0;
		for (int i = firstIndex; i < end; i++) {
			final KeyLabel label = new KeyLabel();
			label.text = (CharSequence) candidates.get(i);
			label.subText = label.text;
			label.code = i;
			label.paint = painterFor(i);
			label.width = Math.round(label.paint.textPaint.measureText(label.text.toString())) + gap * 2;
			if (x > 0 && x + label.width > rowWidth) {
				stretchRow(rowStart, labels.size(), rowWidth - x);
				row++;
				x = 0;
				rowStart = labels.size();
			}
			label.visible = row < maxRows;
			// A label wider than the row is narrowed; its text shrinks to fit when drawn.
			label.width = Math.min(label.width, rowWidth);
			label.left = getPaddingLeft() + x;
			label.top = getPaddingTop() + row * rowHeight;
			x += label.width;
			labels.add(label);
			if (i == highlightIndex) {
				highlighted = label;
				highlightOwner = this;
			}
		}
		if (!labels.isEmpty() && row < maxRows) {
			stretchRow(rowStart, labels.size(), rowWidth - x);
		}
		rowCount = labels.isEmpty() ? 0 : Math.min(row + 1, maxRows);
	}

	private int fullWidth(int from, int to, int gap) {
		int total = 0;
		for (int i = from; i < to; i++) {
			total += Math.round(painterFor(i).textPaint.measureText(candidates.get(i).toString())) + gap * 2;
		}
		return total;
	}

	/**
	 * Shares a row's spare width out among its labels.
	 */
	private void stretchRow(int from, int to, int spare) {
		if (to <= from || spare <= 0) {
			return;
		}
		int shift = 0;
		for (int i = from; i < to; i++) {
			final KeyLabel label = labels.get(i);
			final int extra = spare * (i - from + 1) / (to - from) - spare * (i - from) / (to - from);
			label.left += shift;
			label.width += extra;
			shift += extra;
		}
	}

	private LabelPainter painterFor(int index) {
		if (index == highlightIndex) {
			return defaultPainter;
		}
		// The typed text, when a suggestion replaces it, is shown as not a word.
		if (index == 0 && !predicting && highlightIndex > 0) {
			return invalidPainter;
		}
		return normalPainter;
	}

	/**
	 * The typed text of a list that is not a prediction is not a known word.
	 */
	private boolean isWord(KeyLabel label) {
		return predicting || label.code != 0;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		final int width = MeasureSpec.getSize(widthMeasureSpec);
		// A new width lays the labels out again, keeping the selection and the highlight.
		if (width > 0 && width != layoutWidth) {
			final CharSequence selected = (selection != null ? selection.text : null);
			final CharSequence highlight = (highlighted != null ? highlighted.subText : null);
			layoutLabels(width);
			selection = null;
			if (selected != null) {
				restoreSelection(selected);
			}
			if (highlight != null) {
				selectSuggestion(highlight);
			}
		}
		setMeasuredDimension(width, resolveSize(getRowHeight() * Math.max(1, rowCount) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		final int rowHeight = getRowHeight();
		final float radius = dimensions.unit * 2;

		for (KeyLabel label : labels) {
			if (!label.visible) {
				continue;
			}
			labelRect.set(label.left, label.top, label.left + label.width, label.top + rowHeight);
			final LabelPainter painter = label.paint;

			// The pressed look fades out over the fade animator's time once released.
			final float pressAlpha = label.pressed ? 1f : (label.fading ? label.alpha : 0f);
			if (pressAlpha > 0) {
				highlightPaint.setStyle(Paint.Style.FILL);
				highlightPaint.setColor(painter.color);
				highlightPaint.setAlpha(Math.round(0x66 * pressAlpha));
				canvas.drawRoundRect(labelRect, radius, radius, highlightPaint);
			}
			if (label == selection || label == highlighted) {
				labelRect.inset(dimensions.unit, dimensions.unit);
				canvas.drawRoundRect(labelRect, radius, radius, painter.strokePaint);
			}

			final String text = label.text.toString();
			final float textWidth = painter.textPaint.measureText(text);
			final int room = label.width - dimensions.mediumGap * 2;
			painter.fitTextSize(textWidth <= room || textWidth <= 0
				? Integer.MAX_VALUE
				: Math.round(painter.fullSize.cachedTextSize * room / textWidth));
			final float drawnWidth = painter.textPaint.measureText(text);
			canvas.drawText(text, label.left + (label.width - drawnWidth) / 2f,
				label.top + rowHeight / 2f + painter.activeSize.baseline, painter.textPaint);
			painter.fitTextSize(Integer.MAX_VALUE);
		}

		if (moreShown) {
			final float textWidth = normalPainter.textPaint.measureText("\u2026");
			canvas.drawText("\u2026", moreLeft + (rowHeight - textWidth) / 2f,
				getPaddingTop() + rowHeight / 2f + normalPainter.fullSize.baseline, normalPainter.textPaint);
		}

		if (inputPressed || morePressed) {
			highlightPaint.setStyle(Paint.Style.FILL);
			highlightPaint.setColor(normalPainter.color);
			highlightPaint.setAlpha(0x33);
			if (morePressed) {
				canvas.drawRect(moreLeft, getPaddingTop(), moreLeft + rowHeight, getPaddingTop() + rowHeight, highlightPaint);
			} else {
				canvas.drawRect(0, 0, getWidth(), getHeight(), highlightPaint);
			}
		}
	}

	private KeyLabel findLabel(int x, int y) {
		final int rowHeight = getRowHeight();
		for (KeyLabel label : labels) {
			if (label.visible && x >= label.left && x < label.left + label.width && y >= label.top && y < label.top + rowHeight) {
				return label;
			}
		}
		return null;
	}

	private boolean isOnMore(int x, int y) {
		return moreShown && x >= moreLeft && y < getPaddingTop() + getRowHeight();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mode == 1) {
			return false;
		}
		final int x = (int) event.getX();
		final int y = (int) event.getY();
		touch.lastX = x;
		touch.lastY = y;

		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				cancelPress();
				touch.startX = x;
				touch.startY = y;
				touch.active = true;
				longPressed = false;
				if (isOnMore(x, y)) {
					morePressed = true;
				} else {
					pressedLabel = findLabel(x, y);
					if (pressedLabel != null) {
						fadeAnimator.stopFade(pressedLabel);
						pressedLabel.pressed = true;
						postDelayed(longPressTask, ViewConfiguration.getLongPressTimeout());
					}
				}
				invalidate();
				return true;

			case MotionEvent.ACTION_MOVE:
				if (pressedLabel != null && findLabel(x, y) != pressedLabel) {
					releaseLabel();
				}
				if (morePressed && !isOnMore(x, y)) {
					morePressed = false;
					invalidate();
				}
				return true;

			case MotionEvent.ACTION_UP:
				touch.endX = x;
				touch.endY = y;
				touch.active = false;
				removeCallbacks(longPressTask);
				if (morePressed) {
					morePressed = false;
					invalidate();
					if (callback != null) {
						callback.onReset();
					}
				} else if (pressedLabel != null) {
					final KeyLabel label = pressedLabel;
					releaseLabel();
					if (!longPressed && callback != null) {
						callback.onSetText(label.code, label.subText, isWord(label));
					}
				}
				return true;

			case MotionEvent.ACTION_CANCEL:
				cancelPress();
				return true;
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Unpresses the pressed label and fades its pressed look out.
	 */
	private void releaseLabel() {
		removeCallbacks(longPressTask);
		final KeyLabel label = pressedLabel;
		pressedLabel = null;
		label.pressed = false;
		label.fading = true;
		label.alpha = 1f;
		fadeAnimator.startFade(label);
		invalidate();
	}

	private void onLongPress() {
		if (pressedLabel != null) {
			longPressed = true;
			final KeyLabel label = pressedLabel;
			releaseLabel();
			if (callback != null) {
				callback.onAppendText(label.code, label.subText, isWord(label));
			}
		}
	}

	private boolean isExpanded() {
		return maxRows > 1;
	}

	/**
	 * Moves the selection of an expanded strip by the given number of labels, or to the label in
	 * the row above or below; true when it moved.
	 */
	private boolean moveSelection(int step, boolean byRow) {
		int index = labels.indexOf(selection);
		if (index < 0) {
			index = Math.max(0, labels.indexOf(highlighted));
			selection = labels.get(index);
			invalidate();
			return true;
		}
		int target = -1;
		if (!byRow) {
			target = index + step;
		} else {
			final int centre = selection.left + selection.width / 2;
			final int top = selection.top + step * getRowHeight();
			for (int i = 0; i < labels.size(); i++) {
				final KeyLabel label = labels.get(i);
				if (label.top == top && centre >= label.left && centre < label.left + label.width) {
					target = i;
				}
			}
		}
		if (target < 0 || target >= labels.size() || !labels.get(target).visible) {
			return false;
		}
		selection = labels.get(target);
		invalidate();
		return true;
	}

	private static boolean isNavigationKey(int keyCode) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_DPAD_LEFT:
			case KeyEvent.KEYCODE_DPAD_RIGHT:
			case KeyEvent.KEYCODE_DPAD_UP:
			case KeyEvent.KEYCODE_DPAD_DOWN:
			case KeyEvent.KEYCODE_DPAD_CENTER:
			case KeyEvent.KEYCODE_ENTER:
				return true;
		}
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (!isReady() || !isNavigationKey(keyCode)) {
			return false;
		}
		switch (keyCode) {
			case KeyEvent.KEYCODE_DPAD_LEFT:
				if (isExpanded()) {
					moveSelection(-1, false);
				} else {
					onPreviousSuggestion();
				}
				break;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				if (isExpanded()) {
					moveSelection(1, false);
				} else {
					onNextSuggestion();
				}
				break;
			case KeyEvent.KEYCODE_DPAD_UP:
				if (!isExpanded() || !moveSelection(-1, true)) {
					onScrollUp();
				}
				break;
			case KeyEvent.KEYCODE_DPAD_DOWN:
				if (!isExpanded()) {
					onScrollDown();
				} else {
					moveSelection(1, true);
				}
				break;
			default:
				if (selection != null && callback != null) {
					final KeyLabel label = selection;
					selection = null;
					callback.onSetText(label.code, label.subText, isWord(label));
				} else {
					onFinish();
				}
				break;
		}
		return true;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return isReady() && isNavigationKey(keyCode);
	}
}
