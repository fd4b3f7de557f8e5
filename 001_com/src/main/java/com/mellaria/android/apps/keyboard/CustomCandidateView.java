/*
 * Shows word suggestions in a floating strip that can expand into a multi-row list placed over the
 * input service's window. Lists arrive through setCandidates, a(...) or restoreState and are
 * stored only while the input view is shown. showCandidatesAt then passes them to the handler,
 * measures popupView, gets a vertical offset from computeWindowY and places the container through
 * the floating view manager. The fields active and showing record whether a non-empty list is on
 * screen and whether it is expanded, and hidePopup and closeCandidates clear that state.
 * a(LatinIME) must run before the view is attached or shown, because positioning dereferences
 * inputService.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;

import com.android.inputmethod.latin.CandidateView;
import com.android.inputmethod.latin.LatinIME;
import com.mellaria.android.apps.keyboard.trial.R;
import unnamed.ThemeStyle;

import java.util.List;

public class CustomCandidateView
  extends CandidateView
{
  // Picks the candidate at the given index and hands it to the input service.
  static void access$100(CustomCandidateView view, int i)
  {
    // A null list or an index at or past its end is ignored without any call to the input service.
    if ((view.candidates != null) && (view.candidates.size() > i))
    {
      CharSequence sequence = (CharSequence)view.candidates.get(i);
      // Objects of type f hand over their b field in place of themselves; any other sequence is
      // first passed to WordStats.b as both arguments and then handed over as is.
      if (sequence instanceof com.android.inputmethod.latin.f)
      {
        com.android.inputmethod.latin.f suggestion = (com.android.inputmethod.latin.f)sequence;
        view.inputService.a(i, suggestion.b);
      }
      else
      {
        com.android.inputmethod.latin.WordStats.b(sequence, sequence);
        view.inputService.a(i, sequence);
      }
    }
  }

  public CustomCandidateView(Context context, AttributeSet attributeSet)
  {
    super(context, attributeSet);

    popup = new CandidateWindowView(this, context);
    // The context must be the KeyboardInputMethodService itself or this cast throws, and its
    // rootView must already contain R.id.InputLayout for the drag layout to use.
    KeyboardInputMethodService inputMethodService = (KeyboardInputMethodService)context;
    handler = new CandidateController(this, context);
    final InputLayoutBase topLevelLayout =
      (InputLayoutBase)inputMethodService.rootView.findViewById(R.id.InputLayout);
    popupView = new CandidateDragLayout(this, context, handler, topLevelLayout);
    // The container wraps popupView and becomes anchorView, the view actually added to and removed
    // from the floating view manager.
    container = new OutsideTouchLayout(this, context);
    container.addView(popupView);
    resetHandler();

    // The list starts collapsed to one row; showCandidatesAt lifts the limit to Integer.MAX_VALUE
    // only when asked to expand.
    handler.setMaxRows(1);
    handler.setCallback(new CandidateViewListener(this));
  }

  final void setInputView(ThemeStyle inputView)
  {
    popupView.setInput(inputView);
  }

  public final KeyboardInputMethodService getInputService()
  {
    return inputService;
  }

  public final void removeCandidate(int i)
  {
    // The index must be valid for the current list; the removal also shows through any
    // CandidateState holding the same list, and the redraw keeps the current expanded or collapsed
    // mode.
    candidates.remove(i);
    refreshCandidates();
  }

  public final boolean isActive()
  {
    return active;
  }

  public final boolean isPopupShowing()
  {
    // True only while a non-empty list is displayed in its expanded form.
    return active && showing;
  }

  public final void hidePopup()
  {
    // With no anchor there is nothing on screen, so a second call does nothing.
    if (anchorView != null)
    {
      // showing is read before it is cleared so that keyboard keys are redrawn only when an
      // expanded list, which may have covered them, goes away.
      boolean flag = showing;
      inputService.getFloatingViewManager().removeView(anchorView);
      anchorView = null;
      active = false;
      showing = false;
      popup.updateLayout();
      inputService.invalidateViews();
      if (flag)
      {
        if (inputService.keyboardView != null)
          inputService.keyboardView.invalidateAllKeys();
        if (inputService.arrowKeyboardView != null)
          inputService.arrowKeyboardView.invalidateAllKeys();
      }
    }
  }

  public final void destroy()
  {
    // The floating anchor goes first; the popup window is removed only if it still has a parent.
    hidePopup();
    CandidateWindowView candidatePopup = popup;
    if (candidatePopup.getParent() != null)
      candidatePopup.windowManager.removeViewImmediate(candidatePopup);
  }

  public final void closeCandidates()
  {
    // An expanded list is collapsed back to one row instead of hidden; only a collapsed or empty
    // strip is removed, and only then is the dismiss listener told.
    if (isPopupShowing())
    {
      showCandidatesAt(false, -1);
    }
    else
    {
      hidePopup();
      if (listener != null)
      {
        SuggestionListener candidateDismissListener = listener;
        candidateDismissListener.onDismiss();
      }
    }
  }

  @Override
  public final void a(LatinIME inputMethodService)
  {
    super.a(inputMethodService);
    // The service passed in must be a KeyboardInputMethodService, or this cast throws.
    this.inputService = (KeyboardInputMethodService)inputMethodService;
  }

  @Override
  public boolean onKeyDown(int i, KeyEvent keyEvent)
  {
    boolean result;
    // Key events go to the handler once it exists; the superclass handles them only while handler
    // is still null.
    if (this.handler != null)
      result = this.handler.onKeyDown(i, keyEvent);
    else
      result = super.onKeyDown(i, keyEvent);
    return result;
  }

  @Override
  public boolean onKeyUp(int i, KeyEvent keyEvent)
  {
    boolean result;
    if (this.handler != null)
      result = this.handler.onKeyUp(i, keyEvent);
    else
      result = super.onKeyUp(i, keyEvent);
    return result;
  }

  public final SuggestionListener getListener()
  {
    return listener;
  }

  public final CandidateState saveState()
  {
    // The list reference itself is stored, not a copy, so later removeCandidate calls change what
    // restoreState brings back; highlightIndex and listener are not saved.
    CandidateState result = new CandidateState();

    result.candidates = candidates;
    result.typed = typed;
    result.predicting = predicting;
    result.completion = completion;

    return result;
  }

  public final void restoreState(CandidateState state)
  {
    // The restored list passes through the same enable check as a new list, so it is dropped when
    // that check fails, and the listener is reset to null.
    a(state.candidates, state.typed, state.predicting, state.completion);
  }

  @Override
  public final void a(List list, boolean typed, boolean predicting, boolean completion)
  {
    setCandidates(list, typed, predicting, completion, null);
  }

  public final void setCandidates(List list, boolean typed, boolean predicting, boolean completion, SuggestionListener listener)
  {
    boolean okay;

    // Typed lists need fullscreenEnabled and other lists need suggestionsEnabled;
    // updateFromEditorInfo never leaves both flags true.
    if (typed)
      okay = fullscreenEnabled;
    else
      okay = suggestionsEnabled;
    if (okay)
    {
      // Predicting lists highlight entry 0, completion lists of two or more entries highlight
      // entry 1, and all others none; a three-item completion list gets 1, while a one-item
      // completion list keeps -1.
      highlightIndex = -1;
      if ((list != null) && (!list.isEmpty()))
      {
        if (predicting)
          highlightIndex = 0;
        else if ((completion) && (list.size() > 1))
          highlightIndex = 1;
      }
      setListener(listener);
      updateCandidates(list, typed, predicting, completion);
    }
  }

  public final void setCandidatesWithListener(List list, SuggestionListener candidateDismissListener)
  {
    // Skips the enable flags and always stores the list as a prediction, yet leaves highlightIndex
    // at -1 rather than 0.
    highlightIndex = -1;
    setListener(candidateDismissListener);
    updateCandidates(list, false, true, false);
  }

  private void setListener(SuggestionListener candidateDismissListener)
  {
    this.listener = candidateDismissListener;
    // Any highlight left from the previous list is cleared whenever the listener is replaced.
    CandidateInput.clearHighlight();
  }

  private void updateCandidates(List objects, boolean typed, boolean predicting, boolean completion)
  {
    // Lists that arrive while the input view is hidden are dropped, not queued, and the previously
    // stored list stays.
    if ((this.inputService != null) && (this.inputService.isInputViewShown()))
    {
      this.candidates = objects;
      this.typed = typed;
      this.predicting = predicting;
      this.completion = completion;
      showCandidatesAt(false, -1);
    }
  }

  @Override
  public final void d()
  {
    // With the list gone, the redraw finds active false and hides the strip.
    this.candidates = null;
    refreshCandidates();
  }

  @Override
  public final void commitCandidate(CharSequence candidateCharSequence)
  {
    // The candidate must be the same object as entry 0 of a non-predicting list; an equal string
    // held in another object does not qualify.
    if ((!this.predicting) && (this.candidates != null) && (!this.candidates.isEmpty()) && (candidateCharSequence == this.candidates.get(0)))
    {
      UnknownWordAction correctionMode = inputService.settings.getTypeUnknownWordAction();
      if (correctionMode != UnknownWordAction.IGNORE)
      {
        String str = candidateCharSequence.toString();
        int i = 1;
        // A digit anywhere ends the check with no report, and one lowercase letter clears i; so
        // "Hello" is reported, "NASA" is not, and "ab1" is not because of the digit.
        for (int j = 0; j < str.length(); j++)
        {
          char c = str.charAt(j);
          if (Character.isLetter(c))
          {
            if (Character.isLowerCase(c))
              i = 0;
          }
          else if (Character.isDigit(str.charAt(j)))
            return;
        }
        if (i == 0)
          inputService.handleUnknownWord(str, correctionMode, 0);
      }
    }
  }

  final void updateFromEditorInfo(EditorInfo editorInfo)
  {
    boolean flag2, flag3, flag4;

    // These are the standard EditorInfo input-type fields: the class mask 0xF must equal
    // TYPE_CLASS_TEXT (1) for suggestions to be on.
    if ((editorInfo.inputType & 0xF) == 1)
      flag2 = true;
    else
      flag2 = false;
    this.suggestionsEnabled = flag2;
    this.fullscreenEnabled = false;
    if ((this.suggestionsEnabled) && (this.inputService.isFullscreenMode()))
    {
      // In fullscreen mode, the filter variation (176, 0xB0) or the auto-complete flag (0x10000)
      // switches to completion lists and turns ordinary suggestions off.
      if ((editorInfo.inputType & 0xFF0) == 176)
        flag3 = true;
      else
        flag3 = false;
      if ((editorInfo.inputType & 0x10000) != 0)
        flag4 = true;
      else
        flag4 = false;
      boolean flag = true;
      if ((!flag3) && (!flag4))
        flag = false;
      fullscreenEnabled = flag;
      if (fullscreenEnabled)
        suggestionsEnabled = false;
    }
  }

  final void resetHandler()
  {
    if (handler != null)
      handler.reset();
  }

  @Override
  protected void onAttachedToWindow()
  {
    super.onAttachedToWindow();
    anchorView = container;
    // The anchor stays hidden until showCandidatesAt finds a non-empty list.
    anchorView.setVisibility(View.GONE);
    updatePopupPosition();
  }

  final void refreshCandidates()
  {
    showCandidatesAt(isPopupShowing(), -1);
  }

  final void showCandidates(boolean showMore)
  {
    showCandidatesAt(showMore, -1);
  }

  final void updatePosition()
  {
    // isPopupShowing implies shouldRepositionPopup, so the first test skips an expanded list; an
    // active scroll also leaves the position alone.
    if (anchorView != null)
    {
      if ((shouldRepositionPopup()) && (isPopupShowing()))
        return;
      if (this.popupView.scrollActive)
        return;
      int candidateY = popupView.computeHeight();
      int updatedWindowY = computeWindowY(candidateY);
      // windowX holds the offset from computeWindowY and windowY the measured height; layout work
      // is done only when one of them changed.
      if ((updatedWindowY != windowX) || (candidateY != this.windowY))
      {
        this.windowX = updatedWindowY;
        this.windowY = candidateY;
        updatePopupPosition();
        updateLayout();
      }
    }
  }

  final boolean shouldRepositionPopup()
  {
    // False only when the list is collapsed, the offset equals popupBottom and the toolbar is
    // shown; that is, the strip sits at its lowest position above a visible toolbar.
    if ((showing) || (windowX != popupBottom) || (!inputService.toolBar.isShown()))
      return true;
    return false;
  }

  final void updateLayout()
  {
    boolean repositionPopup = shouldRepositionPopup();
    popupView.setModes(repositionPopup, showing);
  }

  private int computeWindowY(int candidateY)
  {
    // decorLocation is static, so every instance shares this scratch array for the decor view's
    // window position.
    View topLevelDecorView = inputService.getWindow().getWindow().getDecorView();
    topLevelDecorView.getLocationInWindow(decorLocation);
    windowTop = -decorLocation[1];
    popupBottom = (topLevelDecorView.getHeight() - candidateY);
    View topLevelView = inputService.getWindow().findViewById(R.id.InputLayout);
    popupBottom -= topLevelView.getHeight();
    popupBottom += topLevelView.getPaddingTop();
    if (inputService.toolBar.isShown())
      popupBottom += inputService.toolBar.getHeight();
    float suggestionsPosition = inputService.settings.getSuggestionsPosition();
    int windowHeight = popupBottom - windowTop;

    // The setting scales the span from windowTop to popupBottom: with the decor at y 0 and 800
    // high, a 60-pixel strip, a 300-pixel input layout, no padding and no toolbar, popupBottom is
    // 440, and a setting of 0.5 gives 220.
    int offset = Math.round(suggestionsPosition * windowHeight);
    int result = offset + windowTop;
    return result;
  }

  final void showCandidatesAt(boolean candidatesContainerShown, int toolBarHeight)
  {
    int maxRows = 1;
    // flag remembers whether a list was already displayed before this call.
    boolean flag = active;
    active = (candidates != null) && (!candidates.isEmpty());
    if (active)
    {
      int j;
      boolean bool;
      bool = showing;
      j = candidates.size();
      // Expanding allows unlimited rows and a zero second argument; otherwise -1 also means zero,
      // and any other value is subtracted from the count passed to the handler.
      if (candidatesContainerShown)
      {
        maxRows = Integer.MAX_VALUE;
        toolBarHeight = 0;
      }
      else if (toolBarHeight != -1)
        j -= toolBarHeight;
      else
        toolBarHeight = 0;
      CandidateInput candidateManager = this.handler;
      candidateManager.setMaxRows(maxRows);

      // When the mode flips and d-pad use of suggestions is on, the selected text is remembered so
      // it can be selected again after the list is rebuilt; if that fails, the selection is
      // cleared.
      if ((candidatesContainerShown != this.showing) && (inputService.settings.isSuggestionsAllowDpad()))
      {
        this.previewSpan = handler.selection;
        this.preview = (previewSpan != null) ? previewSpan.text : null;
      }
      else
        this.preview = null;
      candidateManager.setCandidates(candidates, inputService.getCandidateMode(), predicting, highlightIndex, toolBarHeight, j);
      if ((preview != null) && (!handler.restoreSelection(preview)))
        handler.clearSelection();
      int topMargin;
      // The old height is reused only when a list was already displayed in the same mode;
      // otherwise popupView is measured again.
      if ((flag) && (candidatesContainerShown == this.showing))
        topMargin = this.windowY;
      else
        topMargin = popupView.computeHeight();
      int oldWindowX = this.windowX;
      int oldWindowY = this.windowY;
      int windowX;
      // An already displayed list keeps its offset; only a newly shown list gets one from
      // computeWindowY.
      if (flag)
        windowX = this.windowX;
      else
        windowX = computeWindowY(topMargin);
      this.showing = candidatesContainerShown;
      this.windowX = windowX;
      this.windowY = topMargin;
      // Layout is redone for a new list or when the offset or height changed.
      if ((!flag) || (windowX != oldWindowX) || (topMargin != oldWindowY))
        updateLayout();
      // Views are redrawn for a new list or a mode change, and keyboard keys only when the mode
      // changed, since expanding or collapsing changes what covers them.
      if ((!flag) || (candidatesContainerShown != bool))
      {
        inputService.invalidateViews();
        if (inputService.toolBar != null)
          inputService.toolBar.invalidate();
        if (candidatesContainerShown != bool)
        {
          if (inputService.keyboardView != null)
            inputService.keyboardView.invalidateAllKeys();
          if (inputService.arrowKeyboardView != null)
            inputService.arrowKeyboardView.invalidateAllKeys();
        }
      }
      // Only the expanded list calls resumeRepeat on the service.
      if (candidatesContainerShown)
        inputService.resumeRepeat();
      // hidePopup may have cleared anchorView, so the container is attached again here.
      if (anchorView == null)
        anchorView = container;
      anchorView.setVisibility(View.VISIBLE);
      updatePopupPosition();
    }
    else
    {
      // An empty or null list hides the anchor, and hidePopup also removes it when it was
      // expanded.
      if (anchorView != null)
        anchorView.setVisibility(View.GONE);
      if (inputService.toolBar != null)
        inputService.toolBar.invalidate();
      if (showing)
        hidePopup();
      popup.updateLayout();
    }
  }

  final void updatePopupPosition()
  {
    int i = windowX;
    int j = windowY;
    // anchorView must be non-null here; windowX and windowY go to the floating view manager as the
    // anchor's placement.
    inputService.getFloatingViewManager().addView(anchorView, 0, i, -1, j, -1);
    popup.updateLayout();
  }

  private static final int[] decorLocation = new int[2];
  /**
   * Vertical offset of the strip, as returned by computeWindowY, despite the name.
   */
  int windowX;
  /**
   * Height of the strip as measured by popupView.computeHeight.
   */
  int windowY;
  KeyboardInputMethodService inputService;
  List candidates;
  private boolean typed;
  boolean predicting;
  boolean completion;
  /**
   * Index to highlight in the list, or -1 for none.
   */
  int highlightIndex;
  SuggestionListener listener;
  View anchorView;
  /**
   * True while the list is expanded to more than one row.
   */
  boolean showing;
  private boolean fullscreenEnabled;
  private boolean suggestionsEnabled;
  int windowTop;
  int popupBottom;
  /**
   * True while a non-empty list is displayed.
   */
  private boolean active;
  private KeyLabel previewSpan;
  private CharSequence preview;
  final CandidateWindowView popup;
  final CandidateInput handler;
  final CandidateDragLayout popupView;
  final FrameLayout container;
}
