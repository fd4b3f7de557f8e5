/*
 * Origin of a selection change; its ordinal travels in the handler message's arg1.
 */
package com.mellaria.android.apps.keyboard;

enum SelectionSource {
    TOUCH, TEXT_SELECTOR, OTHER;
}
