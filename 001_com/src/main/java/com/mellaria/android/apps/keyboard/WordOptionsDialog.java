/*
 * Dialog of actions for one candidate in the candidate view, titled with the candidate's word.
 * Accept is always offered. A ReplacementMatch also gets an option to remove the replacement. Any
 * other candidate gets Remove Custom Word when the service's Suggest already contains the word,
 * and Add to Black List otherwise. Each action reads this dialog's candidate, word, position and
 * candidateView fields.
 */
package com.mellaria.android.apps.keyboard;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;

import com.mellaria.android.apps.keyboard.trial.R;
import com.mellaria.dictionary.Match;
import com.mellaria.dictionary.ReplacementMatch;

import unnamed.SeparatedListAdapter;

/**
 * Prompts with options for a word on the candidate list.
 */
public final class WordOptionsDialog extends ListDialog {

    final CharSequence candidate;

    final CharSequence word;

    /**
     * Index of the candidate in the candidate view; actions use it to remove or accept that entry.
     */
    final int position;

    CustomCandidateView candidateView;
    
    public WordOptionsDialog(CustomCandidateView candidateView, CharSequence candidate, int position) {
        super(candidateView.getInputService());
        this.candidateView = candidateView;
        this.candidate = candidate;
        this.position = position;
        // For a Match, the word is its unshifted form. Any other candidate is used unchanged as
        // the word.
        this.word = (candidate instanceof Match) ? ((Match) candidate).getUnshiftedWord() : candidate;
    }

    protected final void populateAdapter(SeparatedListAdapter adapter) {
        adapter.addItem(new AcceptWordAction(this, "Accept"));
        // A replacement is handled by its candidate, so the custom-word and blacklist choice
        // applies only to other candidates.
        if (candidate instanceof ReplacementMatch) {
            adapter.addItem(new RemoveReplacementAction(this, "Remove Word Replacement"));
        }
        else {
            // Only one of the two options is added, decided by whether Suggest contains the word
            // when the adapter is populated.
            if (keyboardService.h().containsWord(word))
                adapter.addItem(new RemoveCustomWordAction(this, "Remove Custom Word"));
            else
                adapter.addItem(new BlacklistWordAction(this, "Add to Black List"));
        }
    }

    protected final boolean isEnabled() {
        return false;
    }

    protected final void configureDialog(AlertDialog dialog) {
        super.configureDialog(dialog);
        setIconResource(R.drawable.tb_dictionary);
        // The title shows the word rather than the raw candidate, so a Match appears in its
        // unshifted form.
        dialog.setTitle(word);

        Resources res = context.getResources();
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, res.getString(android.R.string.cancel),
                (DialogInterface.OnClickListener) null);
    }
}
