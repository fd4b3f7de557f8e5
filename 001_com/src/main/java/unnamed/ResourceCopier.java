/*
 * Copies a raw resource to a file only when needed, using a FileDigest of the resource and a
 * FileDigest saved in a ".checksum" file beside the target. A copy happens when the target is
 * missing or its stored hash, size or modification time no longer matches. After a copy, the new
 * checksum is saved with the file's own timestamp.
 */
package unnamed;

import android.content.res.Resources;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

public final class ResourceCopier {
    /**
    Copies a raw resource to the given file, unless a ".checksum" file next to it shows that the
    file already holds the same content.
    */
    public static void copyResource(Resources resources, int resourceId, File resourceFile) throws IOException {
        FileOutputStream out = null;
        // The whole resource is read and hashed on every call, even when no copy follows.
        FileDigest digest = new FileDigest().digestResource(resources, resourceId);
        File digestFile = new File(resourceFile.getAbsolutePath() + ".checksum");
        FileDigest persistedDigest = new FileDigest();
        if (digestFile.exists()) {
            try {
                // A failed read is only logged, leaving persistedDigest at its defaults so the
                // checks below decide.
                persistedDigest.readFrom(digestFile);
            }
            catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        // A changed resource shows up as a hash mismatch, and a file changed on disk shows up as a
        // size or timestamp mismatch.
        if (!resourceFile.exists() ||
                !Arrays.equals(persistedDigest.digest, digest.digest) ||
                resourceFile.length() != persistedDigest.length ||
                resourceFile.lastModified() != persistedDigest.lastModified) {
            InputStream packagedResourceInput = null;
            try {
                packagedResourceInput = resources.openRawResource(resourceId);
                resourceFile.getParentFile().mkdirs();
                out = new FileOutputStream(resourceFile);
                byte[] buffer = new byte[1024 * 10]; // 10 KB
                int read;
                while ((read = packagedResourceInput.read(buffer)) >= 0) {
                    if (read > 0) {
                        out.write(buffer, 0, read);
                    }
                }
                out.flush();
            }
            finally {
                if (packagedResourceInput != null) {
                    packagedResourceInput.close();
                }
                if (out != null) {
                    out.close();
                }
            }
            // The resource digest carries no modification time, so the copied file's time is
            // stored; this lets the next call's timestamp check match. If copying throws, no
            // checksum is written and the next call copies again.
            digest.lastModified = resourceFile.lastModified();
            digest.writeTo(digestFile);
        }
    }
}
