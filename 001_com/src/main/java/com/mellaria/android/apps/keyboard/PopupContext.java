/*
 * Themes its base context with Theme_ExtractEditText and answers the window service with a proxy
 * WindowManager built on PopupWindowProxyHandler; every other service comes from the base context.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.WindowManager;

import com.mellaria.android.apps.keyboard.trial.R;

import java.lang.reflect.Proxy;

final class PopupContext
extends
ContextThemeWrapper
{
    WindowManager windowManager;
    
    PopupContext(Context baseContext)
    {
        super(baseContext, R.style.Theme_ExtractEditText);
    }
    
    @Override
    public final Object getSystemService(String name)
    {
        if (name.equals(Context.WINDOW_SERVICE))
        {
            // The proxy is built on the first request and cached, so later requests return the
            // same instance.
            if (windowManager == null)
            {
                WindowManager wm = (WindowManager)super.getSystemService(name);
                PopupWindowProxyHandler handler = new PopupWindowProxyHandler(wm);
                windowManager = (WindowManager)Proxy.newProxyInstance(
                        getClassLoader(),
                        new Class[] {WindowManager.class},
                        handler);
            }
            
            return windowManager;
        }
        else
        {
            return super.getSystemService(name);
        }
    }
    
}
