package unnamed;

/**
 * A facility to check pre or post conditions of a program.
 * 
 */
final class Check {

    /**
     * Requires the specified condition.
     * 
     * @param condition the condition to require, ordinarily a result derived from the logical state of a program
     * @throws IllegalArgumentException if the <i>condition</i> is false
     */
    public static void require(final boolean condition) throws IllegalArgumentException {
        // The message always reads "condition failed: false", so it never says which requirement
        // failed.
        if (!condition)
            throw new IllegalArgumentException("condition failed: " + condition);
        else
            return;
    }
}
