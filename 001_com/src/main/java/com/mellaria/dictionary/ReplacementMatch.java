/*
 * Holds one replacement match. set copies a native pointer, the shifted flag, and the word and
 * replacement character ranges into reusable CharSequence_Array views. getUnshiftedReplacement
 * returns the stored replacement when not shifted; otherwise it asks the native side, under the
 * api lock, for an unshifted character array.
 */
package com.mellaria.dictionary;

import com.mellaria.android.CharSequence_Array;

public class ReplacementMatch extends Match {

   public ReplacementMatch(DictionaryAPI api) {
      super(api);
   }

   public void set(long pointer, boolean shifted, char[] word, int wordStart, int wordLength, char[] replacement, int replacementStart, int replacementLength) {
      this.pointer = pointer;
      this.shifted = shifted;
      this.word.set(word, wordStart, wordLength);
      this.replacement.set(replacement, replacementStart, replacementLength);
      set(replacement, replacementStart, replacementLength);
   }

   public CharSequence getUnshiftedReplacement() {
      if (!shifted) {
         return replacement;
      }

      // Created once and then reused, so each later call overwrites the text returned by the
      // previous one.
      if (unshiftedReplacement == null) {
         unshiftedReplacement = new CharSequence_Array();
      }

      synchronized (api) {
         long pointer= this.pointer;

         char[] buffer = native_getUnshiftedReplacement(pointer);

         unshiftedReplacement.set(buffer, 0, buffer.length);
         return unshiftedReplacement;
      }
   }

   private native char[] native_getUnshiftedReplacement(long pointer);

   public final CharSequence_Array replacement = new CharSequence_Array();
   private CharSequence_Array unshiftedReplacement;
}
