/*
 * Zoom phases of ZoomAnimator; NOT_ZOOMED is its initial state and the one reset returns to.
 */
package com.mellaria.android.apps.keyboard;

enum ZoomState {
    ZOOMING_IN,
    ZOOMING_OUT_SOON,
    ZOOMING_OUT,
    ZOOMED_OUT,
    NOT_ZOOMED
}
