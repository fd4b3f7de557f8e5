/*
 * Themes dialog that lists themes in sections with actions under them. populateAdapter fills the
 * adapter in a fixed order: custom themes if any, built-in themes, other themes if any, then an
 * Options section. While filling it, it records whether any theme has an icon and which theme is
 * active; these two fields drive ThemesListAdapter's rows and which options appear.
 * configureDialog checks and scrolls to the active theme. Tapping a theme makes it the settings'
 * theme source and redraws the list without closing it, while any other item is run.
 */
package com.mellaria.android.apps.keyboard;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.AdapterView;

import com.mellaria.android.apps.keyboard.trial.R;

import unnamed.NamedList;
import unnamed.SeparatedListAdapter;
import unnamed.Skin;

public final class ThemesMenu extends ListDialog {

    public ThemesMenu(Context context) {
        super(context);
    }

    @Override
    protected SeparatedListAdapter createAdapter(Context context) {
        return new ThemesListAdapter(this, context);
    }

    @Override
    protected void populateAdapter(SeparatedListAdapter adapter) {
        final NamedList customThemes = ThemeManager.loadCustomThemes(keyboardService);
        // The custom and other sections, heading included, are skipped when their list is null or
        // empty. The built-in heading is always added.
        if (customThemes != null && !customThemes.isEmpty()) {
            adapter.addText("Custom Themes");
            adapter.addItems(customThemes);
        }

        adapter.addText("Built-In Themes");

        final NamedList builtInThemes = ThemeManager.loadBuiltInThemes(keyboardService);

        adapter.addItems(builtInThemes);

        final NamedList skinThemes = ThemeManager.loadSkinThemes(keyboardService);
        if (skinThemes != null && !skinThemes.isEmpty()) {
            adapter.addText("Other Themes");
            adapter.addItems(skinThemes);
        }

        // Both fields are reset before the scan, so they describe only the items just added.
        hasEditableTheme = false;
        currentTheme = null;

        final int count = adapter.getCount();
        for (int position = 0; position < count; ++position) {
            // The scan stops once both are known. If the first theme has an icon and is active,
            // the loop ends at the next position.
            if (hasEditableTheme && currentTheme != null) {
                break;
            }
            final Object item = adapter.getItem(position);
            if (item instanceof Skin) {
                final Skin skin = (Skin) item;
                if (skin.icon != null) {
                    hasEditableTheme = true;
                }
                // Only the first active theme found is kept.
                if (currentTheme == null && ThemeManager.isActiveTheme(keyboardService, skin)) {
                    currentTheme = skin;
                }
            }
        }

        // Options are built after the scan because their items depend on currentTheme.
        adapter.addText("Options");
        if (currentTheme != null) {
            // Editing in place needs a theme file; editing as new only needs a current theme.
            if (currentTheme.getFile() != null) {
                adapter.addItem(new EditCurrentThemeAction(this, "Edit Current Theme..."));
            }
            adapter.addItem(new EditCurrentThemeAsNewAction(this, "Edit Current Theme As New..."));
        }
        adapter.addItem(new EditThemesAction(this, "Edit Themes..."));
        adapter.addItem(new DownloadThemesAction(this, "Download Themes..."));
    }

    @Override
    protected void configureDialog(AlertDialog dialog) {
        super.configureDialog(dialog);
        setIconResource(R.drawable.tb_themes);
        CharSequence titleText = "Themes";

        dialog.setTitle(titleText);

        if (currentTheme != null) {
            // The checked row is the current theme's index in the adapter. The scroll target moves
            // up one row when a heading string comes just before it, so the heading stays in view:
            // index 5 after a heading scrolls to 4.
            final int itemPosition = adapter.getItems().indexOf(currentTheme);
            listView.setItemChecked(itemPosition, true);
            int visiblePosition = itemPosition;
            final Object previousItem = adapter.getItem(itemPosition - 1);
            if (previousItem instanceof String) {
                visiblePosition--;
            }
            listView.setSelection(visiblePosition);
        }
        // The Dismiss button has a null listener, so pressing it only closes the dialog.
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE,
                context.getResources().getString(R.string.dismiss),
                (DialogInterface.OnClickListener) null);
    }

    @Override
    protected void onItemClicked(AdapterView parent,
            int position,
            Object id) {
        // A Skin selects a theme; any other clicked item is cast to Runnable and run, which is how
        // the Options items act.
        final Object item = parent.getItemAtPosition(position);
        if (item instanceof Skin) {
            final Skin skin = (Skin) item;
            // The setting is saved and currentTheme updated before invalidating, so
            // ThemesListAdapter checks the new row when it redraws.
            keyboardService.settings.setThemeSource(skin);
            currentTheme = skin;
            final SeparatedListAdapter adp = (SeparatedListAdapter) listView.getAdapter();
            adp.notifyDataSetInvalidated();
        } else {
            ((Runnable) item).run();
        }
    }

    @Override
    protected boolean shouldDismiss(AdapterView parent,
            int position,
            Object id) {
        // Every click leaves the dialog open, so a newly chosen theme shows its check mark in
        // place.
        return false;
    }

    @Override
    protected void onShown() {
        super.onShown();

    }

    /**
     * True when at least one listed theme has an icon; ThemesListAdapter then gives theme rows an
     * icon slot.
     */
    boolean hasEditableTheme;

    /**
     * The active theme found by populateAdapter, or the one last tapped. It is null when no listed
     * theme is active, and ThemesListAdapter compares rows to it by identity.
     */
    Skin currentTheme;

}
