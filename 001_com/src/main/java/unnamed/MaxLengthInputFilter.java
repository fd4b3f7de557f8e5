package unnamed;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * InputFilter that limits the maximum length of text.
 * <p>
 * Also supports filtering of illegal characters by overriding {@link #isAcceptedChar}.
 */
public class MaxLengthInputFilter implements InputFilter {
  private int maxLength = Integer.MAX_VALUE;
  
  public MaxLengthInputFilter() {
  }
  
  public MaxLengthInputFilter(int maxLength) {
    this.maxLength = maxLength;
  }
  
  private TextBuilder builder;
  
  /**
   * Follows the InputFilter contract: null keeps the source as typed, "" rejects it, and anything
   * else replaces it.
   */
  @Override
  public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
      // Room left once the replaced span is removed. For example, maxLength 10 with dest length 8
      // and 2 chars replaced gives 10 - 6 = 4.
      int keep = maxLength - (dest.length() - (dend - dstart));
      if (maxLength < 0) {
        keep = dest.length() - (dend - dstart);
      }
      
      if (keep <= 0) {
          return "";
      } else {
        TextBuilder cleaned = null;
        for(int i = start; i < end; i++) {
          final char c = source.charAt(i);
          if (isAcceptedChar(c)) {
            if (cleaned != null) {
              cleaned.append(c);
            }
          } else {
            // illegal char, build a cleaned string
            if (cleaned == null) {
              if (builder == null) {
                // re-used across calls
                builder = new TextBuilder(end - start + 1);
              }
              // The cleaned text returned is this shared builder, so it stays valid only until the
              // next filter call.
              cleaned = builder;
              cleaned.clear();
              
              if (i > start) {
                // Accepted characters before the first rejected one are copied in one step.
                cleaned.append(source.subSequence(start, i));
              }
            }
          }
        }
        if (cleaned != null) {
          if (cleaned.length() > keep) {
            // cleaned string is too large to fit... trim it
            return cleaned.subSequence(0, keep);
          }
        } else if (end - start > keep) {
          // No illegal symbols, but too large to fit
          return source.subSequence(start, start + keep);
        } else {
          // valid insert that's not too large
          return null;
        }
        return cleaned;
      }
  }
  
  protected boolean isAcceptedChar(final char c) {
    return true;
  }
}
