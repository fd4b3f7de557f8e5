/*
 * Provides a skin whose theme is an APK packaged among the app's assets. load copies that asset
 * into the app's files directory and writes a small JSON record of the app's own versionCode and
 * lastUpdateTime beside it. Later calls reuse the copy while that record still matches the
 * installed app. The copy is then read as a package archive and wrapped in an UltraKeyboardSkin,
 * which supplies the theme resources. Every failure is printed and gives a null result.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

import org.json.JSONException;
import org.json.JSONObject;

public final class ApkAssetSkin extends Skin {
    /**
     * Strips the folders and the last extension from the asset path to give the name passed to
     * Skin; for example "themes/Dark.apk" becomes "Dark", and "a/b" with no dot stays "b".
     */
    private static String baseName (final String assetPath) {
        final int index = assetPath.lastIndexOf ('/');
        String filename = index != -1 ? assetPath.substring (index + 1) : assetPath;
        final int dotIndex = filename.lastIndexOf ('.');
        filename = dotIndex != -1 ? filename.substring (0, dotIndex) : filename;
        
        return filename;
    }
    
    /**
     * Path inside the app's assets. It is reused as the relative path of the cached copy under the
     * files directory and as part of the key.
     */
    public final String assetPath;

    public ApkAssetSkin (final Context context, final String assetPath) {
        super (context, baseName (assetPath));
        this.assetPath = assetPath;
    }

    /* (non-Javadoc)
     * @see unnamed.Skin#getFile()
     */
    @Override
    public final File getFile () {
        // An asset has no file of its own to offer, so null is returned even after load has
        // written a copy.
        return null;
    }

    /* (non-Javadoc)
     * @see unnamed.Skin#getKey()
     */
    @Override
    public final String getKey () {
        // Produces "apk:asset:<path>", the form that Skin.parseKey turns back into an
        // ApkAssetSkin.
        return "apk:asset:" + assetPath;
    }

    /**
     * @see java.lang.Object#equals(Object)
     */
    @Override
    public final boolean equals (final Object rhs) {
        // Two instances are equal when their asset paths are equal, whatever their contexts or
        // names.
        return rhs instanceof ApkAssetSkin && this.assetPath.equals (((ApkAssetSkin) rhs).assetPath);
    }

    /**
     * Copies the APK asset into the files directory if needed and loads it as a theme package.
     * @see unnamed.Skin#load()
     */
    @Override
    public final ThemeStyle load () {
        final File rootDir = context.getFilesDir ();
        final File themeDir = new File (rootDir, assetPath);
        final File cacheInfo = new File (rootDir, assetPath + ".info");
        // The copy is refreshed when the copied file or its record is missing, or when the record
        // no longer matches the installed app, as happens after an app update.
        if (!themeDir.exists () || !cacheInfo.exists () || !isCacheValid (cacheInfo))
            try {
                // Creates any folders named in the asset path below the files directory, since
                // FileOutputStream does not create them.
                themeDir.getParentFile ().mkdirs ();
                InputStream assetInput = null;
                OutputStream cacheOutput = null;
                try {
                    assetInput = context.getAssets ().open (assetPath);
                    final int bufferSize = 16 * 1024;
                    final byte[] buffer = new byte[bufferSize];
                    cacheOutput = new BufferedOutputStream (new FileOutputStream (themeDir));
                    // read returns -1 only at the end of the stream; a zero-byte read writes
                    // nothing and the loop keeps going.
                    for (int n; (n = assetInput.read (buffer)) >= 0;)
                        if (n > 0)
                            cacheOutput.write (buffer, 0, n);
                    cacheOutput.flush ();
                    cacheOutput.close ();
                    assetInput.close ();
                } finally {
                    if (assetInput != null)
                        try {
                            assetInput.close ();
                        } catch (final Exception e) {
                            e.printStackTrace ();
                        }
                    if (cacheOutput!= null)
                        try {
                            cacheOutput.close ();
                        } catch (final Exception e) {
                            e.printStackTrace ();
                        }
                }
                
                // Records the app's current versionCode and lastUpdateTime, which isCacheValid
                // compares on later calls; a failure while writing is rethrown, reaches the outer
                // catch, and makes load return null.
                final JSONObject cacheInfoJson = currentInfo ();
                final File cacheDir = cacheInfo.getParentFile ();
                cacheDir.mkdirs ();
                Writer infoWriter = null;
                try {
                    infoWriter = new OutputStreamWriter (new BufferedOutputStream (new FileOutputStream (cacheInfo)), "utf-8");
                    infoWriter.write (cacheInfoJson.toString ());
                    infoWriter.flush ();
                } catch (final Exception e) {
                    throw new RuntimeException (e);
                } finally {
                    if (infoWriter != null)
                        try {
                            infoWriter.close ();
                        } catch (final Exception e) {
                            e.printStackTrace ();
                        }
                }
            } catch (final Exception e) {
                e.printStackTrace ();
                
                return null;
            }
        
        try {
            final String path = themeDir.getAbsolutePath ();
            final PackageManager packageManager = context.getPackageManager ();
            // getPackageArchiveInfo returns null when the file cannot be parsed as a package; the
            // NullPointerException that follows falls into the catch below, and load returns null.
            final PackageInfo packageInfo = packageManager.getPackageArchiveInfo (themeDir.getAbsolutePath (), 0);
            final ApplicationInfo applicationInfo = packageInfo.applicationInfo;
            // Pointing both source directories at the copied file lets the resources of this
            // uninstalled archive be looked up from that file.
            applicationInfo.sourceDir = path;
            applicationInfo.publicSourceDir = path;
            
            final UltraKeyboardSkin skin = new UltraKeyboardSkin (context, applicationInfo);
            
            return skin;
        } catch (final Exception e) {
            e.printStackTrace ();
        }
        
        return null;
    }

    /* (non-Javadoc)
     * @see unnamed.Skin#exists()
     */
    @Override
    public final boolean exists () {
        // Always true, because the asset ships with the app.
        return true;
    }

    /**
     * Any failure, such as an unreadable record, malformed JSON or a missing field, counts as
     * invalid and makes load copy the asset again.
     */
    private boolean isCacheValid (final File cacheInfo) {
        try {
            final JSONObject cachedInfo = readInfo (cacheInfo);
            final JSONObject currentInfo = currentInfo ();
            
            return currentInfo.getInt ("versionCode") == cachedInfo.getInt ("versionCode") && currentInfo.getLong ("lastUpdateTime") == cachedInfo.getLong ("lastUpdateTime");
        } catch (final Exception e) {
            e.printStackTrace ();
        }
        
        return false;
    }
    
    /**
     * Reads the whole record into one buffer sized from the file length and parses it as UTF-8
     * JSON; the stream is closed in every case, and read errors propagate to the caller.
     */
    private static JSONObject readInfo (final File cacheInfo) throws IOException, JSONException {
        InputStream infoReader = null;
        try {
            infoReader = new FileInputStream (cacheInfo);
            final int bufferSize = 16 * 1024;
            // The loop fills the buffer in chunks of at most 16 KiB until it holds jsonSize bytes
            // or the stream ends; a 40-byte record takes one read of min(16384, 40) = 40 bytes.
            final int jsonSize = (int) cacheInfo.length ();
            final byte[] buffer = new byte[jsonSize];
            
            //read the entire input
            for (int readCount = 0, n; readCount < jsonSize && (n = infoReader.read (buffer, readCount, Math.min (bufferSize, jsonSize - readCount))) >= 0;)
                if (n > 0)
                    readCount += n;
            
            return new JSONObject (new String (buffer, "utf-8"));
        } finally {
            if (infoReader != null)
                try {
                    infoReader.close ();
                } catch (final Exception e) {
                    e.printStackTrace ();
                }
        }
    }
    
    /**
     * Builds the record for the app as installed now: its versionCode, plus its lastUpdateTime
     * read through reflection on SDK level 9 or higher and 0 below that. Any failure, including a
     * failed package lookup, is rethrown as RuntimeException.
     */
    private JSONObject currentInfo () {
        final JSONObject currentInfo = new JSONObject ();
        try {
            final PackageInfo packageInfo = context.getPackageManager ().getPackageInfo (context.getPackageName (), 0);
            final long lastUpdateTime = Integer.parseInt (Build.VERSION.SDK)
                        >= 9 ? PackageInfo.class.getField ("lastUpdateTime").getLong (packageInfo) : 0;
            
            currentInfo.put ("versionCode", packageInfo.versionCode);
            currentInfo.put ("lastUpdateTime", lastUpdateTime);
        } catch (final Exception e) {
            throw new RuntimeException (e);
        }
        
        return currentInfo;
    }
}
