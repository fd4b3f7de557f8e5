/*
 * Invocation handler for a proxy that answers getExtractedText itself and passes every other call
 * to ProxyHandler.
 */
package com.mellaria.android.apps.keyboard;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import unnamed.ProxyHandler;

final class ExtractedTextInvocationHandler extends ProxyHandler {
    ExtractedTextInvocationHandler() {
    }

    @Override public final Object invoke(Object proxy, Method method, Object[] args)
        throws IllegalAccessException, InvocationTargetException {
        String name = method.getName();
        // Matching is by method name only, so any overload named getExtractedText gets the empty
        // result the service builds.
        return name.equals("getExtractedText") ? KeyboardInputMethodService.createEmptyExtractedText() :
            super.invoke(proxy, method, args);
    }
}
