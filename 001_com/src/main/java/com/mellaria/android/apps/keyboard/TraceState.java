/*
 * Trail painting phases: idle, tracing, and fading out after tracing ends.
 */
package com.mellaria.android.apps.keyboard;

enum TraceState {
    INIT,
    TRACING,
    FADING_OUT
}
