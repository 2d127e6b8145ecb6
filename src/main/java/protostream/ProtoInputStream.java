/*
 * Exposes a protobuf message as a lazily serialized InputStream. The message is kept as is until
 * the first read or drain. drainTo, and any bulk read large enough to hold the whole message,
 * write it straight into the destination. Single-byte reads and short bulk reads instead serialize
 * it once into a ByteArrayInputStream that later calls keep reading from. Clearing message once it
 * is consumed stops the bytes from being produced twice, and when both fields are null the stream
 * reports end of data.
 */
package protostream;

import com.google.common.base.Preconditions;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.MessageLite;
import com.google.protobuf.Parser;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import streams.OutputDrainable;
import streams.SizedStream;

public final class ProtoInputStream extends InputStream
    implements OutputDrainable, SizedStream {

  /**
   * Set only after the message has been serialized into memory. When everything has been handed
   * out, both this field and message are null.
   */
  public ByteArrayInputStream bufferedStream;
  public MessageLite message;

  public final Parser<?> parser;

    public ProtoInputStream(MessageLite message, Parser<?> parser) {
    this.message = message;
    this.parser = parser;
  }

    @Override
    public int drainTo(OutputStream out) throws IOException {
        if (message != null) {
      // The size is read before writing because message is cleared afterwards, and this count is
      // the return value.
      int size = message.getSerializedSize();
            message.writeTo(out);
            message = null;
      return size;
    } else if (bufferedStream != null) {
      Preconditions.checkNotNull(bufferedStream, "inputStream cannot be null!");
      Preconditions.checkNotNull(out, "outputStream cannot be null!");
      // Copy the buffered bytes in chunks and count them.
      byte[] buffer = new byte[8192];
      // Only bytes still unread are counted. After a partial read, drainTo therefore returns the
      // remainder rather than the full message size.
      long written = 0L;
      while (true) {
        int read = bufferedStream.read(buffer);
        if (read == -1) {
          break;
        }
        out.write(buffer, 0, read);
        written += read;
      }
      bufferedStream = null;
      return (int) written;
    }
    // Both fields null means everything was already consumed, so nothing is written.
    return 0;
  }

  @Override
  public int available() {
    if (message != null) {
      // Before serialization this is the full encoded size; afterwards it is only the bytes left
      // in the buffer.
      return message.getSerializedSize();
    } else if (bufferedStream != null) {
      return bufferedStream.available();
    }
    return 0;
  }

  @Override
  public int read() {
    if (message != null) {
      // A single byte cannot be written directly, so the whole message is serialized once and the
      // following reads come from the buffer.
      bufferedStream = new ByteArrayInputStream(message.toByteArray());
      message = null;
    }

    if (bufferedStream != null) {
      return bufferedStream.read();
    }
    return -1;
  }

  @Override
  public int read(byte[] b, int off, int len) throws IOException {
    if (message != null) {
      int minSize = message.getSerializedSize();
      // An empty message encodes to zero bytes, so it is reported as end of stream at once rather
      // than as a read of 0.
      if (minSize == 0) {
        message = null;
        bufferedStream = null;
        return -1;
      }

      // For example, with a message size of 20 and len 64, this writes 20 bytes into b starting at
      // off and returns 20. With len 10, the message is buffered instead and the read below
      // returns 10 bytes.
      if (len >= minSize) {
        CodedOutputStream stream = CodedOutputStream.newInstance(b, off, minSize);
        message.writeTo(stream);
        stream.flush();
        // Throws if the message did not fill exactly minSize bytes, which catches a mismatch
        // between the reported size and the written bytes.
        stream.checkNoSpaceLeft();
        message = null;
        bufferedStream = null;
        return minSize;
      } else {
        bufferedStream = new ByteArrayInputStream(message.toByteArray());
        message = null;
      }
    }

    if (bufferedStream != null) {
      return bufferedStream.read(b, off, len);
    }
    return -1;
  }
}
