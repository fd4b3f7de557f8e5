/*
 * Runs a translation dialog for keyboard text: it shows the text, lets the user pick source and
 * destination languages, and replaces the text with a translation. When shown without a cached
 * language list it starts a TokenFetchThread, whose result fills both spinners; the positive
 * button, or a language change after a translation, starts a TranslateThread, whose result or
 * error comes back through the handler. canAccept drives the two steps: Translate first, then OK
 * passes the shown text to onTextUpdate and closes. On dismissal both threads are marked stale and
 * the text, flag and languages go into a Bundle that configureDialog restores when the dialog is
 * built again.
 */
package com.mellaria.android.apps.keyboard;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.mellaria.android.apps.keyboard.trial.R;

import java.util.LinkedList;
import java.util.List;

import unnamed.KeyList;
import unnamed.LanguagePair;
import unnamed.PairList;
import unnamed.Translator;

public class TranslateDialog extends IconAlertDialog
{
    private TextView textView;
    private ProgressBar progressBar;
    private Button acceptButton;
    private Button cancelButton;

    /**
     * True when the text view shows a translation of the original text.
     * The positive button then reads OK instead of Translate.
     */
    private boolean canAccept;

    /**
     * Receives the accepted text when the user presses OK; it does nothing here, so subclasses
     * decide where the translation goes.
     */
    protected void onTextUpdate(String text) { }

    /**
     * Bound to the thread that constructs the dialog, so every runnable the worker threads post
     * runs there.
     */
    final Handler handler = new Handler();
    /**
     * Static, so a list fetched once is reused by every later dialog in the process without
     * another request.
     */
    private static PairList languages;
    /**
     * Written only by onDismissed and read by configureDialog, so state survives when this
     * instance is built again.
     */
    private Bundle savedState;

    // Thread loading the language list.
    private TokenFetchThread tokenThread;
    /**
     * Only the latest translation thread is kept; earlier ones are marked not running so their
     * results are dropped.
     */
    private TranslateThread translateThread;

    /**
     * Package-visible so LanguageSelectionListener can tell which spinner fired.
     */
    Spinner sourceSpinner;
    Spinner destinationSpinner;

    /**
     * The index of the currently selected source language spinner item.
     * A value of 0 means Detect Language.
     */
    int sourceIndex = 0;
    /**
     * The index of the currently selected destination language spinner item.
     */
    int destinationIndex = 0;

    /**
     * The original text sent in the constructor.
     */
    String initialText;
    /**
     * The text currently displayed in textView.
     */
    private String currentText;
    
    /**
     * Language codes to preselect once the list is populated, taken from saved state or
     * AppSettings; the code detect selects Detect Language.
     */
    private String fromLanguage;
    private String toLanguage;

    /**
     * Shared by fetch and translate threads and created by whichever of them runs first.
     */
    static Translator translator;

    public TranslateDialog(Context context, String text)
    {
        super(context);
        this.initialText = text;
        this.currentText = text;
    }

    protected final void onSourceSelected()
    {
        // Index 0 holds the plain string Detect Language rather than a LanguagePair, so it falls
        // back to the code detect.
        Object item = sourceSpinner.getAdapter().getItem(sourceIndex);
        CharSequence lang = "detect";
        if (item instanceof LanguagePair)
        {
            LanguagePair pair = (LanguagePair)item;
            lang = pair.first;
        }

        AppSettings settings = AppSettings.getInstance(context);
        settings.setTranslateFromLanguage(lang.toString());

        // Retranslates only when a translation is already showing; before that a language change
        // just saves the setting.
        if (canAccept)
            startTranslation();
    }

    protected final void onDestinationSelected()
    {
        // The destination adapter has no Detect Language entry, so every item there is a
        // LanguagePair and the cast holds.
        LanguagePair lang = (LanguagePair)destinationSpinner.getAdapter().getItem(destinationIndex);

        AppSettings settings = AppSettings.getInstance(context);
        settings.setTranslateToLanguage(lang.first);

        if (canAccept)
            startTranslation();
    }

    protected final void acceptOrTranslate()
    {
        if (canAccept)
        {
            onTextUpdate(textView.getText().toString());
            dismiss();
        }
        else
            startTranslation();
    }

    protected final void showTranslation(String translation)
    {
        // Switches the button label to OK and ends the loading state that startTranslation began.
        setCanAccept(true);
        currentText = translation;
        textView.setText(currentText);
    }

    protected final void onTranslationFailed()
    {
        keyboardService.showMessage("There was a problem connecting to the translate service. " + 
                "Check your network settings and try again.");
        // Returns to the untranslated text and the Translate label so the user can try again.
        setCanAccept(false);
        currentText = initialText;
        textView.setText(currentText);
    }

    protected final void onLanguagesLoaded(PairList pairs)
    {
        // Cached statically before the spinners are filled, so dialogs opened later skip the
        // fetch.
        TranslateDialog.languages = pairs;

        populateLanguages(pairs);
        sourceSpinner.setEnabled(true);
        destinationSpinner.setEnabled(true);

        // Hides the progress bar and re-enables the text and button that onShown disabled, with
        // the button reading Translate.
        setCanAccept(false);
    }

    private void populateLanguages(PairList pairs)
    {
        // Pairs [A, B] give source items [Detect Language, A, B] and destination items [A, B], so
        // a pair's source index is one higher than its destination index.
        KeyList sourceLanguages = new KeyList();
        sourceLanguages.add("Detect Language");
        sourceLanguages.addAll(pairs);

        // update source languages spinner
        {
            // The array holds the LanguagePair objects themselves, which is why getItem and
            // getSelectedItem can return pairs later.
            ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(context, 
                    android.R.layout.simple_spinner_item, (CharSequence[]) sourceLanguages.toArray(
                            new CharSequence[sourceLanguages.size()]));
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            sourceSpinner.setAdapter(adapter);
        }

        // update destination languages spinner
        {
            ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(context, 
                    android.R.layout.simple_spinner_item, (CharSequence[]) pairs.toArray(new CharSequence[pairs.size()]));
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            destinationSpinner.setAdapter(adapter);
        }

        // determine the selected item of the source language spinner
        sourceIndex = 0;
        // A missing setting or the code detect leaves index 0, Detect Language.
        if (fromLanguage != null && !fromLanguage.equals("detect"))
        {
            int index = 1; // the first item is "Detect Language", so language items start at 1
            for (LanguagePair pair : (Iterable<LanguagePair>)pairs)
            {
                // Codes match case-insensitively; if none matches, the index stays 0.
                if (pair.first.equalsIgnoreCase(fromLanguage))
                {
                    sourceIndex = index;
                    break;
                }
                index++;
            }
        }

        // determine the desired selected item of the destination language spinner
        destinationIndex = 0;
        // A missing or unmatched code falls back to the first pair; toLanguage fr with pairs [de,
        // fr] gives index 1.
        if (toLanguage != null)
        {
            int index = 0;
            for (LanguagePair pair : (Iterable<LanguagePair>)pairs)
            {
                if (pair.first.equalsIgnoreCase(toLanguage))
                {
                    destinationIndex = index;
                    break;
                }
                index++;
            }
        }

        // The fields are assigned first, so when the listener reports these selections it sees
        // unchanged indexes and neither saves settings nor translates.
        sourceSpinner.setSelection(sourceIndex);
        destinationSpinner.setSelection(destinationIndex);
    }

    @Override
    protected final void configureDialog(AlertDialog dialog)
    {
        super.configureDialog(dialog);
        setIconResource(R.drawable.tb_translate);
        dialog.setTitle("Translate");

        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.translate, null);

        // Reset so codes from an earlier build do not carry into this one.
        fromLanguage = null;
        toLanguage = null;

        // savedState exists only after a dismissal, so a reopened instance resumes its text,
        // accept state and languages.
        if (savedState != null)
        {
            initialText = savedState.getString("initialText");
            currentText = savedState.getString("currentText");
            canAccept = savedState.getBoolean("canAccept");
            fromLanguage = savedState.getString("fromLanguage");
            // These keys are written only when the list was loaded at dismissal; otherwise they
            // read back as null and populateLanguages falls back to index 0.
            toLanguage = savedState.getString("toLanguage");
        }
        else
        {
            // No saved state: start from the initial text and the stored language settings
            this.currentText = initialText;

            AppSettings settings = AppSettings.getInstance(context);
            fromLanguage = settings.getTranslateFromLanguage();
            toLanguage = settings.getTranslateToLanguage();
        }

        textView = (TextView)contentView.findViewById(R.id.TextView);
        progressBar = (ProgressBar)contentView.findViewById(R.id.ProgressBar);
        sourceSpinner = (Spinner)contentView.findViewById(R.id.SourceLanguageSpinner);
        destinationSpinner = (Spinner)contentView.findViewById(R.id.DestinationLanguageSpinner);

        // A throwaway EditText supplies the platform's edit-field background, text colours and
        // size, so the text view looks like an edit field.
        EditText temp = new EditText(context);
        textView.setBackgroundDrawable(temp.getBackground());
        textView.setTextColor(temp.getTextColors());
        // getTextSize reports pixels, hence the pixel unit.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, temp.getTextSize());

        // initialize spinner source list
        {
            // Both spinners start empty; populateLanguages replaces these adapters once a list is
            // available.
            List<CharSequence> items = new LinkedList<CharSequence>();
            ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(context, 
                    android.R.layout.simple_spinner_item, items.toArray(new CharSequence[0]));
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            sourceSpinner.setAdapter(adapter);
        }

        // initialize spinner destination list
        {
            List<CharSequence> items = new LinkedList<CharSequence>();
            ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(context, 
                    android.R.layout.simple_spinner_item, items.toArray(new CharSequence[0]));
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            destinationSpinner.setAdapter(adapter);
        }

        textView.setText(currentText);

        // Without a list the spinners stay disabled until onLanguagesLoaded enables them.
        if (TranslateDialog.languages != null)
            populateLanguages(languages);
        else
        {
            sourceSpinner.setEnabled(false);
            destinationSpinner.setEnabled(false);
        }

        // One listener serves both spinners and tells them apart by the AdapterView it receives.
        LanguageSelectionListener listener = new LanguageSelectionListener(this);
        sourceSpinner.setOnItemSelectedListener(listener);
        destinationSpinner.setOnItemSelectedListener(listener);

        dialog.setView(contentView);
        
        // onShown replaces this button's click handling with TranslateButtonListener, which does
        // not close the dialog.
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, "Translate", new AcceptClickListener(this));

        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel", new CancelClickListener2(this));
    }

    @Override
    protected final int getDialogWidth(DisplayMetrics displayMetrics)
    {
        // In landscape the dialog takes three quarters of the width, so 1280 by 720 pixels gives
        // 960; portrait uses the base width.
        if (displayMetrics.widthPixels > displayMetrics.heightPixels)
            return Math.round(displayMetrics.widthPixels * 0.75f);
        else
            return super.getDialogWidth(displayMetrics);
    }

    @Override
    protected final void onShown() 
    {
        super.onShown();

        // The buttons exist only once the dialog is shown, which is why they are looked up here
        // rather than in configureDialog.
        this.acceptButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        acceptButton.setOnClickListener(new TranslateButtonListener(this));

        cancelButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);

        // Must come after the lookup above, because setCanAccept changes acceptButton's label.
        setCanAccept(canAccept);

        if (languages != null)
            setCanAccept(canAccept);
        else
        {
            // While loading, progress is shown and text and button are disabled; onLanguagesLoaded
            // or onTranslationFailed ends this through setCanAccept.
            progressBar.setVisibility(View.VISIBLE);
            textView.setEnabled(false);
            acceptButton.setEnabled(false);

            // A fetch left from an earlier showing is marked stale so its error is ignored.
            if (tokenThread != null)
                tokenThread.running = false;

            tokenThread = new TokenFetchThread(this);
            tokenThread.start();
        }
    }

    @Override
    protected final void onDismissed()
    {
        super.onDismissed();

        if (tokenThread != null)
        {
            // Clearing running stops late error and translation callbacks from these threads from
            // changing this dialog.
            tokenThread.running = false;
            tokenThread.interrupt();
            tokenThread = null;
        }

        if (translateThread != null)
        {
            translateThread.running = false;
            translateThread.interrupt();
            translateThread = null;
        }

        // A fresh Bundle each dismissal, using the keys that configureDialog reads.
        savedState = new Bundle();
        savedState.putString("initialText", initialText);
        savedState.putString("currentText", currentText);
        savedState.putBoolean("canAccept", canAccept);
        // Languages are saved only when the spinners were populated, since their adapters are
        // otherwise empty.
        if (languages != null)
        {
            // Same mapping as onSourceSelected: the Detect Language entry is saved as detect.
            Object item = sourceSpinner.getAdapter().getItem(sourceIndex);
            CharSequence lang = "detect";
            if (item instanceof LanguagePair)
            {
                LanguagePair pair = (LanguagePair)item;
                lang = pair.first;
            }

            savedState.putString("fromLanguage", lang.toString());

            LanguagePair pair = (LanguagePair)destinationSpinner.getAdapter().getItem(destinationIndex);
            savedState.putString("toLanguage", pair.first);
        }
        
    }

    private void setCanAccept(boolean canAccept)
    {
        this.canAccept = canAccept;

        if (canAccept)
            acceptButton.setText("OK");
        else
            acceptButton.setText("Translate");

        // Either value ends the loading state: the text view and button are enabled and the
        // progress bar is hidden.
        textView.setEnabled(true);
        progressBar.setVisibility(View.GONE);
        acceptButton.setEnabled(true);
    }

    private void startTranslation()
    {
        progressBar.setVisibility(View.VISIBLE);
        textView.setEnabled(false);
        acceptButton.setEnabled(false);

        // The previous request is not stopped, only marked stale, so its result or error is
        // ignored when it arrives.
        if (translateThread != null)
            translateThread.running = false;

        // A selection that is not a pair, either Detect Language or no selection at all, becomes
        // null, and the thread then sends a null source code.
        Object from = sourceSpinner.getSelectedItem();
        if (!(from instanceof LanguagePair))
            from = null;

        translateThread = new TranslateThread(this, (LanguagePair)from, 
                (LanguagePair)destinationSpinner.getSelectedItem());
        translateThread.start();
    }
}
