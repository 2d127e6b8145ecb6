/*
 * Static helper that appends a string and one ending character to the given builder and returns
 * the built string.
 */
package android.support.v4.media;

/** The StringBuilder chain of the toString methods. */
public final class StringBuilderUtils {
    private StringBuilderUtils() {
    }

    public static String appendAndToString(StringBuilder builder, String value, char end) {
        return builder.append(value).append(end).toString();
    }
}
