/*
 * Holds a candidate list with its typed, predicting and completion flags.
 */
package com.mellaria.android.apps.keyboard;

import java.util.List;

final class CandidateState
{
    List candidates;
    
    boolean typed;
    
    boolean predicting;
    
    boolean completion;
}
