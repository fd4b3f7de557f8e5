/*
 * Dismissal stage of an overlay; OverlayLayout takes every touch for itself in any state except
 * NOT_DISMISSING.
 */
package com.mellaria.android.apps.keyboard;

enum DismissState
{
  NOT_DISMISSING, DISMISSING, DISMISSED;
}
