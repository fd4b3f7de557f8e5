/*
 * Filter for the replacement-text editor that rejects carriage returns and line feeds. It is built
 * with MaxLengthInputFilter's no-argument constructor.
 */
package com.mellaria.android.apps.keyboard;

import unnamed.MaxLengthInputFilter;

final class SingleLineFilter extends MaxLengthInputFilter {
  final ReplaceTextDialog owner;

  SingleLineFilter(final ReplaceTextDialog owner) {
    super();
    this.owner = owner;
  }

  @Override
  protected final boolean isAcceptedChar(final char c) {
    // accept all characters that are not newlines
    return c != '\r' && c != '\n';
  }
}
