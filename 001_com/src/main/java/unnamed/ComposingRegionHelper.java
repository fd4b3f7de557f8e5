package unnamed;

import android.view.inputmethod.InputConnection;

/**
 * Marks existing text of the editor as the composing text (API level 9 and up).
 */
public final class ComposingRegionHelper {
    private ComposingRegionHelper() {
    }

    public static boolean setComposingRegion(InputConnection connection, int start, int end) {
        return connection.setComposingRegion(start, end);
    }
}
