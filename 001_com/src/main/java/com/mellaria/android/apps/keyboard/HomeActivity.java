/*
 * Runs the home screen: it shows a centered HomeGridAdapter preview, puts the package's version
 * name in the title, and on creation decides whether to ask for a name or send the user to setup.
 * A wrong name reaches activate() from the TextInputDialogListener attached in showNameDialog().
 * activate() checks the name with KeyboardUtils.isLanguageMatch. A match is stored in AppSettings
 * and confirmed; a mismatch gets an error dialog with a separate listener.
 */
package com.mellaria.android.apps.keyboard;

import android.app.AlertDialog;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.mellaria.android.apps.keyboard.trial.R;

public class HomeActivity extends KeyboardActivity
{

    /**
     * Created in onCreate before any early finish(), so onStart can always call populateItems on
     * it.
     */
    private HomeGridAdapter keyboardPreview;

    // Checks the entered name and reports whether the product was activated
    final void activate(String name)
    {
        AlertDialog.Builder builder = KeyboardUtils.createDialogBuilder(this);

        // The name is stored only on a match; a rejected name leaves AppSettings unchanged.
        if (KeyboardUtils.isLanguageMatch(name)) {
            AppSettings.getInstance(this).setAssociatedName(name);
            builder.setTitle("Product Activated");
            builder.setMessage("Your copy of Ultra Keyboard was successfully activated.");
            builder.setPositiveButton("OK", new DialogDismissListener(this));
        }
        else {
            builder.setTitle("Incorrect Name");
            builder.setMessage("The specified name was incorrect. Please try again.");
            // On failure the dialog uses DialogDismissRefreshListener, not the
            // DialogDismissListener used on success.
            builder.setPositiveButton("OK", new DialogDismissRefreshListener(this));
        }

        builder.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setTitle(R.string.english_ime_name);

        // This looks up this app's own package. Any exception is swallowed, which leaves the title
        // as just the IME name; otherwise the title becomes that name, a space, then versionName.
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            setTitle(getTitle() + " " + packageInfo.versionName);
        } catch (Exception e) {
        }

        LinearLayout layout = new LinearLayout(this);
        layout.setGravity(Gravity.CENTER);

        keyboardPreview = new HomeGridAdapter(this, this);
        layout.addView(keyboardPreview);

        setContentView(layout);

        // The name check comes first: setup is offered only once the name test passes. finish()
        // follows the launch so this screen does not stay on the back stack.
        if (!KeyboardUtils.isLanguageAllowed(this)) {
            showNameDialog();
        }
        else if (!KeyboardUtils.isImeEnabled(this)) {
            KeyboardUtils.launchActivity(this, SetUpActivity.class);
            finish();
        }
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // The grid is refilled on every start, so changes made in other screens show when the user
        // returns.
        keyboardPreview.populateItems();
    }

    final void showNameDialog()
    {
        AlertDialog.Builder builder = KeyboardUtils.createDialogBuilder(this);

        builder.setTitle("Enter Your Name");
        View view = getLayoutInflater().inflate(R.layout.watermark_login, null);
        builder.setView(view);

        EditText editText = (EditText)view.findViewById(R.id.EditText);

        // One listener instance serves both buttons and holds the EditText whose text it reads.
        TextInputDialogListener listener = new TextInputDialogListener(this, editText);

        builder.setPositiveButton("OK", listener);
        builder.setNegativeButton("Cancel", listener);

        AlertDialog dialog = builder.create();
        // Needs the created AlertDialog, so it sits between create() and show().
        KeyboardUtils.clearDialogFlags(dialog);

        dialog.show();
    }
}
