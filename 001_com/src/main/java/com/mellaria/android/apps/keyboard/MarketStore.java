/*
 * Lists three application stores as enum constants.
 */
package com.mellaria.android.apps.keyboard;

/**
 * Application stores.
 */
public enum MarketStore {
  GOOGLE,
  AMAZON,
  ANDROID_PIT;
}
