/*
 * Keyboard layouts the user can choose, with lookups for each one's display name and its keyboard
 * XML resource.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.content.res.Resources;

import com.mellaria.android.apps.keyboard.trial.R;

import java.util.Locale;

public enum KeyboardLayout {
    DEFAULT,
    QWERTY,
    QWERTZ,
    AZERTY,
    ALPHA;

    /**
     * Case-insensitive parse using English casing; a null name or an unknown one yields DEFAULT
     * instead of an exception.
     */
    public static KeyboardLayout fromName(String name) {
        KeyboardLayout layout;

        try {
            layout = Enum.valueOf(KeyboardLayout.class, name.toUpperCase(Locale.ENGLISH));
        }
        catch (Exception e) {
            layout = DEFAULT;
        }

        return layout;
    }

    /**
     * Looks the name up by resource name at run time, e.g. QWERTZ reads string layout_qwertz.
     */
    public final String getLayoutName(Context context) {
        Resources r = context.getResources();
        String id = "layout_" + toString().toLowerCase(Locale.ENGLISH);
        return r.getString(r.getIdentifier(id, "string", context.getPackageName()));
    }

    public final int getXmlResId() {
        int xmlResId;

        switch (this) {
            case QWERTY:
                xmlResId = R.xml.kbd_qwerty;
                break;
            case QWERTZ:
                xmlResId = R.xml.kbd_qwertz;
                break;
            case AZERTY:
                xmlResId = R.xml.kbd_azerty;
                break;
            case ALPHA:
                xmlResId = R.xml.kbd_alpha;
                break;
            // DEFAULT has no XML of its own and gets 0, which is not a valid resource id.
            default:
                xmlResId = 0;
                break;
        }

        return xmlResId;
    }
}
