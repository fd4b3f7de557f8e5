/*
 * Binder proxy handler that answers the descriptor query and the local interface lookup itself and
 * hands all other calls to ProxyHandler.
 */
package com.mellaria.android.apps.keyboard;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import unnamed.ProxyHandler;

final class InterfaceDescriptorSuppressor extends ProxyHandler {
    @Override public final Object invoke(Object proxy, Method method, Object[] args)
        throws IllegalAccessException, InvocationTargetException {
        String name = method.getName();
        // Names are matched alone, so getInterfaceDescriptor returns an empty string and
        // queryLocalInterface returns the proxy itself.
        return name.equals("getInterfaceDescriptor") ? "" :
            name.equals("queryLocalInterface") ? proxy :
                super.invoke(proxy, method, args);
    }
}
