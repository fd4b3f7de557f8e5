/*
 * IOException subclass without a message, made in the package through the byte constructor.
 */
package unnamed;

import java.io.IOException;

final class StreamFailure extends IOException {
    private StreamFailure() {
        super();
    }
    
    StreamFailure(byte dummy) {
        this();
    }
}
