/*
 * Holds one offer event as eight nullable fields and carries the kotlinx serializer that reads and
 * writes it. The serializer's descriptor fixes the eight keys in one order, and every other part
 * uses that order: the element indices, the child serializers and the presence bits. deserialize
 * reads the elements either in order or by key, tracks which ones arrived in a bitmask, and hands
 * the values and the mask to the masked constructor. serialize writes a field only when it is
 * non-null or when the format asks for defaults. equals, hashCode and toString all cover the same
 * eight fields, so two decoded events with the same content compare equal.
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
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

import kotlin.jvm.internal.Intrinsics;

/**
 * Eight optional, nullable keys. Any subset may be missing, and each missing one comes out null.
 */
@Serializable
public final class TROfferEvent {
    /**
     * Element 0, read and written with IntSerializer. The boxed type lets an absent or explicit
     * null id stay null instead of defaulting to 0.
     */
    public final Integer id;

    public final String eventType;

    public final String startTime;

    public final String endTime;

    public final String tag;

    public final String identifier;

    public final String placementType;

    /**
     * Element 7 is a nested object, handled by OfferEventConfiguration.Serializer rather than by a
     * primitive serializer.
     */
    public final OfferEventConfiguration offerEventConfiguration;

    /**
     * Every field is null, so this equals what the serializer builds from an empty object: with no
     * keys, i stays 0 and every bit check in the masked constructor yields null.
     */
    public TROfferEvent() {
        this.id = null;
        this.eventType = null;
        this.startTime = null;
        this.endTime = null;
        this.tag = null;
        this.identifier = null;
        this.placementType = null;
        this.offerEventConfiguration = null;
    }

    // Used by the serializer; bit n of i is set when element n was present.
    public TROfferEvent(int i, Integer id, String eventType, String startTime, String endTime, String tag, String identifier, String placementType, OfferEventConfiguration offerEventConfiguration) {
        if ((i & 0) != 0) {
            PluginExceptionsKt.throwMissingFieldException(i, 0, TROfferEventSerializer.descriptor);
        }
        // Bit n guards element n in descriptor order: id is 1, eventType 2, startTime 4, endTime
        // 8, tag 16, identifier 32, placementType 64, offerEventConfiguration 128. For example, i
        // = 5 keeps id and startTime and nulls the rest.
        this.id = (i & 1) == 0 ? null : id;
        this.eventType = (i & 2) == 0 ? null : eventType;
        this.startTime = (i & 4) == 0 ? null : startTime;
        this.endTime = (i & 8) == 0 ? null : endTime;
        this.tag = (i & 16) == 0 ? null : tag;
        this.identifier = (i & 32) == 0 ? null : identifier;
        this.placementType = (i & 64) == 0 ? null : placementType;
        this.offerEventConfiguration = (i & 128) == 0 ? null : offerEventConfiguration;
    }

    @Override
    public final boolean equals(Object obj) {
        // The same-reference shortcut skips the eight field comparisons when an event is compared
        // with itself.
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TROfferEvent)) {
            return false;
        }
        TROfferEvent event = (TROfferEvent) obj;
        // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals, so a null on
        // only one side compares unequal without throwing. The nested configuration is compared
        // through its own equals.
        return Intrinsics.areEqual(this.id, event.id) && Intrinsics.areEqual(this.eventType, event.eventType) && Intrinsics.areEqual(this.startTime, event.startTime) && Intrinsics.areEqual(this.endTime, event.endTime) && Intrinsics.areEqual(this.tag, event.tag) && Intrinsics.areEqual(this.identifier, event.identifier) && Intrinsics.areEqual(this.placementType, event.placementType) && Intrinsics.areEqual(this.offerEventConfiguration, event.offerEventConfiguration);
    }

    @Override
    public final int hashCode() {
        // This folds the fields in declaration order with multiplier 31, counting a null as 0. An
        // all-null event hashes to 0, and int overflow simply wraps. Any field added to equals
        // must be added here too.
        int hash = ((this.id == null ? 0 : this.id.hashCode()) * 31 + (this.eventType == null ? 0 : this.eventType.hashCode())) * 31;
        int hash2 = (hash + (this.startTime == null ? 0 : this.startTime.hashCode())) * 31;
        int hash3 = (hash2 + (this.endTime == null ? 0 : this.endTime.hashCode())) * 31;
        int hash4 = (hash3 + (this.tag == null ? 0 : this.tag.hashCode())) * 31;
        int hash5 = (hash4 + (this.identifier == null ? 0 : this.identifier.hashCode())) * 31;
        int hash6 = (hash5 + (this.placementType == null ? 0 : this.placementType.hashCode())) * 31;
        OfferEventConfiguration offerEventConfiguration = this.offerEventConfiguration;
        // For example, an event with only id = 1 hashes to 31^7 = 27512614111, which wraps to
        // 1742810335 in int arithmetic.
        return hash6 + (offerEventConfiguration != null ? offerEventConfiguration.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // Null fields print as "null" rather than being left out, so the text always names all
        // eight fields in declaration order.
        return "TROfferEvent(id=" + this.id + ", eventType=" + this.eventType + ", startTime=" + this.startTime + ", endTime=" + this.endTime + ", tag=" + this.tag + ", identifier=" + this.identifier + ", placementType=" + this.placementType + ", offerEventConfiguration=" + this.offerEventConfiguration + ')';
    }

    /**
     * A single shared instance serves every call. It keeps no per-call state, since each decode
     * works only on local variables.
     */
    public static final class TROfferEventSerializer implements GeneratedSerializer {
        /**
         * INSTANCE must precede the static block, because the descriptor constructor receives it.
         */
        public static final TROfferEventSerializer INSTANCE = new TROfferEventSerializer();
        /**
         * Besides the encoder and decoder, the masked constructor reads this descriptor when it
         * builds a missing-field error.
         */
        public static final PluginGeneratedSerialDescriptor descriptor;

        static {
            // The count 8 must equal the number of addElement calls. The indices used by the
            // encoder, the decoder, childSerializers and the constructor bits all follow this
            // order.
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.tapresearch.tapsdk.models.TROfferEvent", INSTANCE, 8);
            // Every key is optional (true), so partial payloads decode.
            pluginGeneratedSerialDescriptor.addElement("id", true);
            // The strings are snake_case wire keys. Renaming one changes only what appears in the
            // payload, while its position still fixes the index and the presence bit.
            pluginGeneratedSerialDescriptor.addElement("event_type", true);
            pluginGeneratedSerialDescriptor.addElement("start_time", true);
            pluginGeneratedSerialDescriptor.addElement("end_time", true);
            pluginGeneratedSerialDescriptor.addElement("tag", true);
            pluginGeneratedSerialDescriptor.addElement("identifier", true);
            pluginGeneratedSerialDescriptor.addElement("placement_type", true);
            pluginGeneratedSerialDescriptor.addElement("offer_event_configuration", true);
            descriptor = pluginGeneratedSerialDescriptor;
        }

        @Override
        public final KSerializer<?>[] childSerializers() {
            // There is one serializer per element, in descriptor order. Each is wrapped nullable
            // so an explicit null in the input is accepted.
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            // One StringSerializer instance is reused for the six String elements, each wrapped
            // nullable in turn.
            return new KSerializer[]{BuiltinSerializersKt.getNullable(IntSerializer.INSTANCE), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(OfferEventConfiguration.Serializer.INSTANCE)};
        }

        @Override
        public final Object deserialize(Decoder decoder) {
            // These locals hold decoded values until the constructor runs, which keeps the
            // instance immutable: its final fields are set exactly once.
            Integer id;
            String eventType;
            String startTime;
            String endTime;
            String tag;
            String identifier;
            String placementType;
            OfferEventConfiguration offerEventConfiguration;
            int i;
            // A null decoder throws here, before any structure is opened.
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor desc = descriptor;
            // beginStructure must be matched by the endStructure call after decoding. Returning
            // before that would leave the format's structure open.
            CompositeDecoder compositeDecoder = decoder.beginStructure(desc);
            // Sequential mode reads all eight elements in order, so every bit is set: 255 is bits
            // 0 through 7.
            if (compositeDecoder.decodeSequentially()) {
                // previousValue is null in sequential mode because each element is read exactly
                // once, in index order.
                id = (Integer) compositeDecoder.decodeNullableSerializableElement(desc, 0, IntSerializer.INSTANCE, null);
                StringSerializer stringSerializer = StringSerializer.INSTANCE;
                eventType = (String) compositeDecoder.decodeNullableSerializableElement(desc, 1, stringSerializer, null);
                startTime = (String) compositeDecoder.decodeNullableSerializableElement(desc, 2, stringSerializer, null);
                endTime = (String) compositeDecoder.decodeNullableSerializableElement(desc, 3, stringSerializer, null);
                tag = (String) compositeDecoder.decodeNullableSerializableElement(desc, 4, stringSerializer, null);
                identifier = (String) compositeDecoder.decodeNullableSerializableElement(desc, 5, stringSerializer, null);
                placementType = (String) compositeDecoder.decodeNullableSerializableElement(desc, 6, stringSerializer, null);
                offerEventConfiguration = (OfferEventConfiguration) compositeDecoder.decodeNullableSerializableElement(desc, 7, OfferEventConfiguration.Serializer.INSTANCE, null);
                i = 255;
            } else {
                boolean decoding = true;
                i = 0;
                // Starting every value at null means a key that never arrives gives null. The
                // constructor would also force null through its clear bit.
                id = null;
                eventType = null;
                startTime = null;
                endTime = null;
                tag = null;
                identifier = null;
                placementType = null;
                offerEventConfiguration = null;
                // Keys may arrive in any order, and each one sets only its own bit. A repeated key
                // passes the earlier value as previousValue.
                while (decoding) {
                    // The format maps each incoming key to its descriptor index, so the switch
                    // below sees indices, not names. For example, {"tag":"x","id":3} yields 4,
                    // then 0, then -1, leaving i = 16 | 1 = 17.
                    int index = compositeDecoder.decodeElementIndex(desc);
                    switch (index) {
                        // -1 ends the structure, leaving unset bits for the keys that never
                        // appeared.
                        case -1:
                            decoding = false;
                            break;
                        case 0:
                            id = (Integer) compositeDecoder.decodeNullableSerializableElement(desc, 0, IntSerializer.INSTANCE, id);
                            i |= 1;
                            break;
                        case 1:
                            eventType = (String) compositeDecoder.decodeNullableSerializableElement(desc, 1, StringSerializer.INSTANCE, eventType);
                            i |= 2;
                            break;
                        case 2:
                            startTime = (String) compositeDecoder.decodeNullableSerializableElement(desc, 2, StringSerializer.INSTANCE, startTime);
                            i |= 4;
                            break;
                        case 3:
                            endTime = (String) compositeDecoder.decodeNullableSerializableElement(desc, 3, StringSerializer.INSTANCE, endTime);
                            i |= 8;
                            break;
                        case 4:
                            tag = (String) compositeDecoder.decodeNullableSerializableElement(desc, 4, StringSerializer.INSTANCE, tag);
                            i |= 16;
                            break;
                        case 5:
                            identifier = (String) compositeDecoder.decodeNullableSerializableElement(desc, 5, StringSerializer.INSTANCE, identifier);
                            i |= 32;
                            break;
                        case 6:
                            placementType = (String) compositeDecoder.decodeNullableSerializableElement(desc, 6, StringSerializer.INSTANCE, placementType);
                            i |= 64;
                            break;
                        case 7:
                            offerEventConfiguration = (OfferEventConfiguration) compositeDecoder.decodeNullableSerializableElement(desc, 7, OfferEventConfiguration.Serializer.INSTANCE, offerEventConfiguration);
                            i |= 128;
                            break;
                        default:
                            // An index outside 0..7 aborts the whole decode.
                            throw new UnknownFieldException(index);
                    }
                }
            }
            // This is reached only when every element decoded without throwing.
            compositeDecoder.endStructure(desc);
            // With i = 17 from the example above, the constructor keeps id and tag and sets the
            // other six fields to null.
            return new TROfferEvent(i, id, eventType, startTime, endTime, tag, identifier, placementType, offerEventConfiguration);
        }

        @Override
        public final void serialize(Encoder encoder, Object o) {
            // The cast throws ClassCastException when the object is not a TROfferEvent, before any
            // output is written.
            TROfferEvent value = (TROfferEvent) o;
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor desc = descriptor;
            CompositeEncoder compositeEncoder = encoder.beginStructure(desc);
            // The encoder returned by beginStructure and the descriptor are checked for null
            // before the per-element writes below.
            Intrinsics.checkNotNullParameter(compositeEncoder, "output");
            Intrinsics.checkNotNullParameter(desc, "serialDesc");
            // Each element is written only when it is non-null or the format encodes defaults. An
            // omitted key decodes back to null, so round trips keep equality.
            if (compositeEncoder.shouldEncodeElementDefault(desc, 0) || value.id != null) {
                // For example, an event holding only id = 3, written by a format that skips
                // defaults, produces just the "id" key.
                compositeEncoder.encodeNullableSerializableElement(desc, 0, IntSerializer.INSTANCE, value.id);
            }
            if (compositeEncoder.shouldEncodeElementDefault(desc, 1) || value.eventType != null) {
                compositeEncoder.encodeNullableSerializableElement(desc, 1, StringSerializer.INSTANCE, value.eventType);
            }
            if (compositeEncoder.shouldEncodeElementDefault(desc, 2) || value.startTime != null) {
                compositeEncoder.encodeNullableSerializableElement(desc, 2, StringSerializer.INSTANCE, value.startTime);
            }
            if (compositeEncoder.shouldEncodeElementDefault(desc, 3) || value.endTime != null) {
                compositeEncoder.encodeNullableSerializableElement(desc, 3, StringSerializer.INSTANCE, value.endTime);
            }
            if (compositeEncoder.shouldEncodeElementDefault(desc, 4) || value.tag != null) {
                compositeEncoder.encodeNullableSerializableElement(desc, 4, StringSerializer.INSTANCE, value.tag);
            }
            if (compositeEncoder.shouldEncodeElementDefault(desc, 5) || value.identifier != null) {
                compositeEncoder.encodeNullableSerializableElement(desc, 5, StringSerializer.INSTANCE, value.identifier);
            }
            if (compositeEncoder.shouldEncodeElementDefault(desc, 6) || value.placementType != null) {
                compositeEncoder.encodeNullableSerializableElement(desc, 6, StringSerializer.INSTANCE, value.placementType);
            }
            if (compositeEncoder.shouldEncodeElementDefault(desc, 7) || value.offerEventConfiguration != null) {
                // The nested configuration is written through its own serializer, which opens and
                // closes its own structure inside this one.
                compositeEncoder.encodeNullableSerializableElement(desc, 7, OfferEventConfiguration.Serializer.INSTANCE, value.offerEventConfiguration);
            }
            // Closing the structure comes after all eight conditional writes, so skipped elements
            // leave no trace in the output.
            compositeEncoder.endStructure(desc);
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            // This returns the same static descriptor that the encoder and decoder use, so callers
            // that inspect the structure see the identical element list.
            return descriptor;
        }

        @Override
        public final KSerializer<?>[] typeParametersSerializers() {
            // TROfferEvent takes no type parameters, so the default implementation is enough here.
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }
    }

    public static final class Companion {
        public final KSerializer<TROfferEvent> serializer() {
            // Each call returns the same serializer object, so callers can cache or compare it.
            return TROfferEventSerializer.INSTANCE;
        }
    }
}
