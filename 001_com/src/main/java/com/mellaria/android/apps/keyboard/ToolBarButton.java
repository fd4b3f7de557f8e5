/*
 * A toolbar button known only by its name. Its icon and label are resolved at runtime as resources
 * named "tb_" plus the name in the app's package. Equality and hashing use the name alone.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;

public final class ToolBarButton {
    boolean enabled = true;
    private final Context context;
    public final String name;

    ToolBarButton(String name, Context context) {
        this.name = name;
        this.context = context;
    }

    public final int getIconId() {
        return lookupResource("drawable");
    }

    public final String getLabel() {
        return this.context.getResources().getString(lookupResource("string"));
    }

    @Override
    public final boolean equals(Object o) {
        return this.name.equals(((ToolBarButton) o).name);
    }

    @Override
    public final int hashCode() {
        return this.name.hashCode();
    }

    @Override
    public final String toString() {
        return getLabel();
    }

    /**
     * getIdentifier returns 0 when no such resource exists, and getString then throws for that id.
     */
    private int lookupResource(String type) {
        return this.context.getResources().getIdentifier("tb_" + this.name, type, this.context.getPackageName());
    }
}
