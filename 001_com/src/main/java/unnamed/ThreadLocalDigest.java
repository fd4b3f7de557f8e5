package unnamed;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * One SHA-1 MessageDigest per thread, the checksum the dictionary files use.
 */
final class ThreadLocalDigest extends ThreadLocal {

    @Override
    protected final Object initialValue() {
        try {
            return MessageDigest.getInstance("SHA-1");
        }
        catch (NoSuchAlgorithmException e) {
            // Every Java platform provides SHA-1.
            throw new RuntimeException(e);
        }
    }
}
