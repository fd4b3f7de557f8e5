package com.android.inputmethod.latin;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

/**
 * Base of the candidate view: bound to the input method, takes the suggestion lists. It draws
 * nothing itself; subclasses show the suggestions.
 */
public class CandidateView extends View {
    protected LatinIME service;
    protected List suggestions;

    public CandidateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(true);
    }

    /**
     * Binds the view to the input method that picks its suggestions.
     */
    public void a(LatinIME service) {
        this.service = service;
    }

    /**
     * Shows a new list of suggestions; null clears them.
     */
    public void a(List suggestions, boolean typed, boolean predicting, boolean completion) {
        this.suggestions = suggestions;
    }

    /**
     * The typed word a separator commits, as the strip shows it.
     */
    public void commitCandidate(CharSequence word) {
    }

    /**
     * Clears the suggestions.
     */
    public void d() {
        this.suggestions = null;
    }
}
