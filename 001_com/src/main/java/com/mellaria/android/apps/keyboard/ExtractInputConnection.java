/*
 * InputConnection that routes editor calls to a KeyboardExtractEditText. Batch edits, completions,
 * editor actions, context menu items and private commands are forwarded to the view, and
 * extracted-text requests are filled by the view's extractText. BaseInputConnection is built in
 * full-editor mode, and getEditable supplies the view's own text, so inherited edits such as
 * commitText change the field directly. A request flagged GET_EXTRACTED_TEXT_MONITOR is stored in
 * the view's ExtractState, which then drives later updates.
 */
package com.mellaria.android.apps.keyboard;

import android.os.Bundle;
import android.text.Editable;
import android.text.method.KeyListener;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;

final class ExtractInputConnection extends BaseInputConnection {

    /**
     * When KeyboardExtractEditText.onCreateInputConnection builds this connection, owner and
     * textView are the same object.
     */
    final KeyboardExtractEditText owner;
    private final KeyboardExtractEditText textView;

    public ExtractInputConnection( KeyboardExtractEditText owner, KeyboardExtractEditText textView ) {
        super( textView, true );
        this.owner = owner;
        this.textView = textView;
    }

    public final Editable getEditable() {
        return this.textView.getEditableText();
    }

    public final boolean beginBatchEdit() {
        this.textView.beginBatchEdit();
        // Nesting depth is counted in the view's ExtractState, not here, so this always returns
        // true.
        return true;
    }

    public final boolean endBatchEdit() {
        this.textView.endBatchEdit();
        return true;
    }

    public final boolean clearMetaKeyStates( int states ) {
        final Editable content = getEditable();
        // With no editable text there are no meta states to clear, so false is returned.
        if ( content == null )
            return false;

        // With no key listener nothing is cleared, yet true is still returned.
        final KeyListener kl = this.textView.getKeyListener();
        if ( kl != null )
            try {
                kl.clearMetaKeyState( this.textView, content, states );
            } catch ( AbstractMethodError e ) {
                // This is an old listener that doesn't implement the
                // new method.
            }

        return true;
    }

    public final boolean commitCompletion( CompletionInfo text ) {
        // Wrapping the call in a batch edit lets the view collect the whole change and report it
        // once, when the outermost batch closes.
        this.textView.beginBatchEdit();
        this.textView.onCommitCompletion( text );
        this.textView.endBatchEdit();
        return true;
    }

    public final boolean performEditorAction( int editorAction ) {
        this.textView.onEditorAction( editorAction );
        return true;
    }

    public final boolean performContextMenuAction( int id ) {
        this.textView.beginBatchEdit();
        this.textView.onTextContextMenuItem( id );
        this.textView.endBatchEdit();
        return true;
    }

    public final ExtractedText getExtractedText( ExtractedTextRequest request, int flags ) {
        final ExtractedText text;
        // A fresh ExtractedText is filled on each call. Null is returned when extractText fails,
        // which happens when the view has no content.
        if ( this.textView.extractText( request, text = new ExtractedText() ) ) {
            if ( (flags & InputConnection.GET_EXTRACTED_TEXT_MONITOR) != 0 )
                this.textView.setExtractRequest( request );
            return text;
        }

        return null;
    }

    public final boolean performPrivateCommand( String action, Bundle data ) {
        this.textView.onPrivateIMECommand( action, data );
        return true;
    }

    /**
     * Commits the text and clears the error message if it is still the
     * one shown before the commit.
     */
    public final boolean commitText( CharSequence text, int newCursorPosition ) {
        // Errors are compared by reference: the error is cleared only when the same CharSequence
        // object is still set after the commit, so an error set during the commit is kept.
        final CharSequence previousError = this.textView.getError();
        final boolean isCommitted = super.commitText( text, newCursorPosition );
        final CharSequence newError = this.textView.getError();
        if ( newError != null )
            if ( previousError == newError )
                this.textView.setError( null, null );

        return isCommitted;
    }
}
