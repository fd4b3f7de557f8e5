/*
 * Filter for the word-replacement editor. It passes 16 to MaxLengthInputFilter and accepts only
 * characters that the service's word-character rule allows.
 */
package com.mellaria.android.apps.keyboard;

import unnamed.MaxLengthInputFilter;

final class InputCharFilter extends MaxLengthInputFilter {
  final ReplaceWordDialog owner;

  InputCharFilter(final ReplaceWordDialog owner) {
    super(16);
    this.owner = owner;
  }

  @Override
  protected final boolean isAcceptedChar(final char character) {
    return KeyboardUtils.isWordChar(owner.service, character);
  }
}
