/*
 * No-op callback passed to OverriddenWords.getWords; subclasses override onWord to handle a word
 * with its flags and blacklisted setting.
 */
package com.mellaria.dictionary;

public class OverriddenWords$GetWordsCallback {
   public void onWord(String word, int flags, boolean blacklisted) {
   }
}
