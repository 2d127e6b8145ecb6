/*
 * An unchecked exception type with no message and no cause of its own.
 */
package exceptions;

public final class CompositeErrorException extends RuntimeException {
}
