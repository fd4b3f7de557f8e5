/*
 * Implements the keyboard's input method service on top of LatinIME: onCreate sets up settings,
 * the sound player, the UI handler and a background looper thread, onCreateInputView builds the
 * keyboard, tool bar and candidate views once, and onConfigurationChanged drops them so the next
 * show rebuilds them. Hardware keys go through onKeyDown and onKeyUp, which keep sticky shift, alt
 * and sym states, pass long presses to handleLongPress through delayed handler messages, and lock
 * chosen keys for a while after typing. Swipe gestures are parsed in performGesture, posted to the
 * handler and run by the static performAction. Most toggles rewrite an orientation-dependent mode
 * in AppSettings and rebuild the keyboard from a captured ServiceState. A full screen input
 * session swaps in its own extract editor and input connection, and the suggestion strip follows
 * whatever word the cursor is in.
 */
package com.mellaria.android.apps.keyboard;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.inputmethodservice.Keyboard;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.SystemClock;
import android.os.Vibrator;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.InputBinding;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.inputmethod.latin.LatinIME;
import com.mellaria.android.apps.keyboard.dictionaries.DictionaryInfo;
import com.mellaria.android.apps.keyboard.trial.R;
import com.mellaria.android.speech.ui.ActivitySpeechInput;
import com.mellaria.android.speech.ui.OverlaySpeechInput;
import com.mellaria.android.speech.ui.SpeechInput;
import com.mellaria.dictionary.Dictionary;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Many members override single-letter hooks of LatinIME; where an override is shown here, its body
 * is the only behaviour this class adds to that hook.
 */
public class KeyboardInputMethodService extends LatinIME {
    /**
     * Assigned in onConfigureWindow, so it holds the service whose window was configured most
     * recently; nothing in this class reads it back.
     */
    private static KeyboardInputMethodService instance;
    /**
     * Chooses the branch taken in getStoreLink; as declared it selects the default branch of that
     * switch.
     */
    public static final MarketStore defaultStore = MarketStore.GOOGLE;
    static final String NO_ARGUMENT = null;
    /** The licensee language of a named build; empty: no language lock. */
    static final String defaultLayoutName = "";

    /** Main message (ui) handling. */
    ServiceHandler handler;
    /**
     * Fetched from AppSettings in onCreate; several methods here test it for null because they can
     * run when it has not been set yet.
     */
    AppSettings settings;
    /**
     * Plays key sounds and tracks the custom sound level used by adjustVolume; onDestroy releases
     * it.
     */
    SoundEffectPlayer volumeHandler;
    /**
     * A DeferredServiceUpdate created lazily by onWord and posted after the typing-protection
     * delay; resumeRepeat removes its pending post and hideWindow drops it so the next lock
     * creates a fresh one.
     */
    Runnable repeatRunnable;
    /** The background thread runs updates only while this is set. */
    boolean updatesEnabled;
    /** Puts back the word that the last suggestion replaced (WordReplacer). */
    DeferredCommit pendingCommit;

    // Used for smoother updating.
    boolean suppressExtractUpdate;

    /** Base text size of the extracted text view before zooming. */
    private float baseTextSize;
    private ThemedResources wrappedResources;

    /** The speech input dialog. */
    private SpeechInput speechDialog;
    /**
     * Created lazily by getOverlayView against the window token of the input window's decor view.
     */
    private DrawableOverlayView keyboardPopup;
    /**
     * Started in onCreate; onCreate waits for its handler to exist, and V() sends update requests
     * to it.
     */
    private ServiceLooperThread backgroundThread;
    /**
     * Registered in onCreate for two package-prefixed actions and unregistered in onDestroy.
     */
    private final BroadcastReceiver appEventReceiver = new ImeBroadcastReceiver(this);
    /**
     * Reused by commitEmote for each emoticon, so an emoticon is committed without allocating a
     * new builder every time.
     */
    private unnamed.TextBuilder composingBuffer;
    /**
     * True while onConfigurationChanged is rebuilding views; while set, hideWindow keeps the input
     * session and the window, hideKeyboard does nothing and showWindow turns window animations
     * off.
     */
    boolean configuringKeyboard;
    /**
     * The one toast reused by showMessage; hideMessage hides it and sets it to null so the next
     * message builds a new one.
     */
    Toast toast;
    /**
     * Sticky hardware shift: each press cycles 0, 1, 2; state 1 is cleared after one typed
     * character and state 2 stays until resetModifiers.
     */
    private int shiftState;
    /**
     * Sticky hardware alt, cycled and cleared exactly like shiftState.
     */
    private int altState;
    /**
     * Sticky hardware sym, cycled and cleared exactly like shiftState.
     */
    private int symState;
    /**
     * Cursor position expected after a hardware key was typed, or -1 for none; the selection
     * update a(int, int, int, int, boolean) compares it with the new selection and drops sticky
     * modifiers when the cursor landed elsewhere.
     */
    private int pendingSelection;

    /** An overlay displayed above the keyboard for volume changes. */
    private VolumeToastController volumePopup;
    /**
     * Key codes whose long press was consumed; onKeyUp removes the code and skips the normal
     * release handling for it.
     */
    Set<Integer> longPressedKeys = new HashSet<>();
    /**
     * Key codes onKeyDown consumed; onKeyUp uses this to tell a short Menu press, which it turns
     * into a tool bar toggle, from one the base class handled.
     */
    private Set<Integer> handledKeys = new HashSet<>();
    /**
     * True while typing protection has keys locked; gestures and some hardware keys are ignored
     * during that time when the settings say so.
     */
    private boolean repeatingKey;
    /**
     * Window animation resource captured from the first showWindow, used when settings give no
     * animation type.
     */
    private int defaultWindowAnimations;
    /**
     * Looked up from the inflated input view in onCreateInputView.
     */
    private InputLayout inputLayout;
    /**
     * Work queued to run once at the start of the next input; onCreateInputView clears it when the
     * views are rebuilt.
     */
    List<Runnable> deferredActions = new LinkedList<>();
    /**
     * When true, onShowInputRequested refuses to show the keyboard.
     */
    private boolean disabled = false;
    /**
     * The active full screen input session, or null; while set, fullscreen is forced and the
     * extracting views use the session's EditorInfo.
     */
    private InputDialogBase pendingInput;
    /**
     * EditorInfo from the last non-restarting onStartInputView, used to tell whether a restart is
     * for the same editor.
     */
    private EditorInfo startedEditorInfo;
    /**
     * Editor state saved by saveSession; the next input start reopens the keyboard when the editor
     * matches it and the screen is on.
     */
    private EditorState pendingSession;
    /**
     * Editor state right after such a reopen; onStartInputView closes the keyboard if the editor
     * then turns out to differ.
     */
    private EditorState restoredSession;
    private boolean windowSelected;
    /**
     * Word captured for capitalization cycling, with lastSelectionStart and lastSelectionEnd
     * holding the selection it was captured at; -1 values mean nothing is captured.
     */
    private CharSequence autoCapturedText;
    private int lastSelectionStart;
    private int lastSelectionEnd;
    /**
     * Main keyboard the arrow row was last laid out for; updateArrowKeyboardLayout rebuilds the
     * row only when this differs, and setting it to null forces a rebuild.
     */
    private Keyboard lastArrowKeyboard;
    /**
     * Filled with the word at the cursor before a dictionary lookup in refreshIfNeeded and
     * addWordBeforeCursor.
     */
    private com.android.inputmethod.latin.WordComposer textCache = new com.android.inputmethod.latin.WordComposer();
    /**
     * Listener for the suggestion strip whose wordStart and wordEnd mark the text the current
     * suggestions would replace; created on first use and reused.
     */
    private WordReplacer suggestionSpan;
    /**
     * True between onWindowShown and onWindowHidden; updateCameraOverlay does nothing while it is
     * false.
     */
    private boolean windowVisible;
    /**
     * Created lazily by getFloatingViewManager; releaseResources removes all views it holds.
     */
    private FloatingViewManager swipeOverlay;

    /** The camera overlay. */
    private CameraContainer cameraContainer;

    /** Is the camera overlay added to the window manager. */
    private boolean cameraAdded;
    /**
     * All view fields from here to toolBar are set in onCreateInputView or onCreateCandidatesView
     * and cleared together in onConfigurationChanged, which makes the next window show rebuild
     * them.
     */
    CustomCandidateView candidateView;        // layout container for suggestions
    CustomExtractEditText extractEditText;    // full screen text editor
    ExtractEditorLayout extractView;          // full screen text editor holder
    View rootView;                            // outermost container view in device layout
    CustomLatinKeyboardView keyboardView;     // the main keyboard
    ArrowKeyboardView arrowKeyboardView;
    ToolBar toolBar;

    /**
     * Lets the background thread reach the inherited V() through baseUpdate, because the V() of
     * this class only forwards a request back to that thread.
     */
    static void runBaseUpdate(KeyboardInputMethodService service) {
        service.baseUpdate();
    }

    /**
     * Perform a gesture or key action with an optional argument.
     */
    static void performAction(KeyboardInputMethodService service, KeyAction action, String argument) {
        // A typed null used when the chosen dictionary should be stored as "no explicit choice".
        DictionaryInfo none = null;
        // Starts true; each toggle case sets it to false when the item is currently shown or on,
        // so the action always inverts the current state.
        boolean show = true;
        // Zero is the false value of the RESTORE_KEYBOARD test below.
        int counter = 0;
        switch (action) {
            case SHIFT:
                service.K();
                service.showActionMessage("Shift");
                break;
            case SECONDARY_CHARACTER:
                {
                    // Uses the key under the active pointer and types only the first of its
                    // secondary characters; keys without any do nothing.
                    Keyboard.Key key = service.keyboardView.getActivePointerKey();
                    if (key instanceof com.android.inputmethod.latin.LatinKey) {
                        String secondary = ((com.android.inputmethod.latin.LatinKey) key).secondaryCharacters;
                        if (secondary != null && secondary.length() != 0) {
                            service.e(secondary.charAt(0));
                        }
                    }
                    break;
                }
            case MOVE_CURSOR_UP:
                service.sendDownUpKeyEvents(KeyEvent.KEYCODE_DPAD_UP);
                service.showActionMessage("Move Cursor Up");
                break;
            case MOVE_CURSOR_DOWN:
                service.sendDownUpKeyEvents(KeyEvent.KEYCODE_DPAD_DOWN);
                service.showActionMessage("Move Cursor Down");
                break;
            case MOVE_CURSOR_LEFT:
                service.sendDownUpKeyEvents(KeyEvent.KEYCODE_DPAD_LEFT);
                service.showActionMessage("Move Cursor Left");
                break;
            case MOVE_CURSOR_RIGHT:
                service.sendDownUpKeyEvents(KeyEvent.KEYCODE_DPAD_RIGHT);
                service.showActionMessage("Move Cursor Right");
                break;
            case DELETE_PREVIOUS_WORD:
                service.deletePreviousWord();
                service.showActionMessage("Delete Previous Word");
                break;
            case MINIMIZE_KEYBOARD:
                // When canMinimize is false the keyboard is closed instead, yet the same "Minimize
                // Keyboard" message is shown.
                if (service.canMinimize()) {
                    service.minimizeKeyboard();
                } else {
                    service.hideKeyboard();
                }
                service.showActionMessage("Minimize Keyboard");
                break;
            case RESTORE_KEYBOARD:
                // Restores only without a hardware keyboard and while the keyboard view is missing
                // or hidden; the ternary yields 1 or counter, which is 0.
                if ((!service.isHardKeyboardConnected()
                        && (service.keyboardView == null || !service.keyboardView.isShown()) ? 1 : counter) != 0) {
                    service.settings.setVirtualKeyboardShown(true);
                    service.showActionMessage("Restore Keyboard");
                }
                break;
            case CLOSE_KEYBOARD:
                service.hideKeyboard();
                service.showActionMessage("Close Keyboard");
                break;
            case COMPACT:
                // The message reads the compact mode after setCompact, so it names the new state.
                service.keyboardView.cancelSwipe();
                service.setCompact(service.keyboardView.isCompactMode() ? false : show);
                service.showActionMessage(service.keyboardView.isCompactMode() ? "Compact Keyboard" : "Full Keyboard");
                break;
            case NEXT_SUGGESTION:
                // Suggestion navigation applies only while the candidate strip is active;
                // otherwise the action is silently ignored.
                if (service.candidateView != null && service.candidateView.isActive()) {
                    service.candidateView.handler.onNextSuggestion();
                    service.showActionMessage("Next Suggestion");
                }
                break;
            case PREVIOUS_SUGGESTION:
                if (service.candidateView != null && service.candidateView.isActive()) {
                    service.candidateView.handler.onPreviousSuggestion();
                    service.showActionMessage("Previous Suggestion");
                }
                break;
            case SHOW_ALL_SUGGESTIONS:
                if (service.candidateView != null && service.candidateView.isActive()) {
                    service.keyboardView.cancelSwipe();
                    service.candidateView.showCandidates(true);
                    service.showActionMessage("Show All Suggestions");
                }
                break;
            case VIEW:
                if (service.toolBar != null) {
                    // The gesture argument names the input mode, so a gesture string such as
                    // "VIEW:name" selects that mode.
                    InputMode mode = InputMode.parse(argument);
                    service.showActionMessage("View (" + mode.getLabel(service) + ")");
                    service.setInputMode(mode);
                }
                break;
            case NEXT_VIEW:
                {
                    List list = service.settings.getAvailableGestureViews();
                    if (!list.isEmpty()) {
                        service.keyboardView.cancelSwipe();
                        // indexOf gives -1 when the current mode is not in the list, so the +1
                        // lands on the first entry; from the last of three entries (2 + 1) % 3
                        // wraps to 0.
                        InputMode mode = (InputMode) list.get((list.indexOf(service.currentInputMode()) + 1) % list.size());
                        service.setInputMode(mode);
                        service.showActionMessage("Next View (" + new ModeLabel(service, mode) + ")");
                    }
                    break;
                }
            case PREVIOUS_VIEW:
                {
                    List list = service.settings.getAvailableGestureViews();
                    if (!list.isEmpty()) {
                        service.keyboardView.cancelSwipe();
                        // Stepping back from index 0 gives -1 and picks the last entry; a mode
                        // absent from the list gives -2 and also picks the last entry.
                        int index = list.indexOf(service.currentInputMode()) - 1;
                        InputMode mode = (InputMode) list.get(index < 0 ? list.size() - 1 : index);
                        service.setInputMode(mode);
                        service.showActionMessage("Previous View (" + new ModeLabel(service, mode) + ")");
                    }
                    break;
                }
            case LAYOUT:
                if (service.toolBar != null) {
                    // A DEFAULT layout is resolved before use: the selected dictionary's layout
                    // when dictionary layouts are on, otherwise QWERTY.
                    KeyboardLayout layout = KeyboardLayout.fromName(argument);
                    if (layout == KeyboardLayout.DEFAULT) {
                        if (service.settings.isDictionaryKeyboardLayoutUsed()) {
                            layout = DictionaryLookup.layoutForDictionary(DictionaryLookup.getSelectedDictionary(service));
                        } else {
                            layout = KeyboardLayout.QWERTY;
                        }
                    }
                    service.showActionMessage("Layout (" + layout.getLayoutName(service) + ")");
                    service.setKeyboardLayout(layout);
                }
                break;
            case NEXT_LAYOUT:
                {
                    List list = service.settings.getAvailableGestureLayouts();
                    if (!list.isEmpty()) {
                        service.keyboardView.cancelSwipe();
                        // Same wrap rule as NEXT_VIEW, over layouts instead of input modes.
                        KeyboardLayout layout = (KeyboardLayout) list.get((list.indexOf(service.currentLayout()) + 1) % list.size());
                        service.setKeyboardLayout(layout);
                        service.showActionMessage("Next Layout (" + new LayoutItem(service, layout) + ")");
                    }
                    break;
                }
            case PREVIOUS_LAYOUT:
                {
                    List list = service.settings.getAvailableGestureLayouts();
                    if (!list.isEmpty()) {
                        service.keyboardView.cancelSwipe();
                        int index = list.indexOf(service.currentLayout()) - 1;
                        KeyboardLayout layout = (KeyboardLayout) list.get(index < 0 ? list.size() - 1 : index);
                        service.setKeyboardLayout(layout);
                        service.showActionMessage("Previous Layout (" + new LayoutItem(service, layout) + ")");
                    }
                    break;
                }
            case ZOOM_IN:
                {
                    // Captures whether the extract view showed before zooming; if it did not,
                    // fullscreen is re-evaluated so that a zoom above 100% forces it through
                    // shouldUseFullscreen.
                    boolean extractViewShown = service.isExtractViewShown();
                    service.zoomIn();
                    if (!extractViewShown) {
                        service.updateFullscreenMode();
                    }
                    service.showActionMessage("Zoom In (" + service.settings.getZoomPercent() + "%)");
                    break;
                }
            case ZOOM_OUT:
                {
                    service.zoomOut();
                    int zoom = service.settings.getZoomPercent();
                    // Fullscreen is re-evaluated only when zooming out reaches exactly 100% while
                    // the extract view shows, because only then does zoom stop forcing it.
                    if (zoom == 100 && service.isExtractViewShown()) {
                        service.updateFullscreenMode();
                    }
                    service.showActionMessage("Zoom Out (" + zoom + "%)");
                    break;
                }
            case NEXT_WORD:
                service.moveToNextWord();
                service.showActionMessage("Move To Next Word");
                break;
            case PREVIOUS_WORD:
                service.moveToPreviousWord();
                service.showActionMessage("Move To Previous Word");
                break;
            case SELECT_NEXT_WORD:
                service.selectNextWord();
                service.showActionMessage("Select Next Word");
                break;
            case SELECT_PREVIOUS_WORD:
                service.selectPreviousWord();
                service.showActionMessage("Select Previous Word");
                break;
            case DICTIONARY:
                if (service.toolBar != null) {
                    DictionaryInfo dictionary;
                    // A missing or "default" argument, and a name that resolves to the default
                    // dictionary, all store null, so the setting holds null whenever the default
                    // is meant.
                    if (argument != null && !argument.equals("default")) {
                        dictionary = DictionaryLookup.findDictionaryByName(service, argument);
                        if (dictionary != null && dictionary.equals(DictionaryLookup.getDefaultDictionary(service))) {
                            dictionary = null;
                        }
                    } else {
                        dictionary = null;
                    }
                    service.settings.setDictionary(dictionary);
                }
                break;
            case NEXT_DICTIONARY:
                {
                    List list = service.settings.getAvailableGestureDictionaries();
                    if (!list.isEmpty()) {
                        service.keyboardView.cancelSwipe();
                        // The cycle treats "no selection" as the default dictionary, and with no
                        // default at all it adds a "None" step after the last entry.
                        DictionaryInfo defaultDictionary = DictionaryLookup.getDefaultDictionary(service);
                        DictionaryInfo current = DictionaryLookup.getSelectedDictionary(service);
                        if (current == null) {
                            current = defaultDictionary;
                        }
                        DictionaryInfo next;
                        // Neither a selection nor a default exists, so the cycle starts at the
                        // first entry.
                        if (current == null) {
                            next = (DictionaryInfo) list.get(0);
                        } else {
                            int indexOf = list.indexOf(current);
                            int size = list.size();
                            // With no default, stepping past the last entry lands on None; for
                            // list [A, B] with current B the result is None, and the next step
                            // from None gives A.
                            if (defaultDictionary == null && indexOf == size - 1) {
                                next = null;
                            } else {
                                indexOf++;
                                next = (DictionaryInfo) list.get(indexOf % size);
                            }
                        }
                        // The default dictionary is stored as null, matching the DICTIONARY case.
                        service.settings.setDictionary(next != null && next != defaultDictionary ? next : none);
                        service.showActionMessage("Next Dictionary (" + (next != null ? next.getName() : "None") + ")");
                    }
                    break;
                }
            case PREVIOUS_DICTIONARY:
                {
                    List list = service.settings.getAvailableGestureDictionaries();
                    if (!list.isEmpty()) {
                        service.keyboardView.cancelSwipe();
                        DictionaryInfo defaultDictionary = DictionaryLookup.getDefaultDictionary(service);
                        DictionaryInfo current = DictionaryLookup.getSelectedDictionary(service);
                        if (current == null) {
                            current = defaultDictionary;
                        }
                        int size = list.size();
                        DictionaryInfo previous;
                        // Mirror of NEXT_DICTIONARY: from no selection and no default the cycle
                        // starts at the last entry.
                        if (current == null) {
                            previous = (DictionaryInfo) list.get(size - 1);
                        } else {
                            int indexOf = list.indexOf(current);
                            // With no default, stepping back from the first entry lands on None.
                            if (defaultDictionary == null && indexOf == 0) {
                                previous = null;
                            } else {
                                // Pre-decrement then wrap: from index 0 with a default present, -1
                                // becomes size - 1.
                                previous = (DictionaryInfo) list.get(--indexOf < 0 ? size - 1 : indexOf);
                            }
                        }
                        service.settings.setDictionary(previous != null && previous != defaultDictionary ? previous : none);
                        service.showActionMessage("Previous Dictionary (" + (previous != null ? previous.getName() : "None") + ")");
                    }
                    break;
                }
            case SHOW_HIDE_TOOL_BAR:
                // The tool bar is read without a null check here, unlike the VIEW, LAYOUT and
                // DICTIONARY cases.
                if (service.toolBar.isShown()) {
                    show = false;
                }
                service.setToolBarShown(show);
                service.showActionMessage(new StringBuilder().append(show ? "Show" : "Hide").append(" Tool Bar").toString());
                break;
            case SHOW_HIDE_CAMERA:
                // The setting changes at once; the ToggleCameraRunnable posted 10 ms later carries
                // the new state.
                if (service.keyboardView.isShown()) {
                    if (service.isCameraShown()) {
                        show = false;
                    }
                    service.setCameraShown(show);
                    // A short delay hands the follow-up to the UI handler rather than running it
                    // inside the gesture.
                    service.handler.postDelayed(new ToggleCameraRunnable(service, show), 10L);
                }
                break;
            case SHOW_HIDE_ARROW_KEYS:
                if (service.keyboardView.isShown()) {
                    if (service.settings.shouldShowArrowKeys()) {
                        show = false;
                    }
                    service.setArrowKeysShown(show);
                    service.handler.postDelayed(new ToggleArrowKeysRunnable(service, show), 10L);
                }
                break;
            case SHOW_HIDE_DIGIT_KEYS:
                if (service.keyboardView.isShown()) {
                    // Digit keys can only be toggled when j() returns 1 or 6 and the keyboard is
                    // not in compact mode; otherwise the action is ignored.
                    int mode = service.j();
                    if (mode != 1 && mode != 6 || service.keyboardView.isCompactMode()) {
                        break;
                    }
                    if (service.isDigitKeysShown()) {
                        show = false;
                    }
                    service.setDigitKeysShown(show);
                    service.handler.postDelayed(new ToggleDigitKeysRunnable(service, show), 10L);
                }
                break;
            case ENABLE_DISABLE_SUGGESTIONS:
                // Toggling is offered only for fields that shouldShowSuggestionsFor accepts with
                // toggling true; Q() decides whether this call disables or enables.
                if (service.shouldShowSuggestionsFor(service.getCurrentInputEditorInfo(), true)) {
                    if (service.Q()) {
                        show = false;
                    }
                    service.setSuggestionsEnabled(show);
                    service.showActionMessage(new StringBuilder().append(show ? "Enable" : "Disable").append(" Suggestions").toString());
                }
                break;
            case ENABLE_DISABLE_TRACING:
                // Tracing toggles only where isTracingAllowed holds, so password and no-suggestion
                // fields never change the stored trace mode.
                if (service.isTracingAllowed()) {
                    if (service.isTracingEnabled()) {
                        show = false;
                    }
                    service.setTracingEnabled(show);
                    service.showActionMessage(new StringBuilder().append(show ? "Enable" : "Disable").append(" Tracing").toString());
                }
                break;
            case TOOL_BAR_MENU:
                service.Y();
                break;
            case TOOL_BAR_BUTTON:
                if (service.toolBar != null) {
                    // Without an argument the tool bar button named "keyboard" is clicked.
                    String buttonName = argument == null ? "keyboard" : argument;
                    ToolBarButton button = new ToolBarButton(buttonName, service);
                    service.toolBar.onButtonClicked(button, false);
                }
                break;
            default:
                break;
        }
    }

    static void showActionMessage(KeyboardInputMethodService service, String text) {
        service.showActionMessage(text);
    }

    /**
     * Handle a delayed long press of a hardware key.
     */
    static boolean handleLongPress(KeyboardInputMethodService service, Message message) {
        // Counts accent characters in the loop below before being reset to 1, so any non-zero
        // value means the press was consumed.
        int handled = 0;
        switch (message.arg1) {
            case KeyEvent.KEYCODE_MENU:
                // A long Menu press opens the tool bar menu dialog, only while the input view
                // shows and the menu button is enabled.
                if (service.isInputViewShown() && service.settings.isMenuButtonEnabled()) {
                    service.Y();
                    handled = 1;
                }
                break;
            default:
                if (message.arg2 != 0) {
                    // onKeyDown packs the typed character into the high 16 bits of arg2 and its
                    // lower-case form into the low 16 bits; they differ exactly when the typed
                    // character was upper case.
                    int typed = message.arg2 >> 16 & 0xffff;
                    int lower = 0xffff & message.arg2;
                    if (service.candidateView != null) {
                        String accents = getAccentedCharacters(lower);
                        if (accents != null) {
                            if (typed != lower) {
                                // A fixed locale keeps the upper-casing independent of the device
                                // language.
                                accents = accents.toUpperCase(Locale.ENGLISH);
                            }
                            List<CharSequence> list = new LinkedList<>();
                            for (; handled < accents.length(); handled++) {
                                list.add(accents.subSequence(handled, handled + 1));
                            }
                            // The strip's state is saved before it is replaced, and handed to the
                            // listener that receives the chosen accent.
                            CandidateState state = service.candidateView.saveState();
                            TextCommitKeyHandler listener = new TextCommitKeyHandler(service, state);
                            service.candidateView.setCandidatesWithListener(list, listener);
                            handled = 1;
                        }
                    }
                }
                break;
        }
        if (handled != 0) {
            // Recording the key makes onKeyUp skip its normal release, so the long press doesn't
            // also act as a short press.
            service.longPressedKeys.add(message.arg1);
        }
        return handled != 0;
    }

    /**
     * Every other field keeps the ExtractedText default of 0 or null.
     */
    static ExtractedText createEmptyExtractedText() {
        ExtractedText text = new ExtractedText();
        text.text = "";
        return text;
    }

    static void dismissNotification(KeyboardInputMethodService service) {
        // Cancels the notification with id 2345 and then syncs the stored settings.
        KeyboardUtils.cancelNotification(service, 2345);
        AppSettings.sync();
    }

    static void hideToastView(KeyboardInputMethodService service) {
        if (service.toast != null) {
            service.toast.getView().setVisibility(View.GONE);
        }
    }

    /**
     * Clears the inherited flag o; the constant false return suits a caller that expects a boolean
     * result.
     */
    static boolean clearPendingFlag(KeyboardInputMethodService service) {
        service.o = false;
        return false;
    }

    static void syncSettings(KeyboardInputMethodService service) {
        AppSettings.sync();
    }

    /**
     * Ends the rebuild phase started in onConfigurationChanged; the constant false return suits a
     * caller that expects a boolean.
     */
    static boolean endConfiguring(KeyboardInputMethodService service) {
        service.configuringKeyboard = false;
        return false;
    }

    /**
     * Learns the word before the cursor only when suggestions can show and d() is false.
     */
    static void learnWordIfShowing(KeyboardInputMethodService service) {
        if ((service.canShowSuggestions() && !service.d() ? 1 : 0) != 0) {
            service.addWordBeforeCursor(true);
        }
    }

    public final ToolBar getToolBar() {
        return toolBar;
    }

    public final CustomLatinKeyboardView getKeyboardView() {
        return keyboardView;
    }

    /**
     * Built on first use with the decor view's window token, and reused afterwards.
     */
    public final DrawableOverlayView getOverlayView() {
        if (keyboardPopup == null) {
            keyboardPopup = new DrawableOverlayView(this, getWindow().getWindow().getDecorView().getWindowToken());
        }
        return keyboardPopup;
    }

    @Override
    public final void h(int soundCode) {
        volumeHandler.playKeyEffect(soundCode);
        if (settings.isVibrateOn()) {
            ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(settings.getPreferences().getInt("vibrate_duration",
                    getResources().getInteger(R.integer.vibrate_duration_ms)));
        }
    }

    @Override
    public final void V() {
        backgroundThread.requestUpdate();
    }

    /**
     * Returns the store's display name paired with its link; with defaultStore as declared, the
     * default branch is taken.
     */
    static StringPair getStoreLink() {
        String storeName;
        String storeUrl;
        switch (defaultStore) {
            case AMAZON:
                storeName = "Amazon Appstore";
                storeUrl = "http://www.amazon.com/gp/mas/dl/android?p=com.mellaria.android.apps.keyboard.full";
                break;
            case ANDROID_PIT:
                storeName = "AndroidPIT";
                storeUrl = "http://www.androidpit.com/en/android/market/apps/app/com.mellaria.android.apps.keyboard.full";
                break;
            default:
                storeName = "Google Play";
                storeUrl = "market://details?id=com.mellaria.android.apps.keyboard.full";
                break;
        }
        return new StringPair(storeName, storeUrl);
    }

    @Override
    public void onCreate() {
        // The application is given this service before anything else is set up.
        KeyboardApplication app = (KeyboardApplication) getApplication();
        app.attachInputService(this);

        // The theme is set before super.onCreate so the base setup already sees it.
        setTheme(R.style.Theme_Default_Translucent_NoTitleBar);

        super.onCreate();
        // Wraps the base resources once they exist; getResources returns this wrapper from then
        // on.
        wrappedResources = new ThemedResources(super.getResources());

        this.handler = new ServiceHandler(this);
        this.settings = AppSettings.getInstance(this);
        this.volumeHandler = new SoundEffectPlayer(this, handler);
        // Must be true before the thread starts, since the thread runs updates only while it is
        // set.
        this.updatesEnabled = true;
        this.backgroundThread = new ServiceLooperThread(this);
        // The loop below spins on the main thread until the new thread publishes its handler, so
        // requestUpdate never finds it missing.
        this.backgroundThread.start();

        // wait for background handler to be created
        while (this.backgroundThread.handler == null) {
            Thread.yield();
        }

        IntentFilter filter = new IntentFilter();
        // Both actions are prefixed with the package name, so only broadcasts carrying these exact
        // names reach the receiver.
        filter.addAction(getPackageName() + ".UNINSTALLED_DICTIONARY");
        filter.addAction(getPackageName() + ".LEAVE_FEEDBACK_CLICKED");
        registerReceiver(appEventReceiver, filter);
    }

    @Override
    public void onDestroy() {
        // Cleared first so the background thread stops running updates before teardown begins.
        updatesEnabled = false;
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(appEventReceiver);

        if (volumeHandler != null) {
            volumeHandler.release();
        }

        ClipboardMonitor.fromContext(this).stop();
        // Ends the whole process once the service is destroyed.
        System.exit(0);
    }

    @Override
    public void onInitializeInterface() {
        super.onInitializeInterface();
        // Rebuilt after interface initialization so later lookups go through a wrapper on the
        // current base resources.
        wrappedResources = new ThemedResources(super.getResources());
    }

    @Override
    public Resources getResources() {
        // Falls back to the base resources until onCreate has built the wrapper.
        return wrappedResources != null ? wrappedResources : super.getResources();
    }

    @Override
    public boolean onExtractTextContextMenuItem(int id) {
        // While a full screen input session is pending, context menu items from the extract editor
        // are refused without reaching the base handler.
        return pendingInput != null ? false : super.onExtractTextContextMenuItem(id);
    }

    @Override
    public final boolean a(int keyboardType) {
        // Symbol keyboards follow the compact setting only when compact numbers are enabled; other
        // keyboards follow isCompactModeActive, and without settings the answer is false.
        return settings != null && (keyboardType != R.xml.kbd_symbols
                && keyboardType != R.xml.kbd_symbols_shift || settings.isCompactNumbers()) ? isCompactModeActive() : false;
    }

    private boolean isCompactModeActive() {
        boolean compact;
        // Resolves the stored display mode against the current orientation; NEVER and any unknown
        // value give false.
        DisplayMode compactMode = settings.getCompactMode();
        switch (compactMode) {
        case ALWAYS:
            compact = true;
            break;

        case PORTRAIT:
            compact = KeyboardUtils.isPortrait(this);
            break;

        case LANDSCAPE:
            compact = KeyboardUtils.isLandscape(this);
            break;

        default:
            compact = false;
            break;
        }
        return compact;
    }

    public final void setCompact(boolean visible) {
        this.settings.setVirtualKeyboardShown(true);
        // Captured before any setting changes so applyServiceState can rebuild the keyboard with
        // the same values afterwards.
        ServiceState state = captureServiceState();

        boolean isSymbolKeyboard;
        int k = k();
        // The result of k() is compared with the two symbol keyboard resources.
        isSymbolKeyboard = k == R.xml.kbd_symbols || k == R.xml.kbd_symbols_shift;

        // On a symbol keyboard the request is also stored as the compact-numbers flag that a(int)
        // reads.
        if (isSymbolKeyboard) {
            this.settings.setCompactNumbers(visible);
        }

        // The orientation mode is rewritten for letter keyboards, and on symbol keyboards only
        // when turning compact on while compact mode itself is off.
        if (!isSymbolKeyboard || (visible && !isCompactModeActive())) {
            DisplayMode current = this.settings.getCompactMode();
            DisplayMode newMode;
            // Turning on from NEVER enables only the current orientation, while turning on from a
            // single orientation becomes ALWAYS; in landscape NEVER becomes LANDSCAPE.
            if (visible) {
                switch (current) {
                case NEVER:
                    newMode = KeyboardUtils.isLandscape(this) ? DisplayMode.LANDSCAPE : DisplayMode.PORTRAIT;
                    break;
                default:
                    newMode = DisplayMode.ALWAYS;
                    break;
                }
            } else {
                // Turning off from ALWAYS keeps the other orientation, anything else becomes
                // NEVER; in landscape ALWAYS becomes PORTRAIT. The trace, camera, tool bar, arrow
                // key and digit key toggles use the same scheme.
                switch (current) {
                case ALWAYS:
                    newMode = KeyboardUtils.isLandscape(this) ? DisplayMode.PORTRAIT : DisplayMode.LANDSCAPE;
                    break;
                default:
                    newMode = DisplayMode.NEVER;
                    break;
                }
            }
            this.settings.setCompactMode(newMode);
        }

        // m(), overridden below, rebuilds through the base class and then relays out the arrow
        // row.
        m();

        // Compact mode may switch to the alphabetic layout when that is preferred; leaving compact
        // mode returns to the dictionary's layout.
        if (visible) {
            if (this.settings.isPreferCompactAlpha()) {
                state.settings = KeyboardLayout.ALPHA;
            }
        } else {
            state.settings = DictionaryLookup.getKeyboardLayout(this);
        }
        applyServiceState(state);
    }

    final boolean isTracingAllowed() {
        boolean allowedInputType = false;
        // Tracing needs l() false, a text class field without the no-suggestions flag, a
        // non-password variation, and j() other than 2 or 3.
        if (!l()) {
            // Passwords and fields without suggestions are filtered
            EditorInfo ei = getCurrentInputEditorInfo();
            if ((ei.inputType & InputType.TYPE_MASK_CLASS) == InputType.TYPE_CLASS_TEXT
                    && (ei.inputType & InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS) == 0) {
                int variation = ei.inputType & InputType.TYPE_MASK_VARIATION;
                if (variation != InputType.TYPE_TEXT_VARIATION_PASSWORD
                        && variation != InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                    int mode = j();
                    if (mode != 3 && mode != 2) {
                        allowedInputType = true;
                    }
                }
            }
        }
        return allowedInputType;
    }

    public final boolean isTracingEnabled() {
        boolean trace = false;
        if (isTracingAllowed()) {
            // Even when allowed, tracing also depends on the stored trace mode and the
            // orientation; NEVER or an unknown mode gives false.
            switch (this.settings.getTraceMode()) {
            case ALWAYS:
                trace = true;
                break;

            case PORTRAIT:
                trace = KeyboardUtils.isPortrait(this);
                break;

            case LANDSCAPE:
                trace = KeyboardUtils.isLandscape(this);
                break;

            default:
                break;
            }
        }
        return trace;
    }

    public final void setTracingEnabled(boolean enabled) {
        SuggestionMode current = this.settings.getTraceMode();
        SuggestionMode newMode;
        // Same on/off rewrite as setCompact, applied to the stored trace mode.
        if (enabled) {
            switch (current) {
            case NEVER:
                newMode = KeyboardUtils.isLandscape(this) ? SuggestionMode.LANDSCAPE : SuggestionMode.PORTRAIT;
                break;
            default:
                newMode = SuggestionMode.ALWAYS;
                break;
            }
        } else {
            switch (current) {
            case ALWAYS:
                newMode = KeyboardUtils.isLandscape(this) ? SuggestionMode.PORTRAIT : SuggestionMode.LANDSCAPE;
                break;
            default:
                newMode = SuggestionMode.NEVER;
                break;
            }
        }
        this.settings.setTraceMode(newMode);
    }

    /**
     * Switch to the full version keyboard if it is enabled, otherwise open its set up screen.
     */
    public final void switchToFullVersion() {
        // Searches the enabled input methods for the one from the full edition's package.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        String keyboardId = null;
        for (InputMethodInfo method : imm.getEnabledInputMethodList()) {
            if (method.getPackageName().equals("com.mellaria.android.apps.keyboard.full")) {
                keyboardId = method.getId();
                break;
            }
        }
        if (keyboardId != null) {
            // Found: switch straight to it.
            switchInputMethod(keyboardId);
        } else {
            try {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.setComponent(new ComponentName("com.mellaria.android.apps.keyboard.full",
                        SetUpActivity.class.getName()));
                // A service has no task of its own, so the set-up screen is started in a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                KeyboardUtils.startActivitySafely(this, intent);
            } catch (Exception e) {
                // Any failure to start the set-up screen is only printed; the user gets no
                // message.
                e.printStackTrace();
            }
        }
    }

    /**
     * Perform an unknown word action.
     */
    public final void handleUnknownWord(final CharSequence word, UnknownWordAction action, int timing) {
        // ADD and ADD_REPLACEMENT pass true, so a word with any upper-case letter goes through a
        // confirmation dialog first.
        switch (action) {

        case ADD:
            commitTextCapitalized(word, timing, true);
            break;

        case ADD_REPLACEMENT:
            commitTextReplacing(word, timing, true);
            break;

        case PROMPT:
            // PROMPT lets the user pick from a menu instead of acting right away.
            new WordSuggestionMenu(this, word, timing).show();
            break;

        case IGNORE:
            // IGNORE commits the word through the base a(int, CharSequence) without touching the
            // dictionary.
            super.a(timing, word);
            break;

        default:
            break;
        }
    }

    /**
     * Commit text. If capitalized then ask before adding to the dictionary.
     */
    final void commitTextCapitalized(final CharSequence suggestion, final int timing, final boolean allowDictionary) {

        if (allowDictionary) {
            boolean capitalized = false;
            // A word counts as capitalized as soon as one character changes under toLowerCase, so
            // "iPhone" does and "hello" does not.
            for (int i = 0, length = suggestion.length(); i < length; i++) {
                char c = suggestion.charAt(i);
                if (Character.toLowerCase(c) != c) {
                    capitalized = true;
                    break;
                }
            }

            // The dialog takes over committing and adding; nothing else happens here.
            if (capitalized) {
                new AddWordDialog(this, suggestion, timing).show();
                return;
            }
        }

        // If the first character of g() is upper case, the suggestion's first letter is
        // capitalized: with "Hel" and "hello" the committed text is "Hello".
        CharSequence compose = g();
        boolean upcase = compose == null ? false :
               Character.toLowerCase(compose.charAt(0)) != compose.charAt(0);

        // Match the case of the composing text
        CharSequence fix = !upcase ? suggestion : "" + Character.toUpperCase(suggestion.charAt(0)) +
                suggestion.subSequence(1, suggestion.length());
        // The user dictionary then receives the suggestion as given, not the case-matched form.
        super.a(timing, fix);

        // Add to dictionary
        h().addUserWord(suggestion);
    }

    /**
     * Commit text. If capitalized then ask before adding a replacement.
     */
    final void commitTextReplacing(final CharSequence suggestion, final int timing, final boolean allowDictionary) {

        if (allowDictionary) {
            boolean capitalized = false;
            for (int i = 0, length = suggestion.length(); i < length; i++) {
                char c = suggestion.charAt(i);
                if (Character.toLowerCase(c) != c) {
                    capitalized = true;
                    break;
                }
            }

            // Same capital check as commitTextCapitalized, but the dialog asks about a
            // replacement.
            if (capitalized) {
                new WordReplacementDialog(this, suggestion, timing).show();
                return;
            }
        }

        // Same case matching as commitTextCapitalized.
        CharSequence compose = g();
        boolean upcase = compose == null ? false :
               Character.toLowerCase(compose.charAt(0)) != compose.charAt(0);

        // Match the case of the composing text
        CharSequence fix = !upcase ? suggestion : "" + Character.toUpperCase(suggestion.charAt(0)) +
                suggestion.subSequence(1, suggestion.length());
        super.a(timing, fix);

        // Ask for the replacement
        ReplaceTextDialog dialog = new ReplaceTextDialog(this, suggestion.toString(), false);
        // The session takes over the extract editor so the user can type the replacement text.
        startInputSession(dialog);
        // Set after startInputSession, which itself ends any earlier session.
        dialog.addToDictionary = true;
    }

    /**
     * Replace the word just before the cursor with given text.
     *
     * @param word the word to be replaced
     * @param suggestion the new text of the word
     */
    final void replaceWordBeforeCursor(String word, String suggestion) {
        final InputConnection ic = getCurrentInputConnection();
        if (ic != null) {
            // One character more than the word is read, so a trailing space after the word can be
            // detected.
            CharSequence toDelete = ic.getTextBeforeCursor(word.length() + 1, 0);
            if (toDelete != null) {
                // Both sides are normalized to lower case, so the comparison ignores case and
                // whatever else normalizeToLowerCase folds.
                String deleteString = Dictionary.normalizeToLowerCase(toDelete.toString());
                String wordNormalized = Dictionary.normalizeToLowerCase(word);
                int len;
                boolean addSpace;
                // Word right before the cursor: delete exactly its length and commit without a
                // space.
                if (deleteString.endsWith(wordNormalized)) {
                    len = word.length();
                    addSpace = false;
                } else {
                    // Text matching neither form is left alone; with word "teh" and text ending in
                    // "teh " the branch below deletes 4 characters.
                    if (!deleteString.endsWith(wordNormalized + " ")) {
                        return;
                    }
                    len = word.length() + 1;
                    addSpace = true;
                }

                // Deletion counts characters before the cursor only.
                ic.deleteSurroundingText(len, 0);
                String s;
                // The replacement's first letter copies the capitalization of the old word's first
                // letter.
                if (Character.isUpperCase(word.charAt(0))) {
                    s = Character.toUpperCase(suggestion.charAt(0)) + suggestion.substring(1);
                } else {
                    s = suggestion;
                }
                // A trailing space that was removed is put back after the new word.
                ic.commitText(addSpace ? s + " " : s, 1);
            }
        }
    }

    /**
     * Collapse the selection to its start.
     */
    public final void clearSelection() {
        final InputConnection ic = getCurrentInputConnection();
        // Both ends of the selection go to the value q() returns.
        int selectionStart = q();
        ic.setSelection(selectionStart, selectionStart);
    }

    public final void copy() {
        copyTextToClipboard(false);
    }

    public final void cut() {
        copyTextToClipboard(true);
    }

    /**
     * Copy the text in the selection or the entire editor if no selection to the clipboard.
     */
    private void copyTextToClipboard(boolean cut) {
        int inputType = getCurrentInputEditorInfo().inputType;
        int variation = inputType & InputType.TYPE_MASK_VARIATION;
        // These two variation values are the ones the message treats as passwords; copying and
        // cutting are refused for them.
        if (variation == 0x80 || variation == 0xe0) {
            showMessage("You cannot copy passwords.");
        } else {
            // r() gives the text to copy; an empty result ends the action with a message.
            CharSequence toCopy = r();
            if (toCopy.length() == 0) {
                showMessage("There is no text to copy.");
            } else {

                int selStart = q();
                int selEnd = p();
                boolean hasSelection = selEnd != selStart;
                if (hasSelection) {
                    // Min and max handle selections made backwards.
                    toCopy = toCopy.subSequence(Math.min(selStart, selEnd), Math.max(selStart, selEnd));
                }
                if (cut) {
                    final InputConnection ic = getCurrentInputConnection();
                    // Without a selection a cut starts at position 0 and removes toCopy.length()
                    // characters after it, which is the whole text; with "abc" and no selection, 3
                    // characters go.
                    int cursor = !hasSelection ? 0 : Math.min(selStart, selEnd);

                    // Clear current composing text
                    ic.finishComposingText();

                    // Composing text is finished first, then the cursor moves to the cut start and
                    // the text after it is deleted.
                    ic.setSelection(cursor, cursor);
                    ic.deleteSurroundingText(0, toCopy.length());
                }
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Uses the legacy text-only ClipboardManager.
                cm.setText(toCopy);

                if (settings.isCameraSupported()) {
                    // The clipboard history is updated right away, but only when the camera
                    // feature is supported.
                    ClipboardMonitor.fromContext(this).checkClipboard(false);
                }

                // Count with plural: 1 gives "character", any other count gives "characters".
                showMessage(new StringBuilder("Copied ").append(toCopy.length()).append(" character")
                        .append(toCopy.length() == 1 ? "" : "s").append(" to the clipboard.").toString());
            }
        }
    }

    public final void paste(boolean useHistory) {
        CharSequence text = null;
        // With history in use, several entries open a chooser, exactly one is pasted directly, and
        // none falls back to the system clipboard.
        if (useHistory && settings.isCameraSupported()) {
            List entries = ClipboardMonitor.fromContext(this).getEntries();
            int n = entries.size();
            if (n > 1) {
                new EntriesDialog(this, entries).show();
                return;
            }
            if (n == 1) {
                text = ((ClipboardEntry) entries.get(0)).text;
            }
        }
        // The system clipboard is read only when the history gave nothing.
        if (text == null) {
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            text = cm.getText();
        }
        if (text != null && text.length() != 0) {
            // Pasted text is committed through the base e(CharSequence).
            super.e(text);
            showMessage(new StringBuilder("Pasted ").append(text.length()).append(" character")
                    .append(text.length() == 1 ? "" : "s").append(" from the clipboard.").toString());
        } else {
            showMessage("There is no text in the clipboard.");
        }
    }

    public final void invalidateViews() {
        if (rootView != null) {
            rootView.invalidate();
        }
        if (this.toolBar != null) {
            this.toolBar.invalidate();
        }
        if (keyboardView != null) {
            keyboardView.invalidate();
        }
    }

    public final void selectAll() {
        // Relies on the editor handling the standard select-all context menu action.
        getCurrentInputConnection().performContextMenuAction(android.R.id.selectAll);
    }

    public final void selectCurrentWord() {
        ExtractedText extracted = a();
        // getWordBounds returns start and end of the word at the position, or null when there is
        // none; nothing changes when it is null.
        int[] wordBounds = KeyboardUtils.getWordBounds(this, extracted.text, extracted.selectionStart);
        if (wordBounds != null) {
            final InputConnection ic = getCurrentInputConnection();
            if (ic != null) {
                ic.setSelection(wordBounds[0], wordBounds[1]);
            }
        }
    }

    /**
     * Replace the word before the cursor, keeping its capitalization.
     */
    public final void replacePreviousWord(CharSequence word) {
        ExtractedText extracted = a();
        int[] wordBounds = KeyboardUtils.getWordBounds(this, extracted.text, extracted.selectionStart);
        // The search for the previous word starts at the start of the current word, or at the
        // cursor when the cursor is not in a word.
        int[] previousBounds = KeyboardUtils.getPreviousWordBounds(this, extracted.text,
                wordBounds != null ? wordBounds[0] : extracted.selectionStart);
        if (previousBounds != null) {
            CharSequence previous = extracted.text.subSequence(previousBounds[0], previousBounds[1]);

            char firstChar = previous.charAt(0);
            // An upper-case first letter on the old word gives the new word an upper-case first
            // letter too.
            if (firstChar != Character.toLowerCase(firstChar)) {
                word = "" + Character.toUpperCase(word.charAt(0)) + word.subSequence(1, word.length());
            }

            final InputConnection ic = getCurrentInputConnection();
            // The batch groups the move, deletion and commit into one edit for the editor.
            ic.beginBatchEdit();
            // The cursor goes to the end of the old word, the word's length is deleted backwards,
            // and the new word is committed there.
            ic.setSelection(previousBounds[1], previousBounds[1]);
            ic.deleteSurroundingText(previousBounds[1] - previousBounds[0], 0);
            // A cursor position of 2 places the cursor one character after the committed text,
            // following the InputConnection rules for positive values.
            ic.commitText(word, 2);
            ic.endBatchEdit();

            com.android.inputmethod.latin.WordStats.b(previous, word);
        }
    }

    public final void selectPreviousWord() {
        ExtractedText extracted = a();
        // Same bounds search as replacePreviousWord, but the previous word is only selected.
        int[] wordBounds = KeyboardUtils.getWordBounds(this, extracted.text, extracted.selectionStart);
        int[] previousBounds = KeyboardUtils.getPreviousWordBounds(this, extracted.text,
                wordBounds != null ? wordBounds[0] : extracted.selectionStart);
        if (previousBounds != null) {
            final InputConnection ic = getCurrentInputConnection();
            if (ic != null) {
                ic.setSelection(previousBounds[0], previousBounds[1]);
            }
        }
    }

    public final void selectNextWord() {
        ExtractedText extracted = a();
        int[] wordBounds = KeyboardUtils.getWordBounds(this, extracted.text, extracted.selectionStart);
        // The next word is searched from the end of the current word, or from the cursor outside a
        // word.
        int[] nextBounds = KeyboardUtils.getNextWordBounds(this, extracted.text,
                wordBounds != null ? wordBounds[1] : extracted.selectionStart);
        if (nextBounds != null) {
            final InputConnection ic = getCurrentInputConnection();
            if (ic != null) {
                ic.setSelection(nextBounds[0], nextBounds[1]);
            }
        }
    }

    /**
     * Commit the text of the emoticon when pressed.
     */
    public final void commitEmote(Emote emote) {
        final InputConnection ic = getCurrentInputConnection();
        if (ic != null) {
            // Only one character before the cursor is needed to decide on a leading space.
            CharSequence before = ic.getTextBeforeCursor(1, 0);

            // Allocated once with room for 8 characters and cleared on each use.
            if (composingBuffer == null) {
                composingBuffer = new unnamed.TextBuilder(8);
            }
            composingBuffer.clear();

            // A space is put in front unless the text is empty or already ends in a space, so "hi"
            // plus ":)" becomes "hi :) ".
            if (before != null && before.length() == 1 && !Character.isSpace(before.charAt(0))) {
                composingBuffer.append(' ');
            }
            composingBuffer.append(emote.toString());
            composingBuffer.append(' ');

            // S() runs first only when d() is true and q() equals p().
            if (this.d() && q() == p()) {
                S();
            }

            // A trailing space is always appended so typing continues as a new word.
            super.e(composingBuffer);
        }
    }

    public final void translate() {
        ExtractedText extracted = a();
        CharSequence translated = extracted.text;
        // Translates the selection if there is one, otherwise the whole extracted text.
        if (Math.min(extracted.selectionStart, extracted.selectionEnd) !=
            Math.max(extracted.selectionStart, extracted.selectionEnd)) {
            translated = translated.subSequence(Math.min(extracted.selectionStart, extracted.selectionEnd),
                Math.max(extracted.selectionStart, extracted.selectionEnd));
        }

        if (translated != null && translated.length() != 0) {
            // The same object is passed twice, as context and as the service.
            new PendingCommitter(this, this, translated.toString()).show();
        } else {
            showMessage("There is no text to translate.");
        }
    }

    private void releaseResources() {
        // Closes every popup, toast and speech dialog, flushes pending listeners and removes
        // floating views; used before a configuration change and on every hideWindow.
        if (keyboardView != null) {
            keyboardView.dismissPopup();
        }
        if (this.candidateView != null) {
            this.candidateView.d();
        }
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
        if (speechDialog != null) {
            speechDialog.stop();
            speechDialog = null;
        }
        // Pending listener work is flushed so nothing runs against views about to go away.
        unnamed.ListenerRegistry.getInstance().flushPending();
        if (swipeOverlay != null) {
            swipeOverlay.removeAll();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The camera overlay and its container are dropped so they are rebuilt for the new
        // configuration.
        removeCameraOverlay();
        cameraContainer = null;

        // Disable the transition since we need the view back.
        try {
            // Window animations are zeroed so the window comes back without a transition; any
            // failure is ignored.
            View window = getWindow().getWindow().getDecorView();
            ViewGroup.LayoutParams lp = window.getLayoutParams();
            if (lp instanceof WindowManager.LayoutParams) {
                WindowManager.LayoutParams wlp = (WindowManager.LayoutParams) lp;
                wlp.windowAnimations = 0;
                ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).updateViewLayout(window, wlp);
            }
        } catch (Exception e) {}

        // Process all composing text first.
        final InputConnection ic = getCurrentInputConnection();
        if (ic != null) {
            // Composing text is committed before the views that track it are discarded.
            ic.finishComposingText();
        }

        // Ends any full screen session so the original extract editor is back in place before the
        // rebuild.
        endInputSession();

        boolean isVisible = isInputViewShown();
        // The editor state is snapshotted before releasing resources and again afterwards; only a
        // visible window yields a snapshot.
        EditorState before = isVisible ? new EditorState(this) : null;

        // Listener delivery is suspended here and resumed in onWindowShown.
        unnamed.ListenerRegistry.getInstance().suspend();

        // Suspend any views with a strong reference to the keyboard view.
        releaseResources();

        EditorState after;
        if (isVisible) {
            after = new EditorState(this);
        } else {
            after = null;
        }
        // Views are reshown only when the window was visible and both snapshots match; a hidden
        // window or a changed editor gives false.
        boolean shouldReuseViews = after != null && after.sameAs(before);
        // When reshowing, the layout refresh task is created now and handed to ShowWindowRunnable.
        Runnable pendingAction = shouldReuseViews ? createDelayedRunnable() : null;

        // Clearing the view fields makes the next showWindow rebuild them. onCreateInputView only
        // inflates when rootView is null.
        this.candidateView = null;
        this.extractView = null;
        this.extractEditText = null;
        this.rootView = null;
        this.keyboardView = null;
        this.arrowKeyboardView = null;
        this.toolBar = null;

        // Kept true across super.onConfigurationChanged so a hideWindow it triggers neither ends
        // the input nor hides the window.
        configuringKeyboard = true;
        super.onConfigurationChanged(newConfig);

        if (shouldReuseViews) {
            // A zero delay runs the reshow on the next pass of the UI handler, after the base
            // class finished its own handling.
            handler.postDelayed(new ShowWindowRunnable(this, pendingAction), 0L);
        } else {
            // Without a reshow the rebuild phase ends at once; otherwise the flag stays set until
            // cleared later, as endConfiguring does.
            configuringKeyboard = false;
        }
    }

    @Override
    public boolean sendDefaultEditorAction(boolean fromEnterKey) {
        // The base is always called with false, whatever fromEnterKey was.
        boolean defaultAction = super.sendDefaultEditorAction(false);
        if (defaultAction) {
            EditorInfo ei = getCurrentInputEditorInfo();
            // After a Send action with close-on-send enabled, the input closes 100 ms later.
            if (ei != null && (ei.imeOptions & EditorInfo.IME_MASK_ACTION) == EditorInfo.IME_ACTION_SEND &&
                    settings.isCloseOnSend()) {
                handler.postDelayed(new CloseInputRunnable(this), 100L);
            }
        } else {
            // When the editor performed no action, a plain Enter key press is sent instead.
            this.sendDownUpKeyEvents(KeyEvent.KEYCODE_ENTER);
        }
        return defaultAction;
    }

    public final void showMessage(String text) {
        // Any pending message 3 is removed and rescheduled for the toast duration, so each new
        // message restarts that delay.
        handler.removeMessages(3);
        if (settings != null) {
            handler.sendEmptyMessageDelayed(3, settings.getToastDuration());
        }
        // An existing toast is repositioned, made visible and given the new text rather than
        // rebuilt.
        if (toast != null) {
            positionMessage();
            toast.getView().setVisibility(View.VISIBLE);
            toast.setText(text);
            toast.show();
        } else {
            // The first toast's view is wrapped in a FloatingFrame before it is positioned and
            // shown.
            toast = KeyboardUtils.makeToast(this, text);
            View cv = toast.getView();
            FrameLayout bg = new FloatingFrame(this, cv.getContext());
            bg.addView(cv);
            toast.setView(bg);
            positionMessage();
            toast.show();
        }
    }

    /**
     * Hide the toast.
     */
    final void hideMessage() {
        if (toast != null) {
            // Hides the view and forgets the toast, so the next showMessage builds a new one.
            toast.getView().setVisibility(View.GONE);
            toast = null;
        }
        // Also dismisses the volume popup.
        dismissSpeechPopup();
    }

    /**
     * Dismiss the volume popup.
     */
    private void dismissSpeechPopup() {
        // The popup is hidden and dropped; adjustVolume creates a new one on the next volume key.
        if (volumePopup != null) {
            volumePopup.hide();
            volumePopup = null;
        }
    }

    /**
     * Place the toast just above the input view.
     */
    private void positionMessage() {
        if (toast != null) {
            int[] loc = new int[2];
            // Screen Y of the input view is the decor view's screen top plus the input view's top
            // in the window.
            getWindow().getWindow().getDecorView().getLocationOnScreen(loc);
            int windowTop = loc[1];
            rootView.getLocationInWindow(loc);
            int top = loc[1] + windowTop;
            View cv = toast.getView();
            // Measured without limits so the toast's natural height is known before it is placed.
            cv.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            // The toast sits one and a half toast heights above the input view: top 1200 and
            // height 60 give y 1110.
            int offset = (int) (top - cv.getMeasuredHeight() * 1.5);
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, offset);

            // Update the view as well.
            ViewGroup.LayoutParams lp = cv.getLayoutParams();
            // A toast already on screen carries window layout params, and those are updated too so
            // it moves immediately.
            if (lp instanceof WindowManager.LayoutParams) {
                WindowManager.LayoutParams wlp = (WindowManager.LayoutParams) lp;
                wlp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                wlp.x = 0;
                wlp.y = offset;
                WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                try {
                    // Failure, such as the view not being attached to a window, is ignored.
                    wm.updateViewLayout(cv, wlp);
                } catch (Exception e) {}
            }
        }
    }

    final void performEnterAction(EnterKeyMode when) {
        EditorInfo info = getCurrentInputEditorInfo();
        if (info != null) {
            // ASK opens a chooser dialog.
            if (when == EnterKeyMode.ASK) {
                if (getCurrentInputEditorInfo() != null) {
                    new ActionsDialog(this).show();
                }
            } else if (when == EnterKeyMode.LINE_BREAK &&
                    (info.inputType & InputType.TYPE_TEXT_FLAG_MULTI_LINE) != 0) {
                // LINE_BREAK inserts a newline only in multi-line fields; other fields run the
                // editor action.
                commitNewline();
            } else {
                sendDefaultEditorAction(false);
            }
        }
    }

    final void commitNewline() {
        final InputConnection ic = getCurrentInputConnection();
        if (ic != null) {
            ic.commitText("\n", 1);
        }
    }

    @Override
    protected final void aa() {
        if (keyboardView != null) {
            keyboardView.resetAllPointers();
        }
    }

    final boolean isEnterActionVisible() {
        boolean visible = false;
        EnterKeyMode when = settings.getEnterKeyMode();
        if (when != EnterKeyMode.ASK) {
            EditorInfo info = getCurrentInputEditorInfo();
            // Hidden for ASK, and for LINE_BREAK when input type bit 0x20000 is set; otherwise
            // shown when there is an action label, or when the masked action differs from 1,
            // option bit 0x20000000 is clear and the input type is non-zero.
            if ((when != EnterKeyMode.LINE_BREAK || (info.inputType & 0x20000) == 0)
                    && (info.actionLabel != null || (info.imeOptions & 0xff) != 1
                    && (info.imeOptions & 0x20000000) == 0 && info.inputType != 0)) {
                visible = true;
            }
        }
        return visible;
    }

    @Override
    public void sendKeyChar(char charCode) {
        // Special handling of the enter action
        if (charCode == '\n') {
            // A newline from the keyboard never goes to the base; the Enter setting decides what
            // happens.
            performEnterAction(settings.getEnterKeyMode());
        } else {
            super.sendKeyChar(charCode);
        }
    }

    protected final boolean handleKeyLongPress(int primaryCode) {
        boolean result;
        switch (primaryCode) {
        case '\n':
            // A long press on Enter uses the separate long-press setting and is always reported as
            // handled; other keys are not handled here.
            performEnterAction(settings.getEnterKeyLongMode());
            result = true;
            break;
        default:
            result = false;
            break;
        }
        return result;
    }

    public final boolean isPopupShowing() {
        // Either a keyboard popup or an active candidate strip counts as a popup.
        return keyboardView != null && keyboardView.isPopupShowing() ||
                candidateView != null && candidateView.isActive();
    }

    @Override
    protected final void c(final CharSequence msg) {
        if (candidateView != null) {
            // The message shows as the only entry of the candidate strip, with no listener for
            // choosing it.
            candidateView.setCandidatesWithListener(java.util.Collections.singletonList(msg), null);
        }
    }

    @Override
    public final void a(int what, CharSequence text) {
        super.a(what, text);
    }

    @Override
    public void onUpdateExtractingViews(EditorInfo info) {
        // During a full screen input session the session's EditorInfo replaces the one given.
        if (pendingInput != null) {
            info = pendingInput.info;
        }
        super.onUpdateExtractingViews(info);
        updateViewVisibility();
        if (extractView != null) {
            extractView.updateActionButton(info);
        }
    }

    @Override
    public final void Y() {
        new ToolBarMenuDialog(this).show();
    }

    public final void moveCursorLeft() {
        InputConnection ic = getCurrentInputConnection();
        if (ic != null) {
            // Moving is skipped only when the editor reports no text before the cursor; a null
            // answer still sends the key.
            CharSequence before = ic.getTextBeforeCursor(1, 0);
            // An empty read means the cursor is already at the start.
            if (before != null && before.length() == 0) {
                return;
            }
        }
        sendDownUpKeyEvents(KeyEvent.KEYCODE_DPAD_LEFT);
    }

    public final void moveCursorRight() {
        InputConnection ic = getCurrentInputConnection();
        if (ic != null) {
            CharSequence after = ic.getTextAfterCursor(1, 0);
            if (after != null && after.length() == 0) {
                return;
            }
        }
        sendDownUpKeyEvents(KeyEvent.KEYCODE_DPAD_RIGHT);
    }

    public final void moveCursorToStart() {
        InputConnection ic = getCurrentInputConnection();
        if (ic != null) {
            ic.setSelection(0, 0);
        }
    }

    public final void moveToPreviousWord() {
        InputConnection ic = getCurrentInputConnection();
        if (ic != null) {
            ExtractedText extracted = a();
            int[] wordBounds = KeyboardUtils.getWordBounds(this, extracted.text, extracted.selectionStart);
            int[] previousBounds = KeyboardUtils.getPreviousWordBounds(this, extracted.text,
                    wordBounds != null ? wordBounds[0] : extracted.selectionStart);
            int position;
            if (previousBounds != null) {
                // The cursor goes to the end of the previous word, or to position 0 when there is
                // none.
                position = previousBounds[1];
            } else {
                position = 0;
            }
            if (position != -1) {
                ic.setSelection(position, position);
            }
        }
    }

    public final void moveToNextWord() {
        InputConnection ic = getCurrentInputConnection();
        if (ic != null) {
            ExtractedText extracted = a();
            int[] wordBounds = KeyboardUtils.getWordBounds(this, extracted.text, extracted.selectionStart);
            int position;
            // Inside a word whose end lies after the cursor, the cursor goes to that end;
            // otherwise to the next word's end, or to the end of the text.
            if (wordBounds == null || (position = wordBounds[1]) <= extracted.selectionStart) {
                int[] nextBounds = KeyboardUtils.getNextWordBounds(this, extracted.text,
                        wordBounds != null ? wordBounds[1] : extracted.selectionStart);
                if (nextBounds != null) {
                    position = nextBounds[1];
                } else {
                    // No next word: the end of the text.
                    position = extracted.text.length();
                }
            }
            if (position != -1) {
                ic.setSelection(position, position);
            }
        }
    }

    public final void moveCursorToEnd() {
        InputConnection ic = getCurrentInputConnection();
        if (ic != null) {
            // a() is read again to find the text length.
            int length = a().text.length();
            ic.setSelection(length, length);
        }
    }

    private void showInputIfHidden() {
        if (!isInputViewShown()) {
            EditorInfo info = getCurrentInputEditorInfo();
            // Fields whose input type is 0 never open the keyboard this way.
            if (info != null && info.inputType != 0) {
                showKeyboard();
            }
        }
    }

    @Override
    public boolean onTrackballEvent(MotionEvent event) {
        // Any trackball use drops sticky hardware modifiers.
        resetModifiers();
        boolean handled;
        // An open candidate popup takes trackball events instead of the editor.
        if (candidateView != null && candidateView.isPopupShowing()) {
            candidateView.onTrackballEvent(event);
            handled = true;
        } else {
            handled = super.onTrackballEvent(event);
        }
        return handled;
    }

    @Override
    public final void onWord(int primaryCode, com.android.inputmethod.latin.ComposingWord keyCodes) {
        // A null key code list bypasses typing protection and sends the code through e(int).
        if (keyCodes == null) {
            e(primaryCode);
        } else {
            // Protection applies to non-modifier keys and to code -5, only with an active key and
            // settings present.
            if (settings.isTypingProtectionEnabled()) {
                Keyboard.Key key = CustomLatinKeyboardView.getActiveKey();
                if (key != null && ((key instanceof com.android.inputmethod.latin.LatinKey
                        && ((com.android.inputmethod.latin.LatinKey) key).isModifierKey() ? 1 : 0) == 0 || primaryCode == -5) && settings != null) {
                    // Further typing while locked pushes the unlock back, so keys stay locked
                    // until the delay passes after the last key.
                    if (repeatingKey && repeatRunnable != null) {
                        handler.removeCallbacks(repeatRunnable);
                        handler.postDelayed(repeatRunnable, settings.getTypingProtectionDuration());
                    } else {
                        // Lock the other keys while typing
                        repeatingKey = true;
                        // The first key of a burst locks every item whose setting asks for it and
                        // schedules the unlock done by resumeRepeat.
                        if (repeatRunnable == null) {
                            repeatRunnable = new DeferredServiceUpdate(this);
                        }
                        // The tool bar is disabled only when its own setting asks for it.
                        if (toolBar != null && settings.isToolbarDisabledWhileTyping()) {
                            toolBar.setEnabled(false);
                        }
                        if (keyboardView != null) {
                            if (settings.isEnterKeyDisabledWhileTyping()) {
                                keyboardView.setKeyEnabledByCode(10, false);
                            }
                            if (settings.isShiftKeyDisabledWhileTyping()) {
                                keyboardView.setKeyEnabledByCode(-1, false);
                            }
                            if (settings.isT9KeyDisabledWhileTyping()) {
                                keyboardView.setKeyEnabledByCode(-1000, false);
                            }
                            if (settings.isOtherModifiersDisabledWhileTyping()) {
                                setModeKeyEnabled(false);
                            }
                        }
                        if (arrowKeyboardView != null && settings.isArrowKeysDisabledWhileTyping()) {
                            arrowKeyboardView.setEnabled(false);
                        }
                        // The unlock runs after the configured typing-protection delay.
                        handler.postDelayed(repeatRunnable, settings.getTypingProtectionDuration());
                    }
                }
            }
            switch (primaryCode) {
                // Code -1000 toggles the view's compact mode instead of reaching the base.
                case -1000:
                    keyboardView.setCompactMode(!keyboardView.isCompactMode());
                    break;
                // Delete right after a replacement chosen from the suggestions puts the old word back.
                case -5:
                    // When WordStats.f() returns 11 with a replacement pending, the replacement is
                    // undone once and then forgotten; any other delete goes to the base.
                    if (pendingCommit != null && com.android.inputmethod.latin.WordStats.f() == 11) {
                        pendingCommit.run();
                        pendingCommit = null;
                        com.android.inputmethod.latin.WordStats.e();
                    } else {
                        super.onWord(primaryCode, keyCodes);
                    }
                    break;
                default:
                    super.onWord(primaryCode, keyCodes);
                    break;
            }
        }
    }

    @Override
    protected final void Z() {
        super.Z();
        if (keyboardView != null) {
            // After the base reload the view rereads its settings and redraws every key.
            keyboardView.loadSettings();
            keyboardView.invalidateAllKeys();
        }
    }

    private boolean isVolumeKeyControlActive() {
        return keyboardView != null && keyboardView.isShown() && volumeHandler.isSoundOn()
                && settings.isVolumeKeysEnabled();
    }

    private void adjustVolume(boolean up) {
        // Levels run from 0 to 15; the stored level is a fraction of 15.
        int level = 15;
        if (volumePopup == null) {
            volumePopup = new VolumeToastController(this);
        }
        // Stored level 0.6 rounds to step 9; up gives 10, stored as about 0.667.
        int round = Math.round(volumeHandler.getSoundLevel() * 15.0F);
        if (up) {
            // Going up from 15 would give 16, so the level stays at 15.
            if (++round <= 15) {
                level = round;
            }
        } else {
            // Going down stops at 0.
            level = round - 1;
            if (level < 0) {
                level = 0;
            }
        }
        // The popup shows the new step, not the fraction.
        float volume = level / 15.0F;
        volumeHandler.saveSoundLevel(volume);
        volumePopup.show(level);
    }

    @Override
    public final boolean O() {
        // With the keyboard shown the base decides; otherwise the answer is whether hardware shift
        // is in its locked state 2.
        return keyboardView != null && keyboardView.isShown() ? super.O() : shiftState == 2;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press of a key clears its old long-press and handled records and any
        // pending long-press message; auto-repeats keep them.
        if (event.getRepeatCount() == 0) {
            longPressedKeys.remove(keyCode);
            handledKeys.remove(keyCode);
            handler.removeMessages(2, Integer.valueOf(keyCode));
        }
        boolean handled;
        // Leaving through done keeps the handled value set by the case; leaving through notHandled
        // skips the candidate and typing handling and hands the key to the base.
        done: {
            notHandled: {
                switch (keyCode) {
                    // Back is consumed by the first match: the typing lock, pending listeners, the
                    // speech dialog, a keyboard popup, the candidate strip, then a full screen
                    // session.
                    case KeyEvent.KEYCODE_BACK:
                        if (repeatingKey && settings.isHardKeysDisabledWhileTyping()) {
                            handled = true;
                            break done;
                        }
                        // Pending listener work counts as handled only when flushPending returns
                        // true.
                        if (unnamed.ListenerRegistry.getInstance().flushPending()) {
                            handled = true;
                            break done;
                        }
                        // An open speech dialog is stopped rather than letting Back reach the
                        // editor.
                        if (speechDialog != null && speechDialog.isShowing()) {
                            speechDialog.stop();
                            handled = true;
                            break done;
                        }
                        if (keyboardView != null && keyboardView.isPopupShowing()) {
                            keyboardView.dismissPopup();
                            handled = true;
                            break done;
                        }
                        if (candidateView != null && candidateView.isActive()) {
                            candidateView.closeCandidates();
                            handled = true;
                            break done;
                        }
                        // A full screen input session is ended instead of closing the keyboard.
                        if (pendingInput != null) {
                            endInputSession();
                            handled = true;
                            break done;
                        }
                        break;
                    case KeyEvent.KEYCODE_VOLUME_UP:
                        if (isVolumeKeyControlActive()) {
                            // The custom source changes the keyboard's own sound level; other
                            // sources change a system stream, picking 3 for MEDIA and 2 otherwise.
                            VolumeStreamType stream = volumeHandler.getVolumeSource();
                            if (stream == VolumeStreamType.CUSTOM) {
                                adjustVolume(true);
                            } else {
                                ((AudioManager) getSystemService(Context.AUDIO_SERVICE))
                                        .adjustStreamVolume(stream == VolumeStreamType.MEDIA ? 3 : 2, 1, 1);
                            }
                            // Feedback with sound code 97 confirms the change.
                            h(97);
                            handled = true;
                            break done;
                        }
                        // Unused volume keys go straight to the base, skipping candidate and
                        // typing handling.
                        break notHandled;
                    case KeyEvent.KEYCODE_VOLUME_DOWN:
                        if (isVolumeKeyControlActive()) {
                            VolumeStreamType stream = volumeHandler.getVolumeSource();
                            if (stream == VolumeStreamType.CUSTOM) {
                                adjustVolume(false);
                            } else {
                                ((AudioManager) getSystemService(Context.AUDIO_SERVICE))
                                        .adjustStreamVolume(stream == VolumeStreamType.MEDIA ? 3 : 2, -1, 1);
                            }
                            h(97);
                            handled = true;
                            break done;
                        }
                        break notHandled;
                    case KeyEvent.KEYCODE_MENU:
                        if (repeatingKey && settings.isHardKeysDisabledWhileTyping()) {
                            handled = true;
                            break done;
                        }
                        // Only the first Menu press schedules the long-press message; if it fires,
                        // handleLongPress opens the tool bar menu.
                        if (event.getRepeatCount() == 0 && isInputViewShown() && settings.isMenuButtonEnabled()) {
                            // The key code is both arg1 and obj, so removeMessages for this key
                            // cancels the message when the key is released early.
                            Message message = handler.obtainMessage(2, keyCode, 0, Integer.valueOf(keyCode));
                            handler.sendMessageDelayed(message, ViewConfiguration.getLongPressTimeout());
                            handled = true;
                            break done;
                        }
                        break;
                    case KeyEvent.KEYCODE_SEARCH:
                        if (repeatingKey && settings.isHardKeysDisabledWhileTyping()) {
                            handled = true;
                            break done;
                        }
                        break;
                    default:
                        break;
                }
                // The candidate strip gets the key first when its popup shows or D-pad use of
                // suggestions is allowed.
                if (candidateView != null && candidateView.isActive()
                        && (candidateView.isPopupShowing() || settings.isSuggestionsAllowDpad())
                        && candidateView.onKeyDown(keyCode, event)) {
                    handled = true;
                    break done;
                }
                // The typing handling below runs only when the keyboard shows automatically for
                // hardware keys.
                if (settings.isHardKeyboardShowAutomatically()) {
                    // Bit 1 stands for shift, 2 for alt and 4 for sym; each is set from the sticky
                    // state or the physical key, and the sum goes to getUnicodeChar.
                    int meta = 0;
                    if (shiftState != 0 || event.isShiftPressed()) {
                        meta = 1;
                    }
                    if (altState != 0 || event.isAltPressed()) {
                        meta |= 2;
                    }
                    if (symState != 0 || event.isSymPressed()) {
                        meta |= 4;
                    }
                    // The character this key makes with the combined modifier bits.
                    int unicodeChar = event.getUnicodeChar(meta);
                    // The Sym key, or character 61185, fills the strip with a fixed symbol list
                    // instead of typing.
                    if (keyCode == KeyEvent.KEYCODE_SYM || unicodeChar == 61185) {
                        resetModifiers();
                        if (candidateView != null) {
                            // One strip entry per character of the symbol string.
                            List<CharSequence> list = new LinkedList<>();
                            for (int i = 0; i < "\u2026\u00a5\u2022\u00ae\u00a9\u00b1[]{}\\|".length(); i++) {
                                list.add("\u2026\u00a5\u2022\u00ae\u00a9\u00b1[]{}\\|".subSequence(i, i + 1));
                            }
                            CandidateState state = candidateView.saveState();
                            SequenceInputHandler listener = new SequenceInputHandler(this, state);
                            candidateView.setCandidatesWithListener(list, listener);
                        }
                        handled = true;
                        break done;
                    }
                    // A printable character: schedule the accent list when the key has one, then
                    // type the character.
                    if (unicodeChar != 0) {
                        int lowerCase = Character.toLowerCase(unicodeChar);
                        if ((getAccentedCharacters(lowerCase) != null ? 1 : 0) != 0) {
                            // Auto-repeats of keys that have accents are swallowed, so holding the
                            // key waits for the popup instead of typing repeatedly.
                            if (event.getRepeatCount() != 0) {
                                handled = true;
                                break done;
                            }
                            // A shifted keyboard view upper-cases the character before it is
                            // packed, so the accents come out in upper case too.
                            if (keyboardView != null && keyboardView.isShifted()) {
                                unicodeChar = Character.toUpperCase(unicodeChar);
                            }
                            // Show the accents after a long press
                            Message message = handler.obtainMessage(2, keyCode, lowerCase | unicodeChar << 16,
                                    Integer.valueOf(keyCode));
                            // Packed as lower-case in the low 16 bits and typed in the high 16
                            // bits, the layout handleLongPress reads.
                            handler.sendMessageDelayed(message, settings.getLongPressDuration());
                        }
                        // Typing on the hardware keyboard can also open the hidden input view when
                        // that setting is on.
                        if (!isInputViewShown() && settings.isTypingProtectionOnHardKeyboard()) {
                            showInputIfHidden();
                        }
                        // Expected cursor after this character, checked in the selection update to
                        // decide whether sticky modifiers survive.
                        pendingSelection = q() + 1;
                        e(unicodeChar);
                        // One-shot modifiers in state 1 are spent after a character; locked ones
                        // in state 2 stay.
                        if (shiftState == 1 || altState == 1 || symState == 1) {
                            resetModifiers();
                        }
                        handled = true;
                        break done;
                    }
                    // Delete goes through e(-5) as the on-screen delete key would, after setting
                    // the expected cursor.
                    if (keyCode == KeyEvent.KEYCODE_DEL) {
                        int selectionStart = q();
                        // With q() and p() different, the expected cursor after delete is q().
                        if (selectionStart != p()) {
                            pendingSelection = selectionStart;
                        } else {
                            // Alt plus delete removes the previous word itself and never reaches
                            // e(-5).
                            if ((meta & 2) != 0) {
                                // Alt + delete removes the previous word
                                int wordStart = findWordStart(a().text);
                                // Nothing is deleted when findWordStart returns a position at or
                                // after q().
                                if (wordStart < selectionStart) {
                                    InputConnection ic = getCurrentInputConnection();
                                    if (ic != null) {
                                        ic.beginBatchEdit();
                                        ic.finishComposingText();
                                        ic.deleteSurroundingText(selectionStart - wordStart, 0);
                                        ic.endBatchEdit();
                                    }
                                }
                                handled = true;
                                break done;
                            }
                            // Otherwise the expected cursor is one before q(), but never below 0.
                            pendingSelection = selectionStart - 1;
                            if (pendingSelection < 0) {
                                pendingSelection = 0;
                            }
                        }
                        // Delete is always reported handled here, even without an input
                        // connection.
                        e(-5);
                        handled = true;
                        break done;
                    }
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_UP:
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            {
                                // Arrow keys are resent with any alt and shift wrapped around
                                // them, so the editor sees the modifiers.
                                resetModifiers();
                                InputConnection ic = getCurrentInputConnection();
                                if (ic != null) {
                                    // One timestamp for every event of the sequence.
                                    long eventTime = SystemClock.uptimeMillis();
                                    boolean alt = (meta & 2) != 0;
                                    boolean shift = (meta & 1) != 0;
                                    // Order: modifiers down, arrow down and up, modifiers up.
                                    if (alt) {
                                        ic.sendKeyEvent(new KeyEvent(eventTime, eventTime, KeyEvent.ACTION_DOWN,
                                                KeyEvent.KEYCODE_ALT_LEFT, 0));
                                    }
                                    if (shift) {
                                        ic.sendKeyEvent(new KeyEvent(eventTime, eventTime, KeyEvent.ACTION_DOWN,
                                                KeyEvent.KEYCODE_SHIFT_LEFT, 0));
                                    }
                                    // The arrow itself is sent as a plain down and up pair with no
                                    // meta state.
                                    ic.sendKeyEvent(new KeyEvent(eventTime, eventTime, KeyEvent.ACTION_DOWN, keyCode, 0));
                                    ic.sendKeyEvent(new KeyEvent(eventTime, eventTime, KeyEvent.ACTION_UP, keyCode, 0));
                                    if (alt) {
                                        ic.sendKeyEvent(new KeyEvent(eventTime, eventTime, KeyEvent.ACTION_UP,
                                                KeyEvent.KEYCODE_ALT_LEFT, 0));
                                    }
                                    if (shift) {
                                        ic.sendKeyEvent(new KeyEvent(eventTime, eventTime, KeyEvent.ACTION_UP,
                                                KeyEvent.KEYCODE_SHIFT_LEFT, 0));
                                    }
                                }
                                handled = true;
                                break done;
                            }
                        case KeyEvent.KEYCODE_ALT_LEFT:
                        case KeyEvent.KEYCODE_ALT_RIGHT:
                            {
                                // Holding alt does not keep cycling its state.
                                if (event.getRepeatCount() != 0) {
                                    handled = true;
                                    break done;
                                }
                                // Each press cycles 0, 1, 2, 0.
                                altState = (altState + 1) % 3;
                                InputConnection ic = getCurrentInputConnection();
                                if (ic != null) {
                                    ic.beginBatchEdit();
                                    // Alt meta state is cleared, then alt is pressed once per
                                    // state level, so state 2 sends two alt presses.
                                    ic.clearMetaKeyStates(2);
                                    // No presses are sent when the state has just cycled back to
                                    // 0.
                                    for (int i = 0; i < altState; i++) {
                                        sendDownUpKeyEvents(KeyEvent.KEYCODE_ALT_LEFT);
                                    }
                                    ic.endBatchEdit();
                                }
                                handled = true;
                                break done;
                            }
                        case KeyEvent.KEYCODE_SHIFT_LEFT:
                        case KeyEvent.KEYCODE_SHIFT_RIGHT:
                            {
                                if (event.getRepeatCount() != 0) {
                                    handled = true;
                                    break done;
                                }
                                // Shift cycles like alt, clearing meta state 1 and sending one
                                // shift press per level.
                                shiftState = (shiftState + 1) % 3;
                                InputConnection ic = getCurrentInputConnection();
                                if (ic != null) {
                                    ic.beginBatchEdit();
                                    ic.clearMetaKeyStates(1);
                                    for (int i = 0; i < shiftState; i++) {
                                        sendDownUpKeyEvents(KeyEvent.KEYCODE_SHIFT_LEFT);
                                    }
                                    ic.endBatchEdit();
                                }
                                handled = true;
                                break done;
                            }
                        case KeyEvent.KEYCODE_SYM:
                            {
                                if (event.getRepeatCount() != 0) {
                                    handled = true;
                                    break done;
                                }
                                // Sym cycles like alt, clearing meta state 4 and sending one sym
                                // press per level.
                                symState = (symState + 1) % 3;
                                InputConnection ic = getCurrentInputConnection();
                                if (ic != null) {
                                    ic.beginBatchEdit();
                                    ic.clearMetaKeyStates(4);
                                    for (int i = 0; i < symState; i++) {
                                        sendDownUpKeyEvents(KeyEvent.KEYCODE_SYM);
                                    }
                                    ic.endBatchEdit();
                                }
                                handled = true;
                                break done;
                            }
                        default:
                            break;
                    }
                }
            }
            // Reached through notHandled or when no case above consumed the key.
            handled = false;
        }
        boolean result;
        // Consumed keys are remembered so onKeyUp can see that their press was handled.
        if (handled) {
            handledKeys.add(keyCode);
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean handled = true;
        // Releasing a key cancels its pending long-press message.
        handler.removeMessages(2, Integer.valueOf(keyCode));
        // Remembers and clears whether onKeyDown consumed this key's press.
        boolean wasHandled = handledKeys.remove(keyCode);
        // After a handled long press the release is swallowed, returning true.
        if (!longPressedKeys.remove(keyCode)) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_VOLUME_UP:
                case KeyEvent.KEYCODE_VOLUME_DOWN:
                    // Volume releases are consumed exactly when volume control is active, with the
                    // same feedback as the press.
                    handled = isVolumeKeyControlActive();
                    if (handled) {
                        h(97);
                    }
                    return handled;
                case KeyEvent.KEYCODE_MENU:
                    if (repeatingKey && settings.isHardKeysDisabledWhileTyping()) {
                        return handled;
                    }
                    // The press was consumed before the long-press timeout, so this is a short
                    // Menu press.
                    if (wasHandled) {
                        // A short press toggles the tool bar while the input view shows and the
                        // menu button is enabled.
                        if (isInputViewShown() && settings.isMenuButtonEnabled()) {
                            setToolBarShown(!this.toolBar.isShown());
                            return handled;
                        }
                        // Otherwise the Menu key is forwarded to the editor as a plain press.
                        sendKeyDownUp(KeyEvent.KEYCODE_MENU);
                        return handled;
                    }
                    break;
                default:
                    break;
            }
            // The candidate strip gets the release under the same conditions as onKeyDown; if it
            // doesn't take it, the base does.
            if (candidateView == null || !candidateView.isActive()
                    || !candidateView.isPopupShowing() && !settings.isSuggestionsAllowDpad()
                    || !candidateView.onKeyUp(keyCode, event)) {
                handled = super.onKeyUp(keyCode, event);
            }
        }
        return handled;
    }

    /**
     * Characters offered on a long press of a hardware key.
     */
    private static String getAccentedCharacters(int character) {
        String characters;
        // Keys are the lower-cased character codes sent from onKeyDown and handleLongPress; null
        // means the key has no long-press list, and onKeyDown then schedules nothing.
        switch (character) {
            case 33:
                characters = "\u00a1";
                break;
            case 34:
                characters = "\u201c\u201d\u00ab\u00bb\u201e";
                break;
            case 36:
                characters = "\u00a2\u00a3\u20ac\u00a5\u20a3\u20a4\u20b1";
                break;
            case 37:
                characters = "\u2030";
                break;
            case 40:
                characters = "[{<";
                break;
            case 41:
                characters = "]}>";
                break;
            case 42:
                characters = "\u2020\u2021";
                break;
            case 43:
                characters = "\u00b1";
                break;
            case 44:
                characters = "\u201a\u201e";
                break;
            case 45:
                characters = "\u2013";
                break;
            case 47:
                characters = "\\";
                break;
            case 48:
                characters = "\u2070\u2205";
                break;
            case 49:
                characters = "\u00b9\u00bd\u2153\u00bc\u215b";
                break;
            case 50:
                characters = "\u00b2\u2154";
                break;
            case 51:
                characters = "\u00b3\u00be\u215c";
                break;
            case 52:
                characters = "\u2074";
                break;
            case 53:
                characters = "\u215d";
                break;
            case 55:
                characters = "\u215e";
                break;
            case 61:
                characters = "\u2260\u2248\u221e";
                break;
            case 63:
                characters = "\u00bf";
                break;
            case 97:
                characters = "\u00e0\u00e1\u00e2\u00e4\u00e6\u00e3\u00e5\u0105\u0101";
                break;
            case 99:
                characters = "\u00e7\u0107\u010d";
                break;
            case 100:
                characters = "\u010f";
                break;
            case 101:
                characters = "\u00e8\u00e9\u00ea\u00eb\u0119\u011b\u0113";
                break;
            case 103:
                characters = "\u011f";
                break;
            case 105:
                characters = "\u00ec\u00ed\u00ee\u00ef\u012b\u0131";
                break;
            case 108:
                characters = "\u0142";
                break;
            case 110:
                characters = "\u00f1\u0144\u0148";
                break;
            case 111:
                characters = "\u00f8\u0153\u00f5\u00f2\u00f3\u00f4\u00f6\u014d";
                break;
            case 114:
                characters = "\u0159";
                break;
            case 115:
                characters = "\u00a7\u00df\u015b\u0161\u015f";
                break;
            case 116:
                characters = "\u0165";
                break;
            case 117:
                characters = "\u00f9\u00fa\u00fb\u00fc\u016f\u016b";
                break;
            case 121:
                characters = "\u00fd\u00ff";
                break;
            case 122:
                characters = "\u017a\u017c\u017e";
                break;
            default:
                characters = null;
                break;
        }
        return characters;
    }

    /**
     * Unlock the keys locked while typing.
     */
    final void resumeRepeat() {
        // Mirror of the lock in onWord: the same settings decide which items are enabled again.
        if (settings != null) {
            // Cleared first so typing after this starts a new lock.
            repeatingKey = false;
            if (repeatRunnable != null) {
                handler.removeCallbacks(repeatRunnable);
            }
            // The view's keys are enabled only if the view exists; the settings are read again, so
            // a setting turned off meanwhile leaves its key as it is.
            if (keyboardView != null) {
                if (settings.isEnterKeyDisabledWhileTyping()) {
                    keyboardView.setKeyEnabledByCode(10, true);
                }
                if (settings.isShiftKeyDisabledWhileTyping()) {
                    keyboardView.setKeyEnabledByCode(-1, true);
                }
                if (settings.isT9KeyDisabledWhileTyping()) {
                    keyboardView.setKeyEnabledByCode(-1000, true);
                }
                if (settings.isOtherModifiersDisabledWhileTyping()) {
                    setModeKeyEnabled(true);
                }
            }
            if (toolBar != null && settings.isToolbarDisabledWhileTyping()) {
                toolBar.setEnabled(true);
            }
            if (arrowKeyboardView != null && settings.isArrowKeysDisabledWhileTyping()) {
                arrowKeyboardView.setEnabled(true);
            }
        }
    }

    final void setModeKeyEnabled(boolean enabled) {
        // Code -2 is the key the "other modifiers" typing setting locks and unlocks.
        keyboardView.setKeyEnabledByCode(-2, enabled);
    }

    protected final boolean canMinimize() {
        boolean minimize = false;
        // Minimizing is never offered with a hardware keyboard connected.
        if (!isHardKeyboardConnected()) {
            ScreenVisibilityMode mode = settings.getToolBarMode();
            switch (mode) {
                // In these modes hiding the keyboard would leave no tool bar, so minimizing is
                // refused.
                case KEYBOARD_SHOWN:
                case NEVER:
                    break;
                case PORTRAIT:
                    minimize = KeyboardUtils.isPortrait(this);
                    break;
                case LANDSCAPE:
                    minimize = KeyboardUtils.isLandscape(this);
                    break;
                // ALWAYS and KEYBOARD_HIDDEN allow minimizing in every orientation.
                default:
                    minimize = true;
                    break;
            }
        }
        return minimize;
    }

    protected final void minimizeKeyboard() {
        // Keys locked while typing are unlocked before the keyboard is hidden.
        resumeRepeat();
        settings.setVirtualKeyboardShown(false);
    }

    /**
     * Show or hide the tool bar, keyboard and arrow keys according to the settings.
     */
    final void updateViewVisibility() {
        // Always true; it becomes the tool bar's shown state when neither keyboard is up.
        boolean enabled = true;
        if (rootView != null && settings != null) {
            // The stored wish for the on-screen keyboard, overridden below by a hardware keyboard.
            boolean keyboardShown = settings.isVirtualKeyboardShown();
            boolean hardwareKeyboard = isHardKeyboardConnected();

            // Never show for a hard keyboard
            if (hardwareKeyboard) {
                keyboardShown = false;
            }

            // The tool bar mode is resolved against the current state: KEYBOARD_HIDDEN with the
            // keyboard shown hides it, for example.
            ScreenVisibilityMode mode = settings.getToolBarMode();
            boolean toolbarVisible;
            switch (mode) {
            case KEYBOARD_SHOWN:
                toolbarVisible = keyboardShown;
                break;
            case PORTRAIT:
                {
                    DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                    // Portrait here means width not greater than height, measured from the display
                    // metrics.
                    toolbarVisible = displayMetrics.widthPixels <= displayMetrics.heightPixels;
                    break;
                }
            case LANDSCAPE:
                {
                    DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                    toolbarVisible = displayMetrics.widthPixels > displayMetrics.heightPixels;
                    break;
                }
            case NEVER:
                toolbarVisible = false;
                break;
            case ALWAYS:
                toolbarVisible = true;
                break;
            // Shown only when the on-screen keyboard is not.
            case KEYBOARD_HIDDEN:
                toolbarVisible = !keyboardShown;
                break;
            default:
                toolbarVisible = false;
                break;
            }

            // Show the keyboard if neither the toolbar nor a hardware keyboard is available
            if (!toolbarVisible && !hardwareKeyboard) {
                keyboardShown = true;
            }

            // The tool bar's previous visibility decides whether the strip's layout and the
            // fade-in need updating.
            boolean toolbarWasShown = toolBar.isShown();
            toolBar.setVisibility(toolbarVisible ? View.VISIBLE : View.GONE);
            // A change in tool bar visibility updates the candidate layout; a newly shown tool bar
            // also fades in over 250 ms and takes the keyboard's theme.
            if (toolbarVisible != toolbarWasShown) {
                if (candidateView != null) {
                    candidateView.updateLayout();
                }
                if (toolbarVisible) {
                    Animation animation = new AlphaAnimation(0.0F, 1.0F);
                    animation.setDuration(250L);
                    toolBar.startAnimation(animation);
                    toolBar.setLayout(keyboardView.getKeyboardTheme());
                }
            }
            // The keyboard fades in only when it changes from hidden to shown.
            boolean keyboardWasShown = keyboardView.isShown();
            keyboardView.setVisibility(keyboardShown ? View.VISIBLE : View.GONE);
            if (keyboardShown && !keyboardWasShown) {
                Animation animation = new AlphaAnimation(0.0F, 1.0F);
                animation.setDuration(250L);
                keyboardView.startAnimation(animation);
            }

            if (arrowKeyboardView != null) {
                arrowKeyboardView.setVisibility(keyboardShown ? View.VISIBLE : View.GONE);
                if (keyboardShown && !keyboardWasShown) {
                    Animation animation = new AlphaAnimation(0.0F, 1.0F);
                    animation.setDuration(250L);
                    arrowKeyboardView.startAnimation(animation);
                }
            }

            // The whole input view disappears only when neither tool bar nor keyboard is to be
            // shown.
            rootView.setVisibility(toolbarVisible || keyboardShown ? View.VISIBLE : View.GONE);
            if (toolbarVisible) {
                // The tool bar's shown state is false when the keyboard is up or a hardware
                // keyboard is connected.
                toolBar.setShown(keyboardShown || hardwareKeyboard ? false : enabled);
            }

            positionMessage();
        }
    }

    final void updateLayout() {
        updateViewVisibility();
        updateFullscreenMode();
        // Only in fullscreen with the on-screen keyboard, and for auto-complete text fields, is
        // c() called.
        if (settings != null && settings.isVirtualKeyboardShown() && isFullscreenMode()) {
            EditorInfo ei = getCurrentInputEditorInfo();
            if (ei != null && (ei.inputType & InputType.TYPE_MASK_CLASS) == InputType.TYPE_CLASS_TEXT
                    && (ei.inputType & InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE) != 0) {
                c();
            }
        }
    }

    final void refreshLayout() {
        updateViewVisibility();
        updateFullscreenMode();
    }

    public final void openSettings() {
        KeyboardUtils.launchActivityByName(this, getPackageName() + ".SettingsActivity");
    }

    final int getDefaultWindowAnimations() {
        int defaultAnimations;
        if (settings == null) {
            defaultAnimations = this.defaultWindowAnimations;
        } else {
            // The chosen animation's resource id is used when one is set, otherwise the default
            // from the first showWindow.
            AnimationStyleItem type = this.settings.getAnimationType();
            defaultAnimations = type == null ? defaultWindowAnimations : type.resId;
        }
        return defaultAnimations;
    }

    @Override
    public void onConfigureWindow(Window win, boolean isFullscreen, boolean isCandidatesOnly) {
        super.onConfigureWindow(win, isFullscreen, isCandidatesOnly);
        // The input window fills the screen both ways; -1 is the match-parent value.
        win.setLayout(-1, -1);
        WindowManager.LayoutParams params = win.getAttributes();
        // Flag 0x1000 is added before KeyboardUtils adjusts the remaining flags.
        params.flags |= 0x1000;
        KeyboardUtils.updateLayoutFlags(this, params);
        win.setAttributes(params);
        // Records this service as the one whose window was configured last.
        KeyboardInputMethodService.instance = this;
    }

    @Override
    public View onCreateCandidatesView() {
        // The input view is built first so the candidate strip can be found inside its tree.
        if (rootView == null) {
            // First call
            onCreateInputView();
        }
        // The strip is found inside the base candidates view by id.
        this.candidateView = (CustomCandidateView) super.onCreateCandidatesView().findViewById(R.id.candidates);
        if (candidateView != null) {
            if (keyboardView != null) {
                candidateView.setInputView(keyboardView.getKeyboardTheme());
            }
            EditorInfo editorInfo = getCurrentInputEditorInfo();
            if (editorInfo != null) {
                candidateView.updateFromEditorInfo(editorInfo);
            }
        }
        // Returning null leaves no separate candidates view; the strip stays inside the input
        // view.
        return null;
    }

    /**
     * Full screen extract view.
     */
    @Override
    public View onCreateExtractTextView() {
        // The inflated editor gets a back reference to this service.
        extractEditText = (CustomExtractEditText) getLayoutInflater().inflate(R.layout.extract, null);
        extractEditText.inputService = this;
        // The unzoomed text size is recorded before updateZoom scales it.
        baseTextSize = extractEditText.getTextSize();
        updateZoom();
        extractView = new ExtractEditorLayout(this, extractEditText);
        // Looks up the platform's extract view layout by name; 0 means it could not be found.
        int layoutId = Resources.getSystem().getIdentifier("input_method_extract_view", "layout", "android");
        ViewGroup layout;
        // When found, the platform layout is emptied and only the own editor holder, set to match
        // its parent both ways, goes inside.
        if (layoutId != 0) {
            layout = (ViewGroup) getLayoutInflater().inflate(layoutId, null);
            layout.removeAllViews();
            layout.addView(extractView);
            final ViewGroup.LayoutParams layoutParams = extractView.getLayoutParams();
            layoutParams.height = -1;
            layoutParams.width = -1;
        } else {
            // Otherwise the holder is returned directly.
            layout = extractView;
        }
        return layout;
    }

    public final boolean canZoomIn() {
        // 300% is the top zoom level.
        return settings.getZoomPercent() < 300;
    }

    /*
     * Zoom the extracted view in.
     */
    public final void zoomIn() {
        // Snaps up to the next 25% step: 110 gives floor(0.4) + 1 = 1, stored as 125, and 125
        // gives 150.
        int zoomStep = ((int) Math.floor((settings.getZoomPercent() - 100) / 25f)) + 1;
        settings.setZoomPercent(zoomStep * 25 + 100);
    }

    public final boolean canZoomOut() {
        // 100% is the smallest zoom level that allows zooming out.
        return this.settings.getZoomPercent() > 100;
    }

    /*
     * Zoom the extracted view out.
     */
    public final void zoomOut() {
        // Snaps down to the previous 25% step: 110 gives ceil(0.4) - 1 = 0, stored as 100, and 150
        // gives 125.
        int zoomStep = ((int) Math.ceil((settings.getZoomPercent() - 100) / 25f)) - 1;
        settings.setZoomPercent(zoomStep * 25 + 100);
    }

    /**
     * Update the zoom level.
     */
    final void updateZoom() {
        if (extractEditText != null) {
            // Scales the recorded base size: with base 40 px, 150% gives 60 px.
            float textSize = baseTextSize * settings.getZoomPercent() / 100f;
            // Unit 0 is pixels, the unit getTextSize returned.
            extractEditText.setTextSize(0, textSize);
        }
    }

    /**
     * Update column widths.
     */
    public final void updateColumnWidths() {
        if (settings != null) {
            // A new column calculator is installed before the keyboards are rebuilt, so they use
            // the new widths.
            ScaledKeyboard.setInstance(new ColumnWidthCalculator(this));
            m();
            if (this.toolBar != null) {
                this.toolBar.requestLayout();
            }
        }
    }

    /**
     * Perform a blind keypress (no shift and control key states).
     */
    public final void sendKeyDownUp(int keyCode) {
        final InputConnection ic = getCurrentInputConnection();
        if (ic != null) {
            // Both events carry meta state 0, so sticky or pressed modifiers do not reach the
            // editor.
            long eventTime = SystemClock.uptimeMillis();
            ic.sendKeyEvent(new KeyEvent(eventTime, eventTime,
                    KeyEvent.ACTION_DOWN, keyCode, 0));
            ic.sendKeyEvent(new KeyEvent(eventTime, eventTime,
                    KeyEvent.ACTION_UP, keyCode, 0));
        }
    }

    @Override
    public View onCreateInputView() {
        View view;
        // Built only once; later calls return the same wrapped view until onConfigurationChanged
        // clears rootView.
        if (this.rootView != null) {
            view = this.rootView;
        } else {
            // The parent of the platform's extract area gets a transparent background.
            View extractArea = getWindow().findViewById(android.R.id.extractArea);
            if (extractArea != null) {
                ((View) extractArea.getParent()).setBackgroundColor(0);
            }
            // The input area's parent is anchored to the bottom centre of the window.
            View layout = (View) getWindow().findViewById(android.R.id.inputArea).getParent();
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) layout.getLayoutParams();
            lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            layout.setLayoutParams(lp);

            if (layout instanceof LinearLayout) {
                ((LinearLayout) layout).setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            }

            // Clear any existing deferred actions
            deferredActions.clear();

            // The base inflates the input view; child views are then taken from it by id.
            this.rootView = super.onCreateInputView();

            // Initialize some common components
            this.inputLayout = (InputLayout) this.rootView.findViewById(R.id.InputLayout);
            // Keyboard and tool bar are made transparent so the themed background of the input
            // view shows through.
            this.keyboardView = (CustomLatinKeyboardView) this.rootView.findViewById(R.id.Keyboard);
            this.keyboardView.setBackgroundColor(0);
            // Column widths are set before the theme and visibility are applied.
            updateColumnWidths();
            this.toolBar = (ToolBar) this.rootView.findViewById(R.id.Toolbar);
            this.toolBar.setBackgroundColor(0);

            // Applying the theme now also rebuilds the keyboards with the new theme.
            applyTheme();

            // The stored wish decides the keyboard's first visibility, then updateViewVisibility
            // sets the rest.
            int vis = settings.isVirtualKeyboardShown() ? View.VISIBLE : View.GONE;
            this.keyboardView.setVisibility(vis);
            updateViewVisibility();

            // rootView ends up as the wrapping frame; onWindowShown and onWindowHidden cast it to
            // InputDialogBaseFrame.
            // The trial edition shows the trial notice over the keyboard (TrialNoticeView).
            if (!getPackageName().equals("com.mellaria.android.apps.keyboard.full")) {
                this.rootView = new TrialNoticeView(this, this.rootView);
            }
            this.rootView = new InputDialogBaseFrame(this, this.rootView);
            view = this.rootView;
        }
        return view;
    }

    private ServiceState captureServiceState() {
        ServiceState state = new ServiceState();
        // Stores the values of j() and l() and the shift state, for applyServiceState to pass
        // back.
        state.index = j();
        state.visible = l();
        state.enabled = this.keyboardView.isShifted();
        // Compact mode with the alphabetic preference restores the alphabetic layout; otherwise
        // the dictionary's layout.
        if (this.keyboardView.isCompactLayout() && this.settings.isPreferCompactAlpha()) {
            state.settings = KeyboardLayout.ALPHA;
        } else {
            state.settings = DictionaryLookup.getKeyboardLayout(this);
        }
        return state;
    }

    private void applyServiceState(ServiceState state) {
        // Feeds the saved values back through the four-argument a(), which also reloads the
        // keyboard view.
        a(state.settings.getXmlResId(), state.index, state.visible, state.enabled);
    }

    final boolean isCameraShown() {
        boolean show = false;
        // The camera never shows with a hardware keyboard; otherwise the stored mode and
        // orientation decide.
        if (settings != null && !isHardKeyboardConnected()) {
            OrientationMode mode = this.settings.getCameraMode();
            switch (mode) {
            case ALWAYS:
                show = true;
                break;
            case PORTRAIT:
                show = KeyboardUtils.isPortrait(this);
                break;
            case LANDSCAPE:
                show = KeyboardUtils.isLandscape(this);
                break;
            default:
                break;
            }
        }
        return show;
    }

    final void setCameraShown(boolean shown) {
        OrientationMode mode = this.settings.getCameraMode();
        OrientationMode newMode;
        if (shown) {
            switch (mode) {
            case NEVER:
                newMode = KeyboardUtils.isLandscape(this) ? OrientationMode.LANDSCAPE : OrientationMode.PORTRAIT;
                break;
            default:
                newMode = OrientationMode.ALWAYS;
                break;
            }
        } else {
            switch (mode) {
            case ALWAYS:
                newMode = KeyboardUtils.isLandscape(this) ? OrientationMode.PORTRAIT : OrientationMode.LANDSCAPE;
                break;
            default:
                newMode = OrientationMode.NEVER;
                break;
            }
        }
        this.settings.setCameraMode(newMode);
        // Fullscreen is updated only when the new camera mode changes its outcome.
        if (this.onEvaluateFullscreenMode() != this.isFullscreenMode()) {
            updateFullscreenMode();
        }
        // The view rereads its settings so the keyboard reflects the camera change.
        this.keyboardView.loadSettings();
    }

    final void setToolBarShown(boolean shown) {
        // Nothing is stored when the tool bar already has the requested state.
        if (shown != this.toolBar.isShown()) {
            ScreenVisibilityMode mode = this.settings.getToolBarMode();
            ScreenVisibilityMode newMode;
            if (shown) {
                switch (mode) {
                case NEVER:
                    newMode = KeyboardUtils.isLandscape(this) ? ScreenVisibilityMode.LANDSCAPE : ScreenVisibilityMode.PORTRAIT;
                    break;
                default:
                    newMode = ScreenVisibilityMode.ALWAYS;
                    break;
                }
            } else {
                switch (mode) {
                case ALWAYS:
                    newMode = KeyboardUtils.isLandscape(this) ? ScreenVisibilityMode.PORTRAIT : ScreenVisibilityMode.LANDSCAPE;
                    break;
                default:
                    newMode = ScreenVisibilityMode.NEVER;
                    break;
                }
            }
            this.settings.setToolBarMode(newMode);
        }
    }

    final boolean isArrowKeysEnabled() {
        return this.settings.shouldShowArrowKeys();
    }

    final void setArrowKeysShown(boolean checked) {
        // Compared with the effective arrow key state, so a request matching it stores nothing.
        if (checked != this.settings.shouldShowArrowKeys()) {
            NavigationVisibility current = this.settings.getArrowKeysMode();
            NavigationVisibility newMode;
            if (checked) {
                switch (current) {
                case NEVER:
                    newMode = KeyboardUtils.isLandscape(this) ? NavigationVisibility.LANDSCAPE : NavigationVisibility.PORTRAIT;
                    break;
                default:
                    newMode = NavigationVisibility.ALWAYS;
                    break;
                }
            } else {
                switch (current) {
                case ALWAYS:
                    newMode = KeyboardUtils.isLandscape(this) ? NavigationVisibility.PORTRAIT : NavigationVisibility.LANDSCAPE;
                    break;
                default:
                    newMode = NavigationVisibility.NEVER;
                    break;
                }
            }

            // State is captured before the mode changes so the rebuilt keyboard keeps the same
            // values.
            ServiceState state = captureServiceState();
            this.settings.setArrowKeysMode(newMode);
            m();

            applyServiceState(state);
        }
    }

    final boolean isDigitKeysShown() {
        boolean digits;
        switch (this.settings.getDigitKeysMode()) {
        case ALWAYS:
            digits = true;
            break;

        case PORTRAIT:
            digits = KeyboardUtils.isPortrait(this);
            break;

        case LANDSCAPE:
            digits = KeyboardUtils.isLandscape(this);
            break;

        default:
            digits = false;
            break;
        }
        return digits;
    }

    final void setDigitKeysShown(boolean checked) {
        // Compared with the effective digit state, so a request matching it stores nothing.
        if (checked != isDigitKeysShown()) {
            OrientationVisibility current = this.settings.getDigitKeysMode();
            OrientationVisibility newMode;
            if (checked) {
                switch (current) {
                case NEVER:
                    newMode = KeyboardUtils.isLandscape(this) ? OrientationVisibility.LANDSCAPE : OrientationVisibility.PORTRAIT;
                    break;
                default:
                    newMode = OrientationVisibility.ALWAYS;
                    break;
                }
            } else {
                switch (current) {
                case ALWAYS:
                    newMode = KeyboardUtils.isLandscape(this) ? OrientationVisibility.PORTRAIT : OrientationVisibility.LANDSCAPE;
                    break;
                default:
                    newMode = OrientationVisibility.NEVER;
                    break;
                }
            }

            // Captured before the mode changes so the rebuilt keyboard, now with or without its
            // digit row, keeps the same values.
            ServiceState state = captureServiceState();
            this.settings.setDigitKeysMode(newMode);
            m();

            applyServiceState(state);

            // The tool bar is laid out again because the keyboard's height changes with a digit
            // row.
            if (this.toolBar != null) {
                this.toolBar.requestLayout();
            }
            if (candidateView != null) {
                // The candidate strip is reset and refreshed on the next handler pass.
                handler.post(new ResetAndRefreshRunnable(this));
            }
        }
    }

    @Override
    public final com.android.inputmethod.latin.LatinKeyboard a(int keyboardType, int keyboardId) {
        try {
            // Keyboards are built for the width stored in the keyboard metrics.
            ScaledKeyboard.setScreenWidthOverride(this.settings.getKeyboardMetrics().first);
            return super.a(keyboardType, keyboardId);
        } finally {
            // The override is reset even if building throws, so it does not reach other keyboard
            // builds.
            ScaledKeyboard.setScreenWidthOverride(0);
        }
    }

    final void applyTheme() {
        if (rootView != null && this.settings != null) {

            // Refresh the keyboard style
            unnamed.ThemeStyle layout = ((KeyboardApplication) getApplication()).loadLayout(true);
            // Resource lookups go through the new theme's overrides from now on.
            wrappedResources.setOverrides(layout);

            if (this.candidateView != null) {
                this.candidateView.setInputView(layout);
            }
            if (this.toolBar != null) {
                this.toolBar.setLayout(layout);
            }
            this.keyboardView.setKeyboardTheme(layout);
            if (arrowKeyboardView != null) {
                arrowKeyboardView.setKeyboardTheme(layout);
            }

            this.rootView.setBackgroundDrawable(layout.getBackgroundDrawable());

            // State is captured before m() rebuilds the keyboards with the new theme.
            ServiceState state = captureServiceState();
            m();

            // The saved state is reapplied only while the input view shows for an editor.
            if (isInputViewShown() && getCurrentInputEditorInfo() != null) {
                applyServiceState(state);
                rootView.requestLayout();
            }

            // Key sounds follow the new theme.
            volumeHandler.updateSoundEffects(layout);
            // An open volume popup is dropped; adjustVolume builds a new one on the next volume
            // key.
            dismissSpeechPopup();
        }
    }

    protected final TextInputDialog startTextInput() {
        return startTextInput(null);
    }

    protected final TextInputDialog startTextInput(String text) {
        // The dialog becomes the pending session right away; the caller can still set fields on it
        // afterwards.
        TextInputDialog dialog = new TextInputDialog(this, text);
        startInputSession(dialog);
        return dialog;
    }

    protected final NoteInputDialog startNoteInput() {
        return startNoteInput(null);
    }

    protected final NoteInputDialog startNoteInput(String text) {
        // Same as startTextInput, with a note dialog.
        NoteInputDialog dialog = new NoteInputDialog(this, text);
        startInputSession(dialog);
        return dialog;
    }

    /**
     * Set up a new input session in full screen edit mode.
     */
    protected final void startInputSession(final InputDialogBase session) {

        // Clear existing session
        endInputSession();

        // The real editor's info and s() are kept so endInputSession can return to them.
        session.editorInfo = getCurrentInputEditorInfo();
        session.fallbackConnection = s();
        // Set before the fullscreen update below, which forces fullscreen while a session is
        // pending.
        pendingInput = session;
        j.finishInput();

        // The extract view must exist before its editor can be swapped.
        if (extractView == null) {
            this.setExtractView(this.onCreateExtractTextView());
        }
        // The original extract editor is kept in the session and replaced by a fresh one for this
        // session.
        session.editText = this.extractEditText;
        this.extractEditText = new KeyboardExtractEditText(this);
        extractView.setEditText(this.extractEditText);
        updateZoom();

        // The session fills its button map, label to action, before the buttons are made.
        session.addButtons();

        // Set the action views
        for (Map.Entry entry : (Set<Map.Entry>) session.buttons.entrySet()) {
            // One button per entry; each click runs its runnable.
            Button button = new MinWidthButton(this);
            button.setText((CharSequence) entry.getKey());
            final Runnable runnable = (Runnable) entry.getValue();
            button.setOnClickListener(new RunnableClickListener(this, runnable));
            extractView.addActionView(button);
        }

        // Swap in the edit text connection
        session.inputConnection = this.extractEditText.onCreateInputConnection(session.info);
        // The connection is made first, then the info it was made with is given this package,
        // plain text, option bit 0x20000000 and no hint.
        session.info.packageName = session.service.getPackageName();
        session.info.inputType = InputType.TYPE_CLASS_TEXT;
        session.info.imeOptions = 0x20000000;
        session.info.hintText = null;
        // The session may change the info after these defaults.
        session.configureEditor();

        // Fullscreen is re-evaluated before the editor gets the final input type, hint and action
        // button.
        updateFullscreenMode();
        EditorInfo ei = session.info;
        extractEditText.setInputType(ei.inputType);
        extractEditText.setHint(ei.hintText);
        extractView.updateActionButton(ei);
        // A filter is set only when the session provides one.
        InputFilter inputFilter = session.createInputFilter();
        if (inputFilter != null) {
            extractEditText.setFilters(new InputFilter[] { inputFilter });
        }

        i.startInput(session.inputConnection, session.info);
        // Initial text goes through the session's own connection, so it lands in the session
        // editor.
        if (session.initialText != null) {
            session.inputConnection.commitText(session.initialText, 1);
        }
    }

    /**
     * Exit a pending input session.
     */
    final void endInputSession() {
        // Does nothing without a pending session.
        InputDialogBase session = pendingInput;
        if (session != null) {
            if (extractView != null) {
                // The original extract editor is put back and the session's buttons removed.
                extractEditText = session.editText;
                extractView.setEditText(extractEditText);
                extractView.clearActionViews();
            }
            // Cleared before the fullscreen update so fullscreen is no longer forced by the
            // session.
            pendingInput = null;
            // The saved connection and editor info are restored only while the keyboard view
            // exists.
            if (keyboardView != null) {
                j.finishInput();
                updateFullscreenMode();
                i.startInput(session.fallbackConnection, session.editorInfo);
            }
        }
    }

    @Override
    public InputBinding getCurrentInputBinding() {
        InputBinding binding = super.getCurrentInputBinding();
        // Without a real binding, a binding built on proxy objects is returned with uid and pid 0,
        // so callers never receive null.
        return binding == null
                ? new InputBinding((InputConnection) unnamed.ProxyHandler.createProxy(InputConnection.class,
                        new ExtractedTextInvocationHandler()), (IBinder) unnamed.ProxyHandler.createProxy(IBinder.class,
                                new InterfaceDescriptorSuppressor()), 0, 0) : binding;
    }

    @Override
    public EditorInfo getCurrentInputEditorInfo() {
        EditorInfo info = super.getCurrentInputEditorInfo();
        // With no editor, an empty EditorInfo is returned whose strings are empty and whose extras
        // exist, so callers may read them without null checks; its input type is 0.
        if (info == null) {
            info = new EditorInfo();
            info.actionLabel = "";
            info.extras = new Bundle();
            info.fieldName = "";
            info.hintText = "";
            info.packageName = "";
            info.privateImeOptions = "";
        }
        return info;
    }

    @Override
    public void onExtractedSelectionChanged(int start, int end) {
        // Stays -1 unless the editor text carries a composing span.
        int composingEnd = -1;
        if (pendingInput != null) {
            // Selection callbacks are ignored while updateSuggestionsNow runs, since its refresh
            // can move the selection itself.
            if (!suppressExtractUpdate) {
                Editable editable = extractEditText.getText();
                int composingStart;
                if (editable instanceof Spannable) {
                    // The composing span is read from the session's editor, because the session's
                    // text lives there.
                    composingStart = BaseInputConnection.getComposingSpanStart(editable);
                    composingEnd = BaseInputConnection.getComposingSpanEnd(editable);
                } else {
                    // Text without spans has no composing range.
                    composingStart = -1;
                }
                // The change is reported as an ordinary selection update, with q() and p() as the
                // old values.
                onUpdateSelection(q(), p(), start, end, composingStart, composingEnd);
            }
        } else {
            // Without a session the base handles the extract editor's selection.
            super.onExtractedSelectionChanged(start, end);
        }
    }

    @Override
    public boolean onEvaluateInputViewShown() {
        // The input view shows when settings.isHardKeyboardShowAutomatically() holds or when no hardware keyboard is present.
        return settings != null && this.settings.isHardKeyboardShowAutomatically() || !this.isHardKeyboardConnected();
    }

    @Override
    public void showWindow(boolean showInput) {
        // The base shows the window first; its attributes are then adjusted.
        super.showWindow(showInput);

        // Set the selected animation
        Window window = getWindow().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();

        // The first window's animation is remembered as the default.
        if (this.defaultWindowAnimations == 0) {
            this.defaultWindowAnimations = lp.windowAnimations;
        }

        // Animations are off while a configuration change rebuilds the views.
        lp.windowAnimations = !configuringKeyboard
                ? getDefaultWindowAnimations() : 0;
        // The same flag 0x1000 onConfigureWindow adds is kept on each show.
        lp.flags |= 0x1000;
        window.setAttributes(lp);
    }

    @Override
    public void hideWindow() {
        // Popups, toast, speech dialog and floating views are released on every hide.
        releaseResources();
        // During a rebuild the session is kept so the reshown window still has it.
        if (!configuringKeyboard) {
            endInputSession();
        }

        // Locked keys are released, and the runnable is dropped so the next lock starts fresh.
        resumeRepeat();
        repeatRunnable = null;

        // During a rebuild the window isn't hidden at all.
        if (!configuringKeyboard) {
            super.hideWindow();
        }
    }

    @Override
    public final void a(int keyboardType, int mode, boolean symbols, boolean shifted) {
        // After the base switches keyboards, the view rereads settings, refreshes, and the base
        // a(EditorInfo) runs for the current editor.
        super.a(keyboardType, mode, symbols, shifted);
        if (keyboardView != null) {
            keyboardView.loadSettings();
            keyboardView.refreshKeyboard();
            super.a(getCurrentInputEditorInfo());
        }
    }

    /**
     * Use the layouts with a digit row when the digit keys are shown.
     */
    @Override
    protected final int c(int keyboardType) {
        // Four layouts have digit-row variants; any other layout passes through unchanged.
        if (isDigitKeysShown()) {
            if (keyboardType == R.xml.kbd_qwerty) {
                keyboardType = R.xml.kbd_qwerty_with_digits;
            } else if (keyboardType == R.xml.kbd_qwertz) {
                keyboardType = R.xml.kbd_qwertz_with_digits;
            } else if (keyboardType == R.xml.kbd_azerty) {
                keyboardType = R.xml.kbd_azerty_with_digits;
            } else if (keyboardType == R.xml.kbd_alpha) {
                keyboardType = R.xml.kbd_alpha_with_digits;
            }
        }
        return keyboardType;
    }

    @Override
    public boolean onShowInputRequested(int flags, boolean configChange) {
        // Show requests caused by a configuration change are refused, as are all requests while
        // disabled is set.
        return !disabled && !configChange ? super.onShowInputRequested(flags, configChange) : false;
    }

    @Override
    protected final void a(EditorInfo editorInfo, boolean restarting) {
        // The base starts the input before any of the work below.
        super.a(editorInfo, restarting);

        // A saved session is restored only while the screen is on and the editor matches the saved
        // state.
        if (pendingSession != null && KeyboardApplication.fromContext(this).isScreenOn()) {
            EditorState current = new EditorState(this);
            // On a match the saved state is dropped, the restored state kept for onStartInputView,
            // and the keyboard shown without animation.
            if (current.sameAs(pendingSession)) {
                // Restore the session
                pendingSession = null;
                restoredSession = current;
                setWindowAnimations(0);
                showKeyboard();
            }
        }

        // Queued commands
        if (!deferredActions.isEmpty()) {
            // The queue is copied and cleared before running, so actions that queue more work
            // leave it for the next start.
            List<Runnable> commands = new LinkedList<Runnable>(deferredActions);
            deferredActions.clear();
            for (Runnable command : commands) {
                command.run();
            }
        }

        // Each new input drops the captured word, unlocks keys, updates visibility and drops
        // sticky modifiers.
        clearAutoCapture();
        resumeRepeat();
        updateViewVisibility();
        resetModifiers();
        if (candidateView != null) {
            // The strip learns the new editor's info.
            candidateView.updateFromEditorInfo(editorInfo);
        }
        // On a hardware keyboard, the view is shown only when settings.isHardKeyboardShowAutomatically() and
        // show-on-hardware-key are both enabled.
        if (isHardKeyboardConnected() && this.settings.isHardKeyboardShowAutomatically() && settings.isTypingProtectionOnHardKeyboard()) {
            showInputIfHidden();
        }
    }

    @Override
    public void onBindInput() {
        super.onBindInput();
        // The application is told an input is bound; onUnbindInput tells it the opposite.
        KeyboardApplication.onInputBound();
    }

    @Override
    public void onUnbindInput() {
        super.onUnbindInput();
        KeyboardApplication.onInputUnbound();
    }

    @Override
    public void onStartInputView(EditorInfo attribute, boolean restarting) {
        if (restarting) {
            // A restart counts only when the editor matches the one from the last fresh start;
            // otherwise the base sees a fresh start.
            restarting = KeyboardUtils.isSameEditorInfo(attribute, startedEditorInfo);
        } else {
            // A fresh start records its editor for later restarts.
            startedEditorInfo = attribute;
        }

        // If the restored session changed, close the keyboard.
        if (restoredSession != null) {
            // The restore check runs once; a different editor closes the keyboard and skips the
            // base start.
            boolean isRestored = new EditorState(this).sameAs(restoredSession);
            restoredSession = null;
            if (!isRestored) {
                hideKeyboard();
                return;
            }
        }

        super.onStartInputView(attribute, restarting);
        // When the language check fails, HomeActivity opens and the layout setup below is skipped.
        if (!KeyboardUtils.isLanguageAllowed(this)) {
            KeyboardUtils.launchActivity(this, HomeActivity.class);
        } else {
            if (candidateView != null) {
                candidateView.hidePopup();
            }

            // Same layout choice as captureServiceState: alphabetic in compact mode when
            // preferred, else the dictionary's layout.
            int computed = (keyboardView.isCompactLayout() && settings.isPreferCompactAlpha() ?
                    KeyboardLayout.ALPHA : DictionaryLookup.getKeyboardLayout(this)).getXmlResId();

            // Set the new keyboard layout
            if (computed != i()) {
                a(computed, j(), false, false);
            }

            // The layout is switched only when it differs from i(), but the view is always
            // reloaded and refreshed.
            keyboardView.loadSettings();
            keyboardView.refreshKeyboard();
            super.a(getCurrentInputEditorInfo());
        }
    }

    @Override
    protected final void b() {
        // The base hook b() is answered by the windowed suggestion update below.
        updateSuggestions();
    }

    @Override
    protected final boolean u() {
        // The hooks u() to z() each report one AppSettings flag to the base class.
        return settings.isAutoCapitalizeEnabled();
    }

    @Override
    protected final boolean v() {
        return settings.isQuickFixesEnabled();
    }

    @Override
    protected final boolean w() {
        return settings.isAutoSpaceEnabled();
    }

    @Override
    protected final boolean x() {
        return settings.isSuggestionsShown();
    }

    @Override
    protected final boolean y() {
        return settings.isBigramSuggestionsEnabled();
    }

    @Override
    protected final boolean z() {
        return settings.isAutoCompleteAllowed();
    }

    @Override
    public void onFinishInput() {
        super.onFinishInput();
        // Resets the calling thread's priority to the default when input ends.
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_DEFAULT);
        // Drops a pending delayed message 1, the suggestion refresh that the selection update
        // schedules.
        handler.removeMessages(1);
    }

    final void setWindowAnimations(int windowAnimations) {
        Window window = getWindow().getWindow();
        // Nothing is changed when there is no window.
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.windowAnimations = windowAnimations;
            window.setAttributes(lp);
        }
    }

    /**
     * Reset user selected text modifiers.
     */
    private void resetModifiers() {
        // All sticky modifiers and the expected cursor are cleared here.
        this.shiftState = 0;
        this.altState = 0;
        this.symState = 0;
        this.pendingSelection = -1;

        final InputConnection inputConnection = getCurrentInputConnection();
        if (inputConnection != null) {
            // 7 combines the 1, 2 and 4 meta masks that onKeyDown clears one at a time.
            inputConnection.clearMetaKeyStates(7);
        }
    }

    final boolean isHardKeyboardConnected() {
        Configuration configuration = getResources().getConfiguration();
        // A hardware keyboard counts only when one exists and it is not hidden.
        return configuration.keyboard != Configuration.KEYBOARD_NOKEYS &&
                configuration.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO;
    }

    /**
     * The suggestion chosen with the keys (null: none) goes where a tapped one would.
     */
    final void setSuggestion(CharSequence suggestion) {
        // Null suggestions and a missing strip are ignored.
        if (suggestion != null && candidateView != null) {
            candidateView.hidePopup();
            // A strip listener takes the choice; otherwise it goes to a() with the highlighted
            // index, as a tap would.
            if (candidateView.getListener() != null) {
                candidateView.getListener().onSuggestionChosen(suggestion);
            } else {
                a(candidateView.highlightIndex, suggestion);
            }
        }
    }

    /**
     * The suggestion strip lies over the tool bar (the tool bar then isn't shown).
     */
    public final boolean isKeyboardActive() {
        // Active means a strip is up and shouldRepositionPopup returns false.
        return candidateView != null && candidateView.isActive() && !candidateView.shouldRepositionPopup();
    }

    /**
     * Key sound or vibration setting changed.
     */
    final void updateFeedback() {
        // Key sound state is reloaded from the settings.
        volumeHandler.refreshSoundState();
    }

    public final void saveSession() {
        // Snapshot compared at the next input start to reopen the keyboard.
        pendingSession = new EditorState(this);
    }

    @Override
    public final void e(CharSequence text) {
        super.e(text);
    }

    @Override
    protected final void g(int keyCode) {
        super.g(keyCode);
    }

    @Override
    protected final void a(int newSelStart, int newSelEnd, int candidatesStart, int candidatesEnd, boolean internal) {
        // The base update runs first.
        super.a(newSelStart, newSelEnd, candidatesStart, candidatesEnd, internal);
        // Updates from outside the keyboard's own edits are the ones that reset composing state.
        boolean external = !internal;
        if (external) {
            // A() runs when d() is true; otherwise the e_2 flag is cleared.
            if (d()) {
                A();
            } else if (e_2) {
                e_2 = false;
            }
            // WordStats.e() runs for every outside change.
            com.android.inputmethod.latin.WordStats.e();
        }
        // With sticky modifiers and an expected cursor, a selection not collapsed at that position
        // drops the modifiers; the expected position is used once either way.
        if (pendingSelection != -1 && (shiftState != 0 || altState != 0 || symState != 0)) {
            if (newSelStart != pendingSelection || newSelEnd != pendingSelection) {
                resetModifiers();
            }
            pendingSelection = -1;
        }
        // A suggestion counts only for outside changes while our span owns the strip.
        boolean active = external && isSuggestionActive();
        // For a range, inside means either end on the span's edge; for a cursor, inside means
        // between the edges: span 4..9 contains cursor 9 but not 10.
        boolean insideSpan = active && !(newSelStart != newSelEnd
                ? newSelStart != suggestionSpan.wordStart && newSelEnd != suggestionSpan.wordEnd
                : newSelStart < suggestionSpan.wordStart || newSelStart > suggestionSpan.wordEnd);
        // The refresh runs only when d() is false, the handler exists, l is false, and the reshow
        // setting is on or settings are missing.
        if ((insideSpan || !d())
                && handler != null && !l && (settings == null || settings.isSuggestionsReshowCached()) && !d()) {
            // An active suggestion refreshes at once; otherwise one refresh is scheduled 250 ms
            // ahead, replacing any earlier one so fast cursor moves coalesce.
            if (isSuggestionActive()) {
                updateSuggestionsNow();
            } else {
                handler.removeMessages(1);
                handler.sendEmptyMessageDelayed(1, 250L);
            }
        }
        // After E(), any captured word is dropped and o() is asked for a new one.
        E();
        clearAutoCapture();
        // A non-null word is captured with this selection and F() runs.
        autoCapturedText = o();
        if (autoCapturedText != null) {
            this.lastSelectionStart = newSelStart;
            this.lastSelectionEnd = newSelEnd;
            F();
        }
    }

    @Override
    protected final void C() {
        // The base C() runs only while no suggestion of ours is on the strip.
        if (!isSuggestionActive()) {
            super.C();
        }
    }

    @Override
    public final void a(EditorInfo info) {
        super.a(info);
    }

    private void clearAutoCapture() {
        // Only a captured word needs clearing; the selection fields go back to -1.
        if (autoCapturedText != null) {
            autoCapturedText = null;
            lastSelectionStart = -1;
            lastSelectionEnd = -1;
        }
    }

    private void updateAutoCapture() {
        // Capitalization state: 0 all lower start, 1 first letter capitalized, 2 all caps; it
        // starts at 1.
        int state = 1;
        // Works only when P() is true and the keyboard view exists.
        if (P() && keyboardView != null) {
            CharSequence word = o();
            if (word != null) {
                int selStart = q();
                int selEnd = p();
                // Recaptures when nothing is captured, the selection moved, or the current word
                // equals the captured one ignoring case.
                if (autoCapturedText == null || selStart != lastSelectionStart || selEnd != lastSelectionEnd ||
                        autoCapturedText.toString().equalsIgnoreCase(word.toString())) {
                    autoCapturedText = word;
                    lastSelectionStart = selStart;
                    lastSelectionEnd = selEnd;

                    // 0 = lower case, 1 = first letter capitalized, 2 = all caps
                    capitalization: {
                        // "hello" gives 0, "Hello" gives 1, "HELLO" gives 2; a single capital such
                        // as "A" stays 1.
                        if (Character.isUpperCase(autoCapturedText.charAt(0))) {
                            if (autoCapturedText.length() != 1) {
                                for (int index = 1; index < autoCapturedText.length(); index++) {
                                    if (!Character.isUpperCase(autoCapturedText.charAt(index))) {
                                        break capitalization;
                                    }
                                }
                                state = 2;
                            }
                        } else {
                            // A lower-case first letter gives 0.
                            state = 0;
                        }
                    }
                    // The state goes to f(int).
                    f(state);
                }
            }
        }
    }

    @Override
    protected final void b(int newSelStart, int newSelEnd) {
        super.b(newSelStart, newSelEnd);

        // Cycle through the capitalizations of the word
        CharSequence word = o();
        // Nothing happens when o() returns no word.
        if (word != null) {
            // Capture is refreshed first, so the variations come from the captured text.
            updateAutoCapture();
            String td1 = autoCapturedText.toString();
            String td2 = td1.toLowerCase();
            char cap = Character.toUpperCase(td1.charAt(0));
            // Four forms: all lower, first letter up with the rest lowered, first letter up with
            // the rest as captured, all upper.
            String[] variations = new String[] { td2, cap + td2.substring(1), cap + td1.substring(1), td1.toUpperCase() };

            // Duplicates are removed in order; "iPhone" yields "iphone", "Iphone", "IPhone",
            // "IPHONE".
            List<String> sequence = new LinkedList<String>();
            for (String str : variations) {
                if (!sequence.contains(str)) {
                    sequence.add(str);
                }
            }

            // Choose the next item in the list
            int index = sequence.indexOf(word.toString()) + 1;
            // The next form follows the current word; a word not in the list gives index 0, and
            // the last form wraps to the first.
            String replacement = sequence.get(index >= sequence.size() ? 0 : index);

            final InputConnection inputConnection = getCurrentInputConnection();
            if (inputConnection != null) {
                // q() and p() are read inside the batch and put back after the commit, so the
                // selection stays where it was.
                inputConnection.beginBatchEdit();
                int selStart = q();
                int selEnd = p();
                // The replacement is committed only when b(CharSequence) returns false.
                if (!b((CharSequence) replacement)) {
                    inputConnection.deleteSurroundingText(0, 0);
                    inputConnection.commitText(replacement, 1);
                }
                inputConnection.setSelection(selStart, selEnd);
                inputConnection.endBatchEdit();
            }

            // Capture is refreshed again after the replacement, then B() runs.
            updateAutoCapture();

            B();
        }
    }

    @Override
    protected final boolean D() {
        // Swiping is reported by the keyboard view; no view means no swipe.
        return keyboardView != null && keyboardView.isSwiping();
    }

    @Override
    public void updateFullscreenMode() {
        // Fullscreen and extract states are read before and after the base update so changes can
        // be detected.
        boolean oldFullscreen = isFullscreenMode();
        boolean oldExtract = isExtractViewShown();

        super.updateFullscreenMode();

        // The extract view's visibility follows this class's rules, not the base decision.
        setExtractViewShown(shouldShowExtractView(this.getCurrentInputEditorInfo()));

        boolean newFullscreen = isFullscreenMode();
        boolean newExtract = isExtractViewShown();
        // In fullscreen the extract area's parent is made transparent once views exist.
        if (newFullscreen && rootView != null) {
            View extractArea = getWindow().findViewById(android.R.id.extractArea);
            if (extractArea != null) {
                ((View) extractArea.getParent()).setBackgroundColor(0);
            }
        }

        // An extract view that just appeared is animated in.
        if (newExtract && !oldExtract) {
            getWindow().findViewById(android.R.id.extractArea).startAnimation(
                    AnimationUtils.loadAnimation(this, R.anim.show_extract_view));
        }

        // A fullscreen change redraws the strip: its info is updated, its popup closed, and it is
        // reshown in the same navigating state if it was active.
        if (newFullscreen != oldFullscreen && candidateView != null) {
            EditorInfo editorInfo = getCurrentInputEditorInfo();
            if (editorInfo != null) {
                candidateView.updateFromEditorInfo(editorInfo);
            }
            boolean shown = candidateView.isActive();
            boolean navigating = candidateView.isPopupShowing();
            candidateView.hidePopup();
            if (shown) {
                candidateView.showCandidates(navigating);
            }
        }
        // Toast position and camera overlay follow the new layout.
        positionMessage();
        updateCameraOverlay();
    }

    @Override
    public boolean onEvaluateFullscreenMode() {
        // Without settings the answer is false.
        boolean fullscreen = false;
        if (settings != null) {
            // A pending session or zoom above 100% forces fullscreen.
            if (shouldUseFullscreen()) {
                fullscreen = true;
            } else if (!isHardKeyboardConnected() && (settings.isVirtualKeyboardShown() || this.toolBar == null ||
                    this.toolBar.getVisibility() != View.VISIBLE)) {
                // Otherwise, without a hardware keyboard and with the keyboard wanted or the tool
                // bar missing or hidden, the fullscreen setting decides.
                OrientationMode2 mode = settings.getFullScreenMode();
                if (mode == OrientationMode2.ALWAYS) {
                    fullscreen = true;
                } else if (KeyboardUtils.isPortrait(this)) {
                    if (mode == OrientationMode2.PORTRAIT) {
                        fullscreen = true;
                    }
                } else {
                    // In landscape, every mode except ALWAYS defers to the base decision.
                    fullscreen = super.onEvaluateFullscreenMode();
                }
            }
        }
        return fullscreen;
    }

    @Override
    public void onUpdateExtractingVisibility(EditorInfo editorInfo) {
        // Uses the same rule as updateFullscreenMode.
        setExtractViewShown(shouldShowExtractView(editorInfo));
    }

    /**
     * Fullscreen is forced for a pending input session or when zoomed in.
     */
    private boolean shouldUseFullscreen() {
        boolean fullscreen = false;
        if (settings != null) {
            // A pending session always forces fullscreen.
            if (pendingInput != null) {
                fullscreen = true;
            } else if (!k && settings.getZoomPercent() > 100) {
                fullscreen = true;
            }
        }
        return fullscreen;
    }

    private boolean shouldShowExtractView(EditorInfo editorInfo) {
        boolean show = true;
        // Forced fullscreen always shows the extract view.
        if (!shouldUseFullscreen()) {
            // Editors with input type 0 or the no-extract-UI option never get the extract view.
            if (editorInfo.inputType != InputType.TYPE_NULL
                    && (editorInfo.imeOptions & EditorInfo.IME_FLAG_NO_EXTRACT_UI) == 0) {
                // A hardware keyboard or k set hides it.
                if (isHardKeyboardConnected()) {
                    show = false;
                } else if (k) {
                    show = false;
                } else {
                    // The fullscreen mode decides by orientation; NEVER hides it.
                    OrientationMode2 mode = settings.getFullScreenMode();
                    switch (mode) {
                    case PORTRAIT:
                        show = KeyboardUtils.isPortrait(this);
                        break;
                    case LANDSCAPE:
                        show = KeyboardUtils.isLandscape(this);
                        break;
                    case NEVER:
                        show = false;
                        break;
                    // ALWAYS and any other mode keep the default true.
                    default:
                        break;
                    }
                }
            } else {
                show = false;
            }
        }
        return show;
    }

    /**
     * Add or remove the camera overlay.
     */
    final void updateCameraOverlay() {
        // Requires settings, views and a visible window.
        if (settings != null && rootView != null && windowVisible) {
            if (isCameraShown()) {
                // The container is built once per configuration; onConfigurationChanged drops it.
                if (cameraContainer == null) {
                    cameraContainer = new CameraContainer(this);
                }
                // cameraAdded prevents adding the same view to the window manager twice.
                if (!cameraAdded) {
                    WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                    // Window type 2006 or 2003 depends on the notification shade setting; flags
                    // start at 24, with 0x100 added for the notification bar setting.
                    params.type = settings.isCameraCoveringNotificationShade() ? 2006 : 2003;
                    params.flags = 24;
                    if (this.settings.isCameraCoveringNotificationBar()) {
                        params.flags |= 0x100;
                    }
                    // Camera transparency 0.3 gives window alpha 0.7.
                    params.alpha = 1.0f - this.settings.getCameraTransparency();
                    WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                    wm.addView(cameraContainer, params);
                    cameraAdded = true;
                }
            } else {
                removeCameraOverlay();
            }
            // While the camera shows, the full-screen editor's background lets it through: transparency 0.4 gives alpha 153.
            if (extractEditText != null) {
                extractEditText.getBackground().setAlpha(isCameraShown() ? Math.round(255 * (1 - settings.getEditorTransparency())) : 255);
            }
        }
    }

    final void updateArrowKeyboard() {
        if (settings != null && keyboardView != null) {
            ViewGroup parent = (ViewGroup) keyboardView.getParent();
            // The arrow row is looked up next to the keyboard, in the same parent.
            arrowKeyboardView = (ArrowKeyboardView) parent.findViewById(R.id.ArrowKeyboard);

            // Without arrow keys, any existing row is removed and the cached layout forgotten.
            if (this.settings.shouldShowArrowKeys()) {
                boolean landscape = KeyboardUtils.isLandscape(this);
                // The side of the row comes from the setting for the current orientation.
                boolean before = landscape ? settings.getArrowKeysPositionLandscape() == Placement.BEFORE
                        : settings.getArrowKeysPositionPortrait() == Placement.BEFORE;
                // A row on the other side than the setting's is made again on the chosen side.
                if (arrowKeyboardView != null && parent.indexOfChild(arrowKeyboardView) < parent.indexOfChild(keyboardView) != before) {
                    parent.removeView(arrowKeyboardView);
                    arrowKeyboardView = null;
                }
                // A new row takes the keyboard's theme and is linked to the keyboard both ways.
                if (arrowKeyboardView == null) {
                    arrowKeyboardView = (ArrowKeyboardView) getLayoutInflater().inflate(R.layout.arrow_keyboard, null);
                    arrowKeyboardView.setKeyboardTheme(keyboardView.getKeyboardTheme());

                    // Before: inserted at the keyboard's index, which pushes the keyboard after
                    // it; after: appended at the end.
                    int ix;
                    if (before) {
                        ix = 0;
                        for (int index = 0; index < parent.getChildCount(); index++) {
                            if (parent.getChildAt(index) == keyboardView) {
                                ix = index;
                                break;
                            }
                        }
                    } else {
                        ix = parent.getChildCount();
                    }
                    // The keyboard and the arrow row are linked to each other after insertion.
                    parent.addView(arrowKeyboardView, ix);
                    keyboardView.setArrowKeyboard(arrowKeyboardView);
                    arrowKeyboardView.setSourceKeyboard(keyboardView);
                }

                // In landscape the row gets padding from the metrics' third value, on the side
                // that faces the keyboard.
                if (landscape) {
                    int padding = this.settings.getKeyboardMetrics().third;
                    if (settings.getArrowKeysPositionLandscape() == Placement.BEFORE) {
                        arrowKeyboardView.setPadding(0, 0, padding, 0);
                    } else {
                        arrowKeyboardView.setPadding(padding, 0, 0, 0);
                    }
                }

                // A new listener is attached on every call.
                arrowKeyboardView.setOnKeyboardActionListener(new KeyboardActionListener(this));
                // Forgetting the last keyboard lays the keys out again, so a changed height shows.
                lastArrowKeyboard = null;
                updateArrowKeyboardLayout();

                // The row's visibility copies the keyboard's.
                arrowKeyboardView.setVisibility(keyboardView.getVisibility());
            } else {
                if (arrowKeyboardView != null) {
                    parent.removeView(arrowKeyboardView);
                    arrowKeyboardView = null;
                }
                lastArrowKeyboard = null;
            }
        }
    }

    @Override
    public final void m() {
        // After every base rebuild the arrow row is laid out again when it exists.
        super.m();
        if (this.arrowKeyboardView != null) {
            updateArrowKeyboardLayout();
        }
    }

    final void updateArrowKeyboardLayout() {
        if (arrowKeyboardView != null) {
            com.android.inputmethod.latin.KeyboardBuilder primary = (com.android.inputmethod.latin.KeyboardBuilder) keyboardView.getKeyboard();
            // The row is rebuilt only when the main keyboard object changed since the last layout.
            if (primary != lastArrowKeyboard) {
                lastArrowKeyboard = primary;

                try {
                    // The row is built for the metrics' second width value.
                    ScaledKeyboard.setScreenWidthOverride(settings.getKeyboardMetrics().second);
                    ColumnWidth cw = ScaledKeyboard.getInstance(this);
                    // Landscape maps columns through an offset based on the main keyboard's
                    // primary.a() size; portrait uses one fixed width per key.
                    if (KeyboardUtils.isLandscape(this)) {
                        int columnCount = primary.a().size();
                        ScaledKeyboard.setInstance(new OffsetIntMapper(this, columnCount, cw));
                    } else {
                        // Width is the arrow key height setting times the first column width: 1.5
                        // times 60 gives 90.
                        int buttonWidth = Math.round(this.settings.getArrowKeyHeight() * cw.columnWidth(0));
                        ScaledKeyboard.setInstance(new FixedColumnWidth(buttonWidth));
                    }
                    // The scaled keyboard reads the column width instance installed just before,
                    // so it picks up the arrow row's widths.
                    arrowKeyboardView.setKeyboard(new ScaledKeyboard(this));

                    // Restore the column widths of the main keyboard
                    ScaledKeyboard.setInstance(cw);
                } finally {
                    // The width override is reset even on failure.
                    ScaledKeyboard.setScreenWidthOverride(0);
                }
            }
        }
    }

    final void updateSuggestionsNow() {
        // Does nothing while l is set.
        if (!l) {
            handler.removeMessages(1);
            try {
                // Selection callbacks from the refresh are ignored in onExtractedSelectionChanged;
                // finally clears the flag even if the refresh throws.
                suppressExtractUpdate = true;
                refreshIfNeeded();
            } finally {
                suppressExtractUpdate = false;
            }
        }
    }

    /**
     * Update the suggestions once the view hierarchy is attached to a window.
     */
    void updateSuggestions() {
        if (!l) {
            // Without a window token the update is retried through UpdateRunnable after 100 ms.
            if (getWindow().getWindow().getDecorView().getWindowToken() != null) {
                updateSuggestionsNow();
            } else {
                handler.postDelayed(new UpdateRunnable(this), 100L);
            }
        }
    }

    private void commitActiveSuggestion() {
        // Only our own suggestion on the strip is committed through B().
        if (isSuggestionActive()) {
            B();
        }
    }

    @Override
    public final void J() {
        // After the base J(), our suggestion on the strip is committed.
        super.J();
        this.commitActiveSuggestion();
    }

    @Override
    protected final boolean N() {
        boolean result = false;
        // The word before the cursor is learned first, unless l is set.
        if (!l) {
            InputConnection connection = getCurrentInputConnection();
            if (connection != null) {
                // Only a non-whitespace character right before the cursor triggers learning.
                CharSequence before = connection.getTextBeforeCursor(1, 0);
                if (before != null && before.length() == 1) {
                    char c = before.charAt(0);
                    if (!Character.isWhitespace(c)) {
                        // A digit with f false returns false at once, skipping the message
                        // removal, the commit and the base N().
                        if (!f && Character.isDigit(c)) {
                            return result;
                        }
                        // Compact mode decides the argument given to addWordBeforeCursor.
                        addWordBeforeCursor(isCompactModeActive());
                    }
                }
            }
        }

        // Any scheduled refresh is dropped before the suggestion is committed and the base runs.
        handler.removeMessages(1);
        this.commitActiveSuggestion();
        super.N();
        // Every path that reaches the base reports true.
        return true;
    }

    public final boolean isSuggestionsAllowed() {
        // Uses the checks of shouldShowSuggestionsFor without requiring the suggestions setting.
        return shouldShowSuggestionsFor(this.getCurrentInputEditorInfo(), false);
    }

    private boolean shouldShowSuggestionsFor(EditorInfo editorInfo, boolean toggling) {
        boolean result = false;

        // No suggestions for password fields
        if (!k && (!toggling || settings.isSuggestionsShown()) &&
                (editorInfo.inputType & InputType.TYPE_MASK_CLASS) ==
                        InputType.TYPE_CLASS_TEXT) {
            // Any class text field whose variation is not a password variation is accepted.
            switch (editorInfo.inputType & InputType.TYPE_MASK_VARIATION) {
                case InputType.TYPE_TEXT_VARIATION_PASSWORD:
                case InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD:
                    break;
                default:
                    result = true;
                    break;
            }
        }

        return result;
    }

    /**
     * Enable/disable the suggestions for this kind of field.
     */
    public final void setSuggestionsEnabled(boolean enabled) {
        // Fields shouldShowSuggestionsFor rejects change no setting and skip the restart.
        boolean changed = true;
        EditorInfo editorInfo = getCurrentInputEditorInfo();
        if (!shouldShowSuggestionsFor(editorInfo, true)) {
            changed = false;
        } else {
            boolean consumed;
            // Several field traits can apply at once, and each one stores its own setting: an
            // email field with auto-complete sets both the email and auto-complete settings.
            if ((editorInfo.inputType & InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS) != 0) {
                // Fields with the no-suggestions flag store the choice through
                // setSuggestionRequestDisabled.
                settings.setSuggestionRequestDisabled(enabled);
                consumed = true;
            } else {
                consumed = false;
            }

            switch (editorInfo.inputType & InputType.TYPE_MASK_VARIATION) {
                case InputType.TYPE_TEXT_VARIATION_URI:
                    settings.setWebAddressSuggestionAllowed(enabled);
                    consumed = true;
                    break;
                case InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS:
                    settings.setEmailAddressSuggestionAllowed(enabled);
                    consumed = true;
                    break;
                case InputType.TYPE_TEXT_VARIATION_FILTER:
                    settings.setSuggestionFilterEnabled(enabled);
                    consumed = true;
                    break;
                default:
                    break;
            }
            if ((editorInfo.inputType & InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE) != 0) {
                settings.setAutoCompleteAllowed(enabled);
                consumed = true;
            }
            // Only fields matching none of the traits store the default setting.
            if (!consumed) {
                settings.setDefaultSuggestionsAllowed(enabled);
            }
        }

        if (changed) {
            // The input view is restarted as a fresh start so the new setting takes effect.
            onStartInputView(editorInfo, false);
            // Enabling refreshes the strip; disabling commits composing text and clears the strip.
            if (enabled) {
                refreshIfNeeded();
            } else {
                final InputConnection ic = getCurrentInputConnection();
                if (ic != null) {
                    ic.finishComposingText();
                }
                candidateView.d();
            }
        }
    }

    /**
     * Load the new dictionary.
     */
    final void reloadDictionary() {
        if (settings != null) {
            // The dictionary reloads first.
            h().loadDictionary();
            // With dictionary layouts on, the keyboard switches to the new dictionary's layout and
            // the stored layout becomes DEFAULT.
            if (settings.isDictionaryKeyboardLayoutUsed()) {
                a(DictionaryLookup.layoutForDictionary(DictionaryLookup.getSelectedDictionary(this)).getXmlResId(),
                        j(), false, false);
                settings.setKeyboardLayout(KeyboardLayout.DEFAULT);
            }
        }
    }

    final boolean canShowSuggestions() {
        // All four conditions are required, including no swipe in progress.
        return isInputViewShown() && Q() && e() && !D();
    }

    @Override
    protected final void b(InputConnection connection) {
        super.b(connection);
    }

    /**
     * Refresh the word list for the word at the cursor.
     */
    private void refreshIfNeeded() {
        // The refresh needs d() to be false and suggestions able to show.
        if (!d() && canShowSuggestions()) {
            ExtractedText extracted = a();
            // getWordBounds gives the word at the cursor, or null when the cursor isn't in a word.
            int[] wordBounds = KeyboardUtils.getWordBounds(this, extracted.text, extracted.selectionStart);
            boolean validRegion = wordBounds != null;
            // On a word means a collapsed cursor in a word, or a selection exactly covering it:
            // bounds 0..3 with selection 0..3 count, selection 0..2 does not.
            boolean onWord = validRegion && extracted.selectionStart != extracted.selectionEnd
                    && (extracted.selectionStart != wordBounds[0] || extracted.selectionEnd != wordBounds[1])
                    ? false : validRegion;
            // Whether our span already owns the strip.
            boolean activeSuggestion = isSuggestionActive();
            if (!onWord) {
                // Leaving a word closes our strip.
                if (activeSuggestion && candidateView != null) {
                    candidateView.d();
                }
            } else if (!activeSuggestion || wordBounds[0] != this.suggestionSpan.wordStart
                    || wordBounds[1] != this.suggestionSpan.wordEnd) {
                // A new word, or a different word than the span covers, starts a new lookup after
                // B(); the same word leaves the strip as it is.
                B();
                CharSequence word = extracted.text.subSequence(wordBounds[0], wordBounds[1]);
                // Words starting with a digit get no suggestions when f is false; WordStats is
                // told and the refresh stops.
                if (!f) {
                    char firstChar = word.charAt(0);
                    if (Character.isDigit(firstChar)) {
                        com.android.inputmethod.latin.WordStats.a(1);
                        com.android.inputmethod.latin.WordStats.a(firstChar, false);
                        return;
                    }
                }

                // A shown keyboard replays the word through its keys to fill the cache; otherwise
                // the text goes in directly.
                if (keyboardView.isShown()) {
                    keyboardView.emitSequence(textCache, word);
                } else {
                    textCache.a(word);
                }
                try {
                    // A non-zero d() for the word start calls f() on the cache; any exception is
                    // ignored.
                    if (d(wordBounds[0]) != 0) {
                        textCache.f();
                    }
                } catch (Exception e) {}

                // Nothing changes when the lookup returns an empty list.
                List suggestions = h().getSuggestions(textCache);
                if (!suggestions.isEmpty()) {
                    // The span listener is created once and reused.
                    if (this.suggestionSpan == null) {
                        this.suggestionSpan = new WordReplacer(this);
                    }
                    this.suggestionSpan.wordStart = wordBounds[0];
                    WordReplacer span = this.suggestionSpan;
                    int start = this.suggestionSpan.wordStart;
                    // The span ends at start plus word length: a word of 5 at 12 covers 12 to 17.
                    span.wordEnd = word.length() + start;
                    boolean correctAvailable = h().isCorrectionAvailable();
                    // The span is passed as the strip's listener, which is what isSuggestionActive
                    // checks.
                    candidateView.setCandidates(suggestions, false, correctAvailable, false, this.suggestionSpan);
                }
            }
        }
    }

    private boolean isSuggestionActive() {
        // Active means the strip is up and its listener is our span, not another listener such as
        // the accent list.
        return candidateView != null && suggestionSpan != null && candidateView.isActive() &&
                candidateView.getListener() == suggestionSpan;
    }

    /**
     * Check for a word before the cursor and add it to the dictionary.
     */
    final void addWordBeforeCursor(boolean learnedOnly) {
        ExtractedText extractedText = a();
        // Only the part of the word before the cursor is learned.
        int[] wordBounds = KeyboardUtils.getWordBounds(this, extractedText.text, extractedText.selectionStart);
        if (wordBounds != null) {
            int start = wordBounds[0];
            // A cursor at the word start gives nothing to learn.
            if (start < extractedText.selectionStart) {
                CharSequence before = extractedText.text.subSequence(start, extractedText.selectionStart);
                char firstChar = before.charAt(0);
                // Only fragments starting with an apostrophe or a letter are learned.
                if (firstChar == '\'' || Character.isLetter(firstChar)) {
                    // The cache is filled the same way as in refreshIfNeeded.
                    if (keyboardView.isShown()) {
                        keyboardView.emitSequence(textCache, before);
                    } else {
                        textCache.a(before);
                    }
                    // The fragment and cache go to the builder from H(), with the text before
                    // deleted and learnedOnly passed as the refresh flag.
                    H().setWord(before).setComposedText(textCache).disableCapitalization().setRefreshCandidates(learnedOnly).setDeleteBefore(true).commit();
                }
            }
        }
    }

    @Override
    public void onWindowShown() {
        // Base first; then sticky modifiers are dropped and the wrapping frame is told it is
        // shown.
        super.onWindowShown();
        resetModifiers();
        if (rootView != null) {
            ((InputDialogBaseFrame) rootView).onShown();
        }

        // Cleanup any stale token
        unnamed.AccessToken token = this.settings.getStoredToken();
        // An invalid stored token is removed.
        if (token != null && !token.isValid()) {
            this.settings.setStoredToken((unnamed.AccessToken) null);
        }

        // Builds the views if a configuration change cleared them, else returns the existing ones.
        onCreateInputView();
        // The arrow row follows the current settings and orientation.
        updateArrowKeyboard();
        // Listener delivery resumes after the suspend in onConfigurationChanged.
        unnamed.ListenerRegistry.getInstance().resume();
        h().loadDictionary();

        // Set before updateCameraOverlay, which checks it.
        this.windowVisible = true;
        updateCameraOverlay();

        // Other parts of the app hear about the show through a package-prefixed broadcast.
        sendBroadcast(new Intent(getPackageName() + ".WINDOW_SHOWN"));
        AppSettings.sync();

        // The strip is refreshed for the word at the cursor.
        updateSuggestions();
    }

    public final FloatingViewManager getFloatingViewManager() {
        // Built once on the decor view and reused.
        if (swipeOverlay == null) {
            swipeOverlay = new FloatingViewManager(this, getWindow().getWindow().getDecorView());
        }
        return swipeOverlay;
    }

    private void removeCameraOverlay() {
        // Removed only when added, so repeated calls do nothing.
        if (cameraAdded) {
            ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).removeView(cameraContainer);
            cameraAdded = false;
        }
    }

    public final boolean isWindowVisible() {
        // Visible means shown and this input method is the active default.
        return this.windowVisible && KeyboardUtils.isDefaultImeActive(this);
    }

    @Override
    public void onWindowHidden() {
        // The camera overlay goes before the base hides the window.
        removeCameraOverlay();
        super.onWindowHidden();
        // Restores the default animation, which a session restore may have set to 0.
        setWindowAnimations(getDefaultWindowAnimations());
        resetModifiers();
        if (rootView != null) {
            ((InputDialogBaseFrame) rootView).onHidden();
        }
        // Both window flags clear and a package-prefixed broadcast announces the hide.
        windowSelected = false;
        windowVisible = false;
        sendBroadcast(new Intent(getPackageName() + ".WINDOW_HIDDEN"));
    }

    /**
     * Commit spoken text.
     */
    final void commitSpokenText(String text) {
        final InputConnection ic = getCurrentInputConnection();
        // a(InputConnection) runs on the current connection before committing.
        a(ic);
        // With speech auto-space on and L() true, a space goes first.
        if (settings.isSpeechAutoSpaceEnabled() && L()) {
            ic.commitText(" ", 1);
        }
        F();
        // A shifted keyboard upper-cases the first letter; empty text is committed as is.
        ic.commitText(keyboardView != null && keyboardView.isShifted() && text.length() > 0
                ? Character.toUpperCase(text.charAt(0)) + text.substring(1) : text, 1);
        com.android.inputmethod.latin.WordStats.e();
        F();
        // A message removal runs on the next handler pass.
        handler.postDelayed(new RemoveMessageRunnable(this), 0L);

        // Restart voice input
        if (settings.isSpeechContinuous()) {
            // Continuous mode starts listening again after every result.
            startVoiceInput();
        }
    }

    /**
     * Start voice input on command.
     */
    final void startVoiceInput() {
        // When voice input is disabled, the own recognizer is always used.
        if (KeyboardUtils.isVoiceInputEnabled(this)) {
            // Once the question has been answered, the stored choice picks the external voice
            // method or the own recognizer.
            if (!settings.shouldShowGoogleVoiceInputDialog()) {
                if (settings.isGoogleVoiceInputUsed()) {
                    switchToVoiceInputMethod();
                } else {
                    startSpeechRecognition();
                }
            } else {
                // Ask whether to use Google Voice Input
                final Context dialogContext = KeyboardUtils.createDialogContext(this);
                // The question dialog uses a dialog context so it can be shown from the service.
                LayoutInflater inflater = (LayoutInflater) dialogContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View content = inflater.inflate(R.layout.dont_show_again_dialog_view, null);

                TextView title = (TextView) content.findViewById(R.id.messageTextView);
                title.setText("Use Google Voice Input to improve speech dictation? " +
                        "Google Voice Input allows you to speak continuously and delete portions" +
                        " of text as you go.\n\n" +
                        "This preference can be changed later under Speech-to-Text settings.");

                final CheckBox checkBox = (CheckBox) content.findViewById(R.id.DontShowCheckBox);
                // The checkbox starts unchecked; the Yes and No listeners read it.
                checkBox.setChecked(false);
                AlertDialog.Builder builder = KeyboardUtils.createDialogBuilder(dialogContext);
                builder.setTitle("Google Voice Input");
                builder.setView(content);

                AlertDialog dialog = builder.create();
                dialog.setButton(-1, "Yes", new ConfirmCheckboxEnableListener(this, checkBox));
                dialog.setButton(-2, "No", new ConfirmCheckboxDisableListener(this, checkBox));

                // The dialog is attached to the keyboard window's token with window type 1003 and
                // flags 131074 added.
                Window window = dialog.getWindow();
                WindowManager.LayoutParams params = window.getAttributes();
                params.type = 1003;
                params.token = getWindow().getWindow().getDecorView().getWindowToken();
                window.setAttributes(params);
                window.addFlags(131074);
                // The answer is handled by the button listeners; nothing more happens here.
                dialog.show();
            }
        } else {
            startSpeechRecognition();
        }
    }

    final void switchToVoiceInputMethod() {
        InputMethodInfo info = KeyboardUtils.findVoiceInputMethod(this);
        // Nothing happens when no voice input method is found.
        if (info != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).
                setInputMethod(n(), info.getId());
        }
    }

    final void startSpeechRecognition() {
        // True when either in-process recognizer is available.
        boolean recognizerAvailable = false;
        // Without one, an activity that handles the speech recognition action is required.
        if (!unnamed.SpeechRecognizerInput.isAvailable(this) && !unnamed.SpeechRecognitionHelper.isAvailable(this)) {
            Intent intent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
            // No such activity: a dialog offers to search for one, and recognition does not start.
            if (getPackageManager().resolveActivity(intent, 0) == null) {
                // Offer to get Google Voice Search from the Market
                AlertDialog.Builder builder = KeyboardUtils.createDialogBuilder(this);
                // The dialog is cancelable, undimmed and attached to the keyboard window's token.
                builder.setTitle("Not Supported");
                builder.setMessage("Your device does not support Speech-to-Text." +
                        " Installing 'Google Voice Search' might fix this problem.\n\n" +
                        "Would you like to search for 'Google Voice Search' on the Android Market?");
                builder.setPositiveButton("OK", new VoiceSearchInstallListener(this));
                builder.setNegativeButton("Cancel", null);
                Dialog dialog = builder.create();
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                final Window window = dialog.getWindow();
                WindowManager.LayoutParams params = window.getAttributes();
                params.dimAmount = 0.0f;
                params.token = getWindow().getWindow().getDecorView().getWindowToken();
                params.type = 1003;
                KeyboardUtils.applyWindowFlags(this, window);
                window.setAttributes(params);
                window.addFlags(131074);
                dialog.show();
                return;
            }
        } else {
            // A recognizer works in-process, so the overlay input is used.
            recognizerAvailable = true;
        }

        if (recognizerAvailable) {
            speechDialog = new OverlaySpeechInput(this);
        } else {
            // Otherwise an activity handles recognition.
            speechDialog = new ActivitySpeechInput(this);
        }
        speechDialog.setListener(new SpeechResultListener(this));
        speechDialog.setFilter(new WordListConverter(this));
        speechDialog.setMaxResults(settings.getSpeechMaxResults());
        // Activity input hides the keyboard and saves the editor state, so the next input start
        // can reopen the keyboard for the same editor.
        if (!recognizerAvailable) {
            hideKeyboard();
            saveSession();
        }
        // Continuous mode tells the user how to stop.
        if (settings.isSpeechContinuous()) {
            speechDialog.setPrompt("Press 'Cancel' when you are finished.");
        }
        // Listener, filter and result limit are set before start.
        speechDialog.start();
    }

    public final boolean performSwipeLeft() {
        // Each swipe runs the action string stored for its direction.
        return performGesture(settings.getSwipeLeftAction());
    }

    public final boolean performSwipeRight() {
        return performGesture(settings.getSwipeRightAction());
    }

    public final boolean performSwipeUp() {
        return performGesture(settings.getSwipeUpAction());
    }

    public final boolean performSwipeDown() {
        return performGesture(settings.getSwipeDownAction());
    }

    @Override
    public void swipeLeft() {
        // The gesture's boolean result is not used here.
        performSwipeLeft();
    }

    @Override
    public void swipeRight() {
        performSwipeRight();
    }

    @Override
    public void swipeUp() {
        performSwipeUp();
    }

    @Override
    public void swipeDown() {
        performSwipeDown();
    }

    /**
     * Run a gesture action of the form "ACTION" or "ACTION:argument".
     */
    private boolean performGesture(String action) {
        boolean success;
        // Gestures are ignored while keys are locked from typing, when that setting is on.
        if (repeatingKey && settings.isGesturesDisabledWhileTyping()) {
            success = false;
        } else {
            String argument = null;
            // The action name ends at the first colon: "NAME:arg" gives action "NAME" and argument
            // "arg"; without a colon the argument stays null.
            int ix = action.indexOf(':');
            if (ix != -1) {
                argument = action.substring(ix + 1);
                action = action.substring(0, ix);
            }
            // Unknown names and NONE do nothing and report false.
            KeyAction newAction = KeyAction.parse(action);
            if (newAction != null && newAction != KeyAction.NONE) {
                // The action runs 10 ms later on the handler; true reports only that it was
                // posted.
                handler.postDelayed(new DeferredDictionaryAction(this, newAction, argument), 10L);
                success = true;
            } else {
                success = false;
            }
        }
        return success;
    }

    private void showActionMessage(String action) {
        // Messages are shown only when gesture toasts are enabled.
        if (settings.isGestureToastsShown()) {
            // Posted 50 ms later, after the action's own posted work.
            handler.postDelayed(new GestureLogRunnable(this, action), 50L);
        }
    }

    public final void deletePreviousWord() {
        // Does nothing when I() is true.
        if (!I()) {
            final InputConnection ic = getCurrentInputConnection();
            if (ic != null) {
                // WordStats.d() runs first; when WordStats.f() then returns 9, a(true) handles the
                // deletion instead.
                com.android.inputmethod.latin.WordStats.d();
                if (com.android.inputmethod.latin.WordStats.f() == 9) {
                    a(true);
                } else {
                    ExtractedText extractedText = a();
                    // With a selection, a plain delete key removes it.
                    if (extractedText.selectionStart != extractedText.selectionEnd) {
                        sendDownUpKeyEvents(KeyEvent.KEYCODE_DEL);
                    } else {
                        // Already at the word start, nothing is deleted.
                        int beginning = findWordStart(extractedText.text);
                        if (beginning >= extractedText.selectionStart) {
                            return; // Already at the beginning
                        }
                        // Composing text is finished inside the batch before deleting from the
                        // word start to the cursor.
                        ic.beginBatchEdit();
                        ic.finishComposingText();
                        ic.deleteSurroundingText(extractedText.selectionStart - beginning, 0);
                        ic.endBatchEdit();
                    }

                    // A(), B() and F() run after either kind of deletion.
                    A();
                    B();
                    F();
                }
            }
        }
    }

    /**
     * Find the start of the word before the cursor.
     */
    private int findWordStart(CharSequence text) {
        // Scanning starts at the character before the cursor from a(), not from the text argument.
        int beginning = a().selectionStart - 1;
        // A cursor at 0 or 1, or beyond the text, gives 0.
        if (beginning > 0 && beginning < text.length()) {
            // The character before the cursor is read and the index moves one further back.
            char character = text.charAt(beginning);
            beginning--;

            // Skip the whitespace before the cursor
            if (Character.isWhitespace(character)) {
                // Whitespace before the cursor is skipped first; whitespace reaching the start
                // gives 0.
                for (; beginning >= 0 && Character.isWhitespace(text.charAt(beginning)); beginning--) {}
                // Reaching the start here returns 0.
                if (beginning <= 0) {
                    return 0;
                }
                // The scan continues from the last character before the whitespace.
                character = text.charAt(beginning);
            }

            // Which backward scan runs depends on isWordChar and isWordCharacter for that
            // character.
            if (!KeyboardUtils.isWordChar(this, character)) {
                for (; beginning >= 0; beginning--) {
                    char previous = text.charAt(beginning);
                    if (Character.isWhitespace(previous) || KeyboardUtils.isWordCharacter(previous)) {
                        break;
                    }
                }
            } else if (!KeyboardUtils.isWordCharacter(character)) {
                // The character before it picks which of the two tests the scan continues with.
                char previous = text.charAt(beginning);
                beginning--;
                if (KeyboardUtils.isWordChar(this, previous)) {
                    for (; beginning >= 0 && KeyboardUtils.isWordChar(this, text.charAt(beginning)); beginning--) {}
                } else {
                    for (; beginning >= 0 && KeyboardUtils.isWordCharacter(text.charAt(beginning)); beginning--) {}
                }
            } else {
                // A word character scans back over the run that isWordChar accepts.
                for (; beginning >= 0 && KeyboardUtils.isWordChar(this, text.charAt(beginning)); beginning--) {}
            }

            beginning++; // increment so we are not pointing at a word delimiter
        } else {
            // Cursor near the start: the whole text up to the cursor is treated as the word.
            beginning = 0;
        }
        return beginning;
    }

    public final InputMode currentInputMode() {
        InputMode type;
        // When l() is true, shift picks symbols over numbers; otherwise j() values 3, 4 and 5 pick
        // phone, web and email modes.
        if (l()) {
            type = this.keyboardView.isShifted() ? InputMode.SYMBOLS : InputMode.NUMBERS;
        } else {
            // Any other value of j() gives LETTERS.
            switch (j()) {
            case 3:
                type = InputMode.PHONE_NUMBER;
                break;
            case 4:
                type = InputMode.WEB_ADDRESS;
                break;
            case 5:
                type = InputMode.EMAIL_ADDRESS;
                break;
            default:
                type = InputMode.LETTERS;
                break;
            }
        }
        return type;
    }

    public final void setInputMode(InputMode type) {
        // 0 as the keyboard type, and the mode's own type and flags for the rest.
        a(0, type.getKeyboardType(), type.isNumberOrSymbol(), type.isSymbols());
    }

    public final Runnable createDelayedRunnable() {
        // Each call returns a new task.
        return new LayoutRefreshTask(this);
    }

    /**
     * Return the current keyboard layout or QWERTY.
     */
    public final KeyboardLayout currentLayout() {
        int xmlLayout = i();
        // Finds the layout whose resource equals i().
        for (KeyboardLayout layout : KeyboardLayout.values()) {
            if (layout.getXmlResId() == xmlLayout) {
                return layout;
            }
        }
        // An unknown resource reports QWERTY.
        return KeyboardLayout.QWERTY;
    }

    public final void setKeyboardLayout(KeyboardLayout layout) {
        boolean preferAlpha = true;
        // Choosing a layout also shows the on-screen keyboard.
        this.settings.setVirtualKeyboardShown(true);
        // The keyboard switches before the settings are updated.
        a(layout.getXmlResId(), j(), false, false);

        // In compact mode, choosing ALPHA only records the alphabetic preference and stops; other
        // layouts clear it and continue.
        if (this.keyboardView.isCompactMode()) {
            if (layout != KeyboardLayout.ALPHA) {
                preferAlpha = false;
            }
            // Stored before the early return, so it changes in both cases.
            this.settings.setPreferCompactAlpha(preferAlpha);
            if (preferAlpha) {
                return;
            }
        }

        // A layout differing from the dictionary's turns off the dictionary-driven layout.
        if (settings.isDictionaryKeyboardLayoutUsed()
                && layout != DictionaryLookup.layoutForDictionary(DictionaryLookup.getSelectedDictionary(this))) {
            settings.clearDictionaryKeyboardLayout();
        }
        // The chosen layout becomes the stored one.
        settings.setKeyboardLayout(layout);
    }

    /**
     * Close the keyboard.
     */
    public final void hideKeyboard() {
        // Hiding is skipped while views are being rebuilt and when h is null.
        if (h != null && !configuringKeyboard) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // h is passed as the token for the hide request.
            imm.hideSoftInputFromInputMethod(h, 0);
        }
    }

    private void showKeyboard() {
        // Showing needs h as its token, too.
        if (h != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInputFromInputMethod(h, 0);
        }
    }

    private void baseUpdate() {
        // The inherited V() runs here, reached from the background thread through runBaseUpdate.
        super.V();
    }
}
