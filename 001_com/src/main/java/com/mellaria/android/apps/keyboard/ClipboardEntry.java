/*
 * Immutable clipboard row that acts as a CharSequence over its text, so it can be shown or passed
 * wherever text is expected, while also carrying its saved time as a Date and its access count.
 */
package com.mellaria.android.apps.keyboard;

import java.util.Date;

final class ClipboardEntry implements CharSequence {
  ClipboardEntry(String text, long time, int accesses) {
    this.text = text;
    this.time = new Date(time);
    this.accesses = accesses;
  }

  final String text;
  final Date time;
  final int accesses;

  @Override
  public final char charAt(int index) {
    return text.charAt(index);
  }

  @Override
  public final int length() {
    return text.length();
  }

  @Override
  public final CharSequence subSequence(int start, int end) {
    return text.subSequence(start, end);
  }

  @Override
  public final String toString() {
    return text;
  }
}
