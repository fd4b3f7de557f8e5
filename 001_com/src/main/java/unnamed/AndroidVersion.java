package unnamed;

import android.os.Build;

/**
 * API level of the platform, parsed from <code>Build.VERSION.SDK</code>.
 */
public final class AndroidVersion {

    /**
     * A non-numeric SDK string throws NumberFormatException when the class loads.
     */
    public static final int SDK_INT = Integer.parseInt(Build.VERSION.SDK);
}
