package protostream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.google.protobuf.StringValue;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import org.junit.Test;

public class ProtoInputStreamTest {
    private final StringValue message = StringValue.of("a message of some length");
    private final byte[] bytes = message.toByteArray();

    @Test
    public void drainsWholeMessage() throws Exception {
        ProtoInputStream stream = new ProtoInputStream(message, StringValue.parser());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        assertEquals(bytes.length, stream.drainTo(out));
        assertArrayEquals(bytes, out.toByteArray());
        assertEquals(0, stream.available());
        assertEquals(-1, stream.read());
    }

    @Test
    public void readsIntoLargeAndSmallBuffers() throws Exception {
        byte[] large = new byte[100];
        ProtoInputStream whole = new ProtoInputStream(message, StringValue.parser());
        assertEquals(bytes.length, whole.read(large, 0, large.length));
        assertArrayEquals(bytes, Arrays.copyOf(large, bytes.length));
        assertEquals(-1, whole.read(large, 0, large.length));

        ProtoInputStream parts = new ProtoInputStream(message, StringValue.parser());
        byte[] small = new byte[4];
        assertEquals(4, parts.read(small, 0, 4));
        assertArrayEquals(Arrays.copyOf(bytes, 4), small);
        assertEquals(bytes.length - 4, parts.available());
        ByteArrayOutputStream rest = new ByteArrayOutputStream();
        assertEquals(bytes.length - 4, parts.drainTo(rest));
        assertArrayEquals(Arrays.copyOfRange(bytes, 4, bytes.length), rest.toByteArray());
    }

    @Test
    public void emptyMessageEndsAtOnce() throws Exception {
        ProtoInputStream stream = new ProtoInputStream(StringValue.getDefaultInstance(), StringValue.parser());
        assertEquals(-1, stream.read(new byte[8], 0, 8));
        assertEquals(0, stream.drainTo(new ByteArrayOutputStream()));
    }
}
