/*
 * Keeps the undeliverable error as its cause under a fixed message; because it extends
 * IllegalStateException, catches of that type also catch it.
 */
package exceptions;

/** An error that could not be delivered to its consumer. */
public final class UndeliverableErrorException extends IllegalStateException {
    public UndeliverableErrorException(Throwable cause) {
        super("The exception could not be delivered to the consumer", cause);
    }
}
