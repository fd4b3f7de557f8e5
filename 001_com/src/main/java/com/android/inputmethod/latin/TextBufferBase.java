package com.android.inputmethod.latin;

/**
 * An editable text: a CharSequence to which text is appended. Valid tells whether the text is a
 * known word (or will be corrected to one).
 */
public abstract class TextBufferBase implements CharSequence, Appendable {
    private boolean valid = true;

    public abstract void setBatchEdit(boolean batchEdit);

    public abstract void clear();

    public abstract void delete(int start, int end);

    public abstract void setCharAt(int index, char c);

    public abstract CharSequence getText();

    // Appending to a buffer in memory can't fail: no IOException.
    public abstract Appendable append(CharSequence csq);

    public abstract Appendable append(CharSequence csq, int start, int end);

    public abstract Appendable append(char c);

    public final void setValid(boolean valid) {
        this.valid = valid;
    }

    public final boolean isValid() {
        return valid;
    }
}
