/*
 * Looks up android.content.ClipboardManager and its add and remove primary-clip-listener methods
 * by reflection once, at class initialization, and calls them on a given manager object. Below API
 * level 11 all three stay null and both calls do nothing. The parameter type comes from
 * ClipboardListenerHolder, so that class is initialized first.
 */
package unnamed;

import java.lang.reflect.Method;

/**
 * Reflective access to the primary clip listener methods of <code>android.content.ClipboardManager</code>, which
 * exist from API level 11 on.
 */
public final class ClipboardCompat {

    public static final Class CLIPBOARD_MANAGER_CLASS;
    private static final Method addListenerMethod;
    private static final Method removeListenerMethod;

    public static void addPrimaryClipChangedListener(final Object clipboardManager, final Object listener) {
        // With no resolved method the call returns silently rather than failing.
        if (addListenerMethod != null)
            try {
                addListenerMethod.invoke(clipboardManager, new Object[] {
                    listener
                });
            } catch (final Exception exception) {
                // Reflection failures are rethrown unchecked, with the reflection exception kept
                // as the cause.
                throw new RuntimeException(exception);
            }
    }

    public static void removePrimaryClipChangedListener(final Object clipboardManager, final Object listener) {
        if (removeListenerMethod != null)
            try {
                removeListenerMethod.invoke(clipboardManager, new Object[] {
                    listener
                });
            } catch (final Exception exception) {
                throw new RuntimeException(exception);
            }
    }

    static {
        try {
            CLIPBOARD_MANAGER_CLASS = AndroidVersion.SDK_INT >= 11 ? Class
                    .forName("android.content.ClipboardManager") : null;
            addListenerMethod = AndroidVersion.SDK_INT >= 11 ? CLIPBOARD_MANAGER_CLASS.getMethod(
                    "addPrimaryClipChangedListener", new Class[] { ClipboardListenerHolder.LISTENER_CLASS }) : null;
            removeListenerMethod = AndroidVersion.SDK_INT >= 11 ? CLIPBOARD_MANAGER_CLASS.getMethod(
                    "removePrimaryClipChangedListener", new Class[] { ClipboardListenerHolder.LISTENER_CLASS }) : null;
        } catch (final Exception exception) {
            // A lookup failure here makes class initialization itself fail, so later uses of this
            // class raise errors.
            throw new RuntimeException(exception);
        }
    }
}
