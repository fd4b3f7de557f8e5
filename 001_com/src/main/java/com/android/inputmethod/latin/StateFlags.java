package com.android.inputmethod.latin;

/**
 * Mutable holder whose fields start as false, false and 0.
 */
final class StateFlags {
  boolean isLocked;
  boolean isDirty;
  int index;

  private StateFlags() {}

  // Lets other classes create instances despite the private constructor
  StateFlags(byte unused) {
    this();
  }
}
