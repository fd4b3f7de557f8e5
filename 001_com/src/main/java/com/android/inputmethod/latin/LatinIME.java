package com.android.inputmethod.latin;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.os.IBinder;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;

import com.mellaria.android.apps.keyboard.AppSettings;
import com.mellaria.android.apps.keyboard.KeyActionListener;
import com.mellaria.android.apps.keyboard.KeyboardUtils;
import com.mellaria.android.apps.keyboard.ScaledKeyboard;
import com.mellaria.android.apps.keyboard.trial.R;
import com.mellaria.utilities.MulticastProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * The input method: turns the keys of the keyboard view into text in the editor. Letters build
 * the composing word and its suggestions; separators commit it (or its auto-correction); delete
 * removes a letter or reverts the last auto-correction; shift, mode and enter switch and act.
 * The protected hooks are what subclasses refine.
 */
public class LatinIME extends InputMethodService implements KeyActionListener {
    private static final int MSG_UPDATE_SUGGESTIONS = 0;

    // Editor modes handed to the keyboard switcher
    private static final int MODE_TEXT = 1;
    private static final int MODE_SYMBOLS = 2;
    private static final int MODE_PHONE = 3;
    private static final int MODE_URL = 4;
    private static final int MODE_EMAIL = 5;
    private static final int MODE_IM = 6;

    MessageHandler handler;
    KeyboardSwitcher keyboardSwitcher;
    boolean capsLock;
    Tutorial tutorial;
    LatinKeyboardView inputView;
    CandidateView candidateView;
    /** Suggestions apply to this field. */
    boolean predictionOn;
    /** Suggestions are switched on in the settings. */
    boolean suggestionsEnabled;
    Suggest suggest;
    WordComposer wordComposer;
    /** The word a separator commits in place of the typed one, or null. */
    CharSequence bestWord;
    /** The text shown as composing text in the editor. */
    TextBufferBase composingText;
    CandidateMode candidateMode = CandidateMode.FULL;
    boolean candidatesForced;
    /** Length of the last word committed in place of the typed one. */
    int committedLength;
    boolean justCommitted;
    DictionaryListener dictionaryListener;
    private final MulticastProxy dictionaryListeners = new MulticastProxy(DictionaryListener.class);
    private CandidateUpdater candidateUpdater;

    /** A composing word is being typed. */
    private boolean predicting;
    private View inputRoot;
    private CompletionInfo[] completions;

    /** Ended by edits made outside this service. */
    protected boolean e_2;
    /** Words may start with a digit. */
    protected boolean f;
    /** The input method's window token. */
    public IBinder h;
    public InputMethodWrapper i;
    public InputMethodSessionWrapper j;
    /** Password or no-suggestion field. */
    protected boolean k;
    /** The editor shows its own completions; no suggestions of ours. */
    protected boolean l;
    protected boolean o;

    @Override
    public void onCreate() {
        super.onCreate();
        dictionaryListener = (DictionaryListener) dictionaryListeners.getProxy();
        // The platform keeps its own session; this one takes the service's own session calls.
        j = new InputMethodSessionWrapper(this);
        handler = new MessageHandler(this);
        keyboardSwitcher = new KeyboardSwitcher(this);
        wordComposer = new WordComposer();
        composingText = new TextBuffer((byte) 0);
        suggest = new Suggest(this);
        candidateUpdater = new CandidateUpdater(this, (byte) 0);
    }

    @Override
    public void onDestroy() {
        // Shuts the dictionaries down (SuggestShutdownListener).
        dictionaryListener.onStart();
        super.onDestroy();
    }

    @Override
    public AbstractInputMethodImpl onCreateInputMethodInterface() {
        i = new InputMethodWrapper(this);
        return i;
    }

    @Override
    public void onInitializeInterface() {
        super.onInitializeInterface();
        keyboardSwitcher.maybeReloadKeyboards();
    }

    @Override
    public View onCreateInputView() {
        inputRoot = getLayoutInflater().cloneInContext(this).inflate(R.layout.input_view, null);
        inputView = (LatinKeyboardView) inputRoot.findViewById(R.id.Keyboard);
        inputView.setOnKeyboardActionListener(this);
        keyboardSwitcher.keyboardView = inputView;
        keyboardSwitcher.forceReloadKeyboards();
        return inputRoot;
    }

    @Override
    public View onCreateCandidatesView() {
        // The views take the service as their context (the candidate view casts it).
        View view = getLayoutInflater().cloneInContext(this).inflate(R.layout.candidates, null);
        candidateView = (CandidateView) view.findViewById(R.id.candidates);
        candidateView.a(this);
        return view;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The views are dropped: the input starts again once a new input view exists.
        inputView = null;
        super.onConfigurationChanged(newConfig);
        handler.post(new InputUpdateTask(this, true));
    }

    /**
     * Starts the current field again after the keyboards were rebuilt.
     */
    final void refreshInput() {
        EditorInfo info = getCurrentInputEditorInfo();
        if (info != null && inputView != null && isInputViewShown()) {
            onStartInputView(info, false);
        }
    }

    @Override
    public void onStartInputView(EditorInfo attribute, boolean restarting) {
        super.onStartInputView(attribute, restarting);
        if (inputView == null) {
            return;
        }
        keyboardSwitcher.maybeReloadKeyboards();
        Z();
        k = false;
        l = false;
        f = AppSettings.getInstance(this).isSuggestionsAllowDigitsCached();
        predictionOn = false;
        capsLock = false;
        completions = null;

        int mode = MODE_TEXT;
        switch (attribute.inputType & InputType.TYPE_MASK_CLASS) {
        case InputType.TYPE_CLASS_NUMBER:
        case InputType.TYPE_CLASS_DATETIME:
            mode = MODE_SYMBOLS;
            break;
        case InputType.TYPE_CLASS_PHONE:
            mode = MODE_PHONE;
            break;
        case InputType.TYPE_CLASS_TEXT:
            // Each kind of field has its own suggestions setting; a field of several kinds needs
            // all of them, one of none takes the default one.
            AppSettings settings = AppSettings.getInstance(this);
            boolean allowed = true;
            boolean kind = false;
            switch (attribute.inputType & InputType.TYPE_MASK_VARIATION) {
            case InputType.TYPE_TEXT_VARIATION_PASSWORD:
            case InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD:
            case InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD:
                k = true;
                break;
            case InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS:
            case InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS:
                mode = MODE_EMAIL;
                allowed = settings.isEmailAddressSuggestionAllowed();
                kind = true;
                break;
            case InputType.TYPE_TEXT_VARIATION_URI:
                mode = MODE_URL;
                allowed = settings.isWebAddressSuggestionAllowed();
                kind = true;
                break;
            case InputType.TYPE_TEXT_VARIATION_FILTER:
                allowed = settings.isSuggestionFilterEnabled();
                kind = true;
                break;
            case InputType.TYPE_TEXT_VARIATION_SHORT_MESSAGE:
                mode = MODE_IM;
                break;
            }
            if ((attribute.inputType & InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS) != 0) {
                allowed &= settings.isSuggestionRequestDisabled();
                kind = true;
            }
            if ((attribute.inputType & InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE) != 0) {
                allowed &= settings.isAutoCompleteAllowed();
                kind = true;
                // In fullscreen the editor's own completions take the strip.
                l = isFullscreenMode();
            }
            if (!kind) {
                allowed = settings.isDefaultSuggestionsAllowed();
            }
            predictionOn = !k && !l && allowed;
            break;
        }
        keyboardSwitcher.switchKeyboardMode(mode, attribute.imeOptions);

        // The same field started again (a rotation, a settings change) goes on with the word being
        // typed while it stands before the cursor: composing again, with its suggestions.
        InputConnection ic = getCurrentInputConnection();
        CharSequence before = predicting && ic != null ? ic.getTextBeforeCursor(composingText.length(), 0) : null;
        predicting = predictionOn && suggestionsEnabled && before != null && before.toString().equals(composingText.toString());
        bestWord = null;
        if (!predicting) {
            wordComposer.reset();
            composingText.clear();
        }
        WordStats.e();
        suggestionsEnabled = x();
        suggest.updateMaxMatches();
        B();
        if (predicting) {
            ic.setComposingRegion(p() - composingText.length(), p());
            C();
        }
        a(attribute, restarting);
        a(attribute);
    }

    @Override
    public void onFinishInput() {
        N();
        super.onFinishInput();
        predicting = false;
        if (inputView != null) {
            aa();
        }
    }

    @Override
    public void onUpdateSelection(int oldSelStart, int oldSelEnd, int newSelStart, int newSelEnd,
            int candidatesStart, int candidatesEnd) {
        super.onUpdateSelection(oldSelStart, oldSelEnd, newSelStart, newSelEnd, candidatesStart, candidatesEnd);
        if (i != null && i.connectionHandler != null) {
            // The proxy tells the service's own edits from the editor's and calls the hook.
            i.connectionHandler.onUpdateSelection(newSelStart, newSelEnd, oldSelStart, oldSelEnd);
        } else {
            a(newSelStart, newSelEnd, candidatesStart, candidatesEnd, false);
        }
    }

    @Override
    public void onDisplayCompletions(CompletionInfo[] completions) {
        this.completions = completions;
        if (l) {
            c();
        }
    }

    /**
     * Shows the editor's completions (auto-complete fields in fullscreen).
     */
    public void c() {
        if (candidateView != null && completions != null) {
            List<CharSequence> list = new ArrayList<CharSequence>();
            for (CompletionInfo info : completions) {
                if (info != null && info.getText() != null) {
                    list.add(info.getText());
                }
            }
            candidateView.a(list, true, true, false);
            bestWord = null;
            setCandidatesViewShown(!list.isEmpty() || candidatesForced);
        }
    }

    @Override
    public void hideWindow() {
        if (inputView != null) {
            aa();
        }
        super.hideWindow();
    }

    // ---- hooks refined by subclasses ------------------------------------------------------------

    /** Plays the key's click. */
    public void h(int primaryCode) {
    }

    /** Background update; subclasses run it off the main thread. */
    public void V() {
    }

    /** Whether the keyboard of the given XML is built compact. */
    public boolean a(int xmlId) {
        return false;
    }

    /** Resets the keyboard view's touch state. */
    protected void aa() {
        inputView.closing();
    }

    /** Shows a message in the candidate strip. */
    protected void c(CharSequence message) {
        if (candidateView != null) {
            List<CharSequence> list = new ArrayList<CharSequence>();
            list.add(message);
            candidateView.a(list, false, false, false);
        }
    }

    /** Shows the options menu: settings or the input method picker. */
    public void Y() {
        InputMethodPickerListener listener = new InputMethodPickerListener(this);
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setItems(new CharSequence[] { getString(R.string.menu_settings), getString(R.string.menu_input_method) },
                        listener)
                .create();
        dialog.getWindow().getAttributes().token = inputView.getWindowToken();
        dialog.getWindow().setType(android.view.WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG);
        dialog.show();
    }

    static void openKeyboardSettings(LatinIME ime) {
        Intent intent = new Intent();
        intent.setClassName(ime, ime.getPackageName() + ".SettingsActivity");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ime.startActivity(intent);
    }

    /** Reads the settings in use. */
    protected void Z() {
        suggestionsEnabled = x();
        // With auto-correction on, a separator commits the best suggestion of an unknown word.
        candidateUpdater.isAutoSpace = w();
    }

    protected boolean u() {
        return true;
    }

    protected boolean v() {
        return true;
    }

    protected boolean w() {
        return true;
    }

    protected boolean x() {
        return true;
    }

    protected boolean y() {
        return false;
    }

    protected boolean z() {
        return false;
    }

    /** Caps lock is on. */
    public boolean O() {
        return capsLock;
    }

    /** Per-field start, after the keyboard is chosen. */
    protected void a(EditorInfo attribute, boolean restarting) {
    }

    /** Suggestions for the word at the cursor. */
    protected void b() {
    }

    /** Selection hook; own is true for the service's own edits. */
    protected void a(int newSelStart, int newSelEnd, int candidatesStart, int candidatesEnd, boolean own) {
        if (!own) {
            justCommitted = false;
        }
    }

    /** Posts a refresh of the suggestions. */
    protected void C() {
        handler.removeMessages(MSG_UPDATE_SUGGESTIONS);
        handler.sendMessageDelayed(handler.obtainMessage(MSG_UPDATE_SUGGESTIONS), 100L);
    }

    /** Shift pressed while text is selected. */
    protected void b(int selStart, int selEnd) {
    }

    /** A trace is being drawn. */
    protected boolean D() {
        return false;
    }

    /** Rebuilds every keyboard. */
    public void m() {
        keyboardSwitcher.forceReloadKeyboards();
        // Mode 0: no keyboard was loaded yet; the next field start loads one.
        if (inputView != null && j() != 0) {
            keyboardSwitcher.loadKeyboard(j(), currentImeOptions(), l());
            a(getCurrentInputEditorInfo());
        }
    }

    /** Cancel: commits the typed word and closes the keyboard. */
    public void J() {
        S();
        requestHideSelf(0);
    }

    /** Input is leaving the field: the typed word is committed. */
    protected boolean N() {
        if (predicting) {
            S();
        }
        return true;
    }

    /** Shows the composing text in the editor. */
    protected void b(InputConnection ic) {
        ic.setComposingText(composingText, 1);
    }

    // ---- keys -----------------------------------------------------------------------------------

    @Override
    public void onWord(int primaryCode, ComposingWord codes) {
        handleKey(primaryCode, codes);
    }

    /** Types one key code without key information (-5 deletes). */
    public void e(int primaryCode) {
        handleKey(primaryCode, null);
    }

    private void handleKey(int primaryCode, ComposingWord codes) {
        if (primaryCode != Keyboard.KEYCODE_DELETE) {
            justCommitted = false;
        }
        switch (primaryCode) {
        case Keyboard.KEYCODE_DELETE:
            handleBackspace();
            break;
        case Keyboard.KEYCODE_SHIFT:
            if (q() != p()) {
                b(q(), p());
            } else {
                K();
            }
            break;
        case Keyboard.KEYCODE_MODE_CHANGE:
            keyboardSwitcher.toggleSymbolsMode();
            a(getCurrentInputEditorInfo());
            break;
        case Keyboard.KEYCODE_CANCEL:
            J();
            break;
        default:
            if (primaryCode == '\n' || !KeyboardUtils.isWordChar(this, (char) primaryCode)) {
                handleSeparator(primaryCode);
            } else {
                handleCharacter(primaryCode, codes);
            }
            break;
        }
        h(primaryCode);
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        e(primaryCode);
    }

    @Override
    public void onText(CharSequence text) {
        e(text);
    }

    @Override
    public void onPress(int primaryCode) {
    }

    @Override
    public void onRelease(int primaryCode) {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeUp() {
    }

    @Override
    public void swipeDown() {
    }

    private void handleCharacter(int primaryCode, ComposingWord codes) {
        InputConnection ic = getCurrentInputConnection();
        if (ic == null) {
            return;
        }
        char c = (char) primaryCode;
        if (!predicting && predictionOn && suggestionsEnabled
                && (Character.isLetter(c) || c == '\'' || f && Character.isDigit(c))) {
            predicting = true;
            bestWord = null;
            wordComposer.reset();
            composingText.clear();
        }
        if (isShifted() && Character.isLowerCase(c)) {
            c = Character.toUpperCase(c);
        }
        if (predicting) {
            wordComposer.add(c, codes);
            composingText.append(c);
            b(ic);
            C();
        } else {
            ic.commitText(String.valueOf(c), 1);
        }
        WordStats.a(c, false);
        F();
    }

    private void handleSeparator(int primaryCode) {
        InputConnection ic = getCurrentInputConnection();
        if (ic == null) {
            return;
        }
        ic.beginBatchEdit();
        boolean corrected = false;
        boolean kept = false;
        if (predicting) {
            // The suggestions of the whole word decide the correction.
            if (handler.hasMessages(MSG_UPDATE_SUGGESTIONS)) {
                handler.removeMessages(MSG_UPDATE_SUGGESTIONS);
                getCandidateUpdater(this).updateCandidates();
            }
            String typed = composingText.toString();
            if (w() && bestWord != null && suggest.isCorrectionAvailable()
                    && !bestWord.toString().equalsIgnoreCase(typed)) {
                commitWord(ic, matchCase(typed, bestWord));
                WordStats.acceptedDefault(typed, bestWord);
                corrected = true;
            } else {
                // Committed as a(ic) does, but the strip keeps the typed word for below.
                commitWord(ic, composingText);
                suggest.onWordTyped(typed);
                kept = true;
            }
        }
        sendKeyChar((char) primaryCode);
        WordStats.a((char) primaryCode, true);
        ic.endBatchEdit();
        if (kept && candidateView != null) {
            // The typed word goes to the strip once it and its separator stand in the field: an
            // unknown one may be learned, or its replacement asked for after the separator.
            candidateView.commitCandidate(bestWord);
        }
        if (!corrected) {
            B();
        }
        F();
    }

    private void handleBackspace() {
        InputConnection ic = getCurrentInputConnection();
        if (ic == null) {
            return;
        }
        WordStats.d();
        if (predicting && wordComposer.size() > 0) {
            wordComposer.deleteLast();
            int length = composingText.length();
            composingText.delete(length - 1, length);
            if (composingText.length() > 0) {
                b(ic);
                C();
            } else {
                predicting = false;
                ic.commitText("", 1);
                B();
            }
        } else if (WordStats.f() == 9) {
            a(true);
        } else {
            ExtractedText extracted = a();
            if (extracted.selectionStart != extracted.selectionEnd) {
                ic.commitText("", 1);
            } else {
                ic.deleteSurroundingText(1, 0);
            }
        }
        F();
    }

    /**
     * Takes back the last auto-correction: the corrected word (and, with deleteSeparator, the
     * separator after it) is deleted and the typed word becomes the composing word again.
     */
    public void a(boolean deleteSeparator) {
        InputConnection ic = getCurrentInputConnection();
        if (ic == null || composingText.length() == 0) {
            return;
        }
        ic.beginBatchEdit();
        CharSequence committed = ic.getTextBeforeCursor(committedLength + 1, 0);
        int count = committedLength;
        if (deleteSeparator && committed != null && committed.length() == committedLength + 1) {
            count++;
        }
        new DeleteTextTask(this, committed != null ? committed.subSequence(committed.length() - count, committed.length()) : "").run();
        predicting = true;
        b(ic);
        ic.endBatchEdit();
        WordStats.e();
        C();
    }

    /** Toggles shift: off, shifted, caps lock. */
    public void K() {
        new ShiftStateTask(this).run();
    }

    final void onShiftStateChanged() {
        if (predicting) {
            C();
        }
    }

    /** Updates shift from the caps mode at the cursor. */
    public void F() {
        a(getCurrentInputEditorInfo());
    }

    /** Updates shift from the editor's caps mode. */
    public void a(EditorInfo attribute) {
        if (attribute != null && inputView != null && keyboardSwitcher.isAlphabetMode() && !capsLock) {
            keyboardSwitcher.setKeyboardShifted(getCursorCapsMode() != 0);
        }
    }

    /** Updates shift after a selection change. */
    public void E() {
        F();
    }

    /** Sets the shift display: 0 lower case, 1 capitalized, 2 all caps. */
    public void f(int state) {
        capsLock = state == 2;
        if (state == 2) {
            keyboardSwitcher.setShiftLocked(true);
        } else {
            keyboardSwitcher.setShiftLocked(false);
            keyboardSwitcher.setKeyboardShifted(state == 1);
        }
    }

    /** The caps mode at the cursor, 0 when auto-capitalization is off or no field. */
    final int getCursorCapsMode() {
        EditorInfo attribute = getCurrentInputEditorInfo();
        InputConnection ic = getCurrentInputConnection();
        if (!u() || attribute == null || ic == null || attribute.inputType == InputType.TYPE_NULL) {
            return 0;
        }
        return ic.getCursorCapsMode(attribute.inputType);
    }

    /** The caps mode at a position of the text. */
    public int d(int position) {
        EditorInfo attribute = getCurrentInputEditorInfo();
        if (!u() || attribute == null) {
            return 0;
        }
        return android.text.TextUtils.getCapsMode(r(), position, attribute.inputType);
    }

    public final boolean isShifted() {
        return inputView != null && inputView.isShifted();
    }

    // ---- composing and committing ---------------------------------------------------------------

    /** A word is being composed. */
    public boolean d() {
        return predicting;
    }

    /** The composing text, or null. */
    public CharSequence g() {
        return predicting && composingText.length() > 0 ? composingText : null;
    }

    /** Commits the typed word. */
    public void S() {
        a(getCurrentInputConnection());
    }

    /** Commits the typed word on the given connection. */
    public void a(InputConnection ic) {
        if (predicting) {
            predicting = false;
            if (ic != null && composingText.length() > 0) {
                ic.commitText(composingText, 1);
                committedLength = composingText.length();
                suggest.onWordTyped(composingText.toString());
            }
            B();
        }
    }

    /** Ends composing, leaving the text as it stands. */
    public void A() {
        if (predicting) {
            predicting = false;
            InputConnection ic = getCurrentInputConnection();
            if (ic != null) {
                ic.finishComposingText();
            }
            wordComposer.reset();
            composingText.clear();
            B();
        }
    }

    /** Clears the suggestions. */
    public void B() {
        bestWord = null;
        handler.removeMessages(MSG_UPDATE_SUGGESTIONS);
        if (candidateView != null) {
            candidateView.d();
        }
    }

    /**
     * Picks a suggestion: it replaces the composing word.
     */
    public void a(int index, CharSequence word) {
        InputConnection ic = getCurrentInputConnection();
        if (ic == null) {
            return;
        }
        if (l && completions != null && index >= 0 && index < completions.length) {
            ic.commitCompletion(completions[index]);
            B();
            return;
        }
        ic.beginBatchEdit();
        CharSequence typed = predicting ? composingText.toString() : word;
        // A typed word still held was committed by its separator: a menu's answer on it adds no text.
        if (predicting || justCommitted) {
            commitWord(ic, word);
            // With Auto Space on, the word picked for the one being typed is followed by a space.
            if (w()) {
                ic.commitText(" ", 1);
            }
        } else if (composingText.length() == 0) {
            ic.commitText(word, 1);
        }
        WordStats.b(typed, word);
        suggest.onWordTyped(word);
        B();
        F();
        ic.endBatchEdit();
    }

    /** The correction in the case of the typed word: all capitals, or a capital first letter. */
    private static CharSequence matchCase(String typed, CharSequence word) {
        if (typed.length() > 1 && typed.equals(typed.toUpperCase())) {
            return word.toString().toUpperCase();
        } else if (typed.length() > 0 && Character.isUpperCase(typed.charAt(0)) && word.length() > 0) {
            return Character.toUpperCase(word.charAt(0)) + word.toString().substring(1);
        }
        return word;
    }

    private void commitWord(InputConnection ic, CharSequence word) {
        ic.commitText(word, 1);
        committedLength = word.length();
        predicting = false;
    }

    /**
     * A traced word was put in as the composing word: it is learned, and stays composing so that
     * an alternative from the strip can replace it.
     */
    public void commitWord(CharSequence word) {
        suggest.onWordTyped(word);
        justCommitted = true;
    }

    /** A trace ended: pending suggestion updates would show the old word's. */
    public void onTraceEnd() {
        handler.removeMessages(MSG_UPDATE_SUGGESTIONS);
    }

    /** Inserts text as typed (a text key, a paste, an emote). */
    public void e(CharSequence text) {
        InputConnection ic = getCurrentInputConnection();
        if (ic == null) {
            return;
        }
        ic.beginBatchEdit();
        a(ic);
        ic.commitText(text, 1);
        ic.endBatchEdit();
        WordStats.e();
        F();
    }

    /** Sends a key code down and up. */
    protected void g(int keyCode) {
        sendDownUpKeyEvents(keyCode);
    }

    /** Replaces the selection; false when the caller is to do it. */
    public boolean b(CharSequence text) {
        return false;
    }

    /** The character before the cursor asks for a space before new text. */
    public boolean L() {
        InputConnection ic = getCurrentInputConnection();
        if (ic == null) {
            return false;
        }
        CharSequence before = ic.getTextBeforeCursor(1, 0);
        return before != null && before.length() == 1 && !Character.isWhitespace(before.charAt(0));
    }

    /** Delete is handled elsewhere (a trace is being drawn). */
    public boolean I() {
        return D();
    }

    /** Text is selected. */
    public boolean P() {
        return q() != p();
    }

    /** The selected text when it is one word, else null. */
    public CharSequence o() {
        int start = q();
        int end = p();
        if (start == end) {
            return null;
        }
        CharSequence text = r();
        if (start < 0 || end > text.length()) {
            return null;
        }
        int[] bounds = KeyboardUtils.getWordBounds(this, text, start);
        return bounds != null && bounds[0] == start && bounds[1] == end ? text.subSequence(start, end) : null;
    }

    /** Suggestions apply to this field. */
    public boolean Q() {
        return predictionOn;
    }

    /** Suggestions are switched on. */
    public boolean e() {
        return suggestionsEnabled;
    }

    final boolean isSuggestionDisabled() {
        return !predictionOn || !suggestionsEnabled;
    }

    // ---- editor text ----------------------------------------------------------------------------

    /** The editor's text with its selection; empty when there is no field. */
    public ExtractedText a() {
        InputConnection ic = s();
        ExtractedText extracted = ic != null ? ic.getExtractedText(new ExtractedTextRequest(), 0) : null;
        if (extracted == null) {
            extracted = new ExtractedText();
            CharSequence before = ic != null ? ic.getTextBeforeCursor(Integer.MAX_VALUE / 2, 0) : null;
            CharSequence selected = ic != null ? ic.getSelectedText(0) : null;
            CharSequence after = ic != null ? ic.getTextAfterCursor(Integer.MAX_VALUE / 2, 0) : null;
            before = before != null ? before : "";
            selected = selected != null ? selected : "";
            extracted.text = before.toString() + selected + (after != null ? after : "");
            extracted.selectionStart = before.length();
            extracted.selectionEnd = before.length() + selected.length();
        }
        return extracted;
    }

    /** The whole text of the editor. */
    public CharSequence r() {
        CharSequence text = a().text;
        return text != null ? text : "";
    }

    /** Selection start as the service last predicted it. */
    public int q() {
        return i != null && i.connectionHandler != null ? i.connectionHandler.getSelectionStart() : a().selectionStart;
    }

    /** Selection end as the service last predicted it. */
    public int p() {
        return i != null && i.connectionHandler != null ? i.connectionHandler.getSelectionEnd() : a().selectionEnd;
    }

    /** The editor's own connection, behind the proxy. */
    public InputConnection s() {
        return i != null && i.connectionHandler != null && i.connectionHandler.inputConnection != null
                ? i.connectionHandler.inputConnection : getCurrentInputConnection();
    }

    public IBinder n() {
        return h;
    }

    public Suggest h() {
        return suggest;
    }

    /** Builds the word committer of this service. */
    public WordCommitter H() {
        return new WordCommitter(this);
    }

    // ---- keyboards ------------------------------------------------------------------------------

    /** Builds the keyboard of an XML for a mode id. */
    public LatinKeyboard a(int xmlId, int modeId) {
        return new ScaledKeyboard(this, xmlId, modeId);
    }

    /** Switches keyboard: xmlId 0 keeps the letters layout. */
    public void a(int xmlId, int mode, boolean symbols, boolean shifted) {
        if (xmlId != 0) {
            keyboardSwitcher.setQwertyKeyboardId(xmlId);
        }
        keyboardSwitcher.forceReloadKeyboards();
        // Mode 0: no field started yet; its start loads the keyboard.
        if (mode != 0) {
            keyboardSwitcher.loadKeyboard(mode, currentImeOptions(), symbols);
            if (shifted) {
                keyboardSwitcher.setKeyboardShifted(true);
            }
        }
    }

    /** The layout variant to build for a letters layout. */
    protected int c(int xmlId) {
        return xmlId;
    }

    /**
     * The XML to build: the compact variant when compact, else the subclass's variant.
     */
    final int getLayoutResId(int xmlId) {
        if (a(xmlId)) {
            if (xmlId == R.xml.kbd_qwerty) {
                return R.xml.kbd_qwerty_compact;
            } else if (xmlId == R.xml.kbd_qwertz) {
                return R.xml.kbd_qwertz_compact;
            } else if (xmlId == R.xml.kbd_azerty) {
                return R.xml.kbd_azerty_compact;
            } else if (xmlId == R.xml.kbd_alpha) {
                return R.xml.kbd_alpha_compact;
            } else if (xmlId == R.xml.kbd_symbols) {
                return R.xml.kbd_symbols_compact;
            } else if (xmlId == R.xml.kbd_symbols_shift) {
                return R.xml.kbd_symbols_shift_compact;
            }
        }
        return c(xmlId);
    }

    /** Phone keyboards have one form only. */
    final boolean isStaticLayout(int xmlId) {
        return xmlId == R.xml.kbd_phone || xmlId == R.xml.kbd_phone_symbols;
    }

    static int getStaticLayoutResId(int xmlId) {
        return xmlId;
    }

    /** The letters layout in use. */
    public int i() {
        return keyboardSwitcher.getQwertyKeyboardId();
    }

    /** The keyboard mode, 1 text to 6 IM. */
    public int j() {
        return keyboardSwitcher.getKeyboardMode();
    }

    /** The keyboard shown. */
    public int k() {
        return keyboardSwitcher.getCurrentKeyboardId();
    }

    /** Symbols are shown. */
    public boolean l() {
        return keyboardSwitcher.isSymbolsMode();
    }

    private int currentImeOptions() {
        EditorInfo attribute = getCurrentInputEditorInfo();
        return attribute != null ? attribute.imeOptions : 0;
    }

    final void dismissGesture() {
        if (inputView != null) {
            inputView.closing();
        }
    }

    final void setupInputView() {
        setInputView(onCreateInputView());
    }

    // ---- suggestions ----------------------------------------------------------------------------

    static CandidateUpdater getCandidateUpdater(LatinIME ime) {
        ime.candidateUpdater.preferredWord = null;
        return ime.candidateUpdater;
    }

    static boolean shouldShowCandidates(LatinIME ime) {
        return ime.predictionOn && ime.suggestionsEnabled && ime.isInputViewShown();
    }

    /** The composing text changed outside the typing path: show it again. */
    static void resetComposing(LatinIME ime) {
        InputConnection ic = ime.getCurrentInputConnection();
        if (ic != null && ime.predicting) {
            ime.b(ic);
        }
    }

    /** A word was put into the composer by the word committer. */
    static void updateComposingState(LatinIME ime) {
        ime.predicting = ime.wordComposer.size() > 0;
    }

    static int indexOfWord(List list, CharSequence word) {
        String text = word.toString();
        for (int index = 0; index < list.size(); index++) {
            if (text.equalsIgnoreCase(String.valueOf(list.get(index)))) {
                return index;
            }
        }
        return -1;
    }

    public final CandidateMode getCandidateMode() {
        return candidateMode;
    }

    public final void setCandidateMode(CandidateMode mode) {
        candidateMode = mode;
        suggest.updateMaxMatches();
    }

    public final void addListener(DictionaryListener listener) {
        dictionaryListeners.addListener(listener);
    }

    public final void removeListener(DictionaryListener listener) {
        dictionaryListeners.removeListener(listener);
    }
}
