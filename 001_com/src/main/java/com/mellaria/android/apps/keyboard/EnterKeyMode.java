/*
 * Choices for how the Enter key behaves; ShowActionsAction requests ACTION.
 */
package com.mellaria.android.apps.keyboard;

public enum EnterKeyMode {
  ACTION,
  LINE_BREAK,
  ASK;
}
