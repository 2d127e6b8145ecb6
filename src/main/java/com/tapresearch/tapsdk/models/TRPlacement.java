/*
 * Describes a placement by a tag, an optional error and an optional offer, and defines how these
 * are written to and read from serialized form under the element names "tag", "error" and "offer".
 * The nested serializer accepts elements in any order and sets bit 1, 2 or 4 in a mask as each one
 * is seen. It then passes the mask to the four-argument constructor, which nulls every field whose
 * bit is clear. Error and offer values go through their own serializers, so the TROffer rules
 * apply inside the offer. Equality and hashing use all three fields and accept nulls.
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
import kotlinx.serialization.internal.StringSerializer;

import kotlin.jvm.internal.Intrinsics;

@Serializable
public final class TRPlacement {
    public static final Companion Companion = new Companion();

    /**
     * All three fields may be null, and each one is null when its element was missing on decode.
     */
    public final TRError error;

    public final TROffer offer;

    public final String tag;

    // Used by the serializer; bit n of i is set when element n was present.
    public TRPlacement(int i, String tag, TRError error, TROffer offer) {
        if ((i & 0) != 0) {
            PluginExceptionsKt.throwMissingFieldException(i, 0, TRPlacementSerializer.descriptor);
        }
        // For example, i = 5 (bits 1 and 4) keeps tag and offer and forces error to null even if
        // an error was passed.
        this.tag = (i & 1) == 0 ? null : tag;
        this.error = (i & 2) == 0 ? null : error;
        this.offer = (i & 4) == 0 ? null : offer;
    }

    // Bits set in i replace the matching argument with null.
    public TRPlacement(String tag, TRError error, int i) {
        // The bits work the other way here: a set bit clears the argument, so i = 2 keeps tag and
        // drops error, and offer is always null on this path.
        this.tag = (i & 1) != 0 ? null : tag;
        this.error = (i & 2) != 0 ? null : error;
        this.offer = null;
    }

    public TRPlacement() {
        // 7 sets all three bits, so tag and error are cleared and every field ends up null.
        this(null, null, 7);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TRPlacement)) {
            return false;
        }
        TRPlacement placement = (TRPlacement) obj;
        return Intrinsics.areEqual(this.tag, placement.tag) && Intrinsics.areEqual(this.error, placement.error) && Intrinsics.areEqual(this.offer, placement.offer);
    }

    @Override
    public final int hashCode() {
        // Combines the field hashes in the order tag, error, offer with a multiplier of 31,
        // counting null as 0; with all fields null the result is (0*31+0)*31+0 = 0.
        int hash = (this.tag == null ? 0 : this.tag.hashCode()) * 31;
        int hash2 = (hash + (this.error == null ? 0 : this.error.hashCode())) * 31;
        TROffer offer = this.offer;
        return hash2 + (offer != null ? offer.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "TRPlacement(tag=" + this.tag + ", error=" + this.error + ", offer=" + this.offer + ')';
    }

    public static final class TRPlacementSerializer implements GeneratedSerializer {
        public static final TRPlacementSerializer INSTANCE = new TRPlacementSerializer();
        public static final PluginGeneratedSerialDescriptor descriptor;

        static {
            // The order of addElement calls fixes the indices 0 = tag, 1 = error and 2 = offer,
            // which deserialize, serialize and childSerializers all rely on, and the true flags
            // make every element optional.
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.tapresearch.tapsdk.models.TRPlacement", INSTANCE, 3);
            pluginGeneratedSerialDescriptor.addElement("tag", true);
            pluginGeneratedSerialDescriptor.addElement("error", true);
            pluginGeneratedSerialDescriptor.addElement("offer", true);
            descriptor = pluginGeneratedSerialDescriptor;
        }

        @Override
        public final KSerializer<?>[] childSerializers() {
            // Array order must match the descriptor indices, and each serializer is wrapped as
            // nullable because every field can be null.
            return new KSerializer[]{BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(TRError.Serializer.INSTANCE), BuiltinSerializersKt.getNullable(TROffer.TROfferSerializer.INSTANCE)};
        }

        @Override
        public final Object deserialize(Decoder decoder) {
            String tag;
            TRError error;
            TROffer offer;
            int i;
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor desc = descriptor;
            CompositeDecoder compositeDecoder = decoder.beginStructure(desc);
            if (compositeDecoder.decodeSequentially()) {
                tag = (String) compositeDecoder.decodeNullableSerializableElement(desc, 0, StringSerializer.INSTANCE, null);
                error = (TRError) compositeDecoder.decodeNullableSerializableElement(desc, 1, TRError.Serializer.INSTANCE, null);
                offer = (TROffer) compositeDecoder.decodeNullableSerializableElement(desc, 2, TROffer.TROfferSerializer.INSTANCE, null);
                // Sequential mode reads all three elements, so all bits are set: 1|2|4 = 7.
                i = 7;
            } else {
                offer = null;
                boolean decoding = true;
                tag = null;
                error = null;
                i = 0;
                while (decoding) {
                    // In indexed mode the fields start null and each known index ORs in its bit,
                    // so input containing only "offer" gives i = 4 with null tag and error; any
                    // index above 2 throws UnknownFieldException.
                    int index = compositeDecoder.decodeElementIndex(desc);
                    if (index == -1) {
                        decoding = false;
                    } else if (index == 0) {
                        tag = (String) compositeDecoder.decodeNullableSerializableElement(desc, 0, StringSerializer.INSTANCE, tag);
                        i |= 1;
                    } else if (index == 1) {
                        error = (TRError) compositeDecoder.decodeNullableSerializableElement(desc, 1, TRError.Serializer.INSTANCE, error);
                        i |= 2;
                    } else {
                        if (index != 2) {
                            throw new UnknownFieldException(index);
                        }
                        offer = (TROffer) compositeDecoder.decodeNullableSerializableElement(desc, 2, TROffer.TROfferSerializer.INSTANCE, offer);
                        i |= 4;
                    }
                }
            }
            // The structure is closed before the constructor runs, so the decoder finishes reading
            // it before the object is built.
            compositeDecoder.endStructure(desc);
            return new TRPlacement(i, tag, error, offer);
        }

        @Override
        public final void serialize(Encoder encoder, Object o) {
            TRPlacement placement = (TRPlacement) o;
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(placement, "value");
            SerialDescriptor desc = descriptor;
            CompositeEncoder compositeEncoder = encoder.beginStructure(desc);
            Intrinsics.checkNotNullParameter(compositeEncoder, "output");
            Intrinsics.checkNotNullParameter(desc, "serialDesc");
            // Each element is skipped when it is null unless the format asks for defaults, and
            // writes follow index order 0, 1, 2.
            if (compositeEncoder.shouldEncodeElementDefault(desc, 0) || placement.tag != null) {
                compositeEncoder.encodeNullableSerializableElement(desc, 0, StringSerializer.INSTANCE, placement.tag);
            }
            if (compositeEncoder.shouldEncodeElementDefault(desc, 1) || placement.error != null) {
                compositeEncoder.encodeNullableSerializableElement(desc, 1, TRError.Serializer.INSTANCE, placement.error);
            }
            if (compositeEncoder.shouldEncodeElementDefault(desc, 2) || placement.offer != null) {
                compositeEncoder.encodeNullableSerializableElement(desc, 2, TROffer.TROfferSerializer.INSTANCE, placement.offer);
            }
            compositeEncoder.endStructure(desc);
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
        public final KSerializer<TRPlacement> serializer() {
            // Returns the shared singleton serializer instance.
            return TRPlacementSerializer.INSTANCE;
        }
    }
}
