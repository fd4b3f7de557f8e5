/*
 * Three candidate display modes; updateCandidates gives COMPACT extra handling.
 */
package com.android.inputmethod.latin;

public enum CandidateMode {
    FULL,
    COMPACT,
    COMPACT_TAP
}
