package unnamed;

/**
 * How a {@link KeyMap} compares its keys.
 */
public enum KeyOptions {
    /**
     * Keys match only when they are the same object; equals and hashCode are not consulted.
     */
    IDENTITY
}
