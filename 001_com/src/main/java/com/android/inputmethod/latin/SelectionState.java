/*
 * Caret or selection range plus a composing range, used by InputConnectionProxy for predicted and
 * queued states.
 */
package com.android.inputmethod.latin;

final class SelectionState{
	int start;
	int end;
	int candidateStart;
	int candidateEnd;

	@Override
	public final boolean equals(final Object other){
		boolean result = false;
		if ((other instanceof SelectionState)){
			final SelectionState otherState = (SelectionState) other;
			// Only start and end are compared, so states differing only in the composing range
			// count as equal.
			if (start == otherState.start) if (end == otherState.end) {
				result = true;
			}
		}
		return result;
	}

	@Override
	public final String toString(){
		final String format = "[start=%d; end=%d; candidateStart=%d; candidateEnd=%d]";
		Object[] values = new Object[4];
		Integer value = Integer.valueOf(start);
		values[0] = value;
		value = Integer.valueOf(end);
		values[1] = value;
		value = Integer.valueOf(candidateStart);
		values[2] = value;
		value = Integer.valueOf(candidateEnd);
		values[3] = value;
		return String.format(format, values);
	}

	/**
	 * Copies all four fields, including the two equals ignores.
	 */
	final void copyFrom(final SelectionState other){
		start = other.start;
		end = other.end;
		candidateStart = other.candidateStart;
		candidateEnd = other.candidateEnd;
	}
}
