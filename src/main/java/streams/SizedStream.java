/*
 * Contract for a stream that can report how many bytes it has left; asking may throw IOException.
 */
package streams;

import java.io.IOException;

/** A stream that knows how many bytes it has left. */
public interface SizedStream {
    int available() throws IOException;
}
