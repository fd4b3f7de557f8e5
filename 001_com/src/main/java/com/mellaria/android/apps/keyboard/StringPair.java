/*
 * An immutable holder for two strings, set once at construction.
 */
package com.mellaria.android.apps.keyboard;

final class StringPair {
  final String first;
  final String second;
  
  StringPair(String first, String second) {
    this.first = first;
    this.second = second;
  }
}
