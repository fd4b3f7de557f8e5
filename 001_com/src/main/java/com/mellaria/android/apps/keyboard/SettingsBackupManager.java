/*
 * Writes chosen app data to one XML document, reads it back and clears it, one BackupSection at a
 * time: preferences, the system user dictionary, the blacklist, word replacements, clipboard
 * entries and custom themes. writeSections emits a settings root with one child element per chosen
 * section, and restoreSections walks the same layout with a pull parser, handing each section
 * element to code that applies its entries and skipping sections outside the given set. Both
 * methods close the stream they are given, on success or failure. backupToFile and restore pass
 * every section.
 */
package com.mellaria.android.apps.keyboard;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.provider.UserDictionary;
import android.util.Xml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import unnamed.KeyboardStyle;
import unnamed.PaintedSkin;
import unnamed.ParentedTheme;
import unnamed.Skin;
import unnamed.UltraTheme;

public final class SettingsBackupManager
{
    /**
     * Source of preferences, the content resolver, the private theme directories and the
     * singletons each section reads or writes.
     */
    private final Context context;

    /**
     * Builds a new mutable set holding all six BackupSection values on each call, so a caller may
     * change its copy.
     */
    private static Set allSections()
    {
        final Set set = new HashSet();
        set.addAll(Arrays.asList(BackupSection.values()));
        return set;
    }

    public SettingsBackupManager(Context context)
    {
        this.context = context;
    }

    /**
     * Restores every section found in the stream; the stream is closed afterwards.
     */
    public final void restore(InputStream stream)
            throws IOException, ClassNotFoundException, XmlPullParserException
    {
        Set set = allSections();
        restoreSections(stream, set);
    }

    // Event types: 1 = END_DOCUMENT, 2 = START_TAG, 3 = END_TAG
    public final void restoreSections(InputStream stream, Set set)
            throws IOException, ClassNotFoundException, XmlPullParserException
    {
        // The finally below closes stream in every case, so callers must not reuse it. An
        // exception from any section aborts the rest of the document, while sections already
        // applied stay applied.
        try
        {
            XmlPullParser parser = Xml.newPullParser();
            // The parser starts at START_DOCUMENT, which falls through the default case on the
            // first pass.
            parser.setInput(stream, "utf-8");
            // The labels let an inner loop leave just the current section (break section) or stop
            // the whole document (break document).
            document:
            for (int eventType = parser.getEventType(); eventType != 1; eventType = parser.next())
            {
                section:
                switch (eventType)
                {
                    default:
                        break;
                    case 2:
                        // Section elements are recognised by name wherever they occur, not only as
                        // direct children of settings; when a section is not in the set, its child
                        // elements come through this loop and match no section name.
                        String name = parser.getName();
                        if (name.equals("preferences"))
                        {
                            if (set.contains(BackupSection.GENERAL_SETTINGS))
                            {
                                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                // Each section loop starts at the section's own start tag, which
                                // matches no case, and reads on the same parser until the matching
                                // end tag; break entries leaves only this loop so that
                                // editor.commit below runs once for all entries.
                                entries:
                                for (int entryEvent = parser.getEventType(); entryEvent != 1; entryEvent = parser.next())
                                {
                                    switch (entryEvent)
                                    {
                                        default:
                                            break;
                                        case 2:
                                            if (parser.getName().equals("entry"))
                                            {
                                                String key = parser.getAttributeValue(null, "name");
                                                // The same AppSettings.persist filter is applied by
                                                // writeSections, so keys skipped on write are also
                                                // ignored on read.
                                                if (AppSettings.persist(key))
                                                {
                                                    // The type attribute holds the value's runtime class
                                                    // name as written by writeSections, e.g.
                                                    // java.lang.Integer; an unknown name throws
                                                    // ClassNotFoundException, and the edits made so far
                                                    // in this section are then never committed.
                                                    Class type = Class.forName(parser.getAttributeValue(null, "type"));
                                                    String value = parser.getAttributeValue(null, "value");
                                                    AppSettings.putTypedPreference(editor, key, type, value);
                                                }
                                            }
                                            break;
                                        case 3:
                                            if (parser.getName().equals("preferences"))
                                            {
                                                break entries;
                                            }
                                            break;
                                    }
                                }
                                // commit writes all restored preferences together and
                                // synchronously.
                                editor.commit();
                            }
                        } else
                        if (name.equals("user_dictionary"))
                        {
                            if (set.contains(BackupSection.CUSTOM_DICTIONARY))
                            {
                                ContentResolver contentResolver = context.getContentResolver();
                                // Entries are applied one by one as they are read, so break
                                // section can leave straight through the outer switch, and the
                                // outer loop's next() resumes after the section's end tag.
                                for (int entryEvent = parser.getEventType(); entryEvent != 1; entryEvent = parser.next())
                                {
                                    switch (entryEvent)
                                    {
                                        default:
                                            break;

                                        case 2:
                                            if (parser.getName().equals("entry"))
                                            {
                                                String word = parser.getAttributeValue(null, "word");
                                                // A non-numeric frequency throws
                                                // NumberFormatException out of restoreSections.
                                                int frequency = Integer.parseInt(parser.getAttributeValue(null, "frequency"));
                                                // Any existing entry for the word is deleted first,
                                                // in every locale, so the restored word replaces it
                                                // rather than sitting beside it.
                                                contentResolver.delete(android.provider.UserDictionary.Words.CONTENT_URI, "word = ?",
                                                        new String[]{word});
                                                UserDictionary.Words.addWord(context, word, frequency, 0);
                                            }
                                            break;

                                        case 3:
                                            if (parser.getName().equals("user_dictionary"))
                                            {
                                                break section;
                                            }
                                            break;
                                    }
                                }
                            }
                        } else
                        if (name.equals("blacklisted_words"))
                        {
                            if (set.contains(BackupSection.BLACK_LIST))
                            {
                                for (int entryEvent = parser.getEventType(); entryEvent != 1; entryEvent = parser.next())
                                {
                                    switch (entryEvent)
                                    {
                                        default:
                                            break;

                                        case 2:
                                            if (parser.getName().equals("entry"))
                                            {
                                                String word = parser.getAttributeValue(null, "word");
                                                // Blacklisted words are added on top of the current
                                                // list; nothing is removed first.
                                                BlacklistDatabase.getInstance(context).addWord(word);
                                            }
                                            break;

                                        case 3:
                                            if (parser.getName().equals("blacklisted_words"))
                                            {
                                                break section;
                                            }
                                            break;
                                    }
                                }
                            }
                        } else
                        if (name.equals("word_replacements"))
                        {
                            if (set.contains(BackupSection.WORD_REPLACEMENTS))
                            {
                                for (int entryEvent = parser.getEventType(); entryEvent != 1; entryEvent = parser.next())
                                {
                                    switch (entryEvent)
                                    {
                                        default:
                                            break;

                                        case 2:
                                            if (parser.getName().equals("entry"))
                                            {
                                                String word = parser.getAttributeValue(null, "word");
                                                String replacement = parser.getAttributeValue(null, "replacement");
                                                // addReplacement lower-cases the word and deletes an
                                                // identical pair before inserting, so restoring the
                                                // same backup twice still leaves one row per pair.
                                                WordReplacements.getInstance(context).addReplacement(word, replacement);
                                            }
                                            break;

                                        case 3:
                                            if (parser.getName().equals("word_replacements"))
                                            {
                                                break section;
                                            }
                                            break;
                                    }
                                }
                            }
                        } else
                        if (name.equals("clipboard"))
                        {
                            if (set.contains(BackupSection.CLIPBOARD))
                            {
                                for (int entryEvent = parser.getEventType(); entryEvent != 1; entryEvent = parser.next())
                                {
                                    switch (entryEvent)
                                    {
                                        default:
                                            break;

                                        case 2:
                                            if (parser.getName().equals("entry"))
                                            {
                                                String text = parser.getAttributeValue(null, "text");
                                                // time is the long that writeSections takes from the
                                                // entry's time.getTime(); a malformed value throws
                                                // NumberFormatException.
                                                long time = Long.parseLong(parser.getAttributeValue(null, "time"));
                                                ClipboardMonitor.fromContext(context).addEntry(text, time);
                                            }
                                            break;

                                        case 3:
                                            if (parser.getName().equals("clipboard"))
                                            {
                                                break section;
                                            }
                                            break;
                                    }
                                }
                            }
                        } else
                        if (name.equals("themes"))
                        {
                            if (set.contains(BackupSection.THEMES))
                            {
                                // getDir creates the private themes directory if it does not yet
                                // exist.
                                File themeDir = context.getDir("themes", 0);
                                for (int entryEvent = parser.getEventType(); entryEvent != 1; entryEvent = parser.next())
                                {
                                    switch (entryEvent)
                                    {
                                        default:
                                            break;

                                        case 2:
                                            if (parser.getName().equals("theme"))
                                            {
                                                UltraTheme ultraTheme = new UltraTheme(context);
                                                // readXml receives the shared parser positioned at
                                                // the theme start tag, and this loop carries on from
                                                // wherever it leaves the parser.
                                                ultraTheme.readXml(parser);
                                                // The file name comes from the theme name in the
                                                // backup, so a name such as ../x would resolve
                                                // outside themeDir; isInsideDir rejects it and break
                                                // leaves only the switch, so the next theme is still
                                                // read.
                                                File themeFile = new File(themeDir, (new StringBuilder()).append(ultraTheme.getName()).append(".xml").toString());
                                                if (!isInsideDir(themeDir, themeFile))
                                                {
                                                    break;
                                                }
                                                // An existing theme file with the same name is
                                                // overwritten.
                                                FileOutputStream fileOutputStream = new FileOutputStream(themeFile);
                                                try
                                                {
                                                    // The name is cleared before serialising; the file
                                                    // name already carries it.
                                                    ultraTheme.setName(null);
                                                    XmlSerializer serializer = Xml.newSerializer();
                                                    serializer.setOutput(fileOutputStream, "utf-8");
                                                    ultraTheme.writeXml(serializer);
                                                    serializer.flush();
                                                    fileOutputStream.flush();
                                                }
                                                finally
                                                {
                                                    fileOutputStream.close();
                                                }
                                            }
                                            break;

                                        case 3:
                                            if (parser.getName().equals("themes"))
                                            {
                                                break section;
                                            }
                                            break;
                                    }
                                }
                            }
                        } else
                        if (name.equals("extended_themes") && set.contains(BackupSection.THEMES))
                        {
                            readExtendedThemes(parser);
                        }
                        break;

                    case 3:
                        // The settings end tag stops parsing even if more content follows it.
                        if (parser.getName().equals("settings"))
                        {
                            break document;
                        }
                        break;
                }
            }

            // Runs whenever THEMES is in the set, even if the stream held no themes: a missing
            // source, or one whose file no longer exists, is cleared, and otherwise the same
            // source is set again.
            if (set.contains(BackupSection.THEMES))
            {
                AppSettings appSettings = AppSettings.getInstance(context);
                Skin theme = appSettings.getThemeSource();
                if (theme == null || !theme.exists())
                {
                    appSettings.setThemeSource((Skin) null);
                } else
                {
                    appSettings.setThemeSource(theme);
                }
            }
        }
        finally
        {
            // Close failures are swallowed so they cannot replace an exception already thrown from
            // the try block.
            try
            {
                stream.close();
            }
            catch (Exception exception)
            {
            }
        }
    }

    /**
     * Writes all sections to file, creating missing parent directories first; file needs a parent
     * path, since its parent is used directly. On any failure the partial file is deleted and the
     * exception rethrown.
     */
    public final void backupToFile(File file)
            throws IOException
    {
        Set set = allSections();
        File parentDir = file.getParentFile();
        // The mkdirs result is not checked; if the directory is still missing, the
        // FileOutputStream constructor throws and the catch below removes the file.
        parentDir.mkdirs();
        try
        {
            writeSections(new FileOutputStream(file), set);

            return;
        }
        catch (Exception exception)
        {
            file.delete();
            // Precise rethrow lets the caught Exception leave under the method's IOException
            // clause, since the try block throws only IOException or unchecked exceptions.
            throw exception;
        }
    }

    /**
     * Writes a settings root with one child per chosen section in this fixed order: preferences,
     * user_dictionary, blacklisted_words, word_replacements, clipboard, themes, extended_themes.
     * No XML declaration is written, since startDocument is never called, and stream is closed in
     * every case.
     */
    public final void writeSections(OutputStream stream, Set set)
            throws IOException
    {
        try
        {
            XmlSerializer serializer = Xml.newSerializer();
            serializer.setOutput(stream, "utf-8");
            serializer.startTag(null, "settings");
            if (set.contains(BackupSection.GENERAL_SETTINGS))
            {
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                serializer.startTag(null, "preferences");
                Map<String, ?> map = sharedPreferences.getAll();
                for (Map.Entry entry : map.entrySet())
                {
                    // Each kept value is written with its runtime class name and toString form; a
                    // Boolean true, for example, becomes type java.lang.Boolean and value true,
                    // which restoreSections turns back through Class.forName and
                    // AppSettings.putTypedPreference.
                    String key = (String) entry.getKey();
                    if (AppSettings.persist(key))
                    {
                        Object value = entry.getValue();
                        serializer.startTag(null, "entry");
                        serializer.attribute(null, "name", key);
                        serializer.attribute(null, "type", value.getClass().getName());
                        serializer.attribute(null, "value", value.toString());
                        serializer.endTag(null, "entry");
                    }
                }
                serializer.endTag(null, "preferences");
            }
            if (set.contains(BackupSection.CUSTOM_DICTIONARY))
            {
                // Only words with no locale or with the device's default locale are exported, as
                // word and frequency in cursor columns 0 and 1.
                Cursor dictionaryCursor = context.getContentResolver().query(UserDictionary.Words.CONTENT_URI, new String[]{
                        "word", "frequency"
                }, "(locale IS NULL) or (locale=?)", new String[]{
                        Locale.getDefault().toString()
                }, null);
                // A null cursor leaves out the user_dictionary element, so a later restore leaves
                // the dictionary as it is.
                if (dictionaryCursor != null)
                {
                    // The cursor is closed in finally even when serialising throws.
                    try
                    {
                    serializer.startTag(null, "user_dictionary");
                    while (dictionaryCursor.moveToNext())
                    {
                        String word = dictionaryCursor.getString(0);
                        int frequency = dictionaryCursor.getInt(1);
                        serializer.startTag(null, "entry");
                        serializer.attribute(null, "word", word);
                        serializer.attribute(null, "frequency", String.valueOf(frequency));
                        serializer.endTag(null, "entry");
                    }

                    serializer.endTag(null, "user_dictionary");
                    }
                    finally
                    {
                        dictionaryCursor.close();
                    }
                }
            }
            if (set.contains(BackupSection.BLACK_LIST))
            {
                Cursor blacklistCursor = BlacklistDatabase.getInstance(context).getWords();
                if (blacklistCursor != null)
                {
                    try
                    {
                    serializer.startTag(null, "blacklisted_words");
                    while (blacklistCursor.moveToNext())
                    {
                        // getColumnIndexOrThrow throws IllegalArgumentException if the blacklist
                        // cursor has no word column.
                        String word = blacklistCursor.getString(blacklistCursor.getColumnIndexOrThrow("word"));
                        serializer.startTag(null, "entry");
                        serializer.attribute(null, "word", word);
                        serializer.endTag(null, "entry");
                    }

                    serializer.endTag(null, "blacklisted_words");
                    }
                    finally
                    {
                        blacklistCursor.close();
                    }
                }
            }
            if (set.contains(BackupSection.WORD_REPLACEMENTS))
            {
                Cursor replacementsCursor = WordReplacements.getInstance(context).queryAll();
                if (replacementsCursor != null)
                {
                    try
                    {
                    serializer.startTag(null, "word_replacements");
                    while (replacementsCursor.moveToNext())
                    {
                        // Columns 1 and 2 are word and replacement in the select order of
                        // WordReplacements.queryAll (_id, word, replacement).
                        String word = replacementsCursor.getString(1);
                        String replacement = replacementsCursor.getString(2);
                        serializer.startTag(null, "entry");
                        serializer.attribute(null, "word", word);
                        serializer.attribute(null, "replacement", replacement);
                        serializer.endTag(null, "entry");
                    }

                    serializer.endTag(null, "word_replacements");
                    }
                    finally
                    {
                        replacementsCursor.close();
                    }
                }
            }
            if (set.contains(BackupSection.CLIPBOARD))
            {
                List list = ClipboardMonitor.fromContext(context).getEntries();
                // An empty clipboard writes no clipboard element at all.
                if (!list.isEmpty())
                {
                    serializer.startTag(null, "clipboard");
                    for (ClipboardEntry clipboardEntry : (List<ClipboardEntry>) list)
                    {
                        serializer.startTag(null, "entry");
                        serializer.attribute(null, "text", clipboardEntry.text);
                        serializer.attribute(null, "time", String.valueOf(clipboardEntry.time.getTime()));
                        serializer.endTag(null, "entry");
                    }

                    serializer.endTag(null, "clipboard");
                }
            }
            if (set.contains(BackupSection.THEMES))
            {
                List paintedSkins = new LinkedList();
                List parentedThemes = new LinkedList();
                // Custom themes are split by type: PaintedSkin instances go under themes and
                // ParentedTheme instances under extended_themes, while a skin of any other type is
                // not exported; an empty group writes no element.
                for (Skin skin : (Iterable<Skin>) ThemeManager.loadCustomThemes(context))
                {
                    if (skin instanceof PaintedSkin)
                    {
                        paintedSkins.add(skin);
                        continue;
                    }
                    if (skin instanceof ParentedTheme)
                    {
                        parentedThemes.add(skin);
                    }
                }
                if (!paintedSkins.isEmpty())
                {
                    serializer.startTag(null, "themes");
                    for (Skin paintedSkin : (List<Skin>) paintedSkins)
                    {
                        // restoreSections reads this group back as theme elements, and the group
                        // below as extended_theme elements that carry a parent attribute.
                        ThemeManager.writeTheme(paintedSkin, (UltraTheme) paintedSkin.load(), serializer, true);
                    }

                    serializer.endTag(null, "themes");
                }
                if (!parentedThemes.isEmpty())
                {
                    serializer.startTag(null, "extended_themes");
                    for (Skin parentedTheme : (List<Skin>) parentedThemes)
                    {
                        ThemeManager.writeTheme(parentedTheme, (KeyboardStyle) parentedTheme.load(), serializer, true);
                    }

                    serializer.endTag(null, "extended_themes");
                }
            }
            serializer.endTag(null, "settings");
            // flush writes out anything the serializer still buffers before the stream is closed
            // below.
            serializer.flush();
        }
        finally
        {
            try
            {
                stream.close();
            }
            catch (Exception exception)
            {
            }
        }
    }

    /**
     * Empties each chosen section without making a backup: preferences are cleared, every user
     * dictionary word is deleted, the blacklist is emptied, replacements are reset to the seven
     * defaults, clipboard entries are cleared, and the files in both theme directories are
     * deleted.
     */
    public final void clearSections(Set set)
    {
        if (set.contains(BackupSection.GENERAL_SETTINGS))
        {
            AppSettings appSettings = AppSettings.getInstance(context);
            appSettings.clearAllPreferences();
        }
        if (set.contains(BackupSection.CUSTOM_DICTIONARY))
        {
            ContentResolver contentResolver = context.getContentResolver();
            // A null selection deletes every word in the user dictionary, not only the no-locale
            // and current-locale words that writeSections exports.
            contentResolver.delete(UserDictionary.Words.CONTENT_URI, null, null);
        }
        if (set.contains(BackupSection.BLACK_LIST))
        {
            BlacklistDatabase blacklistDatabase = BlacklistDatabase.getInstance(context);
            blacklistDatabase.removeAll();
        }
        if (set.contains(BackupSection.WORD_REPLACEMENTS))
        {
            WordReplacements wordReplacements = WordReplacements.getInstance(context);
            wordReplacements.resetToDefaults();
        }
        if (set.contains(BackupSection.CLIPBOARD))
        {
            ClipboardMonitor clipboardMonitor = ClipboardMonitor.fromContext(context);
            clipboardMonitor.clearEntries();
        }
        if (set.contains(BackupSection.THEMES))
        {
            AppSettings appSettings = AppSettings.getInstance(context);
            // The current theme source is read before its files are deleted.
            Skin theme = appSettings.getThemeSource();

            // listFiles returns null when the directory cannot be listed, hence the null checks;
            // only direct entries are deleted, so a subdirectory that is not empty survives.
            File[] themeFiles = context.getDir("themes", 0).listFiles();
            if (themeFiles != null)
            {
                for (File file : themeFiles)
                {
                    file.delete();
                }
            }
            File[] extendedThemeFiles = context.getDir("themes_extended", 0).listFiles();
            if (extendedThemeFiles != null)
            {
                int length = extendedThemeFiles.length;
                for (int i = 0; i < length; i++)
                {
                    extendedThemeFiles[i].delete();
                }
            }
            if (theme != null && !theme.exists())
            {
                appSettings.setThemeSource((Skin) null);
            }
            // The theme source is cleared in every case once the theme files are gone.
            AppSettings.getInstance(context).setThemeSource((Skin) null);
        }
    }

    /**
     * Canonical paths resolve .. segments and symbolic links, and the added separator stops a
     * sibling such as themes2 from passing as inside themes. Example: dir /a/themes and file
     * /a/themes/../x.xml give /a/x.xml, which does not start with /a/themes/, so the result is
     * false. getCanonicalPath may throw IOException.
     */
    private static boolean isInsideDir(File dir, File file)
            throws IOException
    {
        String dirPath = dir.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(dirPath);
    }

    /**
     * Consumes the extended_themes element from the shared parser, saving each extended_theme that
     * has a parent attribute into the private themes_extended directory as its name plus .xml. It
     * starts at the current event, the extended_themes start tag, and returns on the matching end
     * tag, so the caller's next() moves past that tag.
     */
    private void readExtendedThemes(XmlPullParser parser)
            throws IOException, XmlPullParserException
    {
        File themeDir = context.getDir("themes_extended", 0);
        int eventType = parser.getEventType();
        while (eventType != 1)
        {
            switch (eventType)
            {
                default:
                    break;
                case 2:
                    if (parser.getName().equals("extended_theme"))
                    {
                        String parent = parser.getAttributeValue("", "parent");
                        // An extended_theme without a parent attribute is skipped; its children
                        // then pass through this loop and are ignored unless they are named
                        // extended_theme.
                        if (parent != null)
                        {
                            KeyboardStyle style = new KeyboardStyle(context);
                            style.readXml(parser);
                            File themeFile = new File(themeDir, (new StringBuilder()).append(style.getName()).append(".xml").toString());
                            // This is the same containment check used for plain themes: a name
                            // resolving outside themes_extended skips that entry, and the loop
                            // goes on.
                            if (!isInsideDir(themeDir, themeFile))
                            {
                                break;
                            }
                            FileOutputStream fileOutputStream = new FileOutputStream(themeFile);
                            try
                            {
                                style.setName(null);
                                XmlSerializer serializer = Xml.newSerializer();
                                serializer.setOutput(fileOutputStream, "utf-8");
                                // Unlike plain themes, the saved file wraps the style in an
                                // extended_theme root that keeps the parent attribute.
                                serializer.startTag("", "extended_theme");
                                serializer.attribute("", "parent", parent);
                                style.writeXml(serializer);
                                serializer.endTag("", "extended_theme");
                                serializer.flush();
                                fileOutputStream.flush();
                            }
                            finally
                            {
                                fileOutputStream.close();
                            }
                        }
                    }
                    break;
                case 3:
                    if (parser.getName().equals("extended_themes"))
                    {
                        // Returns on the closing extended_themes tag; reaching END_DOCUMENT
                        // instead just ends the loop.
                        return;
                    }
                    break;
            }
            eventType = parser.next();
        }
    }
}
