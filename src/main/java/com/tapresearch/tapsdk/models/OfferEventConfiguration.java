/*
 * Holds two optional TRConfiguration values, one for portrait and one for landscape, and converts
 * them to and from any kotlinx.serialization format through the nested Serializer. Decoding reads
 * elements into locals and records in a bit mask which ones appeared. It then hands the mask and
 * values to the mask-taking constructor, which nulls out anything not seen. Encoding writes each
 * non-null element, and also null ones when the format asks for defaults. Equality, hashing and
 * text form all use both fields and treat null as an ordinary value.
 */
package com.tapresearch.tapsdk.models;

import com.tapresearch.tapsdk.models.configuration.TRConfiguration;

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
public final class OfferEventConfiguration {
    public final TRConfiguration landscape;
    public final TRConfiguration portrait;

    public static final class Serializer implements GeneratedSerializer {

        /**
         * Assigned before the static block below runs, because Java runs static initialisers in
         * textual order and the descriptor is built with this instance; moving it after the block
         * would hand the descriptor null.
         */
        public static final Serializer INSTANCE = new Serializer();

        public static final PluginGeneratedSerialDescriptor descriptor;

        static {
            // The element count of 2 must match the addElement calls that follow. Each element's
            // index is its order of addition, so portrait is 0 and landscape is 1, and the true
            // flag marks both as optional.
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.tapresearch.tapsdk.models.OfferEventConfiguration", INSTANCE, 2);
            serialDescriptor.addElement("portrait", true);
            serialDescriptor.addElement("landscape", true);
            descriptor = serialDescriptor;
        }

        @Override
        public final KSerializer<?>[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public final KSerializer<?>[] childSerializers() {
            // One serializer per descriptor index, in the same order; both are wrapped as nullable
            // because either field may hold null.
            TRConfiguration.Serializer configurationSerializer = TRConfiguration.Serializer.INSTANCE;
            return new KSerializer[]{BuiltinSerializersKt.getNullable(configurationSerializer), BuiltinSerializersKt.getNullable(configurationSerializer)};
        }

        @Override
        public final Object deserialize(Decoder decoder) {
            int seen;
            TRConfiguration portrait;
            TRConfiguration landscape;
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            PluginGeneratedSerialDescriptor desc = descriptor;
            CompositeDecoder input = decoder.beginStructure(desc);
            TRConfiguration portraitValue = null;
            // Taken when the format promises every element in index order, so each is read once at
            // its index and the mask is set to 3, both bits, with no index lookup.
            if (input.decodeSequentially()) {
                TRConfiguration.Serializer configurationSerializer = TRConfiguration.Serializer.INSTANCE;
                portrait = (TRConfiguration) input.decodeNullableSerializableElement(desc, 0, configurationSerializer, null);
                landscape = (TRConfiguration) input.decodeNullableSerializableElement(desc, 1, configurationSerializer, null);
                seen = 3;
            } else {
                TRConfiguration landscapeValue = null;
                boolean reading = true;
                int mask = 0;
                while (reading) {
                    // Returns the next element's index in whatever order the input holds them, or
                    // -1 once the structure is done; an absent element is simply never returned.
                    int index = input.decodeElementIndex(desc);
                    if (index == -1) {
                        reading = false;
                    } else if (index == 0) {
                        // The value read so far is passed as the previous value for a repeated
                        // element, and the bit records that portrait appeared even when its
                        // decoded value is null.
                        portraitValue = (TRConfiguration) input.decodeNullableSerializableElement(desc, 0, TRConfiguration.Serializer.INSTANCE, portraitValue);
                        mask |= 1;
                    } else {
                        // Any index besides -1, 0 and 1 stops decoding with UnknownFieldException.
                        if (index != 1) {
                            throw new UnknownFieldException(index);
                        }
                        landscapeValue = (TRConfiguration) input.decodeNullableSerializableElement(desc, 1, TRConfiguration.Serializer.INSTANCE, landscapeValue);
                        mask |= 2;
                    }
                }
                // Example: input holding only landscape leaves the mask at 2, so the constructor
                // keeps landscape and sets portrait to null.
                seen = mask;
                portrait = portraitValue;
                landscape = landscapeValue;
            }
            // Closes the structure after all element reads and before the object is built.
            input.endStructure(desc);
            return new OfferEventConfiguration(seen, portrait, landscape);
        }

        @Override
        public final void serialize(Encoder encoder, Object value) {
            // The cast throws ClassCastException for any other type, and the null checks below
            // fail fast before anything is written.
            OfferEventConfiguration offerEventConfiguration = (OfferEventConfiguration) value;
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(offerEventConfiguration, "value");
            PluginGeneratedSerialDescriptor desc = descriptor;
            CompositeEncoder output = encoder.beginStructure(desc);
            Intrinsics.checkNotNullParameter(output, "output");
            Intrinsics.checkNotNullParameter(desc, "serialDesc");
            // null elements are skipped unless the format asks for default values
            if (output.shouldEncodeElementDefault(desc, 0) || offerEventConfiguration.portrait != null) {
                output.encodeNullableSerializableElement(desc, 0, TRConfiguration.Serializer.INSTANCE, offerEventConfiguration.portrait);
            }
            if (output.shouldEncodeElementDefault(desc, 1) || offerEventConfiguration.landscape != null) {
                output.encodeNullableSerializableElement(desc, 1, TRConfiguration.Serializer.INSTANCE, offerEventConfiguration.landscape);
            }
            output.endStructure(desc);
        }
    }

    public static final class Companion {
        /**
         * Returns the one shared serializer instance rather than a new one.
         */
        public final KSerializer<OfferEventConfiguration> serializer() {
            return Serializer.INSTANCE;
        }
    }

    /**
     * Both orientations null, the same state that decoding an empty structure produces, where the
     * mask stays 0.
     */
    public OfferEventConfiguration() {
        this.portrait = null;
        this.landscape = null;
    }

    // seenMask has bit n set for each element n that was read; unread elements stay null
    public OfferEventConfiguration(int seenMask, TRConfiguration portrait, TRConfiguration landscape) {
        // no element is required, so this never throws
        if ((seenMask & 0) != 0) {
            PluginExceptionsKt.throwMissingFieldException(seenMask, 0, Serializer.descriptor);
        }
        // Bit value 1 guards element 0, portrait; bit value 2 guards element 1, landscape. A
        // cleared bit discards the argument even if it is non-null.
        this.portrait = (seenMask & 1) == 0 ? null : portrait;
        if ((seenMask & 2) == 0) {
            this.landscape = null;
        } else {
            this.landscape = landscape;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OfferEventConfiguration)) {
            return false;
        }
        OfferEventConfiguration offerEventConfiguration = (OfferEventConfiguration) obj;
        // areEqual treats two nulls as equal, so two configurations with nothing set compare
        // equal.
        if (!Intrinsics.areEqual(this.portrait, offerEventConfiguration.portrait)) {
            return false;
        }
        return Intrinsics.areEqual(this.landscape, offerEventConfiguration.landscape);
    }

    @Override
    public final int hashCode() {
        TRConfiguration portraitValue = this.portrait;
        // Computes 31 * hash(portrait) + hash(landscape) with null counting as 0, so equal objects
        // hash alike; both null gives 0.
        int result = (portraitValue == null ? 0 : portraitValue.hashCode()) * 31;
        TRConfiguration landscapeValue = this.landscape;
        return result + (landscapeValue != null ? landscapeValue.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // Prints each field with its own toString, or null, e.g.
        // OfferEventConfiguration(portrait=null, landscape=null).
        return "OfferEventConfiguration(portrait=" + this.portrait + ", landscape=" + this.landscape + ")";
    }
}
