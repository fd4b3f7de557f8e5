package unnamed;

/**
 * Microsoft Translator access token.
 * 
 */
public final class AccessToken {

    public final String token;
    public final long expiresAt;

    /**
     * Initializes an access token.
     * 
     * @param token the token string as returned by the token service
     * @param expiresInSeconds number of seconds the token expires in as returned by the token service
     */
    public AccessToken(final String token, final int expiresInSeconds) {
        this.token = token;
        // Absolute wall-clock time in milliseconds. The 1000L keeps the product in long, e.g. 600
        // seconds adds 600000.
        expiresAt = System.currentTimeMillis() + (expiresInSeconds * 1000L);
    }

    /**
     * True until the token expires.
     */
    public final boolean isValid() {
        return System.currentTimeMillis() < expiresAt;
    }

    @Override
    public final String toString() {
        return token;
    }
}
