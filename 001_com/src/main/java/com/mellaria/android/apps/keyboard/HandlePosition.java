/*
 * Marks which end of the selection a SelectionHandleView belongs to.
 */
package com.mellaria.android.apps.keyboard;

enum HandlePosition {
  START,
  END,
}
