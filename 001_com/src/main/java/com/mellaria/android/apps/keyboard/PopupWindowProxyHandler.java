/*
 * Forwards every WindowManager call to the real manager unchanged, except addView calls made from
 * within PopupWindow, whose windows are made untouchable and fully transparent.
 */
package com.mellaria.android.apps.keyboard;

import android.view.WindowManager;
import android.widget.PopupWindow;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

final class PopupWindowProxyHandler
implements InvocationHandler
{
    final WindowManager windowManager;
    
    PopupWindowProxyHandler(WindowManager windowManager)
    {
        this.windowManager = windowManager;
    }
    
    public final Object invoke(Object proxy, Method method, Object[] args)
    throws IllegalAccessException, InvocationTargetException
    {
        if (method.getName().equals("addView"))
        {
            // Any PopupWindow frame in the current thread's stack marks the call. args[1] is the
            // LayoutParams of addView(View, LayoutParams) and is changed before the real manager
            // sees it.
            StackTraceElement[] stack = Thread.currentThread().getStackTrace();
            for (StackTraceElement element : stack)
            {
                if (element.getClassName().equals(PopupWindow.class.getName()))
                {
                    WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams)args[1];
                    layoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
                    layoutParams.alpha = 0;
                    break;
                }
            }
        }

        return method.invoke(windowManager, args);
    }
}
