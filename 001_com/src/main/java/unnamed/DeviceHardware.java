/*
 * Sets HARDWARE once, at class initialization. On API level 8 and up it reads the Build.HARDWARE
 * field through reflection. Below that it runs cat on /proc/cpuinfo and takes the value of its
 * Hardware line.
 */
package unnamed;

import android.os.Build;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.Locale;

/**
 * Hardware name of the device, taken from <code>Build.HARDWARE</code> from API level 8 on and read from
 * <code>/proc/cpuinfo</code> below that.
 */
public final class DeviceHardware {

    public static String HARDWARE;
    private static Class buildClass;
    private static Field hardwareField;

    static {
        try {
            buildClass = Build.class;
            hardwareField = AndroidVersion.SDK_INT >= 8 ? buildClass.getField("HARDWARE") : null;
            if (hardwareField == null) {
                // Stays empty when no Hardware line is found.
                String result = "";
                final Process cmd = Runtime.getRuntime().exec("cat /proc/cpuinfo");
                final InputStream instream = cmd.getInputStream();
                try {
                final InputStreamReader inputreader = new InputStreamReader(instream, "us-ascii");
                final BufferedReader buffreader = new BufferedReader(inputreader);
                while (true) {
                    final String line = buffreader.readLine();
                    if (line == null) {
                        break;
                    }

                    final int colon = line.indexOf(':');
                    if (colon != -1 && line.substring(0, colon).trim().equals("Hardware")) {
                        // Whitespace is removed and letters are lowercased, so "Hardware : Foo
                        // Board" yields foobard; a later matching line overwrites an earlier one.
                        result = line.substring(colon + 1).replaceAll("\\s+", "").toLowerCase(Locale.ENGLISH);
                    }
                }
                } finally {
                    // The process is destroyed and all three of its streams are closed even if
                    // reading fails.
                    cmd.destroy();
                    instream.close();
                    cmd.getOutputStream().close();
                    cmd.getErrorStream().close();
                }

                HARDWARE = result;
            } else {
                HARDWARE = (String) hardwareField.get(null);
            }
        } catch (final Exception exception) {
            // Any failure, including a failed exec, aborts class initialization.
            throw new RuntimeException(exception);
        }
    }
}
