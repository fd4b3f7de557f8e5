/*
 * Central state and file operations for keyboard themes, one per application, reached through
 * getInstance. Static loaders build sorted lists of built-in asset themes, installed theme
 * packages and user theme files, and getThemeFile maps a theme and name to a file in the plain or
 * extended directory. Save, rename and delete first pass through optional confirmation dialogs
 * whose listeners call back into the same method with the check off, then touch the file, keep the
 * active-theme setting in step, and raise one ThemeChangeListener event through notifier. The
 * manager also holds the theme being edited, its modified flag, and a pending preview theme and
 * style.
 */
package com.mellaria.android.apps.keyboard;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.text.InputFilter;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.mellaria.android.apps.keyboard.trial.R;
import com.mellaria.utilities.MulticastProxy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.xmlpull.v1.XmlSerializer;

import unnamed.ActivityItem;
import unnamed.ApkAssetSkin;
import unnamed.ApkTheme;
import unnamed.AssetPaintedSkin;
import unnamed.CreateThemeItem;
import unnamed.FilePaintedSkin;
import unnamed.FileTheme;
import unnamed.KeySet2;
import unnamed.KeyboardStyle;
import unnamed.NamedList;
import unnamed.PaintedSkin;
import unnamed.ParentedTheme;
import unnamed.Skin;
import unnamed.SkinComparator;
import unnamed.ThemeStyle;

public final class ThemeManager {

    public static ThemeManager getInstance(Context context) {
        // The manager is held by the application object, so every context of the app gets the same
        // instance.
        return ((KeyboardApplication)context.getApplicationContext()).getSessionStore();
    }

    public static boolean isActiveTheme(Context context, Skin skin) {
        Skin activeTheme = AppSettings.getInstance(context).getThemeSource();
        // A stored theme source counts only while it still exists; otherwise the fallback below
        // applies.
        if (activeTheme != null && activeTheme.exists()) {
            return skin.equals(activeTheme);
        }
        // With no usable stored source, the asset painted skin at one fixed path is treated as the
        // active one.
        if (skin instanceof AssetPaintedSkin) {
            // this is the default painted theme
            return ((AssetPaintedSkin)skin).assetPath.equals(
                    "themes/Ultra v7 Dark.xml");
        }
        // no other skins are active by default
        return false;
    }

    public final void setActiveTheme(Context context, Skin skin) {
        // Stores the choice before notifying, so listeners read the new source.
        AppSettings.getInstance(context).setThemeSource(skin);
        notifier.onThemeActivated();
    }

    public static NamedList loadBuiltInThemes(Context context) {
        final NamedList themes = new NamedList("Built-In Themes");

        final AssetManager assets = context.getAssets();
        try {
            // Only .xml and .apk files under the assets "themes" folder become entries; other
            // names are skipped.
            for (String asset : assets.list("themes")) {
                if (asset.endsWith(".xml")) {
                    themes.add(new AssetPaintedSkin(
                            context, "themes/" + asset));
                } else if (asset.endsWith(".apk")) {
                    themes.add(new ApkAssetSkin(
                            context, "themes/" + asset));
                }
            }
        } catch (IOException e) {
            // A listing failure is only logged; whatever was added so far is still sorted and
            // returned.
            e.printStackTrace();
        }

        Collections.sort(themes, new SkinComparator());
        return themes;
    }

    public static NamedList loadSkinThemes(Context context) {
        // Package names already added, so a package found in both passes appears once.
        final Set<String> added = new KeySet2();
        final PackageManager packageManager = context.getPackageManager();

        // Stays null if no package yields a theme, so callers of this method must handle null.
        NamedList themes = null;

        // use the intent system to find themes
        final Intent intent = new Intent("com.betterandroid.betterkeyboard.skins");
        final List<ResolveInfo> results =
                packageManager.queryIntentActivities(intent, 0);
        for (ResolveInfo resolution : results) {
            final ActivityInfo activityInfo = resolution.activityInfo;
            final String packageName = activityInfo.packageName;
            if (!added.contains(packageName)) {
                try {
                    // If creation fails the package is not marked as added, so the second pass may
                    // try it again by prefix.
                    Skin item = ActivityItem.create(context, activityInfo);
                    if (themes == null)
                        themes = new NamedList("Other Themes");
                    themes.add(item);
                    added.add(packageName);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }

        // use known package names to find themes
        final List<PackageInfo> packages =
                packageManager.getInstalledPackages(0);
        // Second pass: installed packages whose names start with one of two fixed prefixes, read
        // with ApkTheme.parseKey.
        for (PackageInfo install : packages) {
            final String packageName = install.packageName;
            if (added.contains(packageName))
                continue;
            if (packageName.startsWith(
                    "com.mellaria.android.apps.keyboard.themes.") ||
                packageName.startsWith(
                    "com.jb.gokeyboard.theme.")) {
                try {
                    Skin item = ApkTheme.parseKey(context, packageName);
                    if (themes == null)
                        themes = new NamedList("Other Themes");
                    themes.add(item);
                    added.add(packageName);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }

        if (themes != null)
            Collections.sort(themes, new SkinComparator());
        return themes;
    }

    public static NamedList loadCustomThemes(Context context) {
        final NamedList themes = new NamedList("Custom Themes");

        // first basic themes
        final File[] basics =
                context.getDir("themes", 0).listFiles();
        // Plain theme files are added as painted skins without any further check.
        for (File basic : basics) {
            if (!basic.isDirectory()) {
                themes.add(new FilePaintedSkin(context, basic));
            }
        }

        // then extended themes
        final File[] extended =
                context.getDir("themes_extended", 0).listFiles();
        for (File extension : extended) {
            if (!extension.isDirectory()) {
                // Extended files are listed only if FileTheme.create returns a skin that exists,
                // so unreadable files are left out.
                final Skin item = FileTheme.create(context, extension);
                if (item != null && item.exists()) {
                    themes.add(item);
                }
            }
        }

        Collections.sort(themes, new SkinComparator());
        return themes;
    }

    public final ThemeStyle getPreviewSkin() {
        return previewSkin;
    }

    public final Skin getPendingTheme() {
        return pendingTheme;
    }

    public final void setPreview(
            Skin pendingTheme, ThemeStyle previewStyle) {
        // Theme and preview style are always replaced together.
        this.pendingTheme = pendingTheme;
        this.previewSkin = previewStyle;
    }

    private static Skin getBaseTheme(Skin source) {
        Skin baseTheme = null;
        // A ParentedTheme reports its parent; a CreateThemeItem reports its base unless that base
        // is painted. Painted bases and all other skins give null, so they are saved as standalone
        // themes in the plain directory.
        if (source instanceof ParentedTheme) {
            baseTheme = ((ParentedTheme)source).parent;
        } else if (
                source instanceof CreateThemeItem &&
                ! (((CreateThemeItem)source).base instanceof PaintedSkin)) {
            baseTheme = ((CreateThemeItem)source).base;
        }
        return baseTheme;
    }

    public static void writeTheme(Skin source, KeyboardStyle style,
            XmlSerializer x, boolean includeName) throws IOException {
        Skin baseTheme = getBaseTheme(source);
        // A theme with a base is wrapped in an extended_theme element that names its parent by
        // key, so only the style is written inside it.
        if (baseTheme != null) {
            x.startTag("", "extended_theme");
            if (includeName)
                x.attribute("", "name", source.key);
            x.attribute("", "parent", baseTheme.getKey());
            style.writeXml(x);
            x.endTag("", "extended_theme");
        } else {
            if (includeName)
                style.setName(source.key);
            style.writeXml(x);
        }
    }

    /**
     * Writes the theme as UTF-8 XML without a name, since the file name carries it. Any exception
     * is logged and reported as false, and the stream is closed in every case.
     */
    private static boolean saveThemeFile(
            Skin skin, KeyboardStyle style, File output) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(output);

            final XmlSerializer x = Xml.newSerializer();
            x.setOutput(out, "utf-8");

            writeTheme(skin, style, x, false);

            x.flush();
            out.flush();

            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {out.close();} catch (Exception ignored) {}
            }
        }
        return false;
    }

    public final KeyboardStyle getThemeContent() {
        return themeContent;
    }

    public final void setCurrentTheme(Skin skin, KeyboardStyle style) {
        currentTheme = skin;
        themeContent = style;
        // A newly loaded theme starts unmodified; markModified sets the flag after edits.
        modified = false;
    }

    public final Skin getCurrentTheme() {
        return currentTheme;
    }

    public final boolean isModified() {
        return modified;
    }

    public final void markModified() {
        modified = true;
    }

    public final void addThemeChangeListener(ThemeChangeListener listener) {
        listeners.addListener(listener);
    }

    public final void removeThemeChangeListener(ThemeChangeListener listener) {
        listeners.removeListener(listener);
    }

    public final void editTheme(
            Context context,
            Skin theme, boolean asExtension) {
        // Editing as an extension wraps the theme so a save creates a new theme based on it
        // instead of changing the original.
        if (asExtension && ! (theme instanceof CreateThemeItem))
            theme = new CreateThemeItem(context, theme);
        setCurrentTheme(theme, (KeyboardStyle) theme.load());
        // The content is stored before the editor starts, so the activity can read it through
        // getThemeContent.
        KeyboardUtils.launchActivity(context, EditThemeActivity.class);
    }

    public final void saveTheme(
            Context context,
            Skin theme,
            KeyboardStyle content) {
        // A theme with a file is saved straight back to it, with no name dialog and no overwrite
        // question.
        final File themeFile = theme.getFile();
        if (null != themeFile) {
            saveThemeToFile(context, theme, content, themeFile, false);
        } else {
            final String defaultName;
            final Skin baseTheme = getBaseTheme(theme);
            // The default name comes from the base theme key, then a painted base key, then "New
            // Theme".
            if (baseTheme != null) {
                defaultName = baseTheme.key;
            } else if (
                    theme instanceof CreateThemeItem &&
                    ((CreateThemeItem)theme).base != null) {
                defaultName = ((CreateThemeItem)theme).base.key;
            } else {
                defaultName = "New Theme";
            }

            // Probes for a free name: if "New Theme" exists it tries "New Theme 2", then "New
            // Theme 3", and so on.
            int i = 2;
            String newName = defaultName;
            File temp = getThemeFile(context, theme, newName);
            while (temp.exists()) {
                newName = defaultName + " " + i;
                i += 1;
                temp = getThemeFile(context, theme, newName);
            }

            final LayoutInflater inflater = (LayoutInflater)
                    KeyboardUtils.createDialogContext(context)
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View layout =
                    inflater.inflate(R.layout.theme_name_dialog, null);

            final EditText nameField = (EditText)
                    layout.findViewById(R.id.NameField);
            // The suggested name is set before the watcher is added, so the OK button starts
            // enabled.
            nameField.setText(newName);
            nameField.setFilters(new InputFilter[]{
                    new NameInputFilter()});

            final AlertDialog.Builder dialogBuilder =
                    KeyboardUtils.createDialogBuilder(context);
            dialogBuilder.setTitle("Save New Theme");
            dialogBuilder.setView(layout);

            final DialogInterface.OnClickListener dialogHandler =
                    new SaveThemeClickListener(
                    this, nameField, context, theme, content);
            // One listener handles both buttons and tells them apart by the button id.
            dialogBuilder.setPositiveButton("OK", dialogHandler);
            dialogBuilder.setNegativeButton("Cancel", dialogHandler);
            final AlertDialog dialog = dialogBuilder.create();
            KeyboardUtils.clearDialogFlags(dialog);
            dialog.show();

            // getButton is called after show, since an AlertDialog creates its buttons only while
            // it is being shown.
            final Button okButton = dialog.getButton(DialogInterface.BUTTON1);
            nameField.addTextChangedListener(
                    new SaveButtonWatcher(this, okButton, nameField));
        }
    }

    /**
     * If checkForOverwrite is set and the file exists, this asks first and returns; "Yes" calls
     * back here with the check off. A failed write shows a toast and returns without going on to
     * activation.
     */
    public final void saveThemeToFile(
            Context context,
            Skin theme, KeyboardStyle content,
            File themeFile, boolean checkForOverwrite) {
        // make sure we're not overwriting an existing file
        if (checkForOverwrite && themeFile.exists()) {
            final AlertDialog.Builder overwriteDialogBuilder =
                    KeyboardUtils.createDialogBuilder(context);
            overwriteDialogBuilder.setTitle(
                    "Theme Exists");
            overwriteDialogBuilder.setMessage(
                    "That theme already exists. Would you like to overwrite it?");
            final DialogInterface.OnClickListener overwriteClickHandler =
                    new OverwriteClickListener(
                    this, context, theme, content, themeFile);
            overwriteDialogBuilder.setPositiveButton("Yes", overwriteClickHandler);
            overwriteDialogBuilder.setNegativeButton("No", overwriteClickHandler);
            overwriteDialogBuilder.show();
            return;
        }

        if (!saveThemeFile(theme, content, themeFile)) {
            KeyboardUtils.makeDefaultToast(context,
                    "Could not save the theme.");
            return;
        }

        // Reached only after a successful write.
        if (isActiveTheme(context, theme)) {
            // we saved the active theme
            final File origTheme = theme.getFile();
            // are we saving changes to the active theme?
            if (origTheme != null && origTheme.equals(themeFile))
                setActiveTheme(context, theme);
            // otherwise we created a new theme - leave the active theme as is
            notifier.onThemeSaved();
            return;
        }
        
        // ask if it should be activated
        final AlertDialog.Builder confirmDialogBuilder =
                KeyboardUtils.createDialogBuilder(context);
        confirmDialogBuilder.setTitle("Make Active");
        confirmDialogBuilder.setMessage(
                "Would you like to make the theme active?");
        final DialogInterface.OnClickListener confirmClickHandler =
                new MakeActiveClickListener(this, theme, context, themeFile);
        confirmDialogBuilder.setPositiveButton("Yes", confirmClickHandler);
        confirmDialogBuilder.setNegativeButton("No", confirmClickHandler);
        final AlertDialog confirmDialog = confirmDialogBuilder.create();
        confirmDialog.setOnDismissListener(
                new ThemeDismissListener(this, context, theme, content, themeFile));
        confirmDialog.show();
    }

    public final void renameTheme(
            Context context, Skin theme, File destFile, boolean checkForOverwrite) {
        final File origFile = theme.getFile();
        // Renaming to the current file does nothing and raises no event.
        if (destFile.equals(origFile))
            return;
        if (checkForOverwrite && destFile.exists()) {
            final AlertDialog.Builder confirmDialogBuilder =
                    KeyboardUtils.createDialogBuilder(context);
            confirmDialogBuilder.setTitle(
                    "Theme Exists");
            confirmDialogBuilder.setMessage(
                    "That theme already exists. Would you like to overwrite it?");
            final DialogInterface.OnClickListener overwriteClickHandler =
                    new RenameOverwriteClickListener(this, context, theme, destFile);
            confirmDialogBuilder.setPositiveButton("Yes", overwriteClickHandler);
            confirmDialogBuilder.setNegativeButton("No", overwriteClickHandler);
            confirmDialogBuilder.show();
        } else {
            // Active status is read before the move, because afterwards the stored source file no
            // longer exists.
            final boolean isActiveTheme = isActiveTheme(context, theme);
            origFile.renameTo(destFile);
            // the active file is still active, regardless of the move
            if (isActiveTheme)
                setActiveTheme(context, theme instanceof FileTheme
                        ? FileTheme.create(context, destFile)
                        : new FilePaintedSkin(context, destFile));
            notifier.onThemeRenamed();
        }
    }

    public final void deleteTheme(
            Context context, Skin theme, boolean checkOnDelete) {
        // The file is found from the theme key rather than getFile, and nothing happens, not even
        // an event, if that file does not exist.
        final File origFile = getThemeFile(context, theme, theme.key);
        if (origFile.exists()) {
            if (checkOnDelete) {
                // The confirmation goes through DeleteClickListener, which calls back here with
                // checkOnDelete false.
                final AlertDialog.Builder dialogBuilder =
                        KeyboardUtils.createDialogBuilder(context);
                dialogBuilder.setTitle(
                        "Delete " + theme.key);
                dialogBuilder.setMessage(
                        "Are you sure?");
                final DialogInterface.OnClickListener dialogHandler =
                        new DeleteClickListener(
                        this, context, theme);
                dialogBuilder.setPositiveButton("Yes", dialogHandler);
                dialogBuilder.setNegativeButton("No", dialogHandler);
                dialogBuilder.show();
            } else {
                final boolean isActiveTheme = isActiveTheme(context, theme);
                origFile.delete();
                if (isActiveTheme)
                    AppSettings.getInstance(context).setThemeSource((Skin) null);
                notifier.onThemeDeleted();
            }
        }
    }

    public static File getThemeFile(Context context,
            Skin theme, String name) {
        // Themes with a base go in "themes_extended", others in "themes"; for example the name
        // "Blue" with no base gives themes/Blue.xml.
        final boolean extended = (null != getBaseTheme(theme));
        final File themeDir =
                context.getDir((extended ? "themes_extended" : "themes"), 0);
        return new File(themeDir, name + ".xml");
    }

    /**
     * Proxy taken from listeners; every event this class raises goes through it.
     */
    final ThemeChangeListener notifier;
    private final MulticastProxy listeners =
            new MulticastProxy(ThemeChangeListener.class);

    {
        // This initializer runs after the listeners field initializer because it comes later in
        // the class, so the proxy exists.
        notifier = (ThemeChangeListener)listeners.getProxy();
    }

    /**
     * Theme chosen for preview, set together with previewSkin by setPreview.
     */
    private Skin pendingTheme;
    /**
     * Theme being edited and its loaded content, set together by setCurrentTheme.
     */
    private Skin currentTheme;
    private ThemeStyle previewSkin;
    private KeyboardStyle themeContent;
    private boolean modified;

}
