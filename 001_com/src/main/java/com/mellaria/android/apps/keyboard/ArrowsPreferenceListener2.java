/*
 * Forwards shared-preference changes to the candidate strip. Only a change to the
 * "tool_bar_show_arrows" key matters: it makes the strip recompute its arrows while keeping its
 * current item in place.
 */
package com.mellaria.android.apps.keyboard;

import android.content.SharedPreferences;

final class ArrowsPreferenceListener2 implements SharedPreferences.OnSharedPreferenceChangeListener {
    final CandidateStripView owner;
    
    ArrowsPreferenceListener2(final CandidateStripView owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onSharedPreferenceChanged(final SharedPreferences sharedPreferences, final String s) {
        if (s.equals("tool_bar_show_arrows")) {
            this.owner.updateArrows(true);
        }
    }
}
