/*
 * Drives suggestion navigation for a CustomCandidateView by turning CandidateInput callbacks into
 * expanding, collapsing and repositioning its candidate list. Scrolling up collapses the expanded
 * list, and scrolling down expands it once input is ready. Previous and next move the strip by one
 * candidate index and select the neighbouring candidate. The methods share the view's candidates
 * list, its showing flag and the highlighted span, and onFinish reports the final choice to the
 * input service.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.view.View;

import com.mellaria.android.apps.keyboard.trial.R;

final class CandidateController
extends CandidateInput
{
    final CustomCandidateView candidateView;
    
    CandidateController(CustomCandidateView owner, Context context)
    {
        super(context);
        candidateView = owner;
    }

    /**
     * The expanded strip covers the input layout.
     */
    @Override
    final View getContainerView()
    {
        return candidateView.inputService.rootView.findViewById(R.id.InputLayout);
    }

    @Override
    final ToolBar getToolBar()
    {
        return candidateView.inputService.toolBar;
    }

    @Override
    protected final void onScrollUp()
    {
        if (candidateView.showing)
        {
            candidateView.showCandidates(false);
        }
    }

    @Override
    protected final void onScrollDown()
    {
        if ((!candidateView.showing) && isReady())
        {
            candidateView.showCandidates(true);
        }
    }
    
    @Override
    protected final void onPreviousSuggestion()
    {
        // While the list is expanded, this only collapses it.
        if (candidateView.showing)
        {
            candidateView.showCandidates(false);
        }
        else
        {
            // The strip moves to one index before the current span, and the candidate before the
            // highlighted one is selected; a current span at index 3 shows the strip at index 2.
            int prevIndex;
            KeyLabel currentSpan = currentSpan();
            int index = candidateView.candidates.indexOf(currentSpan.subText);
            if (index == 0)
            {
                // The current input is already the first suggestion. Nothing to do.
            }
            else
            {
                CharSequence prevLabel = highlighted.subText;
                prevIndex = candidateView.candidates.indexOf(prevLabel);
                
                CharSequence replacement = (CharSequence)candidateView.candidates.get(prevIndex-1);
                candidateView.showCandidatesAt(false, index-1);
                selectSuggestion(replacement);
            }
        }
    }
    
    @Override
    public final void onAdvance()
    {
        if (highlighted != null)
        {
            super.onAdvance();
            return;
        }
        
        // The target skips the leading entry, and one more when completion is set without
        // predicting: predicting gives 1, completion alone gives 2, and neither gives 1. If the
        // list has no entry at that index, advancing falls back to the superclass.
        int nextIndex = candidateView.predicting ? 0 : candidateView.completion ? 1 : 0;
        nextIndex++;
        if (nextIndex < candidateView.candidates.size())
        {
            CharSequence replacement = (CharSequence)candidateView.candidates.get(nextIndex);
            selectSuggestion(replacement);
        }
        else
        {
            super.onAdvance();
        }
    }
    
    @Override
    protected final void onNextSuggestion()
    {
        if (candidateView.showing)
        {
            return;
        }
        
        if (!isReady())
        {
            return;
        }
        
        // There is nothing to step to when the last span already holds the final candidate.
        if (lastSpan().subText.equals(
            candidateView.candidates.get(
                candidateView.candidates.size()-1)))
        {
            return;
        }
        
        // The replacement is the candidate after the highlighted one. The strip then steps forward
        // from the current span's index, one index per try, until selectSuggestion accepts the
        // replacement; a current span at index 2 first shows index 3.
        CharSequence replacement = highlighted.subText;
        int nextIndex = candidateView.candidates.indexOf(replacement);
        replacement = (CharSequence)candidateView.candidates.get(nextIndex+1);
        
        KeyLabel currentSpan = currentSpan();
        nextIndex = candidateView.candidates.indexOf(currentSpan.subText);
        do
        {
            candidateView.showCandidatesAt(false, ++nextIndex);
        }
        while (!selectSuggestion(replacement));
    }

    @Override
    protected final void onFinish()
    {
        super.onFinish();
        // The reported value prefers the highlighted span, then the candidate at highlightIndex,
        // and is null when neither exists.
        CharSequence value = null;
        if (highlighted != null)
        {
            value = highlighted.subText;
        }
        else if (candidateView.highlightIndex >= 0)
        {
            value = (CharSequence)candidateView.candidates.get(candidateView.highlightIndex);
        }
        
        candidateView.inputService.setSuggestion(value);
    }
}
