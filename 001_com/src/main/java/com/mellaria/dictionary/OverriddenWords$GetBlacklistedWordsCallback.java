/*
 * No-op callback passed to OverriddenWords.getBlacklistedWords; subclasses override
 * onBlacklistedWord.
 */
package com.mellaria.dictionary;

public class OverriddenWords$GetBlacklistedWordsCallback {
   public void onBlacklistedWord(String word) {
   }
}
