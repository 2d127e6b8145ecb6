/*
 * Turns any Throwable into something a caller can throw unchecked, for example as throw
 * propagate(e).
 */
package errors;

public final class ThrowableHelper {
    private ThrowableHelper() {
    }

    /** Throws an Error as it is; returns a RuntimeException as it is, any other Throwable wrapped in one. */
    public static RuntimeException propagate(Throwable error) {
        // An Error is never wrapped and is thrown right here, so for an Error this method never
        // returns.
        if (error instanceof Error) {
            throw (Error) error;
        }
        if (error instanceof RuntimeException) {
            return (RuntimeException) error;
        }
        // Any other Throwable, a checked exception for instance, becomes the cause of a new
        // RuntimeException.
        return new RuntimeException(error);
    }
}
