/*
 * kotlinx.serialization serializer that passes a String through as a primitive string value. One
 * shared INSTANCE exists, since the constructor is private. Its descriptor names the serial type
 * "PayoutEventType" with STRING kind, so formats such as JSON write it as a bare quoted string.
 * Both directions reject null arguments with a NullPointerException naming the parameter, then
 * hand the value over unchanged.
 */
package serializers;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.PrimitiveKind;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

/** Reads and writes TRReward's payout event type, a plain string on the wire. */
public final class PayoutEventTypeSerializer implements KSerializer<String> {
    public static final PayoutEventTypeSerializer INSTANCE = new PayoutEventTypeSerializer();
    /**
     * STRING kind tells each format to encode a single string, not an object with fields.
     */
    private static final SerialDescriptor descriptor =
            SerialDescriptorsKt.PrimitiveSerialDescriptor("PayoutEventType", PrimitiveKind.STRING.INSTANCE);

    private PayoutEventTypeSerializer() {
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public String deserialize(Decoder decoder) {
        // Kotlin's parameter check throws NullPointerException naming "decoder" if it is null.
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        // Whatever string the format holds is returned as is, with no check against a set of known
        // event types.
        return decoder.decodeString();
    }

    @Override
    public void serialize(Encoder encoder, String value) {
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(value, "value");
        // Written without mapping, so an empty or unknown string round-trips unchanged.
        encoder.encodeString(value);
    }
}
