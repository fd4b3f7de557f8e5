package unnamed;

import android.content.res.Resources;

import com.mellaria.utilities.HexCodec;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.Arrays;

/**
A hash of file or resource content, together with its size and modification time.
*/
public final class FileDigest {
    /**
     * One MessageDigest per thread, because an instance is reset and reused on every call.
     */
    private static final ThreadLocal digestHolder = new ThreadLocalDigest();
    
    /**
    The original size, in bytes, of the digested file or resource.
    */
    public long length;
    
    /**
    The last modified timestamp of the digested file in milliseconds.
    */
    public long lastModified;
    
    /**
    The hash of the file or resource.
    */
    public byte[] digest = new byte[0];
    
    /**
    Reads the digest from the given file.
    
    @throws IOException
        If the file cannot be read.
    */
    public final FileDigest readFrom(File file) throws IOException {
        FileInputStream inputStream = new FileInputStream(file);
        try {
            DataInputStream digestInput = new DataInputStream(inputStream);
            length = digestInput.readLong();
            lastModified = digestInput.readLong();
            // File layout: length as 8 bytes, lastModified as 8 bytes, one unsigned byte with the
            // digest size, then the digest bytes.
            digest = new byte[digestInput.readByte() & 0xFF];
            // A file shorter than its declared digest size ends in an EOFException.
            digestInput.readFully(digest);
        }
        finally {
            inputStream.close();
        }
        return this;
    }
    
    /**
    Persists the digest to the given file.
    
    @throws IOException
        If the file cannot be written.
    */
    public final FileDigest writeTo(File file) throws IOException {
        file.getParentFile().mkdirs();
        FileOutputStream digestOutputStream = new FileOutputStream(file);
        try {
            DataOutputStream digestOutput = new DataOutputStream(digestOutputStream);
            digestOutput.writeLong(length);
            digestOutput.writeLong(lastModified);
            // writeByte keeps only the low 8 bits, so only digests of 255 bytes or fewer read back
            // intact.
            digestOutput.writeByte(digest.length);
            digestOutput.write(digest);
            digestOutput.flush();
        }
        finally {
            digestOutputStream.close();
        }
        return this;
    }
    
    /**
    Calculates the hash of the complete content of the given file.
    */
    public final FileDigest digestFile(File file) throws IOException {
        FileInputStream in = new FileInputStream(file);
        try {
            digestStream(in);
            // Set after digestStream, because digestStream zeroes lastModified.
            lastModified = file.lastModified();
        }
        finally {
            in.close();
        }
        return this;
    }
    
    private FileDigest digestStream(InputStream in) throws IOException {
        MessageDigest stream = (MessageDigest) digestHolder.get();
        stream.reset();
        // The totals start from zero, so a reused instance does not carry earlier values. Resource
        // digests keep lastModified at 0.
        length = 0;
        lastModified = 0;
        byte[] buffer = new byte[10240]; // 10 KB
        int bytesRead;
        while ((bytesRead = in.read(buffer)) >= 0) {
            // A zero-byte read is skipped; the loop ends only at end of stream (-1).
            if (bytesRead > 0) {
                length += bytesRead;
                stream.update(buffer, 0, bytesRead);
            }
        }
        digest = stream.digest();
        return this;
    }
    
    /**
    Calculates the hash of the complete content of the given resource.
    */
    public final FileDigest digestResource(Resources resources, int resourceId) throws IOException {
        InputStream in = resources.openRawResource(resourceId);
        try {
            digestStream(in);
        }
        finally {
            in.close();
        }
        return this;
    }
    
    @Override
    public final boolean equals(Object object) {
        boolean result;
        if (object instanceof FileDigest) {
            FileDigest that = (FileDigest) object;
            // Matching hashes are not enough; size and timestamp must match too.
            result = (this.length == that.length && this.lastModified == that.lastModified && Arrays.equals(this.digest, that.digest));
        }
        else {
            result = false;
        }
        return result;
    }
    
    @Override
    public final String toString() {
        return String.format("[digest=%s; size=%d; lastModified=%dms]", HexCodec.encodeHex(digest), length, lastModified);
    }
}
