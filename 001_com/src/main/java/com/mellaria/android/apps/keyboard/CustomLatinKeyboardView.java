package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.android.inputmethod.latin.CandidateMode;
import com.android.inputmethod.latin.ComposingWord;
import com.android.inputmethod.latin.LatinKey;
import com.android.inputmethod.latin.LatinKeyboard;
import com.android.inputmethod.latin.LatinKeyboardView;
import com.android.inputmethod.latin.Suggest;
import com.android.inputmethod.latin.WordComposer;
import com.mellaria.android.apps.keyboard.trial.R;
import com.mellaria.dictionary.Dictionary;
import com.mellaria.userinput.Key;
import com.mellaria.userinput.NearestKeys;

import java.util.List;

import unnamed.FadeAlpha;
import unnamed.BitmapCreator;
import unnamed.IntKeyCache;
import unnamed.ArrayBase;
import unnamed.KeyList;
import unnamed.KeyMap;
import unnamed.KeySet2;
import unnamed.KeyStyle;
import unnamed.KeyboardStyle;
import unnamed.ListCursor;
import unnamed.ListEntry;
import unnamed.ListNode;
import unnamed.ObjectPool;
import unnamed.PointerTracker;
import unnamed.TextBuilder;
import unnamed.ThemeStyle;
import unnamed.UltraTheme;

public class CustomLatinKeyboardView extends LatinKeyboardView implements ItemChosenListener {
    /**
     * Set to the key being handled while a down event or dispatchTextKey runs, and cleared in
     * their finally blocks, so getActiveKey returns non-null only during those calls. Because it
     * is static, every instance shares it.
     */
    private static Keyboard.Key activeKey;
    /**
     * Written by each dispatchPointer call with the instance that received the event; because it
     * is static, it holds the most recent view across all instances.
     */
    private static CustomLatinKeyboardView lastTouchedView;
    /**
     * Buffer for getLocationInWindow in showKeyPreview, allocated on first use and shared by all
     * instances.
     */
    private static int[] locationCache;
    public static final int[] pressedStateSet = View.PRESSED_ENABLED_STATE_SET;
    /**
     * Reused lookup result for emitSequence; the geometry model fills it in place, and a zero
     * pointer afterwards means that no key matched.
     */
    private static final Key scratchKey = new Key(Suggest.dictionaryApi, 0L);
    /**
     * Reused nearest-key result for emitSequence; like scratchKey it is static, so every instance
     * overwrites the same object.
     */
    private static final NearestKeys scratchNearestKeys = new NearestKeys(Suggest.dictionaryApi);
    /**
     * Screen or window location buffer filled by forwardTouchToPopup and showPopupKeyboard; each
     * use reads it right after filling it.
     */
    private static final int[] scratchLocation = new int[2];
    private static final Rect textBoundsRect = new Rect();

    /**
     * Distance in pixels that a pointer must travel from its down point before it counts as moved;
     * updateDragThreshold sets it to 20 dp and doubles that when tracing is on, so a density of
     * 2.0 gives 40 px, or 80 px with tracing.
     */
    private int dragThresholdPx;
    /**
     * Time the pointer has stayed on the same key; it is reset to zero on down or whenever the
     * pointer changes key, and grows by the event-time gap otherwise.
     */
    private long holdTime;
    private long lastEventTime;

    // Multi-tap fields
    private Keyboard.Key multiTapKey;
    /**
     * Index of the last key sent, compared with the next tap to decide whether a multi-tap cycle
     * continues; -1 means no key.
     */
    private int multiTapKeyIndex;
    /**
     * Position in the current multi-tap key's code list; -1 marks the first tap on a new key, and
     * later taps on the same key advance it modulo the number of codes.
     */
    private int multiTapCursor;
    private int multiTapSelectedIndex;
    /**
     * Timestamp of the last sent key; a new down event within multiTapTimeout of it, on the same
     * key, continues the cycle. -1 after a reset.
     */
    private long multiTapTime;
    /**
     * True while a multi-tap cycle is pending, which makes the cycled key draw an underline and
     * its preview show the selected character.
     */
    private boolean multiTapActive;

    /**
     * Word tracer; null while tracing is off. setSwipeEnabled creates it and onDetachedFromWindow
     * destroys it.
     */
    WordTracer swipeGesture;
    /**
     * When false on a compact layout, key presses send only the key's own characters instead of
     * nearest-key candidates.
     */
    private boolean compactProximity;
    ThemeStyle keyboardTheme;
    /**
     * Second keyboard view that is redrawn whenever a popup opens or closes here, because its keys
     * also change their dimmed look.
     */
    private CustomLatinKeyboardView arrowKeyboard;
    /**
     * Key whose bounds make up the whole pending dirty region, which lets redrawKeys paint only
     * that key; cleared whenever everything is invalidated.
     */
    private Keyboard.Key dirtyKey;

    // Color assignments
    private KeyStyle normalStyle;
    /**
     * The six key styles come from the theme in setKeyboardTheme; drawKeyContent picks one pair by
     * the key's modifier flag and, for a LatinKey, its locked draw info, then picks within the
     * pair by the pressed state. A null style draws nothing for that key.
     */
    private KeyStyle pressedNormalStyle;
    private KeyStyle modifierStyle;
    private KeyStyle pressedModifierStyle;
    private KeyStyle specialStyle;
    private KeyStyle pressedSpecialStyle;

    /**
     * Keys drawn dimmed and ignored on touch; null means every key is enabled. The set is created
     * on first use and dropped when the keyboard changes.
     */
    private KeySet2 disabledKeys;
    /**
     * Copies of the view padding taken in onLayout; they offset the bitmap in onDraw and the
     * screen rectangle in invalidateKeyRegion.
     */
    private int keyboardPaddingLeft;
    private int keyboardPaddingTop;
    /**
     * This field and the many after it hold scratch values for the key currently being drawn in
     * drawKeyContent; each draw overwrites them, so they carry nothing from one key to the next.
     */
    private boolean hasLabel;
    private boolean hasSecondaryLabel;
    private String secondaryLabel;
    private KeyStyle currentStyle;
    private int currentAlpha;
    private int[] currentDrawableState;
    private Drawable keyBackground;
    private Rect keyBackgroundBounds;
    private LatinKeyboard latinKeyboard;
    /**
     * Square of the average touch radius computed in setKeyboard, so distances can be compared
     * without a square root.
     */
    private int proximityRadiusSq;
    /**
     * Enter key of the current LatinKeyboard, whose look refreshActionKey and resetActionKey
     * change.
     */
    private Keyboard.Key actionKey;
    /**
     * True when the current keyboard is a ScaledKeyboard that reports itself compact; this decides
     * candidate mode, multi-tap and how key output is built.
     */
    private boolean compactLayout;
    /**
     * Last result of the service's O() call in refreshKeyboard; setKeyEnabledByCode honours code
     * -1000 only while it is true.
     */
    private boolean stickyShift;
    /**
     * Hit-testing and nearest-key model. For the view that the service treats as its main keyboard
     * it is the service's shared model; otherwise the view creates a private one.
     */
    private com.mellaria.userinput.Keyboard keyGeometry;
    /**
     * Largest key width and height seen; setKeyboard only raises them, and applyPreviewSettings
     * sizes the fade bitmap from them.
     */
    private int maxKeyWidth;
    private int maxKeyHeight;
    /**
     * Keyboard width used to clamp x in getKeyIndexAt.
     */
    private int keyboardMinWidth;
    /**
     * Floating-view host that holds popup keyboards; resolved lazily in getPopupHost.
     */
    private FloatingViewManager popupHost;
    /**
     * Pointer state of the latest dispatchPointer call, read by isPressed and the other pointer
     * getters.
     */
    private PointerState activePointer;

    // Key fading (for shrapnel effect)
    private KeyFadeHandler keyFader;

    /**
     * True from invalidateAllKeys until the next redrawKeys; while it is set, per-key
     * invalidations are skipped because the full redraw covers them.
     */
    private boolean invalidatedAll;
    /**
     * Offscreen image of all keys at keyboard size. It is set to null on size change, keyboard
     * change and closing, and redrawKeys recreates it on the next draw.
     */
    private Bitmap keyboardBitmap;
    private Canvas keyboardCanvas;
    private int labelBaseY;
    private float labelWidth;
    /**
     * Character index to underline on the multi-tap key; it is doubled on the two compact symbol
     * layouts.
     */
    private int multiTapDrawIndex;
    private Rect keyBackgroundPadding;
    private int labelColor;
    private int shadowColor;
    private Drawable keyIcon;
    private float labelCenterX;
    private int iconWidth;
    private int iconHeight;
    private int iconX;
    private int iconY;
    private int symbolKeyboardId;
    private String keyLabel;
    /**
     * Key-sized bitmap into which drawKey renders each of the two fade frames before blending them
     * onto the keyboard bitmap.
     */
    private Bitmap fadeBitmap;
    private Canvas fadeCanvas;
    private int labelX;
    private int labelY;
    private int boxWidth;
    private int boxHeight;
    private float labelAscent;
    private float labelDescent;
    private float secondaryAscent;
    private float secondaryDescent;
    private int labelLeft;

    /**
     * Open popup keyboard view; it is non-null exactly while a popup is shown, and most touch and
     * drawing paths change behaviour on that.
     */
    CustomPopupKeyboardView popupView;
    /**
     * Window position of the popup keyboard computed in showPopupKeyboard.
     */
    int popupX;
    int popupY;
    /**
     * Keys of the current keyboard in getKeys order; the key indexes held in pointer state and
     * returned by getKeyIndexAt are positions in this list.
     */
    KeyList keyList;
    /**
     * Same value as proximityRadiusSq, kept in a field other classes in the package can reach.
     */
    int keyProximitySq;

    // Derived flags
    protected boolean popupVisible;
    protected boolean popupBlocking;

    /**
     * Listener that receives key events. setOnKeyboardActionListener stores it here instead of
     * passing it to the superclass, which keeps the SwipeForwarder installed by the constructor.
     */
    KeyboardView.OnKeyboardActionListener actionListener;

    // Popup keyboard state
    private Keyboard.Key popupSourceKey;
    private RectF popupBounds;
    /**
     * Pointer that opened the popup; only its release is forwarded into the popup, and releases of
     * other pointers are swallowed.
     */
    private PointerState popupPointer;

    /**
     * Preview position relative to the view, computed in showKeyPreview before it is converted to
     * window coordinates.
     */
    private int previewX;
    private int previewY;
    private int popupOffsetX;
    private int popupOffsetY;
    /**
     * Equals this view for a top-level keyboard; a popup view points to the view that opened it,
     * forming the chain that getPopupHost and showPopupKeyboard walk up.
     */
    View popupParent = this;
    /**
     * These defaults are replaced from resources in the constructor or from settings in
     * loadSettings.
     */
    private int previewHeight = 80;
    private boolean previewCentered = false;
    private int previewOffset = 0;
    private int longPressDuration = 300;
    private int multiTapTimeout = 600;
    /**
     * Reused buffer that holds the single character shown in a multi-tap preview.
     */
    private TextBuilder textBuffer = new TextBuilder(1);
    private boolean compactMode = false;
    /**
     * Receives the delayed messages this class schedules with what codes 1 to 7 and a pointer
     * state as object; the code removes them per pointer when the pointer is released or reset.
     */
    Handler handler = new KeyboardMessageHandler(this);
    /**
     * Holds a copy of the action key's original icon, preview icon and label, taken before the
     * return icon can replace them, so that resetActionKey can restore them.
     */
    private Keyboard.Key labelTemplateKey = new Keyboard.Key(new Keyboard.Row(null));
    /**
     * Maps each key code to a key; when two keys share a code, the key later in the list wins.
     */
    IntKeyCache keyIndexMap = new IntKeyCache();
    /**
     * Draw info for each key of the current keyboard, taken from an object pool;
     * invalidateKeyRegion ignores keys that have no entry here.
     */
    private final KeyMap keyDrawStates = new KeyMap();
    /**
     * Reused result for getKeyIndexAt and getKeyByIndex; the key that getKeyByIndex returns is
     * overwritten by the next lookup.
     */
    private final Key scratchPointerKey = new Key(Suggest.dictionaryApi, 0L);
    /**
     * Pointer id to PointerState; entries are created on the first down event for an id and stay
     * afterwards, so loops over the map also visit pointers that are up.
     */
    KeyMap pointerMap = new KeyMap();
    /**
     * Pointers that are currently down; a size of one marks single-finger input for swipes, popups
     * and previews.
     */
    private KeySet2 activePointers = new KeySet2();
    /**
     * Reused output for each key press: either the key's own characters in chars and size, or
     * nearest-key candidates in sourceText.
     */
    private final ComposingWord keyOutput = new ComposingWord();
    /**
     * Area of the keyboard bitmap waiting to be repainted, in key coordinates; redrawKeys empties
     * it.
     */
    private Rect dirtyRegion = new Rect();
    private Rect clipBounds = new Rect(0, 0, 0, 0);
    private float shadowRadius = 0.0F;
    private int keyTextSize = 18;
    private int keySecondaryTextSize = 10;
    private int labelTextSize = 14;
    private boolean showSecondaryLabels = true;
    private Rect labelBounds = new Rect();
    /**
     * Keys that are fading out after release, mapped to their current alpha.
     */
    final KeyMap fadingKeys = new KeyMap();
    private final Paint fadePaint = new Paint();
    private boolean previewWhenShifted = false;
    KeyPreviewMode previewMode = KeyPreviewMode.ALWAYS;
    KeyboardInputMethodService inputService;
    /**
     * Fixed at construction from the runtime class, so subclasses change hit testing, preview and
     * popup behaviour without overriding these methods.
     */
    final boolean isPopupKeyboard;
    final boolean isArrowKeyboard;
    /**
     * Receives every touch event and calls back into dispatchPointer; it can be offset and paused
     * while pointers are replayed after a keyboard change.
     */
    private final PointerTracker touchDispatcher;
    private int popupLayoutRes;
    private int verticalCorrection;
    private Paint keyPaint;
    private Paint secondaryPaint;
    private SwipeGestureDetector swipeDetector;
    private TracePainter trailRenderer;
    /**
     * Slop of 10 dp used to widen popup hit bounds and the area outside a popup that counts as
     * leaving it; for example, density 3.0 gives 30 px.
     */
    final int touchSlop;

    public CustomLatinKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.inputService = KeyboardApplication.getInputService(context);
        this.isPopupKeyboard = (this instanceof CustomPopupKeyboardView);
        this.isArrowKeyboard = (this instanceof ArrowKeyboardView);
        // Created before loadSettings because applyMultiTouch calls setReflective on it.
        this.touchDispatcher = new GestureForwarder(this, context);
        // The superclass keeps this forwarder as its listener for good, since the override of
        // setOnKeyboardActionListener only stores the caller's listener in actionListener.
        super.setOnKeyboardActionListener(new SwipeForwarder(this));
        popupLayoutRes = R.layout.keyboard_popup_keyboard;
        final Resources res = getResources();
        final float density = res.getDisplayMetrics().density;
        verticalCorrection = res.getDimensionPixelOffset(R.dimen.verticalCorrection);
        previewOffset = res.getDimensionPixelOffset(R.dimen.keyPreviewOffset);
        previewHeight = res.getDimensionPixelSize(R.dimen.keyPreviewHeight);
        keyTextSize = res.getDimensionPixelSize(R.dimen.keyTextSize);
        keySecondaryTextSize = res.getDimensionPixelSize(R.dimen.keySecondaryTextSize);
        labelTextSize = res.getDimensionPixelSize(R.dimen.labelTextSize);
        shadowRadius = res.getDimension(R.dimen.shadowRadius);
        this.keyPaint = new Paint();
        this.keyPaint.setAntiAlias(true);
        this.keyPaint.setDither(true);
        this.keyPaint.setTextSize(keyTextSize);
        this.keyPaint.setTextAlign(Paint.Align.LEFT);
        this.secondaryPaint = new Paint();
        this.secondaryPaint.setAntiAlias(true);
        this.secondaryPaint.setTextSize(keySecondaryTextSize);
        this.secondaryPaint.setTextAlign(Paint.Align.RIGHT);
        this.secondaryPaint.setTypeface(Typeface.DEFAULT_BOLD);
        // Popup views and views without a service get no swipe detector, so handleSwipe never
        // consumes their events.
        if (this.inputService != null && !this.isPopupKeyboard) {
            this.swipeDetector = new SwipeGestureDetector(this.inputService, new GestureDetectorBridge(this, this.inputService));
        }
        this.trailRenderer = new TracePainter(this);
        // Runs before any keyboard is set, so applyPreviewSettings builds no fade bitmap yet;
        // setKeyboard rebuilds it with forceRebuild.
        this.loadSettings();
        this.updateDragThreshold();
        this.touchSlop = Math.round(10.0f * density);
    }

    public static Keyboard.Key getActiveKey() {
        return activeKey;
    }

    /**
     * Returns the current keyboard as a ScaledKeyboard, or null when none is set or it is another
     * type.
     */
    private ScaledKeyboard getPopupKeyboard() {
        Keyboard keyboard = this.getKeyboard();
        return keyboard instanceof ScaledKeyboard ? (ScaledKeyboard) keyboard : null;
    }

    public final boolean isCompactMode() {
        return this.compactMode;
    }

    public final void setCompactMode(boolean enabled) {
        applyCompactMode(enabled, true);
    }

    /**
     * Sets compact mode and drops any pending multi-tap. For a top-level view it picks the
     * candidate mode: FULL without a compact layout, COMPACT_TAP when compact mode is on and the
     * keyboard has a special key, otherwise COMPACT. The special key's on flag follows the mode;
     * when notify is true the setting for the current editor stores the inverse of that flag, so
     * turning compact mode on stores false.
     */
    private void applyCompactMode(boolean enabled, boolean notify) {
        this.compactMode = enabled;
        this.cancelPendingMultiTap();
        if (!this.isPopupKeyboard) {
            ScaledKeyboard dialogue = this.getPopupKeyboard();
            Keyboard.Key specialKey = null;
            if (dialogue != null) {
                specialKey = dialogue.getSpecialKey();
            }

            if (this.inputService != null) {
                CandidateMode mode;
                if (!this.compactLayout) {
                    mode = CandidateMode.FULL;
                } else if (specialKey != null && enabled) {
                    mode = CandidateMode.COMPACT_TAP;
                } else {
                    mode = CandidateMode.COMPACT;
                }

                this.inputService.setCandidateMode(mode);
            }

            if (specialKey != null) {
                specialKey.on = enabled;
                if (notify && this.inputService != null) {
                    AppSettings settings = AppSettings.getInstance(this.getContext());
                    settings.setT9ActiveFor(this.inputService.getCurrentInputEditorInfo(), !specialKey.on);
                }

                this.invalidateKeyRegion(specialKey);
            }
        }
    }

    public final ThemeStyle getKeyboardTheme() {
        return this.keyboardTheme;
    }

    /**
     * Takes all six key styles from the theme, closes every pointer's preview, sets the trail
     * colour and schedules a full redraw. The trail colour comes from the keyboard's trail option
     * when the theme is a KeyboardStyle, otherwise from a fixed default.
     */
    public void setKeyboardTheme(ThemeStyle theme) {
        this.keyboardTheme = theme;
        this.normalStyle = theme.getKeyStyle();
        this.pressedNormalStyle = theme.getHintStyle();
        this.modifierStyle = theme.getPreviewStyle();
        this.pressedModifierStyle = theme.getLabelStyle();
        this.specialStyle = theme.getCandidateStyle();
        this.pressedSpecialStyle = theme.getSymbolStyle();
        if (this.inputService != null) {
            // The preview offset is re-read from the service's resources rather than the view's
            // own.
            this.previewOffset = (int) this.inputService.getResources().getDimension(R.dimen.keyPreviewOffset);
        }

        for (ListNode node = this.pointerMap.first(); (node = node.next()) != this.pointerMap.end(); ) {
            ((PointerState) node.getValue()).dismissPopup();
        }

        int color = theme instanceof KeyboardStyle
                ? ((KeyboardStyle) theme).getKeyboard().getTrailOption().getColor()
                : -1727987968;

        this.trailRenderer.setColor(color);
        this.invalidateAllKeys();
    }

    public final void setArrowKeyboard(ArrowKeyboardView arrowKeyboard) {
        this.arrowKeyboard = arrowKeyboard;
    }

    /**
     * Copies only icon, preview icon and label; codes, size and position of the target stay as
     * they were.
     */
    private static void copyKeyAppearance(Keyboard.Key source, Keyboard.Key target) {
        target.icon = source.icon;
        target.iconPreview = source.iconPreview;
        target.label = source.label;
    }

    public final boolean isCompactLayout() {
        return this.compactLayout;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        this.invalidateAllKeys();
    }

    /**
     * Maps a touch point to an index in keyList, or -1. The point is clamped into the keyboard
     * first, so a touch just outside the edge still finds the nearest edge key: with a width of
     * 720, x = -5 becomes 0 and x = 800 becomes 719.
     */
    public final int getKeyIndexAt(int x, int y) {
        Key resolved = this.scratchPointerKey;
        // A popup view first rejects points outside the union of its popup and anchor rectangles,
        // widened by the slop and padding, and returns -1 for them.
        if (this.isPopupKeyboard) {
            CustomPopupKeyboardView view = (CustomPopupKeyboardView) this;
            Rect popupRect = view.getPopupRect();
            Rect anchorRect = view.getAnchorRect();
            int left = Math.min(popupRect.left, anchorRect.left) - (this.keyboardPaddingLeft * 2 + this.touchSlop);
            int right = Math.max(popupRect.right, anchorRect.right) + (this.getPaddingRight() + this.touchSlop) - this.keyboardPaddingLeft;
            if (x < left || x >= right) {
                resolved = null;
                return resolved != null ? resolved.getIndex() : -1;
            }

            // When the anchor key lies left of the popup, x is moved into popup coordinates: with
            // an anchor left of 100 and a popup left of 160, x drops by 60.
            if (anchorRect.left < popupRect.left) {
                x -= popupRect.left - anchorRect.left;
            }
        }

        if (x < 0) {
            x = 0;
        } else if (x >= this.keyboardMinWidth) {
            x = this.keyboardMinWidth - 1;
        }

        if (y < 0) {
            y = 0;
        } else {
            int height = this.latinKeyboard.getHeight();
            if (y >= height) {
                y = height - 1;
            }
        }

        // The model fills the shared scratch key; a zero pointer afterwards means no key lies at
        // that point.
        this.keyGeometry.getKeyAt(x, y, resolved);
        if (resolved.getPointer() == 0L) {
            resolved = null;
        }

        return resolved != null ? resolved.getIndex() : -1;
    }

    /**
     * Returns the shared scratch key filled for that index, or null; the next lookup through the
     * scratch key replaces its contents.
     */
    private Key getKeyByIndex(int index) {
        Key resolved = this.scratchPointerKey;
        this.keyGeometry.getKey(index, resolved);
        return resolved.getPointer() == 0L ? null : resolved;
    }

    public final ArrayBase getNearestKeys(int x, int y) {
        return this.keyGeometry.getNearestKeys(x, y);
    }

    /**
     * Rebuilds all per-keyboard state: key list, code map, draw info, touch radius, geometry model
     * and fade bitmap. Pointers held down during the switch are replayed as new down events on the
     * new keys. Setting the same keyboard again does nothing.
     */
    @Override
    public void setKeyboard(Keyboard keyboard) {

        if (keyboard == this.getKeyboard()) {
            return;
        }

        super.setKeyboard(keyboard);
        this.keyboardMinWidth = keyboard.getMinWidth();
        // Content height measured before the new keyboard can change the layout; the replay later
        // shifts pointers by the height difference.
        int originalHeight = this.getHeight() - (this.getPaddingTop() + this.getPaddingBottom());

        // Pointers that are still held down get replayed on the new keyboard
        KeyMap activePointers = KeyMap.create();
        for (ListNode node = this.pointerMap.first(); (node = node.next()) != this.pointerMap.end(); ) {
            PointerState state = (PointerState) node.getValue();
            // Only pointers that are down and still pressed are copied. A pointer on space or on
            // no key is marked so that it only types on release if it ends on a key with a
            // different code.
            if (state.isDown && state.pressed) {
                PointerState copy = new PointerState(this, state.pointerId);
                copy.event = state.event;
                copy.rawX = state.rawX;
                copy.rawY = state.rawY;
                copy.sendOnSameKey = state.key != null && state.key.codes[0] != 32;
                activePointers.put(node.getKey(), copy);
            }
        }

        // Clears highlights, timers and popups of the old keyboard before keyList is replaced,
        // since their stored indexes refer to the old key order.
        this.resetAllPointers();
        this.latinKeyboard = (LatinKeyboard) keyboard;
        if (this.keyList == null) {
            this.keyList = new KeyList();
        }

        this.keyList.clear();
        this.keyList.addAll(keyboard.getKeys());
        // The old draw info objects go back to the pool before the map is cleared; each new key
        // then takes one from the pool and loads it.
        ObjectPool pool = ObjectPool.getInstance(KeyInfo.class);
        for (ListNode node = this.keyDrawStates.first(); (node = node.next()) != this.keyDrawStates.end(); ) {
            pool.recycleObject((KeyInfo) node.getValue());
        }

        this.keyIndexMap.clear();
        this.keyDrawStates.clear();

        for (ListEntry entry = this.keyList.head(); (entry = entry.next()) != this.keyList.tail(); ) {
            Keyboard.Key key = (Keyboard.Key) entry.getValue();
            for (int code : key.codes) {
                this.keyIndexMap.putInt(code, key);
            }

            if (key.width > this.maxKeyWidth) {
                this.maxKeyWidth = key.width;
            }

            if (key.height > this.maxKeyHeight) {
                this.maxKeyHeight = key.height;
            }

            KeyInfo info = (KeyInfo) pool.getObject();
            info.load(key);
            this.keyDrawStates.put(key, info);
        }

        AppSettings settings = AppSettings.getInstanceFromView(this);

        // When the space-bar icon setting is off, the space key (code 32) loses its icon and is
        // drawn from its label.
        if (!settings.isSpaceBarIconShown()) {
            Keyboard.Key spaceKey = (Keyboard.Key) this.keyIndexMap.getInt(32);
            if (spaceKey != null) {
                spaceKey.icon = null;
            }
        }

        // refreshActionKey needs the draw info filled above, because it reloads the enter key's
        // entry.
        this.actionKey = this.latinKeyboard.getEnterKey();
        this.refreshActionKey();

        // The touch radius is the average of gap plus the shorter side over keys whose first code
        // is above space, times the scale factor, then squared. For example, two 100x80 keys with
        // a gap of 10 give (90 + 90) / 2 = 90, which is 8100 with a factor of 1.
        if (this.latinKeyboard != null && this.keyList != null && !this.keyList.isEmpty()) {
            int keySum = 0;
            int count = 0;

            for (ListEntry node = this.keyList.head(); (node = node.next()) != this.keyList.tail(); ) {
                Keyboard.Key key = (Keyboard.Key) node.getValue();
                if (key.codes[0] > 32) {
                    ++count;
                    keySum = key.gap + Math.min(key.width, key.height) + keySum;
                }
            }

            // Left unchanged when no key qualifies or the running sum has gone negative.
            if (count != 0 && keySum >= 0) {
                this.proximityRadiusSq = (int) (keySum / count * ScaledKeyboard.touchRadiusFactor);
                this.proximityRadiusSq *= this.proximityRadiusSq;
                this.keyProximitySq = this.proximityRadiusSq;
            }
        }

        this.keyboardBitmap = null;
        this.disabledKeys = null;
        this.invalidateAllKeys();
        ScaledKeyboard dialogue = this.getPopupKeyboard();
        this.compactLayout = dialogue != null && dialogue.isCompact();
        // Only the view registered as the service's keyboard view sets the candidate mode and uses
        // the service's shared geometry; other views keep or create a private model.
        if (this.inputService != null && this.inputService.keyboardView == this) {
            CandidateMode mode = this.compactLayout ? CandidateMode.COMPACT : CandidateMode.FULL;
            this.inputService.setCandidateMode(mode);
            this.inputService.h().updateMaxMatches();
            this.keyGeometry = this.inputService.h().getKeyboard();
        } else if (this.keyGeometry == null) {
            this.keyGeometry = new com.mellaria.userinput.Keyboard(Suggest.dictionaryApi);
        }

        // The model is refilled from getKeys in the same order used for keyList, so the indexes it
        // returns line up with keyList positions.
        this.keyGeometry.clearKeys();
        this.keyGeometry.setSize(keyboard.getMinWidth(), keyboard.getHeight());

        List<Keyboard.Key> keys = keyboard.getKeys();
        for (Keyboard.Key key : keys) {
            this.keyGeometry.addKey(key.codes, key.x, key.y, key.width, key.height, key.edgeFlags);
        }

        // Forced rebuild, so the fade bitmap grows to the new largest key size.
        this.applyPreviewSettings(AppSettings.getInstanceFromView(this), true);
        // Replays each held pointer as a down event on the new layout with the listener removed,
        // so no press or cancel reaches it during the replay. If the height changed, the touch
        // dispatcher is offset by the difference and paused; onLayout resumes it.
        if (!activePointers.isEmpty()) {
            KeyboardView.OnKeyboardActionListener savedListener = this.actionListener;
            this.actionListener = null;
            int dy = keyboard.getHeight() - originalHeight;
            if (dy != 0) {
                this.touchDispatcher.offsetY(dy);
                this.touchDispatcher.setPaused(true);
            }

            for (ListNode node = activePointers.first(); (node = node.next()) != activePointers.end(); ) {
                Integer pointerId = (Integer) node.getKey();
                PointerState state = (PointerState) node.getValue();
                state.rawY += dy;
                this.dispatchPointer(pointerId.intValue(), state.event.getDownTime(), 0,
                        state.rawX, state.rawY, state.event);
                // Carries the space or no-key rule into the pointer's new state, because the
                // replayed down event reset sendOnSameKey to true.
                if (!state.sendOnSameKey) {
                    ((PointerState) this.pointerMap.get(pointerId)).sendOnSameKey = false;
                }
            }

            this.actionListener = savedListener;
        }

        // The map from KeyMap.create goes back through KeyMap.recycle and must not be used after.
        KeyMap.recycle(activePointers);
        // A new keyboard can have a new size, so layout is requested and, for the service's main
        // view, the arrow keyboard and toolbar are laid out again.
        this.requestLayout();
        if (this.inputService != null && this.inputService.keyboardView == this) {
            this.inputService.updateArrowKeyboardLayout();
            if (this.inputService.toolBar != null) {
                this.inputService.toolBar.requestLayout();
            }
        }
    }

    /**
     * Recomputes the action key and compact mode from service state. With a compact layout and a
     * special key, that key is enabled when O() is true; compact mode is then off if the current
     * editor has the T9 setting, and on when O() is false. A compact layout without a special key
     * turns compact mode on; any other layout turns it off. notify is false, so the stored setting
     * is not rewritten.
     */
    final void refreshKeyboard() {
        boolean enableCompact = true;
        this.refreshActionKey();
        if (this.compactLayout) {
            Keyboard.Key specialKey = this.getPopupKeyboard().getSpecialKey();
            boolean notShiftLocked = specialKey == null || !this.inputService.O();
            if (specialKey != null) {
                this.stickyShift = this.inputService.O();
                this.setKeyEnabled(specialKey, this.stickyShift);
                if (this.stickyShift) {
                    AppSettings settings = AppSettings.getInstance(this.getContext());
                    EditorInfo editorInfo = this.inputService.getCurrentInputEditorInfo();
                    if (settings.isT9ActiveFor(editorInfo)) {
                        enableCompact = false;
                    }
                } else {
                    enableCompact = notShiftLocked;
                }
            } else {
                enableCompact = notShiftLocked;
            }
        } else {
            enableCompact = false;
        }

        this.applyCompactMode(enableCompact, false);
        this.updateSwipeState();
    }

    /**
     * Tracing is on only when a service exists and reports tracing enabled.
     */
    private void updateSwipeState() {
        boolean enabled = this.inputService != null && this.inputService.isTracingEnabled();
        this.setSwipeEnabled(enabled);
    }

    /**
     * Enabling keeps an existing tracer; disabling drops it. The drag threshold is updated in both
     * cases because it depends on whether tracing is on.
     */
    final void setSwipeEnabled(boolean enabled) {
        if (enabled) {
            if (this.swipeGesture == null) {
                this.swipeGesture = new WordTracer(this);
            }
        } else {
            this.swipeGesture = null;
        }

        this.updateDragThreshold();
    }

    private void updateDragThreshold() {
        this.dragThresholdPx = Math.round(this.getResources().getDisplayMetrics().density * 20.0F);
        if (this.swipeGesture != null) {
            this.dragThresholdPx *= 2;
        }
    }

    /**
     * Redraws every key when the capitalize setting is SHIFT_ON, since each label's case follows
     * shift then; otherwise only the shift key is redrawn.
     */
    @Override
    public boolean setShifted(boolean shifted) {
        boolean result = super.setShifted(shifted);
        // Runs even when shift did not change, so previewWhenShifted follows the current shift
        // state.
        this.applyShiftPreference(AppSettings.getInstance(this.getContext()));
        if (result) {
            if (AppSettings.getInstance(this.getContext()).getCapitalizeMode() == AutoCapitalization.SHIFT_ON) {
                this.invalidateAllKeys();
            } else {
                this.invalidateKey(this.latinKeyboard.getShiftKeyIndex());
            }
        }

        return result;
    }

    /**
     * Rebuilds buffer so that it spells sequence as if typed. Each character is lower-cased and
     * looked up by code. On a compact layout without proximity correction the key itself is
     * appended; otherwise the keys nearest to that key's centre are appended; a character without
     * a key is appended alone as its only candidate.
     */
    public final void emitSequence(WordComposer buffer, CharSequence sequence) {
        buffer.reset();
        int length = sequence.length();

        for (int i = 0; i < length; ++i) {
            char character = Dictionary.toLowerCase(sequence.charAt(i));
            Key key = scratchKey;
            this.keyGeometry.getKeyForCode(character, key);
            if (key.getPointer() == 0L) {
                key = null;
            }

            if (key != null) {
                if (this.compactLayout && !this.compactProximity) {
                    buffer.append(character, key);
                } else {
                    int x = key.getCenterX();
                    int y = key.getCenterY();
                    NearestKeys nearestKeys = scratchNearestKeys;
                    this.keyGeometry.getNearestKeys(x, y, nearestKeys);
                    buffer.append(character, nearestKeys.get());
                }
            } else {
                buffer.append(character, new char[]{character});
            }
        }
    }

    /**
     * Besides the superclass cleanup, drops pointer state and the offscreen bitmap, which onDraw
     * recreates when the view is shown again.
     */
    @Override
    public void closing() {
        super.closing();
        this.resetAllPointers();
        this.keyboardBitmap = null;
        this.keyboardCanvas = null;
    }

    /**
     * Releases every pointer without sending keys. repeating is cleared first because
     * updateHighlightedKey does nothing while it is set; the highlight is then cleared while
     * isDown is still true, and only afterwards is the pointer marked up. Pending messages 1, 3, 4
     * and 6 for the pointer are removed, but its entry stays in pointerMap.
     */
    void resetAllPointers() {
        for (ListNode node = this.pointerMap.first(); (node = node.next()) != this.pointerMap.end(); ) {
            PointerState state = (PointerState) node.getValue();
            state.repeating = false;
            this.updateHighlightedKey(state, -1);
            state.isDown = false;
            state.slidToOtherKey = false;
            state.dismissPopup();
            this.handler.removeMessages(3, state);
            this.handler.removeMessages(4, state);
            this.handler.removeMessages(1, state);
            this.handler.removeMessages(6, state);
        }

        this.cancelPendingMultiTap();
        this.activePointers.clear();
        this.dismissPopup();
        if (this.keyFader != null) {
            this.keyFader.stopFade();
        }
    }

    /**
     * Returns the action key's own label when it has a non-empty one; otherwise "Search" for a
     * search editor action (imeOptions masked to the action bits), and otherwise the done-key
     * string.
     */
    final String getActionLabel() {

        if (this.actionKey != null) {
            CharSequence label = this.actionKey.label;
            if (label != null && label.length() != 0) {
                return label.toString();
            }
        }

        if (this.inputService != null) {
            int action = this.inputService.getCurrentInputEditorInfo().imeOptions & 255;
            switch (action) {
                case EditorInfo.IME_ACTION_SEARCH:
                    return "Search";
                default:
                    break;
            }
        }

        return this.getContext().getResources().getString(R.string.label_done_key);
    }

    /**
     * Saves the action key's original look into the template before updateReturnKeyIcon can
     * replace it, then reloads its draw info so the cached label matches the key and schedules its
     * redraw.
     */
    final void refreshActionKey() {
        if (this.actionKey != null) {
            CustomLatinKeyboardView.copyKeyAppearance(this.actionKey, this.labelTemplateKey);
            this.updateReturnKeyIcon();
            KeyInfo info = (KeyInfo) this.keyDrawStates.get(this.actionKey);
            info.load(this.actionKey);
            this.invalidateKeyRegion(this.actionKey);
        }
    }

    /**
     * Gives the enter key the return icon when the enter-key setting is ASK, or LINE_BREAK in a
     * multi-line field. The label is cleared so the key draws its icon, and the preview icon gets
     * bounds at its own size. Returns true only when the icon was set; for popup views, without a
     * service or without editor info it does nothing.
     */
    final boolean updateReturnKeyIcon() {
        boolean updated = false;
        if (!this.isPopupKeyboard && this.inputService != null) {
            EditorInfo editorInfo = this.inputService.getCurrentInputEditorInfo();
            if (editorInfo != null) {
                AppSettings settings = inputService.settings;
                EnterKeyMode enterKeyMode = settings.getEnterKeyMode();
                boolean useReturnIcon = false;
                if (enterKeyMode == EnterKeyMode.ASK) {
                    useReturnIcon = true;
                } else if (enterKeyMode == EnterKeyMode.LINE_BREAK) {
                    // InputType.TYPE_TEXT_FLAG_MULTI_LINE
                    if ((editorInfo.inputType & 131072) != 0) {
                        useReturnIcon = true;
                    }
                }

                if (useReturnIcon) {
                    Resources resources = this.inputService.getResources();
                    Drawable primaryIcon = resources.getDrawable(R.drawable.sym_keyboard_return);
                    Drawable feedbackIcon = resources.getDrawable(R.drawable.sym_keyboard_feedback_return);
                    feedbackIcon.setBounds(0, 0, feedbackIcon.getIntrinsicWidth(), feedbackIcon.getIntrinsicHeight());
                    Keyboard.Key enterKey = ((LatinKeyboard) this.getKeyboard()).getEnterKey();
                    enterKey.icon = primaryIcon;
                    enterKey.iconPreview = feedbackIcon;
                    enterKey.label = null;
                    this.invalidateKeyRegion(enterKey);
                    updated = true;
                }
            }
        }

        return updated;
    }

    /**
     * Restores the enter key's icon, preview icon and label from the template saved by
     * refreshActionKey and redraws all keys; returns false when there is no action key or no
     * keyboard.
     */
    final boolean resetActionKey() {
        boolean reset;
        if (this.actionKey == null) {
            reset = false;
        } else {
            LatinKeyboard keyboard = (LatinKeyboard) this.getKeyboard();
            if (keyboard == null) {
                reset = false;
            } else {
                Keyboard.Key enterKey = keyboard.getEnterKey();
                CustomLatinKeyboardView.copyKeyAppearance(this.labelTemplateKey, enterKey);
                this.invalidateAllKeys();
                reset = true;
            }
        }

        return reset;
    }

    public final boolean isPopupShowing() {
        return this.popupView != null;
    }

    /**
     * Ends any multi-tap cycle. multiTapActive is cleared before the key is redrawn, so the redraw
     * already shows no underline; message 5 is removed so the timeout cannot fire later.
     */
    final void cancelPendingMultiTap() {
        this.handler.removeMessages(5);
        if (this.multiTapActive && this.multiTapKey != null) {
            this.multiTapActive = false;
            this.invalidateKeyRegion(this.multiTapKey);
        }
        this.multiTapKeyIndex = -1;
        this.multiTapKey = null;
        this.multiTapCursor = 0;
        this.multiTapSelectedIndex = 0;
        this.multiTapTime = -1L;
        this.multiTapActive = false;
    }

    /**
     * Removes the popup view from its host, drops message 7 and the popup bookkeeping, then
     * redraws this view, the service's views and the arrow keyboard, since keys draw dimmed or
     * pressed while a popup is open.
     */
    public final void dismissPopup() {
        if (this.popupView != null) {
            this.handler.removeMessages(7);
            this.getPopupHost().removeView(this.popupView);
            this.popupSourceKey = null;
            this.popupBounds = null;
            this.popupView = null;
            this.invalidateAllKeys();
            if (this.inputService != null) {
                this.inputService.invalidateViews();
            }

            if (this.arrowKeyboard != null) {
                this.arrowKeyboard.invalidateAllKeys();
                this.arrowKeyboard.redrawKeys();
            }
        }
    }

    /**
     * Returns the host for floating popups. With a service it is the service's manager; without
     * one, the chain of popup parents is followed up to the view whose parent is itself, and that
     * root's host is created once and shared by every view below it.
     */
    final FloatingViewManager getPopupHost() {
        if (this.popupHost == null) {
            if (this.inputService != null) {
                this.popupHost = this.inputService.getFloatingViewManager();
            } else {
                // Share the host of the outermost view in the popup chain
                CustomLatinKeyboardView root = this;

                while (root.popupParent != root) {
                    root = (CustomLatinKeyboardView) root.popupParent;
                }

                if (root.popupHost == null) {
                    root.popupHost = new FloatingViewManager(this.getContext(), root);
                }

                this.popupHost = root.popupHost;
            }
        }

        return this.popupHost;
    }

    boolean isSoleActivePointer(PointerState state) {
        return this.activePointers.size() == 1 && this.activePointers.contains(state);
    }

    public final int getActivePointerCount() {
        return this.activePointers.size();
    }

    /**
     * Resets the tracer only when isFinished() reports true, then releases every pointer.
     */
    final void cancelSwipe() {
        if (this.swipeGesture != null && this.swipeGesture.isFinished()) {
            this.swipeGesture.reset();
            this.invalidate();
        }

        this.resetAllPointers();
    }

    /**
     * Sets the pointer's key index and key from its current position. It is skipped while the
     * pointer repeats, so the repeat key stays fixed. A disabled key marks the pointer consumed,
     * and once consumed it stays consumed until the next down event.
     */
    private void updateKeyForPointer(PointerState state) {
        if (!state.repeating) {
            int keyIndex = this.getKeyIndexAt(state.x, state.y);
            Keyboard.Key key;
            if (keyIndex != -1) {
                key = (Keyboard.Key) this.keyList.get(keyIndex);
            } else {
                key = null;
            }

            state.slideX = keyIndex;
            state.key = key;
            if (!state.consumed) {
                state.consumed = !this.isKeyEnabled(key);
            }
        }
    }

    public final Keyboard.Key getActivePointerKey() {
        return this.activePointer == null ? null : this.activePointer.pressedKey;
    }

    /**
     * Reports pressed while a popup is open or while the latest pointer is pressed, which differs
     * from the view's own pressed flag.
     */
    @Override
    public boolean isPressed() {
        return this.popupView != null || this.activePointer != null && this.activePointer.pressed;
    }

    /**
     * True only during down handling, while handlingDown is set.
     */
    public final boolean isPointerRepeating() {
        return this.activePointer != null && this.activePointer.handlingDown;
    }

    public final boolean isPopupOrHolding() {
        return this.popupView != null || this.activePointer != null && this.activePointer.slidToOtherKey;
    }

    /**
     * Lets the swipe detector take an event only for pointer 0, with a detector present, no popup
     * open, at most one pointer down and swipes allowed for the pointer. When the detector
     * consumes the event, every pointer is reset and the caller skips its own handling.
     */
    private boolean handleSwipe(int actionId, PointerState state, MotionEvent event) {
        boolean handled = false;
        if (actionId == 0 && this.swipeDetector != null && this.popupView == null && this.activePointers.size() <= 1
                && state.swipeAllowed && this.swipeDetector.onTouchEvent(event)) {
            handled = true;
            this.cancelSwipe();
        }

        return handled;
    }

    /**
     * Main touch entry for pointer actionId. Coordinates are converted to keyboard space by
     * subtracting padding and adding the vertical correction: with a top padding of 10 and a
     * correction of -8, y = 100 becomes 82. action uses MotionEvent's constants; pointer ids not
     * seen before are only created on down.
     */
    void dispatchPointer(int actionId, long eventTime, int action, int x, int y, MotionEvent event) {
        lastTouchedView = this;
        PointerState state = (PointerState) this.pointerMap.get(actionId);

        this.activePointer = state;
        int localX = x - this.getPaddingLeft();
        int localY = verticalCorrection + y - this.getPaddingTop();
        if (state != null) {
            state.x = localX;
            state.y = localY;
            state.event = event;
            state.rawX = x;
            state.rawY = y;
        }

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                if (state == null) {
                    state = new PointerState(this, actionId);
                    this.pointerMap.put(actionId, state);
                    this.activePointer = state;
                    state.x = localX;
                    state.y = localY;
                    state.event = event;
                    state.rawX = x;
                    state.rawY = y;
                }

                // Reset per press: no key highlighted, no repeat key, not consumed, and sending
                // allowed even if the release lands on the same key.
                state.moved = false;
                state.slideY = -1;
                state.moveCount = -1;
                state.consumed = false;
                state.sendOnSameKey = true;
                this.updateKeyForPointer(state);
                // A new touch while a popup is open closes the popup and is itself consumed, so it
                // types nothing.
                if (this.popupView != null) {
                    this.dismissPopup();
                    state.consumed = true;
                }

                state.isDown = true;
                state.downTime = eventTime;
                state.downX = localX;
                state.downY = localY;
                state.pressedKey = state.key;
                state.handlingDown = true;
                state.pressed = true;
                this.activePointers.add(state);
                // When a second pointer goes down, each open preview is told again whether it has
                // popup content; with two pointers down hasPopupContent returns false, so previews
                // lose that marker.
                if (this.activePointers.size() == 2) {
                    for (ListCursor cursor = this.activePointers.head(); (cursor = cursor.next()) != this.activePointers.tail(); ) {
                        PointerState pointer = (PointerState) this.activePointers.valueAt(cursor);
                        if (pointer.isPopupShowing()) {
                            pointer.popupPanel.setPreviewPressed(this.hasPopupContent(pointer.key));
                        }
                    }
                }

                if (this.actionListener instanceof KeyActionListener) {
                    ((KeyActionListener) this.actionListener).onCancel();
                }
                state.slidToOtherKey = false;
                state.repeating = false;
                boolean swipeAllowed;
                // Swipes can start only from pointer 0, and not on keys whose first code is -6,
                // -2, -1 or space; a touch on no key may still start one.
                if (actionId == 0) {
                    Keyboard.Key downKey = state.key;
                    boolean regularKey;
                    if (downKey != null) {
                        switch (downKey.codes[0]) {
                            case -6:
                            case -2:
                            case -1:
                            case 32:
                                regularKey = false;
                                break;
                            default:
                                regularKey = true;
                                break;
                        }
                    } else {
                        regularKey = true;
                    }
                    swipeAllowed = regularKey;
                } else {
                    swipeAllowed = false;
                }

                state.swipeAllowed = swipeAllowed;
                this.handleSwipe(actionId, state, event);

                // Each new touch consumes the pointer when isFinished() reports true; a sole
                // pointer starts a trace at its key, and a second finger resets a trace in
                // progress.
                if (this.swipeGesture != null) {
                    if (this.swipeGesture.isFinished()) {
                        state.consumed = true;
                    } else if (this.isSoleActivePointer(state)) {
                        this.swipeGesture.startTrace(state.key, localX, localY);
                    } else if (this.swipeGesture.isTracing() && !this.swipeGesture.isFinished()) {
                        this.swipeGesture.reset();
                    }
                }

                this.holdTime = 0L;
                this.lastEventTime = eventTime;
                if (!state.consumed) {
                    // Only ALWAYS mode turns previews on at down; DRAGGING mode turns them on
                    // later, once the pointer slides to another key.
                    if (this.isSoleActivePointer(state)) {
                        this.setPreviewEnabled(this.previewMode == KeyPreviewMode.ALWAYS);
                    }
                    this.updateHighlightedKey(state, state.slideX);
                    if (state.isDown) {
                        activeKey = state.key;
                        try {
                            // A repeatable key stops tracing and pins the repeat to this key
                            // index. With code -5 (the value of Keyboard.KEYCODE_DELETE) and word
                            // deletion on, nothing fires yet: message 3 is queued after the
                            // long-press duration and swipes stay allowed. Any other repeatable
                            // key fires once now and queues message 3 after 400 ms.
                            if (activeKey != null && activeKey.repeatable) {
                                if (this.swipeGesture != null) {
                                    this.swipeGesture.disableTracing();
                                }

                                state.repeating = true;
                                state.moveCount = state.slideX;
                                state.swipeAllowed = false;
                                state.repeatDeletesWords = activeKey.codes[0] == -5
                                        && AppSettings.getInstance(this.getContext()).isDeleteWordsEnabled();
                                if (state.repeatDeletesWords) {
                                    state.repeatCount = 0;
                                    state.swipeAllowed = true;
                                    this.handler.sendMessageDelayed(this.handler.obtainMessage(3, state),
                                            AppSettings.getInstance(this.getContext()).getLongPressDuration());
                                } else {
                                    this.fireRepeatKey(state);
                                    this.handler.sendMessageDelayed(this.handler.obtainMessage(3, state), 400L);
                                }
                            }

                            // Another pointer still down loses its pending long press, and this
                            // pointer does not get one either, so long presses only happen with a
                            // single finger.
                            boolean otherPointerPresent = false;
                            if (this.pointerMap.size() > 1) {
                                for (ListNode otherNode = this.pointerMap.first(); (otherNode = otherNode.next()) != this.pointerMap.end(); ) {
                                    PointerState other = (PointerState) otherNode.getValue();
                                    if (other.isDown && other != state) {
                                        this.handler.removeMessages(4, other);
                                        otherPointerPresent = true;
                                    }
                                }
                            }

                            if (!otherPointerPresent && activeKey != null && this.popupView == null) {
                                this.handler.removeMessages(4);
                                Message longPressMsg = this.handler.obtainMessage(4, state);
                                this.handler.sendMessageDelayed(longPressMsg, this.longPressDuration);
                            }
                        } finally {
                            activeKey = null;
                            state.handlingDown = false;
                        }
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state != null && !this.handleSwipe(actionId, state, event) && state.isDown) {
                    // The threshold is checked again here because the pointer may have crossed it
                    // without a move event arriving.
                    if (!state.moved && (Math.abs(localX - state.downX) >= this.dragThresholdPx
                            || Math.abs(localY - state.downY) >= this.dragThresholdPx)) {
                        state.moved = true;
                    }

                    // With a popup open, the pointer that opened it has its release forwarded into
                    // the popup and then the popup closes; releases of other pointers are
                    // consumed.
                    if (this.popupView != null) {
                        if (state == this.popupPointer) {
                            this.forwardTouchToPopup(state, this, this.popupView, eventTime, action, x, y, event);
                            this.dismissPopup();
                        } else {
                            state.consumed = true;
                        }
                    }

                    int previousIndex = state.slideX;
                    // The key is looked up again only for a pointer that moved past the threshold,
                    // so small jitter keeps the key that was pressed on down.
                    if (state.moved) {
                        this.updateKeyForPointer(state);
                    }

                    if (this.swipeGesture != null && this.swipeGesture.isFinished() && actionId == 0) {
                        this.swipeGesture.finishWord(localX, localY);
                    }
                    state.slidToOtherKey = false;
                    state.repeating = false;
                    state.pressed = false;
                    this.activePointers.remove(state);
                    this.handler.removeMessages(1, state);
                    this.handler.removeMessages(3, state);
                    this.handler.removeMessages(4, state);
                    this.handler.removeMessages(6, state);
                    // Hold time grows while the pointer ends on the key it had; a key change ends
                    // any multi-tap cycle and starts hold time again.
                    if (state.slideX == previousIndex) {
                        this.holdTime += event.getEventTime() - this.lastEventTime;
                    } else {
                        this.cancelPendingMultiTap();
                        this.holdTime = 0L;
                    }
                    state.moved = false;
                    this.updateHighlightedKey(state, state.slideX);
                    if (!state.consumed && this.popupView == null) {
                        // moveCount of -1 means no repeat is pinned, so the release types the key;
                        // a repeat key already typed through its repeats. A word-deleting delete
                        // key whose repeat never fired (repeatCount 0) still types one delete on
                        // release.
                        boolean sendKey = state.moveCount == -1 || state.repeatDeletesWords && state.repeatCount == 0;

                        // For a pointer carried over a keyboard change from space or from no key,
                        // the release types only when it ends on a key whose first code differs
                        // from the key under it after the change.
                        if (sendKey && !state.sendOnSameKey) {
                            sendKey = state.key != null
                                    && (state.pressedKey == null || state.key.codes[0] != state.pressedKey.codes[0]);
                        }

                        if (sendKey) {
                            this.dispatchTextKey(state, localX, localY, event.getEventTime());
                        }
                    }

                    // Clears the highlight before isDown is cleared, so updateHighlightedKey
                    // releases the key with the pointer still marked down.
                    this.updateHighlightedKey(state, -1);
                    state.isDown = false;
                    if (this.actionListener instanceof KeyActionListener) {
                        ((KeyActionListener) this.actionListener).onCancel();
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (state != null && !this.handleSwipe(actionId, state, event) && state.isDown) {
                    if (!state.moved) {
                        int deltaX = Math.abs(localX - state.downX);
                        int deltaY = Math.abs(localY - state.downY);

                        if (deltaX >= this.dragThresholdPx || deltaY >= this.dragThresholdPx) {
                            state.moved = true;
                        }
                    }

                    // Moves go to the open popup instead of this keyboard.
                    if (this.popupView != null) {
                        forwardTouchToPopup(state, this, this.popupView, eventTime, action, x, y, event);
                    } else if (this.swipeGesture != null && this.popupView == null &&
                            actionId == 0 && this.swipeGesture.isTracing()) {
                        this.swipeGesture.addPoint(localX, localY);
                        if (!this.swipeGesture.isFinished() && state.moved && this.isSoleActivePointer(state)) {
                            this.handler.removeMessages(4, state);
                            this.updateHighlightedKey(state, -1);
                            state.consumed = true;
                            this.swipeGesture.endTrace();
                        }
                    } else if (state.moved) {
                        boolean sameKey = false;
                        int previousIndex = state.slideX;
                        this.updateKeyForPointer(state);
                        int keyIndex = state.slideX;
                        if (keyIndex != -1) {
                            if (previousIndex == -1) {
                                this.holdTime = event.getEventTime() - eventTime;
                            } else if (keyIndex == previousIndex) {
                                this.holdTime += event.getEventTime() - this.lastEventTime;
                                sameKey = true;
                            } else {
                                this.cancelPendingMultiTap();
                                this.holdTime = 0L;
                            }

                            // Leaving the pinned repeat key stops the repeat; moveCount becomes
                            // -1, so the later release types the key then under the finger.
                            if (keyIndex != state.moveCount) {
                                this.handler.removeMessages(3, state);
                                state.moveCount = -1;
                            }
                        }

                        // On a new key the long press restarts with the full duration, but only
                        // when no other pointer is down and no trace is finished.
                        if (!sameKey) {
                            this.handler.removeMessages(4, state);
                            if (keyIndex != -1 && !state.consumed &&
                                    (this.swipeGesture == null || !this.swipeGesture.isFinished())) {
                                boolean otherPointerPresent = false;

                                if (this.pointerMap.size() > 1) {
                                    for (ListNode otherNode = this.pointerMap.first(); (otherNode = otherNode.next()) != this.pointerMap.end(); ) {
                                        PointerState other = (PointerState) otherNode.getValue();
                                        if (other.isDown && other != state) {
                                            otherPointerPresent = true;
                                            break;
                                        }
                                    }
                                }

                                if (!otherPointerPresent) {
                                    Message longPressMsg = this.handler.obtainMessage(4, state);
                                    this.handler.sendMessageDelayed(longPressMsg, this.longPressDuration);
                                }
                            }
                        }

                        // The new key is highlighted only when the pointer is not consumed and no
                        // popup is open, or when it is on the popup's source key and the popup
                        // view reports no popup of its own.
                        boolean highlight = !state.consumed &&
                                (this.popupView == null || state.key == this.popupView.getSourceKey() &&
                                        !this.popupView.isPopupShowing());

                        this.updateHighlightedKey(state, highlight ? keyIndex : -1);
                    }
                }
                break;
            default:
                break;
        }
    }

    public final boolean isSwiping() {
        return this.swipeGesture != null && this.swipeGesture.isFinished();
    }

    /**
     * Moves the pointer's highlight, stored in slideY, to keyIndex, or clears it with -1; a
     * consumed pointer is always cleared and a repeating pointer is left alone. The new key is
     * pressed and reported through onPress, the old key released through onRelease and faded out
     * if the pointer did not move, and the preview then follows. If the pointer is no longer down,
     * the method returns right after redrawing a key and skips the preview step.
     */
    private void updateHighlightedKey(PointerState state, int keyIndex) {
        if (!state.repeating) {
            int previousIndex = state.slideY;
            if (state.consumed) {
                keyIndex = -1;
            }

            state.slideY = keyIndex;
            if (previousIndex != keyIndex) {
                if (keyIndex != -1 && this.keyList.size() > keyIndex) {
                    Keyboard.Key key = (Keyboard.Key) this.keyList.get(keyIndex);
                    // The first slide onto a key other than the one pressed on down sets
                    // slidToOtherKey; in DRAGGING preview mode that turns previews on, at once for
                    // a popup view and otherwise through message 6 after 150 ms.
                    if (!state.slidToOtherKey && key != state.pressedKey) {
                        state.slidToOtherKey = true;
                        if (this.keyFader != null) {
                            this.keyFader.stopFade();
                        }

                        if (!this.isArrowKeyboard && !this.isPreviewEnabled() && this.previewMode == KeyPreviewMode.DRAGGING
                                && !this.handler.hasMessages(6)) {
                            if (this.isPopupKeyboard) {
                                this.setPreviewEnabled(true);
                            } else {
                                this.handler.sendEmptyMessageDelayed(6, 150L);
                            }
                        }
                    }

                    key.pressed = true;
                    if (this.actionListener != null) {
                        this.actionListener.onPress(key.codes[0]);
                    }

                    // A key pressed again must not keep fading from its last release.
                    if (this.keyFader != null) {
                        this.keyFader.removeKey(key);
                    }

                    this.invalidateKey(keyIndex);
                    if (!state.isDown) {
                        return;
                    }

                    if (this.popupSourceKey == key) {
                        this.popupView.invalidate();
                    }
                }

                if (previousIndex != -1 && this.keyList.size() > previousIndex) {
                    Keyboard.Key key = (Keyboard.Key) this.keyList.get(previousIndex);
                    key.pressed = false;
                    if (this.actionListener != null) {
                        this.actionListener.onRelease(key.codes[0]);
                    }

                    if (!state.moved && this.keyFader != null) {
                        this.keyFader.startFade(state, key);
                    }

                    this.invalidateKey(previousIndex);
                    if (!state.isDown) {
                        return;
                    }

                    if (this.popupSourceKey == key) {
                        this.popupView.invalidate();
                    }
                }
            }

            if (previousIndex != keyIndex && this.isPreviewEnabled()) {
                if (keyIndex != -1) {
                    Keyboard.Key key = (Keyboard.Key) this.keyList.get(keyIndex);
                    // No preview for keys that have neither a preview icon nor a label; on the
                    // first highlight after down, single-code keys with code -2, or -1 while the
                    // service is not shifted, get none either.
                    if (key.iconPreview != null || key.label != null) {
                        if (previousIndex == -1 && key.codes != null && key.codes.length == 1) {
                            int code = key.codes[0];
                            if (code == -2 || code == -1 && this.inputService != null && !this.inputService.isShifted()) {
                                keyIndex = -1;
                            }
                        }
                    } else {
                        keyIndex = -1;
                    }
                }

                this.handler.removeMessages(1, state);
                // When the pointer's preview is showing and there is no new key, message 2 is
                // queued after 100 ms; a new key shows its preview right away.
                if (state.isPopupShowing() && keyIndex == -1) {
                    Message hideMsg = this.handler.obtainMessage(2, state);
                    this.handler.sendMessageDelayed(hideMsg, 100L);
                }

                if (keyIndex != -1) {
                    this.showKeyPreview(state, keyIndex);
                }
            }
        }
    }

    /**
     * Fills the pointer's preview with the key's preview icon, or with its label, or during
     * multi-tap with the selected character, each in the shift case. The width is at least the key
     * width plus the preview padding, rounded up to even: a 95 px key with 10 px padding on each
     * side gives 115, which becomes 116.
     */
    void showKeyPreview(PointerState state, int keyIndex) {
        KeyPreviewController preview = state.getPopup();
        Keyboard.Key key = (Keyboard.Key) this.keyList.get(keyIndex);
        if (key.iconPreview != null) {
            preview.setPreviewDrawable(key.iconPreview);
            preview.setPreviewText((CharSequence) null);
        } else {
            preview.setPreviewDrawable((Drawable) null);
            CharSequence text;
            if (this.multiTapActive && key == this.multiTapKey) {
                this.textBuffer.setLength(0);
                this.textBuffer.append((char) key.codes[this.multiTapCursor < 0 ? 0 : this.multiTapCursor]);
                text = this.applyShiftCase(this.textBuffer);
            } else {
                text = this.applyShiftCase(key.label);
            }
            preview.setPreviewText(text);
            // The flag is set only for labels longer than one character on keys with fewer than
            // two codes.
            preview.setPreviewEnabled(key.label != null && key.label.length() > 1 && key.codes.length < 2);
        }

        CustomKeyPreviewView previewView = preview.getPreviewView();
        previewView.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));
        int width = Math.max(previewView.getMeasuredWidth(),
                key.width + previewView.getPaddingLeft() + previewView.getPaddingRight());
        if (width % 2 == 1) {
            ++width;
        }

        int height = this.previewHeight;
        // Centres the preview content over the key and places it previewHeight above the key,
        // moved down by previewOffset. For example, key x 200, width 80, content width 100 and
        // preview padding 10 with a view padding of 0 give previewX = 200 + 40 - 50 - 10 = 180.
        if (!this.previewCentered) {
            int contentWidth = width - (previewView.getPaddingLeft() + previewView.getPaddingRight());
            this.previewX = this.getPaddingLeft() + key.x + key.width / 2 - contentWidth / 2 - previewView.getPaddingLeft();
            this.previewY = this.getPaddingTop() + key.y - height + this.previewOffset;
        } else {
            // Centred mode ignores the key and uses a fixed horizontal centre, with the preview
            // placed its own height above the view.
            this.previewX = 160 - previewView.getMeasuredWidth() / 2;
            this.previewY = -previewView.getMeasuredHeight();
        }

        this.handler.removeMessages(2, state);
        if (locationCache == null) {
            locationCache = new int[2];
        }

        // Preview positions are given to the popup in window coordinates, so the view's window
        // offset is added.
        this.getLocationInWindow(locationCache);
        boolean hasPopup = this.hasPopupContent(key);
        int windowX = locationCache[0] + this.previewX;
        int windowY = locationCache[1] + this.previewY;
        state.getPopup().showPreview(windowX, windowY, width, height, hasPopup);
    }

    /**
     * The offset is recorded for popup placement, and every pointer's highlight and preview are
     * cleared because their positions no longer match.
     */
    @Override
    public void setPopupOffset(int x, int y) {
        super.setPopupOffset(x, y);
        this.popupOffsetX = x;
        this.popupOffsetY = y;

        for (ListNode node = this.pointerMap.first(); (node = node.next()) != this.pointerMap.end(); ) {
            this.updateHighlightedKey((PointerState) node.getValue(), -1);
        }
    }

    @Override
    public void setPopupParent(View popupParent) {
        super.setPopupParent(popupParent);
        // Stored locally as well, because getPopupHost and showPopupKeyboard walk this field up
        // the chain of popups.
        this.popupParent = popupParent;
    }

    /**
     * While shifted, text shorter than three characters that starts lower-case is upper-cased as a
     * whole: "a" gives "A" and "ab" gives "AB", while "abc" is unchanged.
     */
    private CharSequence applyShiftCase(CharSequence text) {
        if (this.latinKeyboard.isShifted() && text != null && text.length() < 3 && Character.isLowerCase(text.charAt(0))) {
            text = text.toString().toUpperCase();
        }

        return text;
    }

    /**
     * Sends the key at the pointer's key index. Keys with text are sent through onText and
     * recorded as the last key without starting a cycle. In compact mode, multi-code keys cycle
     * through their codes on repeated taps; other keys send their first code with either their own
     * characters or nearest-key candidates.
     */
    private void dispatchTextKey(PointerState pointer, int x, int y, long timestamp) {
        int keyIndex = pointer.slideX;
        if (keyIndex != -1 && keyIndex < this.keyList.size()) {
            Keyboard.Key key = (Keyboard.Key) this.keyList.get(keyIndex);
            activeKey = key;

            try {
                if (key.text != null) {
                    CharSequence text = key.text;
                    if (this.actionListener != null) {
                        this.actionListener.onText(text);
                        this.actionListener.onRelease(-1);
                    }
                    this.multiTapKeyIndex = keyIndex;
                    this.multiTapTime = timestamp;
                    Keyboard.Key oldKey = this.multiTapKey;
                    this.multiTapKey = key;
                    if (oldKey != null && key != oldKey) {
                        this.invalidateKeyRegion(oldKey);
                    }
                    return;
                }

                int code = key.codes[0];
                long downTime = pointer.downTime;
                int pointerKey = pointer.slideX;
                if (this.compactMode) {
                    // The cycle ends when this tap started more than multiTapTimeout after the
                    // last key was sent, or lands on another key. With a timeout of 600 and a last
                    // key at 1000, a down at 1400 on the same key continues the cycle, and a down
                    // at 1700 ends it.
                    if (downTime > this.multiTapTime + this.multiTapTimeout || pointerKey != this.multiTapKeyIndex) {
                        this.cancelPendingMultiTap();
                    }

                    if (pointerKey != -1) {
                        Keyboard.Key tapKey = (Keyboard.Key) this.keyList.get(pointerKey);
                        // Each tap on a multi-code key restarts the timeout message 5. A continued
                        // cycle advances the cursor modulo the code count, so three codes give 0,
                        // 1, 2, 0; a fresh cycle marks the first tap with -1.
                        if (tapKey.codes.length > 1) {
                            this.multiTapActive = true;
                            this.handler.removeMessages(5);
                            this.handler.sendEmptyMessageDelayed(5, this.multiTapTimeout);
                            if (downTime < this.multiTapTime + this.multiTapTimeout && pointerKey == this.multiTapKeyIndex) {
                                this.multiTapCursor = (this.multiTapCursor + 1) % tapKey.codes.length;
                            } else {
                                this.multiTapCursor = -1;
                                this.multiTapKey = tapKey;
                            }
                        }
                    }
                }

                if (this.multiTapActive) {
                    Key cachedKeyInfo = this.getKeyByIndex(keyIndex);
                    this.keyOutput.size = cachedKeyInfo.getNormalizedCharacterCount();
                    this.keyOutput.chars = cachedKeyInfo.getNormalizedCharacters();
                    this.keyOutput.sourceText = null;
                    // The previous character is replaced inside one batch edit. The character
                    // before the cursor is checked for upper case, then removed as a delete key
                    // through the listener when the service says so, else deleted directly. The new character is
                    // sent in the same case. With no input connection, no batch is opened and
                    // nothing is deleted.
                    if (this.multiTapCursor != -1) {
                        // Replace the previously typed character with the next one on the key
                        boolean upperCase = false;
                        InputConnection inputConnection;
                        if (this.inputService != null) {
                            inputConnection = this.inputService.getCurrentInputConnection();
                            if (inputConnection != null) {
                                inputConnection.beginBatchEdit();
                                CharSequence charsBeforeCursor = inputConnection.getTextBeforeCursor(1, 0);
                                if (charsBeforeCursor != null && charsBeforeCursor.length() == 1
                                        && Character.isUpperCase(charsBeforeCursor.charAt(0))) {
                                    upperCase = true;
                                }
                            }
                        } else {
                            inputConnection = null;
                        }
                        if (this.inputService != null) {
                            if (this.inputService.d()) {
                                this.actionListener.onKey(Keyboard.KEYCODE_DELETE, new int[] { Keyboard.KEYCODE_DELETE });
                            } else if (inputConnection != null) {
                                inputConnection.deleteSurroundingText(1, 0);
                            }
                        }

                        this.multiTapSelectedIndex = this.multiTapCursor;
                        int charOutput = this.keyOutput.chars[this.multiTapSelectedIndex];
                        this.invalidateKeyRegion(key);
                        if (upperCase) {
                            charOutput = Character.toUpperCase(charOutput);
                        }
                        // When the cursor is not zero, the cycled character is copied to the front
                        // of the output characters, so the word receives it as its first
                        // candidate.
                        if (this.multiTapCursor != 0) {
                            this.keyOutput.chars[0] = this.keyOutput.chars[this.multiTapCursor % this.keyOutput.size];
                        }
                        this.dispatchCodeKey(key, charOutput, this.keyOutput, keyIndex, timestamp);
                        if (inputConnection != null) {
                            inputConnection.endBatchEdit();
                        }
                        return;
                    }
                    // First tap of a cycle: the key is sent like a plain key with its first code
                    // and a single output character, and the cursor starts at 0 for the next tap.
                    this.keyOutput.size = 1;
                    this.multiTapCursor = 0;
                    this.multiTapSelectedIndex = 0;
                    this.invalidateKeyRegion(key);
                } else if (this.isPopupKeyboard || this.compactLayout && !this.compactProximity) {
                    Key cachedKeyInfo = getKeyByIndex(keyIndex);
                    this.keyOutput.size = cachedKeyInfo.getNormalizedCharacterCount();
                    this.keyOutput.chars = cachedKeyInfo.getNormalizedCharacters();
                    this.keyOutput.sourceText = null;
                } else {
                    this.keyOutput.sourceText = this.getNearestKeys(x, y);
                    this.keyOutput.size = 0;
                    this.keyOutput.chars = null;
                }

                this.dispatchCodeKey(key, code, this.keyOutput, keyIndex, timestamp);
            } finally {
                activeKey = null;
            }
        }
    }

    /**
     * Sends the code and candidates through onWord when the listener is a KeyActionListener, then
     * records this key, its index and its time as the reference for the next multi-tap decision;
     * the previously recorded key is redrawn so a stale underline disappears.
     */
    private void dispatchCodeKey(Keyboard.Key key, int code, ComposingWord wordBuilder, int keyIndex, long timestamp) {
        if (this.actionListener instanceof KeyActionListener) {
            ((KeyActionListener) this.actionListener).onWord(code, wordBuilder);
        }

        this.multiTapKeyIndex = keyIndex;
        this.multiTapTime = timestamp;
        Keyboard.Key oldKey = this.multiTapKey;
        this.multiTapKey = key;
        if (oldKey != null && key != oldKey) {
            this.invalidateKeyRegion(oldKey);
        }
    }

    /**
     * Called for each repeat of a pinned key. A word-deleting repeat deletes the previous word
     * through the service, but only while the pinned key has code -5; other repeats send the key
     * again as a tap at the key's top-left corner, reusing the last key time. Returns false when
     * nothing is pinned or nothing fired.
     */
    boolean fireRepeatKey(PointerState state) {
        boolean fired;
        if (state.moveCount == -1) {
            fired = false;
        } else {
            Keyboard.Key key = (Keyboard.Key) this.keyList.get(state.moveCount);
            if (state.repeatDeletesWords) {
                if (key.codes[0] != -5) {
                    fired = false;
                } else {
                    if (this.inputService != null) {
                        this.inputService.deletePreviousWord();
                    }
                    fired = true;
                }
            } else {
                this.dispatchTextKey(state, key.x, key.y, this.multiTapTime);
                fired = true;
            }
        }

        return fired;
    }

    /**
     * Runs the long press for the pointer's current key. When it is handled, the pointer is
     * consumed so its release types nothing, and any trace is reset.
     */
    boolean handleLongPress(PointerState state) {
        int keyIndex = state.slideX;
        boolean handled;
        if (keyIndex >= 0 && keyIndex < this.keyList.size()) {
            handled = this.shouldLongPress(state, (Keyboard.Key) this.keyList.get(keyIndex));
            if (handled) {
                state.consumed = true;
                if (this.swipeGesture != null) {
                    this.swipeGesture.reset();
                }
            }
        } else {
            handled = false;
        }
        return handled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch goes to the dispatcher, which calls back into dispatchPointer; returning
        // true keeps the rest of the gesture coming to this view.
        this.touchDispatcher.onTouchEvent(event);
        return true;
    }

    @Override
    public void setOnKeyboardActionListener(KeyboardView.OnKeyboardActionListener listener) {
        this.actionListener = listener;
    }

    /**
     * Moves a touch from sourceView's coordinates into targetView's by the difference of their
     * screen positions, then dispatches it to the target as pointer 0. With the source at (0,
     * 1200) and the target at (40, 1000), the point (100, 50) becomes (60, 250). If a screen
     * position cannot be read, the event is dropped.
     */
    private void forwardTouchToPopup(PointerState pointer, CustomLatinKeyboardView sourceView, CustomLatinKeyboardView targetView,
                                     long time, int action, float x, float y, MotionEvent event) {
        try {
            sourceView.getLocationOnScreen(scratchLocation);
        } catch (NullPointerException ex) {
            return;
        }

        int sourceX = scratchLocation[0];
        int sourceY = scratchLocation[1];
        try {
            targetView.getLocationOnScreen(scratchLocation);
        } catch (NullPointerException ex) {
            return;
        }

        int offsetX = sourceX - scratchLocation[0];
        int offsetY = sourceY - scratchLocation[1];
        float adjustedX = offsetX + x;
        float adjustedY = y + offsetY;

        // For moves inside a popup view, leaving the target sideways by more than the slop queues
        // message 7 once after the long-press duration, and coming back inside removes it.
        if (action == 2 && this.isPopupKeyboard) {
            if (adjustedX < (float) (-this.touchSlop) || adjustedX >= (float) (targetView.getWidth() + this.touchSlop)) {
                if (!this.handler.hasMessages(7)) {
                    Message message = this.handler.obtainMessage(7, pointer);
                    this.handler.sendMessageDelayed(message, (long) this.longPressDuration);
                }
            } else {
                this.handler.removeMessages(7);
            }
        }

        targetView.dispatchPointer(0, time, action, (int) adjustedX, (int) adjustedY, event);
    }

    /**
     * A long press first tries to open a popup keyboard; keys with code -1 get neither a popup nor
     * a long press. Otherwise the service's handler is asked first, then the superclass. Returns
     * false while a popup is already open.
     */
    boolean shouldLongPress(PointerState pointer, Keyboard.Key key) {
        if (this.popupView == null && !this.showPopupKeyboard(pointer, key) && key.codes[0] != -1) {
            return this.inputService != null && this.inputService.handleKeyLongPress(key.codes[0]) ? true : super.onLongPress(key);
        } else {
            return false;
        }
    }

    /**
     * True when exactly one pointer is down and the key has a popup layout; on a ScaledKeyboard
     * also when a PopupKeyboard lists characters for the key, a compact layout's key has several
     * codes, or a LatinKey has non-empty secondary characters.
     */
    boolean hasPopupContent(Keyboard.Key key) {
        boolean result;
        if (this.activePointers.size() != 1) {
            result = false;
        } else if (key.popupResId != 0) {
            result = true;
        } else {
            ScaledKeyboard displayScale = this.getPopupKeyboard();
            if (displayScale != null) {
                if (displayScale instanceof PopupKeyboard) {
                    result = ((PopupKeyboard) displayScale).popupCharacters.containsKey(key);
                } else {
                    if (displayScale.isCompact() && (key.codes.length > 1)) {
                        result = true;
                    } else {
                        if (key instanceof LatinKey) {
                            LatinKey latinKey = (LatinKey) key;
                            result = (latinKey.secondaryCharacters != null) && (latinKey.secondaryCharacters.length() > 0);
                        } else result = false;
                    }
                }
            } else {
                result = false;
            }
        }
        return result;
    }

    /**
     * Unlike hasPopupContent, a LatinKey with non-null secondary characters qualifies even when
     * empty or when several pointers are down.
     */
    boolean isPopupCandidate(Keyboard.Key key) {
        return this.hasPopupContent(key) || ((key instanceof LatinKey) && ((LatinKey) key).secondaryCharacters != null);
    }

    /**
     * Builds the popup keyboard for key. Popup characters on the key come first, using its popup
     * layout or the template; then characters a PopupKeyboard lists for the key; then, on a
     * compact keyboard, one popup key per code of a multi-code key. Anything else gets a
     * ViewKeyboard from the key's popup layout or the template.
     */
    private ScaledKeyboard createPopupKeyboard(Keyboard.Key key) {
        int popupLayoutResId = R.xml.kbd_popup_template;
        ScaledKeyboard popupKeyboard;
        if (key.popupCharacters != null) {
            int resId = key.popupResId <= 0 ? R.xml.kbd_popup_template : key.popupResId;
            popupKeyboard = new ScaledKeyboard(this.getContext(), resId, key.popupCharacters, this.getPaddingLeft() + this.getPaddingRight());
        } else {
            ScaledKeyboard keyboard = this.getPopupKeyboard();
            if (keyboard != null) {
                if (keyboard instanceof PopupKeyboard) {
                    CharSequence phrase = (CharSequence) ((PopupKeyboard) keyboard).popupCharacters.get(key);
                    if (phrase != null) {
                        return new ScaledKeyboard(this.getContext(), R.xml.kbd_popup_template, phrase, this.getPaddingLeft() + this.getPaddingRight());
                    }
                } else if (keyboard.isCompact()) {
                    int[] codes = key.codes;
                    if (codes.length > 1) {
                        TextBuilder builder = new TextBuilder(codes.length);
                        for (int code : codes) {
                            builder.append((char) code);
                        }
                        return new PopupKeyboard(this.getContext(), builder, this.getPaddingLeft() + this.getPaddingRight(), keyboard);
                    }
                }
            }
            int resId = key.popupResId > 0 ? key.popupResId : popupLayoutResId;

            popupKeyboard = new ViewKeyboard(this, this.getContext(), resId);
        }

        return popupKeyboard;
    }

    /**
     * Opens the popup keyboard for sourceKey when it qualifies. Previews are hidden, the popup is
     * built and placed above the key and kept on screen, all keys are redrawn dimmed, and the
     * opening touch is replayed into the popup. The pointer is consumed so its release does not
     * type the source key. Returns false when the key has no popup.
     */
    private boolean showPopupKeyboard(PointerState pointer, Keyboard.Key sourceKey) {
        boolean result = false;
        if (this.isPopupCandidate(sourceKey)) {

            for (ListNode node = this.pointerMap.first(); (node = node.next()) != this.pointerMap.end(); ) {
                PointerState current = (PointerState) node.getValue();
                if (current.popupPanel != null) {
                    current.popupPanel.hidePreview();
                }
            }

            this.popupPointer = pointer;
            this.popupSourceKey = sourceKey;
            this.popupBounds = new RectF();
            this.popupBounds.left = this.getPaddingLeft() + sourceKey.x;
            this.popupBounds.right = this.popupBounds.left + (float) sourceKey.width;
            this.popupBounds.top = this.getPaddingTop() + sourceKey.y;
            this.popupBounds.bottom = this.popupBounds.top + (float) sourceKey.height;

            this.popupView = (CustomPopupKeyboardView) ((LayoutInflater) this.getContext().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE)).
                    inflate(this.popupLayoutRes, null);
            this.popupView.setKeyboardTheme(this.keyboardTheme);
            this.popupView.inputService = this.inputService;

            int screenEdgeCorrection = 0;
            CustomLatinKeyboardView rootPopupParent = this;
            // Sums the horizontal popup offsets from this view up to the root of the popup chain,
            // giving the screen shift of nested popups; a top-level view adds only its own offset.
            while (true) {
                screenEdgeCorrection = rootPopupParent.popupOffsetX + screenEdgeCorrection;
                if (rootPopupParent.popupParent == rootPopupParent) {
                    break;
                }
                rootPopupParent = (CustomLatinKeyboardView) rootPopupParent.popupParent;
            }

            for (View parent = rootPopupParent; parent instanceof CustomPopupKeyboardView; parent = ((CustomLatinKeyboardView) parent).popupParent) {
            }

            int keyHeight = this.popupSourceKey.height;

            ColumnWidth columnWidth = ScaledKeyboard.getInstance(this.getContext());
            ScaledKeyboard popupKeyboard;
            // The popup keyboard is built with a column width equal to the source key's height.
            // The screen width is limited to the shorter display side. Both global ScaledKeyboard
            // settings are restored in the finally block, even if creation throws.
            try {
                ScaledKeyboard.setInstance(new FixedColumnWidth(keyHeight));
                DisplayMetrics metrics = this.getResources().getDisplayMetrics();
                ScaledKeyboard.setScreenWidthOverride(Math.min(metrics.widthPixels, metrics.heightPixels));

                popupKeyboard = this.createPopupKeyboard(sourceKey);
            } finally {
                ScaledKeyboard.setInstance(columnWidth);
                ScaledKeyboard.setScreenWidthOverride(0);
            }

            // The popup opens with rightSide false when the key's centre, shifted by the chain
            // offset, lies in the left half of the screen, or on the phone keyboard (mode 3).
            boolean rightSide;
            if (this.inputService != null && this.inputService.j() == 3 ||
                    sourceKey.x + screenEdgeCorrection + sourceKey.width / 2 <= this.getResources().getDisplayMetrics().widthPixels / 2) {
                rightSide = false;
            } else {
                rightSide = true;
            }

            popupKeyboard.addSecondaryKeys(sourceKey, rightSide);
            this.popupView.setKeyboard(popupKeyboard);
            this.popupView.setPopupParent(this);
            this.popupView.setOnKeyboardActionListener(new ViewActionForwarder(this));
            int xCoordinate = sourceKey.x + this.getPaddingLeft();
            int yCoordinate = sourceKey.y + this.getPaddingTop();
            Keyboard shownKeyboard = this.popupView.getKeyboard();

            Rect keyRect = new Rect(0, 0, sourceKey.width, sourceKey.height);
            keyRect.offset(xCoordinate, yCoordinate);
            Rect popupRect = new Rect(0, 0, shownKeyboard.getMinWidth(), shownKeyboard.getHeight());
            List<Keyboard.Key> popupKeys = shownKeyboard.getKeys();
            // The popup's edge key, last when rightSide and first otherwise, is centred over the
            // source key. With a source key at x 300 and width 80 and an edge key at x 0 and width
            // 60, popupX is 300 + 10 = 310 before padding.
            Keyboard.Key edgeKey = popupKeys.get(rightSide ? popupKeys.size() - 1 : 0);
            this.popupX = xCoordinate - edgeKey.x + (sourceKey.width - edgeKey.width) / 2;
            this.popupY = yCoordinate - popupRect.height();

            // Keep the popup within the screen
            if (rightSide) {
                int minX = -screenEdgeCorrection - this.popupView.getPaddingLeft();
                if (this.popupX < minX) {
                    do {
                        this.popupX += edgeKey.width;
                    } while (this.popupX < minX);
                }
            } else {
                int screenLimit = this.getResources().getDisplayMetrics().widthPixels - screenEdgeCorrection;
                int popupWidth = popupRect.width();
                if (this.popupX + popupWidth > screenLimit) {
                    do {
                        this.popupX -= edgeKey.width;
                    } while (this.popupX + popupWidth > screenLimit);
                }
            }

            popupRect.offset(this.popupX, this.popupY);
            // If the source key still sticks out left of the popup, the popup moves left by the
            // overhang.
            if (keyRect.left < popupRect.left) {
                this.popupX -= popupRect.left - keyRect.left;
            }

            this.popupView.setKeyAndPopupBounds(popupRect, sourceKey, keyRect);
            this.popupView.setShifted(this.isShifted());
            // Popup padding is taken off and the view's window position added, giving the window
            // coordinates that the host expects.
            this.popupX -= this.popupView.getPaddingLeft();
            this.popupY -= this.popupView.getPaddingTop();

            this.getLocationInWindow(scratchLocation);
            this.popupX += scratchLocation[0];
            this.popupY += scratchLocation[1];

            this.popupView.setPopupOffset(this.popupX, this.popupY);
            this.popupView.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));
            int width = this.popupView.getMeasuredWidth();
            int height = this.popupView.getMeasuredHeight();
            this.popupView.layout(0, 0, width, height);
            if (this.inputService != null) {
                this.inputService.invalidateViews();
            }

            this.invalidateAllKeys();
            this.redrawKeys();
            if (this.arrowKeyboard != null) {
                this.arrowKeyboard.invalidateAllKeys();
                this.arrowKeyboard.redrawKeys();
            }

            // The popup is shown in the shared host and tied to the opening pointer's id.
            this.getPopupHost().addPositionedView(this.popupView, this.popupX, this.popupY, width, height, pointer.pointerId, true);

            this.popupView.getAnchorRect();
            this.popupView.onPopupShown();
            long downTime = pointer.downTime;
            // The opening touch, converted into popup coordinates, is replayed into the popup
            // through a posted task after 1 ms, so it runs on a later pass of the message loop.
            int replayX = scratchLocation[0] + pointer.x - this.popupX;
            int replayY = scratchLocation[1] + pointer.y - this.popupY;

            PopupTouchReplay replayTask = new PopupTouchReplay(this, this.popupView,
                    downTime, replayX, replayY);

            this.postDelayed(replayTask, 1L);

            // Previews are turned off and every pending long press is removed while the popup is
            // open.
            this.setPreviewEnabled(false);

            for (ListNode node = this.pointerMap.first(); (node = node.next()) != this.pointerMap.end(); ) {
                PointerState current = (PointerState) node.getValue();
                this.handler.removeMessages(4, current);
            }

            pointer.consumed = true;
            result = true;
        }
        return result;
    }

    /**
     * Marks the whole view dirty; invalidateKeyRegion then does nothing until redrawKeys has run.
     */
    @Override
    public void invalidateAllKeys() {
        this.dirtyRegion.union(0, 0, this.getWidth(), this.getHeight());
        this.invalidatedAll = true;
        this.dirtyKey = null;
        this.invalidate();
    }

    /**
     * Ignored while a full redraw is pending and for indexes outside the key list.
     */
    @Override
    public void invalidateKey(int index) {
        if (this.keyList != null) {
            if (!this.invalidatedAll) {
                if (index >= 0) {
                    if (index < this.keyList.size()) {
                        this.invalidateKeyRegion((Keyboard.Key) this.keyList.get(index));
                    }
                }
            }
        }
    }

    /**
     * Adds the key's rectangle to the dirty region and repaints the bitmap right away, then
     * invalidates the matching screen area shifted by the padding. Keys without draw info, such as
     * keys of another keyboard, are ignored.
     */
    public final void invalidateKeyRegion(Keyboard.Key key) {
        if (!this.invalidatedAll && this.keyDrawStates.containsKey(key)) {
            this.dirtyKey = key;
            this.dirtyRegion.union(key.x, key.y, key.x + key.width, key.y + key.height);
            this.redrawKeys();
            this.invalidate(key.x + this.keyboardPaddingLeft, key.y + this.keyboardPaddingTop, key.x + key.width + this.keyboardPaddingLeft, key.y + key.height + this.keyboardPaddingTop);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The bitmap is repainted here when everything was invalidated, or when it is missing or
        // recycled.
        if (this.invalidatedAll || this.keyboardBitmap == null || this.keyboardBitmap.isRecycled()) {
            this.redrawKeys();
        }

        if (this.keyboardBitmap != null) {
            canvas.drawBitmap(this.keyboardBitmap, (float) this.keyboardPaddingLeft, (float) this.keyboardPaddingTop, (Paint) null);
        }

        if (this.swipeGesture != null) {
            this.trailRenderer.draw(canvas);
        }
    }

    /**
     * The measure specs are ignored: the view asks for exactly the keyboard's size plus padding,
     * or only the padding without a keyboard.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Keyboard keyboard = this.getKeyboard();
        int width = this.getPaddingLeft() + this.getPaddingRight();
        int height = this.getPaddingTop() + this.getPaddingBottom();
        if (keyboard != null) {
            width += keyboard.getMinWidth();
            height += keyboard.getHeight();
        }

        this.setMeasuredDimension(width, height);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A size change drops the bitmap, so the next draw recreates it.
        this.keyboardBitmap = null;
    }

    private boolean isKeyEnabled(Keyboard.Key key) {
        return this.isEnabled() && (this.disabledKeys == null || !this.disabledKeys.contains(key));
    }

    /**
     * Enabling removes the key from the disabled set; disabling adds it, except for a pressed key
     * with code -1. The key is redrawn only when the set actually changes.
     */
    public final void setKeyEnabled(Keyboard.Key key, boolean enable) {
        if (enable) {
            if (this.disabledKeys != null && this.disabledKeys.remove(key)) {
                this.invalidateKeyRegion(key);
            }
        } else if (key.codes[0] != -1 || !key.pressed) {
            if (this.disabledKeys == null) {
                this.disabledKeys = new KeySet2();
            }

            if (this.disabledKeys.add(key)) {
                this.invalidateKeyRegion(key);
            }
        }
    }

    /**
     * Code -1000 is applied only while stickyShift is true, and a pressed key is never disabled
     * this way.
     */
    public final void setKeyEnabledByCode(int code, boolean enabled) {
        if (code != -1000 || this.stickyShift) {
            Keyboard.Key key = (Keyboard.Key) this.keyIndexMap.getInt(code);
            if (key != null && (enabled || !key.pressed)) {
                this.setKeyEnabled(key, enabled);
            }
        }
    }

    /**
     * Keys are drawn dimmed while this view's popup is open, while the view is disabled, or while
     * the candidate view shows its popup. The two flags record which popup caused the dimming.
     * Returns the dimmed state.
     */
    protected boolean updatePopupFlags() {
        boolean dimmed;
        if (this.popupView == null && this.isEnabled() && (this.inputService == null || this.inputService.candidateView == null
                || !this.inputService.candidateView.isPopupShowing())) {
            dimmed = false;
        } else {
            dimmed = true;
        }

        this.popupVisible = dimmed && this.isPopupShowing();
        this.popupBlocking = dimmed && this.inputService != null && this.inputService.candidateView != null
                && this.inputService.candidateView.isPopupShowing();
        return dimmed;
    }

    /**
     * Repaints the dirty region of the offscreen bitmap. A missing bitmap is created at keyboard
     * size, at least 1x1, and everything is marked dirty. When the clip falls within the dirty
     * key's bounds give or take one pixel, only that key is painted; otherwise every key is, each
     * translated to its own position. The dirty state is cleared at the end.
     */
    private void redrawKeys() {
        if (this.keyboardBitmap == null || this.keyboardBitmap.isRecycled()) {
            this.keyboardBitmap = null;
            Keyboard keyboard = this.getKeyboard();
            if (keyboard == null) {
                return;
            }

            int minWidth = keyboard.getMinWidth();
            int height = keyboard.getHeight();
            this.keyboardBitmap = BitmapCreator.createBitmap(minWidth <= 0 ? 1 : minWidth, height <= 0 ? 1 : height, Bitmap.Config.ARGB_8888);
            this.keyboardCanvas = new Canvas(this.keyboardBitmap);
            this.invalidateAllKeys();
        }

        this.keyboardCanvas.clipRect(this.dirtyRegion, Region.Op.REPLACE);
        // Only the dirty key needs drawing when the clip lies within its bounds
        boolean singleKey = this.dirtyKey != null && this.keyboardCanvas.getClipBounds(this.clipBounds)
                && this.dirtyKey.x + this.keyboardPaddingLeft - 1 <= this.clipBounds.left
                && this.dirtyKey.y + this.keyboardPaddingTop - 1 <= this.clipBounds.top
                && this.dirtyKey.x + this.dirtyKey.width + this.keyboardPaddingLeft + 1 >= this.clipBounds.right
                && this.dirtyKey.y + this.dirtyKey.height + this.keyboardPaddingTop + 1 >= this.clipBounds.bottom;

        // Clears only the clipped area, so keys outside it keep their pixels.
        this.keyboardCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
        boolean updatePopupFlags = this.updatePopupFlags();

        if (singleKey) {
            Keyboard.Key key = this.dirtyKey;
            this.keyboardCanvas.translate(key.x, key.y);
            this.drawKey(this.keyboardCanvas, this.dirtyKey, updatePopupFlags || !this.isKeyEnabled(key));
            this.keyboardCanvas.translate(-key.x, -key.y);
        } else {
            int size = this.keyList.size();

            for (int keyIndex = 0; keyIndex < size; ++keyIndex) {
                Keyboard.Key key = (Keyboard.Key) this.keyList.get(keyIndex);
                this.keyboardCanvas.translate(key.x, key.y);
                this.drawKey(this.keyboardCanvas, key, updatePopupFlags || !this.isKeyEnabled(key));
                this.keyboardCanvas.translate(-key.x, -key.y);
            }
        }

        this.dirtyKey = null;
        this.invalidatedAll = false;
        this.dirtyRegion.setEmpty();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t1, int r, int b1) {
        // Resumes the touch dispatcher paused by setKeyboard's replay and caches the padding for
        // drawing.
        super.onLayout(changed, l, t1, r, b1);
        this.touchDispatcher.setPaused(false);
        this.keyboardPaddingLeft = this.getPaddingLeft();
        this.keyboardPaddingTop = this.getPaddingTop();
    }

    public void setShowSecondaryLabels(boolean show) {
        this.showSecondaryLabels = show;
    }

    /**
     * Draws a released key. A fading key is drawn twice into the fade bitmap, released at 255 -
     * alpha and pressed at alpha; alpha 64 gives 191 and 64. The pressed flag is flipped only for
     * these draws and left false. The popup source key is drawn pressed when drawn dimmed.
     */
    void drawKey(Canvas canvas, Keyboard.Key key, boolean normal) {
        if (!key.pressed) {
            FadeAlpha alpha = (FadeAlpha) this.fadingKeys.get(key);
            if (alpha != null) {
                // Cross-fade between the pressed and released appearance
                int alphaValue = alpha.intValue();

                key.pressed = false;
                this.fadeCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
                this.drawKeyContent(this.fadeCanvas, key, normal);
                this.fadePaint.setAlpha(255 - alphaValue);
                canvas.drawBitmap(this.fadeBitmap, 0.0F, 0.0F, this.fadePaint);

                key.pressed = true;
                this.fadeCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
                this.drawKeyContent(this.fadeCanvas, key, normal);
                this.fadePaint.setAlpha(alphaValue);
                canvas.drawBitmap(this.fadeBitmap, 0.0F, 0.0F, this.fadePaint);
                key.pressed = false;
                return;
            }

            if (normal && key == this.popupSourceKey) {
                key.pressed = true;
                this.drawKeyContent(canvas, key, normal);
                key.pressed = false;
                return;
            }
        }

        this.drawKeyContent(canvas, key, normal);
    }

    /**
     * Draws the background, then an icon or label and secondary label, sized to fit the key; keys
     * without draw info or without a style draw nothing.
     */
    private void drawKeyContent(Canvas canvas, Keyboard.Key key, boolean dimmed) {
        KeyInfo info = (KeyInfo) this.keyDrawStates.get(key);
        if (info != null) {
            if (key.modifier) {
                if (key instanceof LatinKey && info.locked) {
                    this.currentStyle = key.pressed ? this.pressedSpecialStyle : this.specialStyle;
                } else {
                    this.currentStyle = key.pressed ? this.pressedModifierStyle : this.modifierStyle;
                }
            } else {
                this.currentStyle = key.pressed ? this.pressedNormalStyle : this.normalStyle;
            }

            if (this.currentStyle != null) {
                // Dimmed keys use the dimmed alpha for background and icon, and their text colours
                // are cut to 40 percent.
                this.currentAlpha = dimmed ? InputLayout.DIMMED_ALPHA : 255;
                this.currentDrawableState = key.getCurrentDrawableState();
                this.keyBackground = this.currentStyle.icon;
                this.keyBackgroundPadding = this.currentStyle.padding;
                if (this.keyBackground != null) {
                    this.keyBackground.setAlpha(this.currentAlpha);
                    this.keyBackground.setState(this.currentDrawableState);
                    this.keyBackgroundBounds = this.keyBackground.getBounds();
                    // Bounds are reset only when they differ from the key size, because the same
                    // drawable is shared by every key with this style.
                    if (key.width != this.keyBackgroundBounds.right || key.height != this.keyBackgroundBounds.bottom) {
                        this.keyBackground.setBounds(0, 0, key.width, key.height);
                    }

                    this.keyBackground.draw(canvas);
                }

                // Labels are skipped on dimmed keys, except on the popup source key and on
                // modifier keys while neither popup flag is set.
                if (!dimmed || key == this.popupSourceKey || key.modifier && !this.popupVisible && !this.popupBlocking) {
                    this.keyLabel = info.label;
                    this.hasLabel = this.keyLabel != null;
                    if (this.hasLabel && this.previewWhenShifted && info.shortLowercase) {
                        this.keyLabel = info.getUpperLabel();
                    }

                    this.hasSecondaryLabel = this.showSecondaryLabels;
                    if (this.hasSecondaryLabel) {
                        this.secondaryLabel = info.tag;
                        this.hasSecondaryLabel = this.secondaryLabel != null;
                    }

                    // The label box is the key minus the style's padding, widened to at least 75
                    // percent of the key, centred and pushed back inside. For a 100x80 key with 20
                    // px padding, the box (20,20)-(80,60) becomes (13,10)-(88,70).
                    this.labelBounds.set(this.keyBackgroundPadding.left, this.keyBackgroundPadding.top,
                            key.width - this.keyBackgroundPadding.right, key.height - this.keyBackgroundPadding.bottom);

                    this.boxWidth = this.labelBounds.width();
                    this.boxHeight = this.labelBounds.height();
                    int minWidthThreshold = Math.round((float) key.width * 0.75F);
                    int minHeightThreshold = Math.round((float) key.height * 0.75F);

                    if (this.boxWidth < minWidthThreshold || this.boxHeight < minHeightThreshold) {
                        if (this.boxWidth < minWidthThreshold) {
                            this.boxWidth = minWidthThreshold;
                        }
                        if (this.boxHeight < minHeightThreshold) {
                            this.boxHeight = minHeightThreshold;
                        }

                        Gravity.apply(Gravity.CENTER, this.boxWidth, this.boxHeight, this.labelBounds, this.labelBounds);

                        if (this.labelBounds.left < 0) {
                            this.labelBounds.offset(-this.labelBounds.left, 0);
                        } else if (this.labelBounds.right > key.width) {
                            this.labelBounds.offset(key.width - this.labelBounds.right, 0);
                        }

                        if (this.labelBounds.top < 0) {
                            this.labelBounds.offset(0, -this.labelBounds.top);
                        } else if (this.labelBounds.bottom > key.height) {
                            this.labelBounds.offset(0, key.height - this.labelBounds.bottom);
                        }
                    }

                    // Icons are drawn only for keys without a label. An icon larger than the box
                    // is scaled to fit with its aspect kept: in a 60x40 box, a 90x30 icon becomes
                    // 60x20. Drawing the icon clears hasLabel, so only a secondary label can still
                    // be drawn.
                    this.keyIcon = this.hasLabel ? null : this.currentStyle.getKeyIcon(this.getContext(), key);
                    if (this.keyIcon != null) {
                        this.keyIcon.setAlpha(this.currentAlpha);
                        this.keyIcon.setState(this.currentDrawableState);
                        this.iconWidth = this.keyIcon.getIntrinsicWidth();
                        this.iconHeight = this.keyIcon.getIntrinsicHeight();
                        if (this.iconWidth > this.boxWidth || this.iconHeight > this.boxHeight) {
                            // Scale the icon down keeping its aspect ratio
                            float boxRatio = (float) this.boxWidth / this.boxHeight;
                            float iconRatio = (float) this.iconWidth / this.iconHeight;

                            if (boxRatio > iconRatio) {
                                this.iconHeight = this.boxHeight;
                                this.iconWidth = Math.round(this.iconHeight * iconRatio);
                            } else {
                                this.iconWidth = this.boxWidth;
                                this.iconHeight = Math.round(this.iconWidth / iconRatio);
                            }
                        }

                        if (this.keyIcon instanceof BitmapDrawable) {
                            ((BitmapDrawable) this.keyIcon).setAntiAlias(true);
                        }

                        this.iconX = this.labelBounds.left + (this.boxWidth - this.iconWidth) / 2;
                        this.iconY = this.labelBounds.top + (this.boxHeight - this.iconHeight) / 2;
                        canvas.translate(this.iconX, this.iconY);
                        this.keyIcon.setBounds(0, 0, this.iconWidth, this.iconHeight);
                        this.keyIcon.draw(canvas);
                        canvas.translate(-this.iconX, -this.iconY);
                        this.hasLabel = false;
                    }

                    if (this.hasLabel || this.hasSecondaryLabel) {
                        this.keyPaint.setTypeface(this.currentStyle.typeface);
                        this.keyPaint.setTextSize(this.currentStyle.textSize);
                        this.labelCenterX = this.labelBounds.left + this.boxWidth / 2.0F;
                        int textHeight = Math.round(this.keyPaint.getFontSpacing());
                        if (this.hasSecondaryLabel) {
                            this.secondaryPaint.setTypeface(this.currentStyle.previewTypeface);
                            this.secondaryPaint.setTextSize(this.currentStyle.previewTextSize);
                            textHeight += Math.round(this.secondaryPaint.getFontSpacing());
                        }

                        // When the two lines together are taller than the box, both text sizes
                        // shrink by the same ratio.
                        if (textHeight > this.boxHeight) {
                            float heightRatio = (float) this.boxHeight / textHeight;
                            if (this.hasLabel) {
                                this.keyPaint.setTextSize(this.keyPaint.getTextSize() * heightRatio);
                            }

                            if (this.hasSecondaryLabel) {
                                this.secondaryPaint.setTextSize(heightRatio * this.secondaryPaint.getTextSize());
                            }
                        }

                        if (this.hasSecondaryLabel) {
                            this.secondaryAscent = -this.secondaryPaint.ascent();
                            this.secondaryDescent = this.secondaryPaint.descent();
                            this.labelColor = this.currentStyle.previewColor;
                            if (this.currentAlpha != 255) {
                                this.labelColor = UltraTheme.withAlpha(this.labelColor, 0.4F);
                            }

                            this.secondaryPaint.setColor(this.labelColor);
                            this.shadowColor = this.currentStyle.previewShadowColor;
                            if (this.shadowColor != 0 && this.currentAlpha != 255) {
                                this.shadowColor = UltraTheme.withAlpha(this.shadowColor, 0.4F);
                            }

                            this.secondaryPaint.setShadowLayer(this.shadowRadius, 0.0F, 0.0F, this.shadowColor);
                            this.labelWidth = this.secondaryPaint.measureText(this.secondaryLabel);
                            boolean scaled = this.labelWidth > this.boxWidth;
                            // A secondary label wider than the box is squeezed horizontally; the
                            // scale is set back to 1 after drawing because the paint is shared.
                            if (scaled) {
                                this.secondaryPaint.setTextScaleX(this.boxWidth / this.labelWidth);
                                this.labelWidth = this.boxWidth;
                            }

                            // The style's shape places the secondary label at the left, at the
                            // right or centred; other shapes keep the alignment and x from the
                            // previous draw.
                            switch (this.currentStyle.shape) {
                                case LEFT:
                                    this.secondaryPaint.setTextAlign(Paint.Align.LEFT);
                                    this.labelX = (int) (this.labelBounds.left + this.secondaryDescent / 4.0F);
                                    break;
                                case RIGHT:
                                    this.secondaryPaint.setTextAlign(Paint.Align.RIGHT);
                                    this.labelX = (int) (this.labelBounds.right - this.secondaryDescent / 4.0F);
                                    break;
                                case CENTER:
                                    this.secondaryPaint.setTextAlign(Paint.Align.LEFT);
                                    this.labelX = (int) (this.labelCenterX - this.labelWidth / 2.0F);
                                    break;
                                default:
                                    break;
                            }

                            // The secondary label sits at the top of the box, its baseline one
                            // ascent down, less a quarter of its descent.
                            this.labelY = (int) (this.labelBounds.top + this.secondaryAscent - this.secondaryDescent / 4.0F);
                            canvas.drawText(this.secondaryLabel, this.labelX, this.labelY, this.secondaryPaint);
                            this.secondaryPaint.setShadowLayer(0.0F, 0.0F, 0.0F, 0);
                            if (scaled) {
                                this.secondaryPaint.setTextScaleX(1.0F);
                            }
                        }

                        if (this.hasLabel) {
                            this.labelWidth = this.keyPaint.measureText(this.keyLabel);
                            // A main label wider than the box shrinks its text size when it has
                            // three or more characters, and is squeezed horizontally when shorter.
                            boolean scaled = this.labelWidth > this.boxWidth;
                            if (scaled) {
                                if (this.keyLabel.length() >= 3) {
                                    this.keyPaint.setTextSize(this.keyPaint.getTextSize() * (this.boxWidth / this.labelWidth));
                                } else {
                                    this.keyPaint.setTextScaleX(this.boxWidth / this.labelWidth);
                                }

                                this.labelWidth = this.boxWidth;
                            }

                            this.labelAscent = -this.keyPaint.ascent();
                            this.labelDescent = this.keyPaint.descent();
                            this.labelColor = this.currentStyle.textColor;
                            if (this.currentAlpha != 255) {
                                this.labelColor = UltraTheme.withAlpha(this.labelColor, 0.4F);
                            }

                            this.keyPaint.setColor(this.labelColor);
                            this.shadowColor = this.currentStyle.shadowColor;
                            if (this.shadowColor != 0 && this.currentAlpha != 255) {
                                this.shadowColor = UltraTheme.withAlpha(this.shadowColor, 0.4F);
                            }

                            this.keyPaint.setShadowLayer(this.shadowRadius, 0.0F, 0.0F, this.shadowColor);
                            // The baseline centres the text vertically: with a box top of 10, box
                            // height 60, ascent 30 and descent 8 it is 10 + (22 + 60) / 2 = 51.
                            // With a secondary label it is moved down at least far enough to sit
                            // below that label.
                            float labelHeight = this.labelAscent - this.labelDescent;
                            this.labelLeft = (int) (this.labelCenterX - this.labelWidth / 2.0F);
                            float top = this.labelBounds.top;
                            this.labelBaseY = (int) ((labelHeight + this.boxHeight) / 2.0F + top);
                            if (this.hasSecondaryLabel) {
                                this.labelBaseY = Math.max(this.labelBaseY, (int) (this.labelY + this.secondaryDescent + this.labelAscent));
                            }

                            // The underline spans the selected character of the label and sits
                            // half an underscore's height below the baseline, at least 1 px, and
                            // is as tall as an underscore.
                            if (this.multiTapActive && key == this.multiTapKey) {
                                // Underline the character currently selected by multi-tap
                                this.multiTapDrawIndex = this.multiTapSelectedIndex;
                                this.symbolKeyboardId = this.getPopupKeyboard().getKeyboardId();
                                if (this.symbolKeyboardId == R.xml.kbd_symbols_compact
                                        || this.symbolKeyboardId == R.xml.kbd_symbols_shift_compact) {
                                    this.multiTapDrawIndex *= 2;
                                }

                                float underlineLeft = this.labelLeft;
                                if (this.multiTapSelectedIndex > 0) {
                                    underlineLeft += this.keyPaint.measureText(this.keyLabel, 0, this.multiTapDrawIndex);
                                }

                                float underlineRight = underlineLeft
                                        + this.keyPaint.measureText(this.keyLabel, this.multiTapDrawIndex, this.multiTapDrawIndex + 1);
                                this.keyPaint.getTextBounds("_", 0, 1, textBoundsRect);
                                int underscoreHeight = textBoundsRect.height();
                                int underlineTop = this.labelBaseY + underscoreHeight / 2;
                                if (underlineTop == this.labelBaseY) {
                                    ++underlineTop;
                                }

                                int underlineBottom = underlineTop + underscoreHeight;
                                canvas.drawRect(Math.round(underlineLeft), underlineTop, Math.round(underlineRight), underlineBottom, this.keyPaint);
                            }

                            canvas.drawText(this.keyLabel, this.labelLeft, this.labelBaseY, this.keyPaint);
                            // Shadow and scale are reset because the same paint draws every key.
                            this.keyPaint.setShadowLayer(0.0F, 0.0F, 0.0F, 0);
                            if (scaled) {
                                this.keyPaint.setTextScaleX(1.0F);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Listens for settings changes while attached and reloads settings in case they changed while
     * detached.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        AppSettings.getInstance(this.getContext()).addListener(this);
        this.loadSettings();
    }

    /**
     * Stops listening and destroys the tracer; setSwipeEnabled creates a new one when tracing is
     * turned on again.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AppSettings.getInstance(this.getContext()).removeListener(this);
        if (this.swipeGesture != null) {
            this.swipeGesture.destroy();
            this.swipeGesture = null;
        }
    }

    /**
     * Applies each setting in turn; fade settings are not forced here, so the fade state is
     * rebuilt only when the setting disagrees with the current fader.
     */
    void loadSettings() {
        AppSettings settings = AppSettings.getInstanceFromView(this);
        this.applyShiftPreference(settings);
        this.applyProximityCorrection(settings);
        this.applyPreviewSettings(settings, false);
        this.applyPreviewMode(settings);
        this.applyLongPressDuration(settings);
        this.applyMultiTouch(settings);
        this.applySecondaryCharacters(settings);
        this.applyTapTimeout(settings);
        this.applyVerticalCorrection(settings);
    }

    /**
     * Capitalizes label previews always, never, or only while the keyboard is shifted; other modes
     * leave the flag as it is.
     */
    private void applyShiftPreference(AppSettings settings) {
        switch (settings.getCapitalizeMode()) {
            case ALWAYS:
                this.previewWhenShifted = true;
                break;
            case SHIFT_ON:
                this.previewWhenShifted = this.latinKeyboard != null && this.latinKeyboard.isShifted();
                break;
            case NEVER:
                this.previewWhenShifted = false;
                break;
            default:
                break;
        }
    }

    private void applyProximityCorrection(AppSettings settings) {
        this.compactProximity = settings.isCompactProximityCorrection();
    }

    /**
     * Rebuilds the fade state when forced or when the setting no longer matches whether a fader
     * exists. With fading on and a keyboard set, the fade bitmap grows to the largest key and the
     * fader is created or reset; otherwise the bitmap, canvas and fader are dropped.
     */
    private void applyPreviewSettings(AppSettings settings, boolean forceRebuild) {
        boolean fadeEnabled = settings.isFadeOutTypedKeys();
        if (forceRebuild || fadeEnabled != (this.keyFader != null)) {
            this.fadingKeys.clear();
            if (this.keyFader != null) {
                this.keyFader.stopFade();
            }

            if (fadeEnabled && this.latinKeyboard != null) {
                if (this.fadeBitmap == null ||
                        this.maxKeyWidth > this.fadeBitmap.getWidth() ||
                        this.maxKeyHeight > this.fadeBitmap.getHeight()) {

                    this.fadeBitmap = null;
                    int w = this.maxKeyWidth <= 0 ? 1 : this.maxKeyWidth;
                    int h = this.maxKeyHeight > 0 ? this.maxKeyHeight : 1;

                    this.fadeBitmap = BitmapCreator.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                    if (this.fadeCanvas == null) {
                        this.fadeCanvas = new Canvas();
                    }

                    this.fadeCanvas.setBitmap(this.fadeBitmap);
                }

                if (this.keyFader == null) {
                    this.keyFader = new KeyFadeHandler(this, (byte) 0);
                }

                this.keyFader.reset();
            } else {
                this.fadeBitmap = null;
                this.fadeCanvas = null;
                this.keyFader = null;
            }
        }
    }

    private void applyPreviewMode(AppSettings settings) {
        this.previewMode = settings.getKeyPreviewMode();
    }

    private void applyLongPressDuration(AppSettings settings) {
        this.longPressDuration = settings.getLongPressDuration();
    }

    private void applyMultiTouch(AppSettings settings) {
        boolean multiTouch = settings.isMultiTouchSupported();
        this.touchDispatcher.setReflective(multiTouch);
    }

    /**
     * Views without a service show secondary labels whatever the setting says.
     */
    private void applySecondaryCharacters(AppSettings settings) {
        this.setShowSecondaryLabels(this.inputService == null || settings.isSecondaryCharactersShown());
    }

    private void applyTapTimeout(AppSettings settings) {
        this.multiTapTimeout = settings.getTapTimeout();
    }

    /**
     * The correction is stored here and added to y in dispatchPointer, not passed to the
     * superclass.
     */
    @Override
    public void setVerticalCorrection(int correction) {
        this.verticalCorrection = correction;
    }

    private void applyVerticalCorrection(AppSettings settings) {
        this.setVerticalCorrection(settings.getVerticalCorrection());
    }

    /**
     * Reapplies only the setting that changed; keys not listed are ignored, and a fade change
     * forces a full rebuild of the fade state.
     */
    @Override
    public final void onItemChosen(AppSettings settings, String key) {
        if (key.equals("capitalize_keys")) {
            this.applyShiftPreference(settings);
        } else if (key.equals("compact_proximity_correction")) {
            this.applyProximityCorrection(settings);
        } else if (key.equals("long_press_duration")) {
            this.applyLongPressDuration(settings);
        } else if (key.equals("key_previews")) {
            this.applyPreviewMode(settings);
        } else if (key.equals("multi_touch")) {
            this.applyMultiTouch(settings);
        } else if (key.equals("show_secondary_characters")) {
            this.applySecondaryCharacters(settings);
        } else if (key.equals("tap_timeout")) {
            this.applyTapTimeout(settings);
        } else if (key.equals("trace_mode")) {
            this.updateSwipeState();
        } else if (key.equals("vertical_correction")) {
            this.applyVerticalCorrection(settings);
        } else if (key.equals("fade_out_typed_keys")) {
            this.applyPreviewSettings(settings, true);
        }
    }
}
