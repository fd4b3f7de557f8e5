/*
 * Keyboard model that builds LatinKey objects from the layout, remembers the enter and shift keys,
 * relabels the enter key from the editor's action and keeps its own shift state. isKeyTarget,
 * called through LatinKey.isInside, tests touches against each key's cached bounds and, when
 * keyScores is set, lets per-code scores move a touch to a better scored neighbour.
 * addSecondaryKeys rebuilds the key list by inserting keys for a key's secondaryCharacters and
 * re-laying their x positions. The static cache and builder serve
 * LatinKey.getCurrentDrawableState.
 */
package com.android.inputmethod.latin;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;

import com.mellaria.android.apps.keyboard.trial.R;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.KeyMap;
import unnamed.ObjectPool;

public class LatinKeyboard extends KeyboardBuilder {
	
	static int spacebarVerticalCorrection;
	/**
	 * Maps state lists to the int arrays returned as drawable states, so equal combinations share
	 * one array across all keys.
	 */
	static final Map drawableStateCache = new KeyMap();
	static final DrawableStateBuilder sharedStateBuilder = new DrawableStateBuilder();
	private Drawable savedShiftIcon;
	private Keyboard.Key enterKey;
	private Keyboard.Key shiftKey;
	private Drawable shiftLockFeedbackIcon;
	/**
	 * 0 unshifted, 1 shifted, 2 locked; replaces the base shift flag once a shift key is known.
	 */
	private int shiftState;
	private int lastKeyDistance;
	/**
	 * Scores indexed by key code; null turns off score-based correction in isKeyTarget.
	 */
	private int[] keyScores;
	private int lastTouchX;
	private int lastTouchY;
	/**
	 * Decision cached for the point lastTouchX/lastTouchY; 0 means undecided.
	 */
	private int lastKeyCode;
	protected int extraMinWidth = 0;
	/**
	 * Width added by addSecondaryKeys and addWidth, added on top of the base in getMinWidth.
	 */
	private int addedWidth = 0;
	private Drawable shiftLockIcon;

	public LatinKeyboard(final Context context, final int rows, final int cols,
		final int languageTag) {
		super(context, rows, cols, languageTag);
		this.shiftState = 0;
		final Resources resources = context.getResources();
		this.shiftLockIcon = resources.getDrawable(R.drawable.sym_keyboard_shift_locked);
		this.shiftLockFeedbackIcon = resources.getDrawable(R.drawable.sym_keyboard_feedback_shift_locked);
		this.shiftLockFeedbackIcon.setBounds(0, 0, this.shiftLockFeedbackIcon.getIntrinsicWidth(),
			this.shiftLockFeedbackIcon.getIntrinsicHeight());
		spacebarVerticalCorrection = resources
			.getDimensionPixelOffset(R.dimen.spacebar_vertical_correction);
	}

	public LatinKeyboard(final Context context, final int xmlLayoutResId, final CharSequence label,
		final int features, final int previewWidth, final int previewHeight) {
		super(context, xmlLayoutResId, label, -1, previewWidth, previewHeight);
		this.shiftState = 0;
	}

	public final Keyboard.Key getEnterKey() {
		return this.enterKey;
	}

	@Override
	protected final Keyboard.Key createKey(final Keyboard.Row row) {
		return new LatinKey(this, row);
	}

	@Override
	protected Keyboard.Key createKeyFromXml(final Resources resources,
		final Keyboard.Row parent, final int x, final int y, final XmlResourceParser parser) {
		final LatinKey key = new LatinKey(this, resources, this, parent, x, y, parser);
		// A ":-)" label turns the key into an enter key: code 10, return icons, no popup or text.
		if (":-)".equals(key.label)) {
			key.codes = new int[] {10};
			key.icon = resources.getDrawable(R.drawable.sym_keyboard_return);
			key.iconPreview = resources.getDrawable(R.drawable.sym_keyboard_feedback_return);
			key.popupResId = 0;
			key.text = null;
		}

		// Any key with code 10 becomes the enter key; with several, the last one built wins.
		if (key.codes[0] == 10) {
			this.enterKey = key;
		}

		return key;
	}

	final void updateEnterKey(final Resources resources, final int imeOptions) {
		if (this.enterKey != null) {
			this.enterKey.popupCharacters = null;
			this.enterKey.popupResId = 0;
			this.enterKey.text = null;
			// The low byte holds the editor action (EditorInfo.IME_MASK_ACTION): Go, Next, Done
			// and Send get text labels, Search gets the search icon, any other value the return
			// icon.
			switch (imeOptions & 0xFF) {
				case 1:
				default:
					enterKey.iconPreview = resources
							.getDrawable(R.drawable.sym_keyboard_feedback_return);
					enterKey.icon = resources.getDrawable(R.drawable.sym_keyboard_return);
					enterKey.label = null;
					break;
				case 2:
					enterKey.iconPreview = null;
					enterKey.icon = null;
					enterKey.label = resources.getText(R.string.label_go_key);
					break;
				case 5:
					enterKey.iconPreview = null;
					enterKey.icon = null;
					enterKey.label = resources.getText(R.string.label_next_key);
					break;
				case 6:
					enterKey.iconPreview = null;
					enterKey.icon = null;
					enterKey.label = resources.getText(R.string.label_done_key);
					break;
				case 3:
					enterKey.iconPreview = resources
							.getDrawable(R.drawable.sym_keyboard_feedback_search);
					enterKey.icon = resources.getDrawable(R.drawable.sym_keyboard_search);
					enterKey.label = null;
					break;
				case 4:
					enterKey.iconPreview = null;
					enterKey.icon = null;
					enterKey.label = resources.getText(R.string.label_send_key);
					break;
			}
			// Text-label cases cleared the preview, so bounds are set only when one exists.
			if (this.enterKey.iconPreview != null) {
				this.enterKey.iconPreview.setBounds(0, 0,
					this.enterKey.iconPreview.getIntrinsicWidth(),
					this.enterKey.iconPreview.getIntrinsicHeight());
			}
		}
	}

	public final void updateShiftKey() {
		// Nothing happens without a shift key; otherwise its release toggles the pressed look and
		// its icon is kept for restoring on unshift.
		final int shiftIndex = getShiftKeyIndex();
		if (shiftIndex >= 0) {
			this.shiftKey = (Keyboard.Key) getKeys().get(shiftIndex);
			if (this.shiftKey instanceof LatinKey) {
				((LatinKey) this.shiftKey).toggleStickyPressed();
			}

			this.savedShiftIcon = this.shiftKey.icon;
		}
	}

	final void setShiftLocked(final boolean isCaps) {
		if (this.shiftKey != null) {
			// Locking turns the key on with state 2; unlocking leaves plain shift, state 1, with
			// the key off but the same icon.
			if (isCaps) {
				this.shiftKey.on = true;
				this.shiftKey.icon = this.shiftLockIcon;
				this.shiftState = 2;
			} else {
				this.shiftKey.on = false;
				this.shiftKey.icon = this.shiftLockIcon;
				this.shiftState = 1;
			}

		}
	}

	public final boolean isShiftLocked() {
		return this.shiftState == 2;
	}

	@Override
	public boolean setShifted(final boolean isShifted) {
		boolean wasUnshifted = true;
		boolean changed = false;
		if (this.shiftKey != null) {
			if (!isShifted) {
				if (this.shiftState != 0) {
					changed = true;
				}

				this.shiftState = 0;
				this.shiftKey.on = false;
				this.shiftKey.icon = this.savedShiftIcon;
			} else if (this.shiftState == 0) {
				if (this.shiftState != 0) {
					wasUnshifted = false;
				}

				this.shiftState = 1;
				this.shiftKey.icon = this.shiftLockIcon;
				changed = wasUnshifted;
			}

		} else {
			changed = super.setShifted(isShifted);
		}

		return changed;
	}

	@Override
	public boolean isShifted() {
		return this.shiftKey != null ? this.shiftState != 0 : super.isShifted();
	}

	final void resetKeyTracking() {
		this.keyScores = null;
		this.lastKeyCode = 0;
	}

	/**
	 * Called for each key at a touch point; the first scored decision is cached in lastKeyCode so
	 * every later key at that point gets a consistent answer.
	 */
	final boolean isKeyTarget(final LatinKey key, final int x, final int y) {
		final int targetKeyCode = key.codes[0];
		if (this.keyScores != null) {
			if (this.lastTouchX != x || this.lastTouchY != y) {
				this.lastKeyCode = 0;
				this.lastKeyDistance = Integer.MAX_VALUE;
			}

			if (this.lastKeyCode > 0) {
				return this.lastKeyCode == targetKeyCode;
			}

			// Bounds are built once per key from a pooled Rect; an edge flag (1 left, 2 right, 4
			// top, 8 bottom, as Keyboard.EDGE_*) stretches that side to the integer limit so
			// touches past the keyboard edge still hit the edge key.
			if (key.cachedBounds == null) {
				key.cachedBounds = (Rect) ObjectPool.getInstance(Rect.class).getObject();
				if ((key.edgeFlags & 0x1) != 0) {
					key.cachedBounds.left = Integer.MIN_VALUE;
				} else {
					key.cachedBounds.left = key.x;
				}
				if ((key.edgeFlags & 0x2) != 0) {
					key.cachedBounds.right = Integer.MAX_VALUE;
				} else {
					key.cachedBounds.right = key.x + key.width;
				}
				if ((key.edgeFlags & 0x4) != 0) {
					key.cachedBounds.top = Integer.MIN_VALUE;
				} else {
					key.cachedBounds.top = key.y;
				}
				if ((key.edgeFlags & 0x8) != 0) {
					key.cachedBounds.bottom = Integer.MAX_VALUE;
				} else {
					key.cachedBounds.bottom = key.y + key.height;
				}
			}

			final boolean insideBounds = key.cachedBounds.contains(x, y);
			final int[] neighbourKeys = this.getNearestKeys(x, y);
			final List keys = this.keyList;
			Keyboard.Key neighbourKey;
			if (insideBounds) {
				final int[] scores = this.keyScores;
				// A scored target claims the point unless a neighbour nearer than 70% of its width
				// scores over three times as much: target 10 against neighbour 40 hands over,
				// since 40 > 30.
				if (isValidKeyCode(targetKeyCode, scores)) {
					this.lastKeyCode = targetKeyCode;
					this.lastTouchX = x;
					this.lastTouchY = y;
					int i = 0;
					final int count = neighbourKeys.length;

					// A close neighbour that scores far higher takes over the touch.
					while (i < count) {
						neighbourKey = (Keyboard.Key) keys.get(neighbourKeys[i]);
						if (neighbourKey != key && isValidKeyCode(neighbourKey.codes[0], scores)) {
							final int neighbourKeyDistance = distanceToKey(neighbourKey, x, y);
							if (neighbourKeyDistance < (int) (neighbourKey.width * 0.7F) &&
									scores[neighbourKey.codes[0]] > scores[this.lastKeyCode] * 3) {
								this.lastKeyCode = neighbourKey.codes[0];
								this.lastKeyDistance = neighbourKeyDistance;
								break;
							}
						}
						++i;
					}

					return this.lastKeyCode == targetKeyCode;
				}

				// An unscored target gives way to the nearest scored neighbour within 85% of its
				// width; if none qualifies, lastKeyCode stays 0 and the touch stays with this key.
				for (final int neighbourIndex : neighbourKeys) {
					neighbourKey = (Keyboard.Key) keys.get(neighbourIndex);
					if (isValidKeyCode(neighbourKey.codes[0], scores)) {
						final int neighbourKeyDistance = distanceToKey(neighbourKey, x, y);
						if (neighbourKeyDistance < (int) (neighbourKey.width * 0.85F) &&
								neighbourKeyDistance < this.lastKeyDistance) {
							this.lastKeyCode = neighbourKey.codes[0];
							this.lastTouchX = x;
							this.lastTouchY = y;
							this.lastKeyDistance = neighbourKeyDistance;
						}
					}
				}

				return lastKeyCode == 0 ? insideBounds : this.lastKeyCode == targetKeyCode;
			}
		}

		// Without scores, or for a touch outside the bounds, the answer is plain containment.
		if (key.cachedBounds == null) {
			key.cachedBounds = (Rect) ObjectPool.getInstance(Rect.class).getObject();
			if ((key.edgeFlags & 0x1) != 0) {
				key.cachedBounds.left = Integer.MIN_VALUE;
			} else {
				key.cachedBounds.left = key.x;
			}
			if ((key.edgeFlags & 0x2) != 0) {
				key.cachedBounds.right = Integer.MAX_VALUE;
			} else {
				key.cachedBounds.right = key.x + key.width;
			}
			if ((key.edgeFlags & 0x4) != 0) {
				key.cachedBounds.top = Integer.MIN_VALUE;
			} else {
				key.cachedBounds.top = key.y;
			}
			if ((key.edgeFlags & 0x8) != 0) {
				key.cachedBounds.bottom = Integer.MAX_VALUE;
			} else {
				key.cachedBounds.bottom = key.y + key.height;
			}
		}

		return key.cachedBounds.contains(x, y);
	}

	static private boolean isValidKeyCode(final int keycode, final int[] scores) {
		// A code counts only when it indexes scores and has a positive score.
		return keycode < scores.length && keycode >= 0 && scores[keycode] > 0;
	}

	static private int distanceToKey(final Keyboard.Key key, final int x, final int y) {
		// Horizontal distance from the key centre, or Integer.MAX_VALUE unless y lies strictly
		// within the key's height: x 100, width 40, touch at 110 gives |120 - 110| = 10.
		return y > key.y && y < key.y + key.height ? Math.abs(key.x + key.width / 2 - x) :
				Integer.MAX_VALUE;
	}

	/**
	 * Rearranges the key list in place, then renumbers x from 0 and moves the edge flags to the
	 * new first and last keys.
	 */
	public final void addSecondaryKeys(final Keyboard.Key targetKey, final boolean dir) {
		final List keys = getKeys();
		int insertIndex = keys.size();
		if (insertIndex > 0) {
			((Keyboard.Key) keys.get(0)).edgeFlags &= -2;
			((Keyboard.Key) keys.get(insertIndex - 1)).edgeFlags &= -3;
			if (!dir) {
				insertIndex = 0;
			}
		} else {
			insertIndex = 0;
		}

		// With dir true the list is reversed and each character goes in at the old key count
		// without advancing, so [A, B] with "xy" becomes [B, A, y, x]; with dir false they go in
		// order from index 0.
		if (dir) {
			Collections.reverse(keys);
		}

		String secondaryCharacters;
		if (targetKey instanceof LatinKey) {
			secondaryCharacters = ((LatinKey) targetKey).secondaryCharacters;
		} else {
			secondaryCharacters = null;
		}

		if (secondaryCharacters != null) {
			final HashMap map = new HashMap();
			final Iterator iterator = keys.iterator();

			while (iterator.hasNext()) {
				final Keyboard.Key key = (Keyboard.Key) iterator.next();
				// Keys are found by primary code, so an existing key for a secondary character is
				// replaced rather than duplicated, and its width leaves addedWidth.
				map.put(key.codes[0], key);
			}

			final Keyboard.Row row = (Keyboard.Row) this.getRowList().get(0);
			final int keyWidth = getKeyWidth();

			for (int i = 0; i < secondaryCharacters.length(); ++i) {
				final char character = secondaryCharacters.charAt(i);
				final Keyboard.Key existingKey = (Keyboard.Key) map.get((int) character);
				if (existingKey != null) {
					keys.remove(existingKey);
					this.addedWidth -= existingKey.width;
					// A removal can shorten the list below insertIndex, so the index is clamped to
					// stay valid for add.
					if (insertIndex > keys.size()) {
						insertIndex = keys.size();
					}
				}

				// New keys take the first row's default height and the base key width, and each
				// adds that width to addedWidth.
				final Keyboard.Key newKey = new LatinKey(this, row);
				newKey.y = 0;
				newKey.width = keyWidth;
				newKey.height = row.defaultHeight;
				newKey.label = String.valueOf(character);
				newKey.codes = new int[] {character};
				keys.add(insertIndex, newKey);
				if (!dir) {
					++insertIndex;
				}
				addedWidth += keyWidth;
			}
		}

		final int count = keys.size();
		((Keyboard.Key) keys.get(0)).edgeFlags |= 1;
		((Keyboard.Key) keys.get(count + -1)).edgeFlags |= 2;
		final Iterator iterator = keys.iterator();

		int position = 0;
		while (iterator.hasNext()) {
			final Keyboard.Key key = (Keyboard.Key) iterator.next();
			key.x = position;
			position += key.width;
		}
	}

	public final void addWidth(final int addedWidth) {
		this.addedWidth += addedWidth;
	}

	@Override
	public final int getMinWidth() {
		final int baseWidth;
		// A positive extraMinWidth replaces the base minimum; addedWidth is added either way: base
		// 300 with addedWidth 80 gives 380.
		if (this.extraMinWidth > 0) {
			baseWidth = this.extraMinWidth;
		} else {
			baseWidth = super.getMinWidth();
		}

		return baseWidth + this.addedWidth;
	}
}
