/*
 * Volume stream choices, with a forgiving parser that falls back to MEDIA.
 */
package com.mellaria.android.apps.keyboard;

import java.util.Locale;

public enum VolumeStreamType {
  MEDIA,
  RINGER,
  CUSTOM;

  /**
   * Any failure, whether a null argument or an unknown name, yields MEDIA. English-locale
   * upper-casing keeps "ringer" mapping to RINGER even under locales with different i rules.
   */
  public static VolumeStreamType parse(final String nameOrId) {
    VolumeStreamType type = MEDIA;

    try {
      type = VolumeStreamType.valueOf(nameOrId.toUpperCase(Locale.ENGLISH));
    } catch (Exception e) {
      // ignore
    }

    return type;
  }
}
