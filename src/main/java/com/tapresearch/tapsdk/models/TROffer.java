/*
 * Holds one optional offer event and converts it to and from serialized form through the nested
 * serializer, which maps the field to a single optional element named "offer_event". Decoding
 * records in a bitmask whether that element was seen and passes the mask and the value to the
 * two-argument constructor. Encoding writes the element unless it is null and the format skips
 * defaults. Equality, hashing and text output depend only on that one field, so two instances with
 * null events are equal and both hash to 0.
 */
package com.tapresearch.tapsdk.models;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import kotlin.jvm.internal.Intrinsics;

@Serializable
public final class TROffer {
    /**
     * Null when the element was absent from the input or when the no-argument constructor was
     * used, and it cannot be reassigned after construction.
     */
    public final TROfferEvent offerEvent;

    public TROffer() {
        this.offerEvent = null;
    }

    // Used by the serializer; bit 0 of i is set when "offer_event" was present.
    public TROffer(int i, TROfferEvent offerEvent) {
        if ((i & 0) != 0) {
            PluginExceptionsKt.throwMissingFieldException(i, 0, TROfferSerializer.descriptor);
        }
        // When bit 0 is clear the argument is ignored and the field stays null, so passing i = 0
        // with a non-null event still gives null, while i = 1 keeps the event.
        this.offerEvent = ((i & 1) == 0) ? null : offerEvent;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Intrinsics.areEqual treats two nulls as equal, so the fields are compared without a
        // separate null check.
        return (obj instanceof TROffer) && Intrinsics.areEqual(this.offerEvent, ((TROffer) obj).offerEvent);
    }

    @Override
    public final int hashCode() {
        TROfferEvent offerEvent = this.offerEvent;
        return offerEvent == null ? 0 : offerEvent.hashCode();
    }

    @Override
    public final String toString() {
        return "TROffer(offerEvent=" + this.offerEvent + ')';
    }

    public static final class TROfferSerializer implements GeneratedSerializer {
        public static final TROfferSerializer INSTANCE = new TROfferSerializer();
        public static final PluginGeneratedSerialDescriptor descriptor;

        static {
            // The element count of 1 must match the addElement calls below, and the true flag
            // marks "offer_event" as optional, so a missing element is not an error.
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.tapresearch.tapsdk.models.TROffer", INSTANCE, 1);
            pluginGeneratedSerialDescriptor.addElement("offer_event", true);
            descriptor = pluginGeneratedSerialDescriptor;
        }

        @Override
        public final Object deserialize(Decoder decoder) {
            TROfferEvent offerEvent;
            int i;
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor desc = descriptor;
            CompositeDecoder compositeDecoder = decoder.beginStructure(desc);
            // In sequential mode the format supplies every element in declaration order, so the
            // element is read once and the mask is set to 1 directly.
            if (compositeDecoder.decodeSequentially()) {
                offerEvent = (TROfferEvent) compositeDecoder.decodeNullableSerializableElement(desc, 0, TROfferEvent.TROfferEventSerializer.INSTANCE, null);
                i = 1;
            } else {
                boolean decoding = true;
                offerEvent = null;
                i = 0;
                while (decoding) {
                    // An index of -1 ends the structure, 0 is the only known element and any other
                    // index throws UnknownFieldException; a repeated element passes the earlier
                    // value in and is overwritten.
                    int index = compositeDecoder.decodeElementIndex(desc);
                    if (index == -1) {
                        decoding = false;
                    } else {
                        if (index != 0) {
                            throw new UnknownFieldException(index);
                        }
                        offerEvent = (TROfferEvent) compositeDecoder.decodeNullableSerializableElement(desc, 0, TROfferEvent.TROfferEventSerializer.INSTANCE, offerEvent);
                        i |= 1;
                    }
                }
            }
            // The structure is closed after the element reads and before the object is built, so
            // the decoder finishes reading it first.
            compositeDecoder.endStructure(desc);
            return new TROffer(i, offerEvent);
        }

        @Override
        public final void serialize(Encoder encoder, Object o) {
            TROffer value = (TROffer) o;
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor desc = descriptor;
            CompositeEncoder compositeEncoder = encoder.beginStructure(desc);
            Intrinsics.checkNotNullParameter(compositeEncoder, "output");
            Intrinsics.checkNotNullParameter(desc, "serialDesc");
            // A null event is left out unless the format asks for defaults to be written, and a
            // non-null event is always written.
            if (compositeEncoder.shouldEncodeElementDefault(desc, 0) || value.offerEvent != null) {
                compositeEncoder.encodeNullableSerializableElement(desc, 0, TROfferEvent.TROfferEventSerializer.INSTANCE, value.offerEvent);
            }
            compositeEncoder.endStructure(desc);
        }

        @Override
        public final KSerializer<?>[] childSerializers() {
            // Wrapped with getNullable because the field may hold null, matching the nullable
            // element calls in deserialize and serialize.
            return new KSerializer[]{BuiltinSerializersKt.getNullable(TROfferEvent.TROfferEventSerializer.INSTANCE)};
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public final KSerializer<?>[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }
    }

    public static final class Companion {
        /**
         * Returns the shared singleton rather than building a new serializer.
         */
        public final KSerializer<TROffer> serializer() {
            return TROfferSerializer.INSTANCE;
        }
    }
}
