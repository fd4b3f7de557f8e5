/*
 * Root layout of the keyboard input view; all its work follows window visibility. When its window
 * becomes visible it adds itself as a listener to the input service, the app preferences and the
 * global layout. It offers a switch dialog if the full edition's package is installed and the user
 * has not opted out, and it shows the dictionary load state. When hidden, it removes the same
 * three listeners and dismisses both dialogs. The add and remove calls are paired across the two
 * branches, so a listener is never left behind or added twice.
 */
package com.mellaria.android.apps.keyboard;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.View;

public class InputLayout extends InputLayoutBase implements SharedPreferences.OnSharedPreferenceChangeListener
{

    private final LayoutListener layoutListener = new LayoutListener(this);
    private final DictionaryLoadListener keyboardListener = new DictionaryLoadListener(this);
    final KeyboardInputMethodService inputService;
    private boolean visible;
    static final int DIMMED_ALPHA = Math.round(102.0f);
    /**
     * Kept so a new visibility change does not stack a second prompt, and so the hidden branch can
     * dismiss it.
     */
    Dialog switchDialog;
    /**
     * Created on first use and set to null when hidden; the next message builds a fresh popup.
     */
    private LoadingDialog loadingPopup;

    static void doNothing()
    {
    }

    public InputLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // The input service is looked up once from the constructor's context and used for
        // listeners, dialogs and package checks.
        inputService = KeyboardApplication.getInputService(context);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
    {
        key.equals("keyboard_transparency");
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility)
    {
        super.onWindowVisibilityChanged(visibility);

        boolean isVisible = visibility == View.VISIBLE;

        if (isVisible) {
            visible = true;
            inputService.addListener(keyboardListener);
            AppSettings.getInstance(getContext()).getPreferences().registerOnSharedPreferenceChangeListener(this);
            getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

            final Context context = getContext();

            boolean prompt = false;

            // Offer to switch when the full version is installed alongside this one
            if (!context.getPackageName().equals("com.mellaria.android.apps.keyboard.full")) {
                // getPackageInfo throws NameNotFoundException when the full package is absent,
                // which leaves prompt false; the whole check is skipped when this already is that
                // package.
                PackageManager pm = inputService.getPackageManager();
                try {
                    pm.getPackageInfo("com.mellaria.android.apps.keyboard.full", 0);
                    prompt = true;
                } catch (PackageManager.NameNotFoundException e) {
                }
            }

            if (prompt) {
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(inputService);
                // The prompt is suppressed once ignore_use_full is true in the default shared
                // preferences, and also while an earlier switch dialog is still showing.
                boolean ignore = prefs.getBoolean("ignore_use_full", false);

                if (!ignore && ((switchDialog == null) || !switchDialog.isShowing())) {
                    AlertDialog.Builder builder = KeyboardUtils.createDialogBuilder(inputService);

                    builder.setTitle("Switch to Full Version");
                    builder.setMessage("You have the full version of Ultra Keyboard installed on your device.\n\n" +
                        "Would you like to switch to it now?");

                    AlertDialog dialog = builder.create();
                    // Stored before showing, so the hidden branch can dismiss it even if the user
                    // never answers.
                    switchDialog = dialog;

                    // One listener takes both answers and is given the preferences object.
                    PreferencesDialogClickListener switchDialogListener = new PreferencesDialogClickListener(this, prefs);

                    dialog.setButton("Yes", switchDialogListener);
                    dialog.setButton2("No", switchDialogListener);

                    // Any failure in attaching or showing is printed and otherwise ignored, so the
                    // keyboard still appears without the prompt.
                    try {
                        KeyboardUtils.attachDialogToIme(dialog, inputService);
                        dialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            updateDictionaryStatus();
        }
        else {
            visible = false;
            inputService.removeListener(keyboardListener);
            AppSettings.getInstance(getContext()).getPreferences().unregisterOnSharedPreferenceChangeListener(this);
            getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);

            if (switchDialog != null) {
                switchDialog.dismiss();
                switchDialog = null;
            }

            hideDictionaryMessage();
        }
    }

    final void updateDictionaryStatus()
    {
        // The Suggest object returned by the service's h() supplies both the load state and the
        // dictionary name.
        final com.android.inputmethod.latin.Suggest suggest = inputService.h();
        final com.android.inputmethod.latin.LoadState state = suggest.getState();

        switch (state) {
        case LOADING:
            // While loading, no message is shown as long as isInitializing() is true. Example:
            // PREPARING with a dictionary named English shows "Preparing English dictionary for
            // first use...". READY hides the popup, and other states leave it as it is.
            if (!suggest.isInitializing()) {
                final String name = suggest.getDictionaryInfo().getName();
                showDictionaryMessage("Loading " + name + " dictionary...");
            }
            break;

        case PREPARING:
            final String name = suggest.getDictionaryInfo().getName();
            showDictionaryMessage("Preparing " + name + " dictionary for first use...");
            break;

        case READY:
            hideDictionaryMessage();
            break;

        default:
            break;
        }
    }

    private void showDictionaryMessage(String text)
    {
        // One popup is reused across calls; only its text changes.
        if (loadingPopup == null) {
            loadingPopup = new LoadingDialog(this, inputService);
        }

        loadingPopup.textView.setText(text);
        loadingPopup.show();
    }

    private void hideDictionaryMessage()
    {
        if (loadingPopup != null) {
            loadingPopup.dismiss();
            loadingPopup = null;
        }
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
    }
}
