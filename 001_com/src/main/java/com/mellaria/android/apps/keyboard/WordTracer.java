/*
 * Turns a finger trace over the keyboard into a committed word. The flags enforce the call order:
 * startTrace sets tracing, addPoint records only while tracing, endTrace sets finished, and
 * finishWord acts only once finished is true. Each point comes from the static pointPool and is
 * queued in pointQueue, which TraceThread drains into suggester only while finished is true, so
 * earlier points wait in the queue until endTrace wakes it. The same points can also build a
 * length-limited trail Path for the view to draw. destroy unregisters the preference listener and
 * stops the thread.
 */
package com.mellaria.android.apps.keyboard;

import android.content.SharedPreferences;
import android.graphics.Path;
import android.graphics.Point;
import android.inputmethodservice.Keyboard;
import android.view.inputmethod.InputConnection;

import com.mellaria.dictionary.Dictionary;

import java.util.List;

import unnamed.KeyList;
import unnamed.ListEntry;
import unnamed.ObjectPool;

public final class WordTracer implements SharedPreferences.OnSharedPreferenceChangeListener 
{
	/**
	 * Read by TraceThread without a lock, hence volatile; set by endTrace and cleared by
	 * finishWord and reset.
	 */
	volatile boolean finished;
	private boolean tracing;
	private Path trail;
	/**
	 * Flat x,y pairs of the drawn trail; pointCount counts floats rather than points, so it is
	 * always even.
	 */
	private float[] trailPoints;
	private int pointCount;
	private int lastX, lastY;
	/**
	 * 0 unshifted, 1 shifted, 2 shift-locked, as getShiftState reports.
	 */
	private int shiftState;
	private boolean metaKey;
	private final TraceThread thread = new TraceThread(this);
	private final AppSettings settings;
	private com.android.inputmethod.latin.WordComposer suggestionBuffer;
	/**
	 * Shared with TraceThread and guarded by its own monitor; where both locks are held, pointPool
	 * is locked first.
	 */
	final KeyList pointQueue;
	final com.android.inputmethod.latin.Suggest suggester;
	private final KeyboardInputMethodService service;
	private final CustomLatinKeyboardView view;
	/**
	 * Static, so every tracer shares it; each access here is wrapped in synchronized(pointPool).
	 */
	static final ObjectPool pointPool = new PointPool();

	// -----------------------------------------------------------------------
	public WordTracer(CustomLatinKeyboardView keyboardView) 
	{
		view = keyboardView;
		service = view.inputService;
		suggester = (service != null) ? service.h() : null;

		pointQueue = new KeyList();

		settings = AppSettings.getInstance(view.getContext());
		settings.getPreferences().registerOnSharedPreferenceChangeListener(this);
		updateTrailSettings();

		// The worker starts only when a suggester exists; without one, finishWord skips the
		// suggester steps.
		if (suggester != null) {
			thread.start();
		}
	}

	// -----------------------------------------------------------------------
	public final boolean isTracing() { return tracing; }

	// -----------------------------------------------------------------------
	public final void disableTracing() { tracing = false; }

	// -----------------------------------------------------------------------
	public final boolean isFinished() { return finished; }

	// -----------------------------------------------------------------------
	public final Path getTrail() { return trail; }

	// -----------------------------------------------------------------------
	public final boolean isOutsideKeyboard() { return lastY < -(((Keyboard.Key) view.keyList.get(0)).height / 2); }

	// -----------------------------------------------------------------------
	public final void startTrace(Keyboard.Key key, int x, int y) 
	{
		finished = false;
		// No trace starts on a popup keyboard or without a key, and addPoint and endTrace then do
		// nothing until the next startTrace.
		tracing = !(view.isPopupKeyboard || key == null);

		if (tracing) {
			lastX = x;
			lastY = y;
			shiftState = getShiftState();
			synchronized (pointPool) {
				synchronized (pointQueue) {
					// Points left over from the previous trace go back to the pool before this
					// trace's first point is queued.
					pointPool.recycleObjects(pointQueue);
				}
			}
			Point point;

			synchronized (pointPool) {
				point = (Point) pointPool.getObject();
			}

			point.x = x;
			point.y = y;

			synchronized (pointQueue) {
				pointQueue.add(point);
			}

			// Records whether the starting key's first code is -1, which finishWord uses when no
			// shift is on.
			metaKey = (key.codes[0] == -1);
		}
	}

	// -----------------------------------------------------------------------
	public final void endTrace() 
	{
		if (tracing) {
			// The trail is rebuilt from every point queued so far, from the entry after head up to
			// tail.
			if (trail != null) {
				trail.reset();
				pointCount = 0;

				ListEntry entry = pointQueue.head().next();
				ListEntry end = pointQueue.tail();

				while (entry != end) {
					Point point = (Point) entry.getValue();

					if (trail != null) {
						appendTrailPoint(point.x, point.y);
					}

					entry = entry.next();
				}
			}

			if (service != null) {
				suggester.startTrace();
			}

			finished = true;

			if (trail != null) {
				view.invalidate();
			}

			if (service != null) {
				if (service.candidateView != null) {
					service.candidateView.d();
				}

                int start = service.q();
                int end = service.p();
				service.F();
                final InputConnection connection = service.getCurrentInputConnection();
                connection.beginBatchEdit();
				shiftState = getShiftState();

				// A non-empty range from q() to p() is removed: with start 3 and end 7 the cursor
				// moves to 3 and the 4 characters after it are deleted.
				if (start != end) {
					connection.setSelection(start, start);
					connection.deleteSurroundingText(0, end - start);
				} else if (service.d()) {
					service.S();
				}

				if (settings.isWordTracingAutoSpace() && service.L()) {
					connection.finishComposingText();
					connection.commitText(" ", 1);
					com.android.inputmethod.latin.WordStats.a(' ', true);

					// With no shift, F() runs again while finished is briefly false, and
					// shiftState is then read afresh.
					if (shiftState == 0) {
						finished = false;
						service.F();
						finished = true;
						shiftState = getShiftState();
					}
				}

				connection.endBatchEdit();
				adjustShift(shiftState);
				suggester.setShiftMode((shiftState >= 2) ? 2 : ((shiftState > 0) ? 1 : 0));
			}

			synchronized (thread) {
				thread.notify();
			}
		}
	}

	// -----------------------------------------------------------------------
	public final void addPoint(int x, int y) 
	{
		if (tracing) {
			lastX = x;
			lastY = y;
			Point point;

			synchronized (pointPool) {
				point = (Point) pointPool.getObject();
			}

			point.x = x;
			point.y = y;

			synchronized (pointQueue) {
				pointQueue.add(point);
			}

			if (trail != null) {
				appendTrailPoint(x, y);

				// Once finished, each new point also redraws the trail and wakes the worker, since
				// the queue is then being drained as points arrive.
				if (finished) {
					view.invalidate();
				}
			}

			if (finished) {
				synchronized (thread) {
					thread.notify();
				}
			}
		}
	}

	// -----------------------------------------------------------------------
	private void appendTrailPoint(int x, int y) 
	{
		if (pointCount == 0) {
			trail.moveTo(x, y);
			trailPoints[0] = x;
			trailPoints[1] = y;
			pointCount = 2;
		} else {
			if (pointCount == trailPoints.length) {
				// buffer is full: drop the oldest point and rebuild the path
				System.arraycopy(trailPoints, 2, trailPoints, 0, pointCount - 2);
				trail.rewind();

				trail.moveTo(trailPoints[0], trailPoints[1]);

				// After the copy the last old point sits at N-4 and N-3, which the loop reaches;
				// slots N-2 and N-1 then take the new point, so with 100 floats the oldest of 50
				// points is dropped.
				for (int i = 2; i < pointCount - 2; i += 2) {
					trail.lineTo(trailPoints[i], trailPoints[i + 1]);
				}
			} else {
				pointCount += 2;
			}

			trailPoints[pointCount - 2] = x;
			trailPoints[pointCount - 1] = y;
			trail.lineTo(x, y);
		}
	}

	// -----------------------------------------------------------------------
	public final void finishWord(int x, int y) 
	{
		if (finished) {
			if (service != null) {
				service.onTraceEnd();
			}

			if (suggester != null) {
				// wait for the trace thread to consume the queued points
				while (!pointQueue.isEmpty()) { }
			}

			// Cleared before the last steps so TraceThread goes back to waiting.
			finished = false;
			view.invalidate();

			if (suggester != null) {
				suggester.addTraceStep(x, y);

				// A trace begun on a key whose first code is -1, with no shift on, is handled as
				// shift state 1.
				if ((shiftState == 0) && metaKey) {
					shiftState = 1;
				}

				adjustShift(shiftState);

				if (shiftState == 1) {
					view.setShifted(false);
				}

				// The first suggestion is the committed word; the full list goes to the candidate
				// view.
				final List suggestions = suggester.finishTrace();
				suggester.setShiftMode(0);

				if (suggestions.isEmpty()) {
					if (service.candidateView != null) {
						service.candidateView.d();
					}
				} else {
					String word = ((CharSequence) suggestions.get(0)).toString();

					if (service.settings.isAccentStrippingEnabled()) {
						word = Dictionary.normalize(word);
					}

					if (suggestionBuffer == null) {
						suggestionBuffer = new com.android.inputmethod.latin.WordComposer();
					}

					view.emitSequence(suggestionBuffer, word);
					service.H().setWord(word).setComposedText(suggestionBuffer).setRefreshCandidates(false).setDeleteBefore(false).commit();
					service.commitWord(word);
					final int length = word.length();

					for (int i = 0; i < length; ++i) {
						com.android.inputmethod.latin.WordStats.a(word.charAt(i), false);
					}

					com.android.inputmethod.latin.WordStats.a(10);

					if (service.candidateView != null) {
						service.candidateView.a(suggestions, false, true, false);
					}
				}
			}
		}
	}

	// -----------------------------------------------------------------------
	public final void reset() 
	{
		// Drops both flags without touching the queue; the next startTrace recycles any leftover
		// points.
		tracing = false;
		finished = false;
	}

	// -----------------------------------------------------------------------
	public final void destroy() 
	{
		// Clearing running under the thread's monitor and notifying wakes a waiting worker so it
		// can see the flag and exit.
		settings.getPreferences().unregisterOnSharedPreferenceChangeListener(this);

		synchronized (thread) {
			thread.running = false;
			thread.notify();
		}
	}

	// -----------------------------------------------------------------------
	@Override
	public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) 
	{
		if (key.equals("word_tracing_show_trail") || key.equals("word_tracing_trail_length")) {
			updateTrailSettings();
		}
	}

	// -----------------------------------------------------------------------
	private int getShiftState() 
	{
		// The cast assumes the view currently holds a LatinKeyboard.
		return view.isShifted() ? (((com.android.inputmethod.latin.LatinKeyboard) view.getKeyboard()).isShiftLocked() ? 2 : 1) : 0;
	}

	// -----------------------------------------------------------------------
	private void adjustShift(int shiftState) 
	{
		int state = getShiftState();

		if (state != shiftState) {
			// shift cycles through three states; toggle until the wanted one is reached
			int loopCount = shiftState - state;

			// Wrapping negatives keeps the count between 0 and 2: from state 2 to 0 is 0-2+3 = 1
			// call of K(), from 1 to 0 is 2 calls.
			if (loopCount < 0) {
				loopCount += 3;
			}

			for (int i = 0; i < loopCount; ++i) {
				service.K();
			}
		}
	}

	// -----------------------------------------------------------------------
	private void updateTrailSettings() 
	{
		// Turning the trail off drops both the Path and the buffer; turning it on keeps any
		// existing Path.
		if (settings.isWordTracingTrailShown()) {
			if (trail == null) {
				trail = new Path();
			}

			// Two floats per point, so a trail length of 50 needs 100 floats. The array is only
			// reallocated when the length changes, and then holds no points.
			final int size = settings.getWordTracingTrailLength() * 2;

			if ((trailPoints == null) || (trailPoints.length != size)) {
				trailPoints = new float[size];
				pointCount = 0;
			}
		} else {
			trail = null;
			trailPoints = null;
		}
	}
}
