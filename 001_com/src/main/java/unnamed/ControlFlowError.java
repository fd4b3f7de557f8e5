/*
 * An Error subclass with no message; the byte marker is ignored.
 */
package unnamed;

final class ControlFlowError extends Error {
    private ControlFlowError() {
    }

    ControlFlowError(final byte marker) {
        this();
    }
}
