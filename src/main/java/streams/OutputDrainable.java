package streams;

import java.io.IOException;
import java.io.OutputStream;

/** A stream that can write all of its remaining bytes to an OutputStream at once. */
public interface OutputDrainable {
    /** Writes what is left to out and returns the number of bytes written. */
    int drainTo(OutputStream out) throws IOException;
}
