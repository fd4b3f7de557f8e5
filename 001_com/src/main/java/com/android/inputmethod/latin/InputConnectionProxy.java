/*
 * Intercepts calls made through an InputConnection proxy, keeps a predicted selection and
 * composing region in step with each editing call, and then forwards every call to the attached
 * connection. Each edit that moves the predicted caret queues a pooled copy of the new selection
 * in pendingStates. onUpdateSelection later discards queued copies until one matches the reported
 * selection, so reports caused by this proxy's own calls are told apart from outside changes and
 * passed on with that flag. Nested batch edits defer recording until the outermost batch ends, and
 * invoke defers to super until attachConnection sets a connection.
 */
package com.android.inputmethod.latin;

import android.view.KeyEvent;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.InputConnection;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import unnamed.ProxyHandler;
import unnamed.KeyList;
import unnamed.ObjectPool;

final class InputConnectionProxy extends ProxyHandler {
	
	/**
	 * Shared by every proxy instance; its states go back once polled, or all at once on attach.
	 */
	private static final ObjectPool statePool;
	/**
	 * Predicted state after every call forwarded so far; candidateStart and candidateEnd are -1
	 * when no composing region is known.
	 */
	final SelectionState selection;
	/**
	 * Snapshot taken before the current edit, or at the start of the outermost batch; recordEdit
	 * queues a state only when selection differs from it.
	 */
	final SelectionState syncedSelection;
	int batchEditDepth;
	InputConnection inputConnection;
	/**
	 * Together with lastStart, the last selection handled by onUpdateSelection; both are -1 after
	 * attach so the first report is always processed.
	 */
	private int lastEnd;
	private int lastStart;
	final LatinIME ime;
	/**
	 * Predicted selections queued by recordEdit in call order and polled by onUpdateSelection.
	 */
	final KeyList pendingStates;
	
	static {
		statePool = new SelectionStatePool();
	}
	
	InputConnectionProxy(final LatinIME ime) {
		selection = new SelectionState();
		syncedSelection = new SelectionState();
		pendingStates = new KeyList();
		this.ime = ime;
	}
	
	final int getSelectionStart() {
		return selection.start;
	}
	
	final int getSelectionEnd() {
		return selection.end;
	}
	
	/**
	 * State changes only for the listed method names with matching parameter types; any other
	 * overload passes straight through.
	 */
	@Override
	public final Object invoke(final Object proxy, final Method method, final Object[] args)
			throws IllegalAccessException, InvocationTargetException {
		final InputConnection connection = inputConnection;
		if (connection == null) {
			return super.invoke(proxy, method, args);
		}
		
		final String methodName = method.getName();
		// Answered locally with the proxy's identity hash in hex, without reaching the connection.
		if (methodName.equals("toString") && args.length == 0) {
			return Integer.toHexString(System.identityHashCode(proxy));
		}
		
		final Class<?>[] parameterTypes = method.getParameterTypes();
		if (methodName.equals("beginBatchEdit")) {
			if (parameterTypes.length == 0) {
				++batchEditDepth;
				// Only the outermost begin takes the snapshot, so a batch is compared against the
				// state before it started.
				if (batchEditDepth <= 1) {
					syncedSelection.copyFrom(selection);
				}
			}
		} else if (methodName.equals("endBatchEdit")) {
			// An end without a matching begin is ignored, keeping the depth from going negative.
			if (parameterTypes.length == 0 && batchEditDepth != 0) {
				--batchEditDepth;
				if (batchEditDepth <= 0) {
					recordEdit();
				}
			}
		} else if (methodName.equals("commitText")) {
			if (parameterTypes.length == 2 && parameterTypes[0] == CharSequence.class
					&& parameterTypes[1] == Integer.TYPE) {
				final CharSequence charSequence = (CharSequence) args[0];
				final int cursorPosition = (Integer) args[1];
				saveSyncedState();
				
				// Committed text replaces a non-empty composing region the caret is past: with
				// region 5..8, a caret at 6 moves to 5 and a caret at 10 moves to 7.
				if (selection.candidateStart >= 0 && selection.candidateEnd > selection.candidateStart &&
						selection.start > selection.candidateStart) {
					if (selection.start < selection.candidateEnd) {
						selection.start = selection.candidateStart;
					} else {
						selection.start -= selection.candidateEnd - selection.candidateStart;
					}
				}
				
				selection.candidateStart = -1;
				selection.candidateEnd = -1;
				
				// A positive cursorPosition counts from the end of the inserted text, as
				// InputConnection defines it: committing "abc" at 5 with 1 leaves the caret at 5 +
				// 3 - 1 + 1 = 8.
				if (cursorPosition > 0) {
					selection.start += charSequence.length() - 1 + cursorPosition;
				} else {
					selection.start += cursorPosition;
				}
				
				selection.end = selection.start;
				
				recordEdit();
			}
		} else if (methodName.equals("deleteSurroundingText")) {
			if (parameterTypes.length == 2 && parameterTypes[0] == Integer.TYPE &&
					parameterTypes[1] == Integer.TYPE) {
				final int beforeLength = (Integer) args[0];
				final int afterLength = (Integer) args[1];
				
				saveSyncedState();
				
				// Text before the composing region or the cursor is all that can be deleted.
				int maxDelete = selection.start;
				if (selection.candidateStart != -1 && selection.candidateEnd != -1 &&
						selection.candidateStart < maxDelete) {
					maxDelete = selection.candidateStart;
				}
				
				// The step is capped at maxDelete, so beforeLength 10 with maxDelete 4 moves start
				// and end back by 4.
				if (beforeLength > 0) {
					selection.start -= beforeLength <= maxDelete ? beforeLength : maxDelete;
					selection.end -= beforeLength <= maxDelete ? beforeLength : maxDelete;
				}
				
				recordEdit();
			}
		} else if (methodName.equals("finishComposingText")) {
			if (parameterTypes.length == 0) {
				saveSyncedState();
				// Text and caret stay; since equals ignores the composing region, outside a batch
				// this queues nothing.
				selection.candidateStart = -1;
				selection.candidateEnd = -1;
				recordEdit();
			}
		} else if (methodName.equals("sendKeyEvent")) {
			if (parameterTypes.length == 1 && parameterTypes[0] == KeyEvent.class) {
				final KeyEvent event = (KeyEvent) args[0];
				// Only key-up events (action 1 is KeyEvent.ACTION_UP) are modelled, so each key
				// press moves the prediction once.
				switch (event.getAction()) {
					default:
						break;
					case 1:
						switch (event.getKeyCode()) {
							default:
								// Any other key that produces a character inserts one character at
								// the caret.
								if (event.getUnicodeChar() != 0) {
									saveSyncedState();
									
									++selection.start;
									
									selection.end = selection.start;
									
									recordEdit();
								}
								break;
							// Code 67 is KeyEvent.KEYCODE_DEL, modelled only without meta keys: a
							// selection collapses to its start, otherwise the caret steps back
							// one, except at 0.
							case 67:
								int metaState = event.getMetaState();
								if (metaState == 0) {
									if (selection.start != selection.end) {
										saveSyncedState();
										
										selection.end = selection.start;
										
										recordEdit();
									} else if (selection.start > 0) {
										saveSyncedState();
										
										--selection.start;
										
										selection.end = selection.start;
										
										recordEdit();
									}
								}
								break;
						}
				}
			}
		} else if (methodName.equals("setComposingRegion")) {
			if (parameterTypes.length == 2 && parameterTypes[0] == Integer.TYPE &&
					parameterTypes[1] == Integer.TYPE) {
				final int start = (Integer) args[0];
				final int end = (Integer) args[1];
				
				saveSyncedState();
				
				// Only the composing region changes, so outside a batch no state is queued.
				selection.candidateStart = start;
				selection.candidateEnd = end;
				
				recordEdit();
			}
		} else if (methodName.equals("setComposingText")) {
			if (parameterTypes.length == 2 && parameterTypes[0] == CharSequence.class
					&& parameterTypes[1] == Integer.TYPE) {
				final CharSequence charSequence = (CharSequence) args[0];
				final int cursorPosition = (Integer) args[1];
				
				saveSyncedState();
				
				if (selection.candidateStart >= 0 && selection.candidateEnd > selection.candidateStart &&
						selection.start > selection.candidateStart) {
					if (selection.start < selection.candidateEnd) {
						selection.start = selection.candidateStart;
					} else {
						selection.start -= selection.candidateEnd - selection.candidateStart;
					}
				}
				
				// The new composing text starts at the adjusted caret: caret 5, text "ab" and
				// cursorPosition 1 give region 5..7 and caret 7 - 1 + 1 = 7.
				selection.candidateStart = selection.start;
				selection.candidateEnd = selection.candidateStart + charSequence.length();
				
				if (cursorPosition > 0) {
					selection.start = selection.candidateEnd - 1 + cursorPosition;
				} else {
					selection.start = selection.candidateStart + cursorPosition;
				}
				
				selection.end = selection.start;
				
				if (charSequence.length() == 0) {
					selection.candidateStart = -1;
					selection.candidateEnd = -1;
				}
				
				recordEdit();
			}
		} else if (methodName.equals("setSelection")) {
			if (parameterTypes.length == 2 && parameterTypes[0] == Integer.TYPE &&
					parameterTypes[1] == Integer.TYPE) {
				final int selectionStart = (Integer) args[0];
				final int selectionEnd = (Integer) args[1];
				saveSyncedState();
				selection.start = selectionStart;
				selection.end = selectionEnd;
				recordEdit();
			}
		}
		
		// Tracked or not, every call still reaches the real connection and its result is returned.
		return method.invoke(connection, args);
	}
	
	/**
	 * The caret starts at 0 unless ime.a() returns extracted text, whose selection is used
	 * instead.
	 */
	final void attachConnection(final InputConnection connection) {
		inputConnection = connection;
		batchEditDepth = 0;
		lastStart = -1;
		lastEnd = -1;
		statePool.recycleObjects(pendingStates);
		selection.start = 0;
		selection.end = 0;
		selection.candidateStart = -1;
		selection.candidateEnd = -1;
		final ExtractedText extractedText = ime.a();
		if (extractedText != null) {
			selection.start = extractedText.selectionStart;
			selection.end = extractedText.selectionEnd;
		}
	}
	
	final void onUpdateSelection(final int newSelStart, final int newSelEnd, final int oldSelStart, final
	int oldSelEnd) {
		int oldSelEndV2 = oldSelEnd;
		// A collapsed caret that moved forward one from a collapsed old position widens the old
		// end: old 4..4 and new 5..5 give 4..5.
		if (newSelStart == newSelEnd && oldSelEndV2 == oldSelStart && oldSelEndV2 >= 0
				&& oldSelEndV2 == newSelStart - 1) {
			oldSelEndV2 = newSelStart;
		}
		
		// A report repeating the last handled selection is skipped, including the call to ime.a.
		if (newSelStart != lastStart || newSelEnd != lastEnd) {
			lastStart = newSelStart;
			lastEnd = newSelEnd;
			boolean matched = false;
			
			// Drop recorded states until one matches the reported selection.
			while (!pendingStates.isEmpty()) {
				final SelectionState state = (SelectionState) pendingStates.poll();
				statePool.recycleObject(state);
				// Every polled state returns to the pool, the match included; states queued after
				// it stay for later reports.
				if (newSelStart == state.start && newSelEnd == state.end) {
					matched = true;
					break;
				}
			}
			
			if (!matched) {
				// No prediction matched and the queue is now empty, so the prediction takes the
				// reported selection, with the old range stored as the composing region.
				selection.start = newSelStart;
				selection.end = newSelEnd;
				selection.candidateStart = oldSelStart;
				selection.candidateEnd = oldSelEndV2;
			}
			
			ime.a(newSelStart, newSelEnd, oldSelStart, oldSelEndV2, matched);
		}
	}
	
	/**
	 * Inside a batch the snapshot from beginBatchEdit is kept, so the whole batch is compared
	 * against its starting state.
	 */
	private void saveSyncedState() {
		if (batchEditDepth <= 0) {
			syncedSelection.copyFrom(selection);
		}
	}
	
	/**
	 * Queues a pooled copy because selection keeps changing; nothing is queued when only the
	 * composing region changed.
	 */
	private void recordEdit() {
		if (!selection.equals(syncedSelection)) {
			final SelectionState selectionState = (SelectionState) statePool.getObject();
			selectionState.copyFrom(selection);
			pendingStates.add(selectionState);
		}
	}
}
