/*
 * Lists themes in an expandable list grouped as user themes, built-in themes and, when present,
 * skin themes, with every group expanded on start. The user group ends with a create entry:
 * tapping it opens the theme editor, and tapping any other theme opens that theme's options
 * dialog. A theme change listener is registered with the shared ThemeManager in onCreate and
 * removed in onDestroy. refreshGroups rebuilds the user group and puts it back at index 0.
 */
package com.mellaria.android.apps.keyboard;

import android.os.Bundle;
import android.view.View;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;

import com.mellaria.android.apps.keyboard.trial.R;

import java.util.LinkedList;
import java.util.List;

import unnamed.CreateThemeItem;
import unnamed.NamedList;
import unnamed.Skin;

public class ThemesActivity extends KeyboardActivity {

    private ExpandableListView listView;
    /**
     * Holds the list groups in display order, with the user themes first.
     */
    List groups = new LinkedList();
    BaseExpandableListAdapter listAdapter;
    private NamedList userThemes;
    private List themeNames;
    int buttonHeight;
    private Skin editingTheme;
    ThemeManager themeManager;
    private final ThemeChangeListener themeListener = new ThemesActivityListener(this);

    // The "create new theme" entry opens the editor, any other theme its options.
    static void openTheme(ThemesActivity activity, Skin theme) {
        if (theme instanceof CreateThemeItem) {
            activity.themeManager.editTheme(activity, theme, true);
        } else {
            new ThemeOptionsDialog(activity, theme).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppSettings.getInstance(this);
        this.editingTheme = null;
        // A saved theme key is resolved back to a theme; when it no longer resolves, a new create
        // entry is used instead.
        if (savedInstanceState != null) {
            String key = savedInstanceState.getString("editThemeSource");
            if (key != null) {
                this.editingTheme = Skin.fromKey(this, key);
                if (this.editingTheme == null) {
                    this.editingTheme = new CreateThemeItem(this);
                }
            }
        }

        this.themeManager = ThemeManager.getInstance(this);
        this.themeManager.addThemeChangeListener(this.themeListener);

        // refreshGroups puts the user group at index 0 before the built-in and skin groups are
        // appended.
        this.groups.clear();
        refreshGroups();

        NamedList temp = ThemeManager.loadBuiltInThemes(this);
        this.groups.add(temp);

        temp = ThemeManager.loadSkinThemes(this);
        if (temp != null) {
            this.groups.add(temp);
        }

        this.themeNames = new LinkedList();
        this.themeNames.add("Create New Theme...");

        setTitle(R.string.english_ime_name);
        setTitle(getTitle() + " Themes");

        Button sample = new Button(this);
        // Measuring a throwaway button with no constraints gives its natural height, which is kept
        // in buttonHeight.
        sample.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        this.buttonHeight = sample.getMeasuredHeight();

        this.listView = new ExpandableListView(this);
        this.listAdapter = new ThemesExpandableAdapter(this);
        this.listView.setOnChildClickListener(new ThemeChildClickListener2(this));
        this.listView.setAdapter(this.listAdapter);
        this.listView.setGroupIndicator(new GroupIndicatorDrawable(this));
        for (int i = 0; i < this.groups.size(); i++) {
            this.listView.expandGroup(i);
        }

        setContentView(this.listView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.themeManager != null) {
            this.themeManager.removeThemeChangeListener(this.themeListener);
            this.themeManager = null;
        }
    }

    final void refreshGroups() {
        // Removes the previous user group so that repeated refreshes do not stack copies.
        if (this.userThemes != null) {
            this.groups.remove(this.userThemes);
        }

        this.userThemes = ThemeManager.loadCustomThemes(this);
        this.userThemes.add(new CreateThemeItem(this));
        this.groups.add(0, this.userThemes);
        // The adapter is still null during the first call from onCreate, so the notification is
        // skipped there.
        if (this.listAdapter != null) {
            this.listAdapter.notifyDataSetInvalidated();
        }
    }

}
