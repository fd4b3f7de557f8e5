/*
 * Default list adapter for ListDialog; subclasses such as LayoutPickerAdapter extend it.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;

import unnamed.SeparatedListAdapter;

public class ListAdapterBase extends SeparatedListAdapter {

    protected ListAdapterBase(Context context) {
        super(context);
    }
}
