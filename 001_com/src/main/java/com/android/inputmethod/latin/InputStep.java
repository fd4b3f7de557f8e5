package com.android.inputmethod.latin;

/**
 * One position of the composing word as the dictionary search takes it: the characters that may
 * stand there, getX() up to getY() of getCode(), the likeliest first.
 */
public interface InputStep {
    char[] getCode();

    int getX();

    int getY();

    /** The characters are to be matched as they are (no nearby keys). */
    boolean getTime();
}
