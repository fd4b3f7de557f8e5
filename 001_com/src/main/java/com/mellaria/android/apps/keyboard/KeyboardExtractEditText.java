/*
 * Edit field that reports its text and selection through the service's j object.
 * onCreateInputConnection creates the ExtractState and hands out an ExtractInputConnection, and an
 * ExtractSpanWatcher attached in setText records changed ranges into that state. beginBatchEdit
 * and endBatchEdit nest through batchDepth. When the outermost batch ends, or on a draw with no
 * batch open, initView sends pending text for the registered request. onDraw also compares the
 * selection and composing span with the last values sent and calls updateSelection when they
 * differ.
 */
package com.mellaria.android.apps.keyboard;

import android.graphics.Canvas;
import android.text.Editable;
import android.text.InputType;
import android.text.ParcelableSpan;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;
import android.widget.TextView;

public final class KeyboardExtractEditText extends CustomExtractEditText {

    /**
     * One watcher instance is reused; setText attaches it again to each new Editable.
     */
    private final ExtractSpanWatcher spanWatcher = new ExtractSpanWatcher( this );

    /**
     * Null until onCreateInputConnection runs; every tracking path checks for null and then does
     * nothing.
     */
    ExtractState extractState;
    /**
     * The text returned by getText after the last setText; batch starts, drawing and extraction
     * all read this reference.
     */
    private CharSequence extractedContent;
    /**
     * Selection and composing range last passed to updateSelection; the next call sends them as
     * the old values.
     */
    private int lastSelStart;
    private int lastSelEnd;
    private int lastComposeStart;
    private int lastComposeEnd;

    public KeyboardExtractEditText( KeyboardInputMethodService service ) {
        super( service );
        this.inputService = service;
    }

    public final void setExtractRequest( ExtractedTextRequest request ) {
        // Without an ExtractState the request is not stored.
        if ( this.extractState != null )
            this.extractState.request = request;
    }

    public final void setText( CharSequence text, TextView.BufferType type ) {
        super.setText( text, type );

        final Editable content = getText();
        this.extractedContent = content;

        if ( content != null ) {
            // Existing watchers are removed first, so repeated setText calls never stack several
            // watchers on one text.
            final ExtractSpanWatcher[] watchers =
                content.getSpans( 0, content.length(), ExtractSpanWatcher.class );
            for ( ExtractSpanWatcher watcher : watchers )
                content.removeSpan( watcher );

            final int length = content.length();
            // SPAN_INCLUSIVE_INCLUSIVE lets the span grow with text typed at either end, so it
            // keeps covering the whole content. Priority 100 places the watcher ahead of
            // lower-priority spans when the Editable dispatches change callbacks.
            final int flags =
                Spannable.SPAN_INCLUSIVE_INCLUSIVE |
                (100 << Spannable.SPAN_PRIORITY_SHIFT);
            content.setSpan( spanWatcher, 0, length, flags );
        }
    }

    public final void beginBatchEdit() {
        final ExtractState state = this.extractState;
        if ( state != null ) {
            // Only the outermost begin resets tracking. If changes are already pending, the range
            // is widened to the whole text, e.g. 0..20 for a 20-char field, so nothing earlier is
            // lost; otherwise -1 marks an empty range.
            if ( ++state.batchDepth == 1 ) {
                state.lengthDelta = 0;
                if ( state.dirty ) {
                    state.changeStart = 0;
                    state.changeEnd = this.extractedContent.length();
                } else {
                    state.changeStart = -1;
                    state.changeEnd  = -1;
                    state.dirty = false;
                }
            }
        }
    }


    public final void endBatchEdit() {
        final ExtractState state = this.extractState;
        if ( state != null ) {
            // Only the outermost end sends an update, and only when something changed.
            if ( --state.batchDepth == 0 )
                if ( state.dirty )
                    initView();
        }
    }

    public final boolean extractText( ExtractedTextRequest request, ExtractedText output ) {
        // A start of -1 asks fillExtractedText for the full text.
        return fillExtractedText( request, -1, -1, -1, output );
    }

    public final InputConnection onCreateInputConnection( EditorInfo outAttrs ) {
        final int inputType = getInputType();

        final CharSequence hint = getHint();
        // Creating the state here starts change tracking; before this, watcher callbacks record
        // nothing.
        if ( this.extractState == null )
            this.extractState = new ExtractState( this );

        outAttrs.inputType = inputType;
        outAttrs.imeOptions = 0;

        // Masking with the class bits and the multi-line flag matches multi-line plain text. For
        // example, TYPE_CLASS_TEXT with TYPE_TEXT_FLAG_MULTI_LINE gets IME_FLAG_NO_ENTER_ACTION,
        // while TYPE_CLASS_NUMBER does not.
        if ( (outAttrs.inputType & (InputType.TYPE_MASK_CLASS | InputType.TYPE_TEXT_FLAG_MULTI_LINE)) ==
             (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE) )
            outAttrs.imeOptions |= EditorInfo.IME_FLAG_NO_ENTER_ACTION;

        outAttrs.hintText = hint;
        InputConnection bc;
        // The view's own connection is used only when the content is an Editable; otherwise the
        // base class builds one.
        if ( this.extractedContent instanceof Editable ) {
            bc = new ExtractInputConnection( this, this );

            outAttrs.initialSelStart = getSelectionStart();
            outAttrs.initialSelEnd = getSelectionEnd();
            outAttrs.initialCapsMode = bc.getCursorCapsMode( inputType );

            // The initial selection is recorded as already reported and composing as none, so
            // onDraw calls updateSelection only after a later change.
            this.lastSelStart = outAttrs.initialSelStart;
            this.lastSelEnd = outAttrs.initialSelEnd;
            this.lastComposeStart = -1;
            this.lastComposeEnd = -1;
        } else
            bc = super.onCreateInputConnection( outAttrs );
        return bc;
    }

    protected final void onDraw( Canvas canvas ) {
        super.onDraw( canvas );

        final ExtractState state = this.extractState;
        if ( state != null ) {
            // Nothing is reported while a batch is open; endBatchEdit handles that case.
            if ( state.batchDepth == 0 ) {
                final int sliceStart = getSelectionStart();
                final int sliceEnd = getSelectionEnd();

                boolean updateNeeded;
                // When initView sends an extracted-text update, the selection check is skipped for
                // this draw, since that update already carries selectionStart and selectionEnd.
                if ( state.dirty )
                    updateNeeded = !initView();
                else
                    updateNeeded = true;

                if ( updateNeeded ) {
                    int compStart;
                    int compEnd;

                    // These static helpers inherited from BaseInputConnection return -1 when there
                    // is no composing text.
                    if ( this.extractedContent instanceof Spannable ) {
                        final Spannable content = (Spannable)this.extractedContent;
                        compStart = ExtractInputConnection.getComposingSpanStart( content );
                        compEnd = ExtractInputConnection.getComposingSpanEnd( content );
                    } else {
                        compStart = -1;
                        compEnd = -1;
                    }

                    // Only changed values are reported; the stored values then become the old
                    // values for the next report.
                    if ( this.lastSelStart != sliceStart ||
                         this.lastSelEnd != sliceEnd ||
                         this.lastComposeStart != compStart ||
                         this.lastComposeEnd != compEnd ) {
                        this.inputService.j.updateSelection(
                            this.lastSelStart, this.lastSelEnd, sliceStart, sliceEnd, compStart, compEnd
                        );

                        this.lastSelStart = sliceStart;
                        this.lastSelEnd = sliceEnd;
                        this.lastComposeStart = compStart;
                        this.lastComposeEnd = compEnd;
                    }
                }
            }
        }
    }

    /**
     * Fills output for request and returns false only when there is no content. A
     * partialStartOffset below 0 selects the whole content, and -2 sends empty text with zero
     * offsets. Any other value uses partialStartOffset..partialEndOffset+delta, where delta moves
     * the recorded end into current coordinates.
     */
    private final boolean fillExtractedText(
        ExtractedTextRequest request,
        int partialStartOffset,
        int partialEndOffset,
        int delta,
        ExtractedText output
    ) {
        boolean success = false;

        final CharSequence content = this.extractedContent;
        if ( content != null ) {
            if ( partialStartOffset != -2 ) {
                final int contentLength = content.length();
                int startOffset, endOffset;

                // Partial offsets of -1 tell the receiver that this is the full text.
                if ( partialStartOffset < 0 ) {
                    startOffset = 0;
                    endOffset = contentLength;
                    output.partialStartOffset = -1;
                    output.partialEndOffset = -1;

                } else {
                    // Example: changeStart 5, changeEnd 7 and delta 2 give the range 5..9 in the
                    // current text.
                    int endPos = partialEndOffset + delta;
                    startOffset = partialStartOffset;
                    endOffset = endPos;

                    // We may have spans that cross boundaries, so need to clamp
                    // based on the earliest and latest spans we have seen.
                    if ( content instanceof Spanned ) {
                        final Spanned spanned = (Spanned)content;
                        ParcelableSpan[] spans;

                        spans = spanned.getSpans( partialStartOffset, endPos, ParcelableSpan.class );
                        // The range grows to cover every ParcelableSpan that touches it, so no
                        // span is sent cut in half. Example: a span over 3..8 and the range 5..9
                        // make the start 3.
                        for ( int j=spans.length; j >0 ; ) {
                            --j;
                            final int start = spanned.getSpanStart( spans[j] );
                            final int end = spanned.getSpanEnd( spans[j] );
                            if ( start < startOffset )
                                startOffset = start;
                            if ( end > endOffset )
                                endOffset = end;
                        }
                    }

                    output.partialStartOffset = startOffset;
                    // The reported end is moved back to pre-edit coordinates by removing delta,
                    // e.g. 9-2 = 7, so the receiver replaces 3..7 of its old copy.
                    output.partialEndOffset = endOffset-delta;

                    // Clamping happens after the partial offsets are recorded, so only the
                    // substring is kept within 0..length.
                    if ( startOffset > contentLength )
                        startOffset = contentLength;
                    else if ( startOffset < 0 )
                        startOffset = 0;

                    if ( endOffset > contentLength )
                        endOffset = contentLength;
                    else if ( endOffset < 0 )
                        endOffset = 0;
                }

                // GET_TEXT_WITH_STYLES keeps spans through subSequence; otherwise a plain String
                // is copied out.
                if ( (request.flags & InputConnection.GET_TEXT_WITH_STYLES) != 0 )
                    output.text = content.subSequence( startOffset, endOffset );
                else
                    output.text = TextUtils.substring( content, startOffset, endOffset );
            } else {
                output.partialStartOffset = 0;
                output.partialEndOffset = 0;
                output.text = "";
            }

            // The extracted text is measured from offset 0 of the field, and the selection comes
            // from the current cursor.
            output.flags = 0;
            output.startOffset = 0;
            output.selectionStart = getSelectionStart();
            output.selectionEnd = getSelectionEnd();

            success = true;
        }

        return success;
    }

    /**
     * Sends the pending changes of the extracted text to the client.
     * Returns true if an update was sent.
     */
    private final boolean initView() {
        final ExtractState state = this.extractState;
        if ( state != null ) {
            final boolean dirty = state.dirty;
            if ( dirty ) {
                // With no registered request, the pending flag is still cleared and nothing is
                // sent.
                state.dirty = false;
                final ExtractedTextRequest request = this.extractState.request;
                if ( request != null ) {
                    if ( state.changeStart < 0 && !dirty )
                        state.changeStart = -2;

                    if ( fillExtractedText(
                            request,
                            state.changeStart,
                            state.changeEnd,
                            state.lengthDelta,
                            state.extractedText ) ) {
                        // The request's token tells the receiver which monitor request this update
                        // answers.
                        final int id = request.token;
                        final ExtractedText text = this.extractState.extractedText;
                        this.inputService.j.updateExtractedText( id, text );

                        // After a send, tracking restarts from an empty range.
                        state.changeStart = -1;
                        state.changeEnd = -1;
                        state.lengthDelta = 0;
                        state.dirty = false;

                        return true;
                    }
                }
            }
        }

        return false;
    }
}
