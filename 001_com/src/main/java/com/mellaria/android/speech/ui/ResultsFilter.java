package com.mellaria.android.speech.ui;

import java.util.List;

/**
 * Identity filter by default; subclasses override filter to return a different list.
 */
public class ResultsFilter {
	public List filter(List results) {
		return results;
	}
}
