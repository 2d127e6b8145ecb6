/*
 * Static-only helper: the private constructor prevents instances, and newBuilder returns a new
 * StringBuilder seeded with start for the caller to append to.
 */
package unnamed;

/**
 * Starts a StringBuilder with the given text (the Bearer prefix of the auth headers).
 */
public final class AuthTokenBuilder {

    private AuthTokenBuilder() {
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }
}
