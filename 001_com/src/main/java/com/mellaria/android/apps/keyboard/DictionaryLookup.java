/*
 * Chooses the dictionary and the keyboard layout the keyboard uses. A stored preference named
 * "dictionary" wins unless it holds "default". Otherwise the dictionary whose locale best matches
 * the device locale is picked from DictionaryManager's list. getKeyboardLayout uses the same
 * fallback when the layout setting is DEFAULT and dictionary-driven layouts are on, then maps the
 * dictionary's language to a key layout.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.mellaria.android.apps.keyboard.dictionaries.DictionaryInfo;
import com.mellaria.android.apps.keyboard.dictionaries.DictionaryManager;

import java.util.List;
import java.util.Locale;

public final class DictionaryLookup {
  public static DictionaryInfo getDefaultDictionary(Context context) {
    SharedPreferences sharedPreferences1 = PreferenceManager.getDefaultSharedPreferences(context);
    // The literal "default" means no explicit choice, so the method returns null and callers fall
    // back to the locale match.
    String dictionaryName = sharedPreferences1.getString("dictionary", "default");
    return dictionaryName.equals("default") ? null : DictionaryManager.getInstance(context).getDictionaryInfo(dictionaryName);
  }

  public static DictionaryInfo getBestDictionary(Context context) {
    List<DictionaryInfo> dictionaries = DictionaryManager.getInstance(context).listDictionaries();
    return findBestMatch(context, dictionaries);
  }

  /**
   * Each dictionary scores 0 to 3 by matching language, then country, then variant, and a level
   * counts only when the ones before it matched. Only a strictly higher score replaces the current
   * best, so ties keep the earlier entry. The first entry is always taken, even at score 0, so
   * only an empty list gives null. Example: a device set to en_US with the list [fr, en_GB, en_US]
   * takes fr at 0, then en_GB at 1, then en_US at 3, since both variants are empty.
   */
  public static DictionaryInfo findBestMatch(Context context, List<DictionaryInfo> dictionaries) {
    Locale locale = context.getResources().getConfiguration().locale;
    String language = locale.getLanguage();
    String country = locale.getCountry();
    String variant = locale.getVariant();
    DictionaryInfo bestMatch = null;
    int bestScore = 0;
    for (DictionaryInfo dictionaryInfo : dictionaries) {
      Locale dictionaryLocale = KeyboardUtils.parseLocale(dictionaryInfo.getLocale());
      int score;
      if (dictionaryLocale.getLanguage().equalsIgnoreCase(language)) {
        score = 1;
        if (dictionaryLocale.getCountry().equalsIgnoreCase(country)) {
          score = 2;
          if (dictionaryLocale.getVariant().equalsIgnoreCase(variant)) {
            score = 3;
          }
        }
      }
      else
        score = 0;

      if (bestMatch != null && score <= bestScore) {
        continue;
      }

      bestScore = score;
      bestMatch = dictionaryInfo;
    }

    return bestMatch;
  }

  /**
   * The dictionary in use: the stored default, else the locale's best match.
   */
  public static DictionaryInfo getSelectedDictionary(Context context) {
    DictionaryInfo dictionaryInfo = getDefaultDictionary(context);
    return dictionaryInfo != null ? dictionaryInfo : getBestDictionary(context);
  }

  public static DictionaryInfo findDictionaryByName(Context context, String locale) {
    return DictionaryManager.getInstance(context).getDictionaryInfo(locale);
  }

  public static KeyboardLayout getKeyboardLayout(Context context) {
    AppSettings settings = AppSettings.getInstance(context);
    KeyboardLayout gestureLayout = settings.getKeyboardLayout();
    // An explicitly set layout is returned as is. DEFAULT falls back to QWERTY unless the
    // dictionary layout option is on.
    if (gestureLayout == KeyboardLayout.DEFAULT) {
      if (!settings.isDictionaryKeyboardLayoutUsed()) {
        gestureLayout = KeyboardLayout.QWERTY;
      }
      else {
        DictionaryInfo dictionaryInfo = getDefaultDictionary(context);
        if (dictionaryInfo == null) {
          dictionaryInfo = getBestDictionary(context);
        }

        gestureLayout = layoutForDictionary(dictionaryInfo);
      }
    }

    return gestureLayout;
  }

  public static KeyboardLayout layoutForDictionary(DictionaryInfo dictionaryInfo) {
    if (dictionaryInfo != null) {
      String language = KeyboardUtils.parseLocale(dictionaryInfo.getLocale()).getLanguage().toLowerCase();
      if (language.equals("de")) {
        return KeyboardLayout.QWERTZ;
      }

      if (language.equals("fr")) {
        return KeyboardLayout.AZERTY;
      }
    }

    return KeyboardLayout.QWERTY;
  }

}
