/*
 * Loads the OnPrimaryClipChangedListener nested interface by name on API level 11 and above, and
 * leaves LISTENER_CLASS null below it.
 */
package unnamed;

public final class ClipboardListenerHolder {

    public static final Class LISTENER_CLASS;

    static {
        try {
            LISTENER_CLASS = AndroidVersion.SDK_INT >= 11 ? Class
                    .forName("android.content.ClipboardManager$OnPrimaryClipChangedListener") : null;
        } catch (final Exception exception) {
            throw new RuntimeException(exception);
        }
    }
}
