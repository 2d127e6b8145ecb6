/*
 * Immutable description of a modal's texts (title, message, action and dismiss labels) plus an
 * Integer actionDestructive, with the kotlinx.serialization serializer that reads and writes it.
 * AbandonModalSerializer.descriptor fixes five elements at indexes 0 to 4 under snake_case keys
 * such as action_title. Decoding collects values into locals, tracks which indexes appeared in a
 * bitmask, and passes both to the seenFlags constructor, which nulls anything unseen. Encoding
 * writes only non-null values unless the format requests defaults.
 */
package com.tapresearch.tapsdk.models.configuration;

import java.util.Objects;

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

/**
 * Holds information about the abandon modal UI
 */
@Serializable
public final class AbandonModal {
    public final String title;
    public final String message;
    public final String actionTitle;
    public final String dismissTitle;
    public final Integer actionDestructive;

    /**
     * Leaves every field null, matching what decoding an empty structure produces, since seenFlags
     * 0 also nulls all five fields.
     */
    public AbandonModal() {
        title = null;
        message = null;
        actionTitle = null;
        dismissTitle = null;
        actionDestructive = null;
    }

    // Bit n of seenFlags tells whether element n was present in the input.
    public AbandonModal(int seenFlags, String title, String message, String actionTitle, String dismissTitle,
            Integer actionDestructive) {
        if ((seenFlags & 0) != 0) {
            PluginExceptionsKt.throwMissingFieldException(seenFlags, 0, AbandonModalSerializer.descriptor);
        }
        // Fields are final, so each branch assigns exactly once. Example: seenFlags 3 (binary
        // 00011) keeps title and message and nulls actionTitle, dismissTitle and
        // actionDestructive.
        if ((seenFlags & 1) == 0) {
            this.title = null;
        } else {
            this.title = title;
        }
        if ((seenFlags & 2) == 0) {
            this.message = null;
        } else {
            this.message = message;
        }
        if ((seenFlags & 4) == 0) {
            this.actionTitle = null;
        } else {
            this.actionTitle = actionTitle;
        }
        if ((seenFlags & 8) == 0) {
            this.dismissTitle = null;
        } else {
            this.dismissTitle = dismissTitle;
        }
        if ((seenFlags & 0x10) == 0) {
            this.actionDestructive = null;
        } else {
            this.actionDestructive = actionDestructive;
        }
    }

    /**
     * Compares all five fields with Objects.equals, treating two nulls as equal.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AbandonModal)) {
            return false;
        }
        AbandonModal modal = (AbandonModal) o;
        if (!Objects.equals(title, modal.title)) {
            return false;
        }
        if (!Objects.equals(message, modal.message)) {
            return false;
        }
        if (!Objects.equals(actionTitle, modal.actionTitle)) {
            return false;
        }
        if (!Objects.equals(dismissTitle, modal.dismissTitle)) {
            return false;
        }
        if (!Objects.equals(actionDestructive, modal.actionDestructive)) {
            return false;
        }
        return true;
    }

    /**
     * Combines the fields in equals order with multiplier 31 and null counted as 0. Example: with
     * only title set, its hash h is multiplied by 31 four times, giving h*923521 with int overflow
     * wrapping. With only actionDestructive set, the result is its Integer hash, which is the int
     * value itself.
     */
    @Override
    public final int hashCode() {
        int result = (title == null ? 0 : title.hashCode()) * 31;
        result = (result + (message == null ? 0 : message.hashCode())) * 31;
        result = (result + (actionTitle == null ? 0 : actionTitle.hashCode())) * 31;
        result = (result + (dismissTitle == null ? 0 : dismissTitle.hashCode())) * 31;
        return result + (actionDestructive != null ? actionDestructive.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // String concatenation renders null fields as "null".
        return "AbandonModal(title=" + title + ", message=" + message + ", actionTitle=" + actionTitle
                + ", dismissTitle=" + dismissTitle + ", actionDestructive=" + actionDestructive + ")";
    }

    /**
     * Stateless singleton that converts AbandonModal to and from any kotlinx.serialization format
     * using the shared descriptor.
     */
    public static final class AbandonModalSerializer implements GeneratedSerializer {
        public static final AbandonModalSerializer INSTANCE = new AbandonModalSerializer();
        public static final PluginGeneratedSerialDescriptor descriptor;

        static {
            // Five must equal the number of addElement calls, and element indexes follow the call
            // order.
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor(
                    "com.tapresearch.tapsdk.models.configuration.AbandonModal", INSTANCE, 5);
            // Each element is optional, so a missing key leaves its bit clear instead of raising a
            // missing-field error.
            serialDescriptor.addElement("title", true);
            serialDescriptor.addElement("message", true);
            // The serialized keys for indexes 2 to 4 are snake_case, so an input key action_title
            // fills the field actionTitle.
            serialDescriptor.addElement("action_title", true);
            serialDescriptor.addElement("dismiss_title", true);
            serialDescriptor.addElement("action_destructive", true);
            descriptor = serialDescriptor;
        }

        @Override
        public final Object deserialize(Decoder decoder) {
            PluginGeneratedSerialDescriptor descriptor = AbandonModalSerializer.descriptor;
            CompositeDecoder compositeDecoder = decoder.beginStructure(descriptor);
            String title = null;
            String message = null;
            String actionTitle = null;
            String dismissTitle = null;
            Integer actionDestructive = null;
            int seenFlags;
            // With sequential decoding, all five elements are read once in order, and seenFlags 31
            // (binary 11111) marks every one present, including decoded nulls.
            if (compositeDecoder.decodeSequentially()) {
                title = compositeDecoder.decodeNullableSerializableElement(
                        descriptor, 0, StringSerializer.INSTANCE, null);
                message = compositeDecoder.decodeNullableSerializableElement(
                        descriptor, 1, StringSerializer.INSTANCE, null);
                actionTitle = compositeDecoder.decodeNullableSerializableElement(
                        descriptor, 2, StringSerializer.INSTANCE, null);
                dismissTitle = compositeDecoder.decodeNullableSerializableElement(
                        descriptor, 3, StringSerializer.INSTANCE, null);
                actionDestructive = compositeDecoder.decodeNullableSerializableElement(
                        descriptor, 4, IntSerializer.INSTANCE, null);
                seenFlags = 31;
            } else {
                // Otherwise elements can come in any order, be missing or repeat. The loop stops
                // when decodeElementIndex returns -1, which is CompositeDecoder.DECODE_DONE.
                seenFlags = 0;
                boolean reading = true;
                while (reading) {
                    int index = compositeDecoder.decodeElementIndex(descriptor);
                    switch (index) {
                        case -1: // decoding done
                            reading = false;
                            continue;
                        case 0:
                            // Passing the current value as previousValue and reassigning means a
                            // repeated key ends with its last occurrence. Bit 1 records index 0.
                            title = compositeDecoder.decodeNullableSerializableElement(
                                    descriptor, 0, StringSerializer.INSTANCE, title);
                            seenFlags |= 1;
                            continue;
                        case 1:
                            message = compositeDecoder.decodeNullableSerializableElement(
                                    descriptor, 1, StringSerializer.INSTANCE, message);
                            seenFlags |= 2;
                            continue;
                        case 2:
                            actionTitle = compositeDecoder.decodeNullableSerializableElement(
                                    descriptor, 2, StringSerializer.INSTANCE, actionTitle);
                            seenFlags |= 4;
                            continue;
                        case 3:
                            dismissTitle = compositeDecoder.decodeNullableSerializableElement(
                                    descriptor, 3, StringSerializer.INSTANCE, dismissTitle);
                            seenFlags |= 8;
                            continue;
                        case 4:
                            // action_destructive is decoded as a nullable Integer through
                            // IntSerializer, not as a boolean.
                            actionDestructive = compositeDecoder.decodeNullableSerializableElement(
                                    descriptor, 4, IntSerializer.INSTANCE, actionDestructive);
                            seenFlags |= 0x10;
                            continue;
                        default:
                            // Any index outside 0 to 4 is rejected with UnknownFieldException.
                            throw new UnknownFieldException(index);
                    }
                }
            }
            // Ends the structure begun above before building the result.
            compositeDecoder.endStructure(descriptor);
            return new AbandonModal(seenFlags, title, message, actionTitle, dismissTitle, actionDestructive);
        }

        @Override
        public final void serialize(Encoder encoder, Object o) {
            // Any argument that is not an AbandonModal fails here with ClassCastException.
            AbandonModal value = (AbandonModal) o;
            PluginGeneratedSerialDescriptor descriptor = AbandonModalSerializer.descriptor;
            CompositeEncoder compositeEncoder = encoder.beginStructure(descriptor);
            // An element is written when it is non-null, or when the format asks to encode values
            // equal to the null default. With Json's default settings, a modal with only title
            // "Leave?" becomes {"title":"Leave?"}.
            if (compositeEncoder.shouldEncodeElementDefault(descriptor, 0) || value.title != null) {
                compositeEncoder.encodeNullableSerializableElement(
                        descriptor, 0, StringSerializer.INSTANCE, value.title);
            }
            if (compositeEncoder.shouldEncodeElementDefault(descriptor, 1) || value.message != null) {
                compositeEncoder.encodeNullableSerializableElement(
                        descriptor, 1, StringSerializer.INSTANCE, value.message);
            }
            if (compositeEncoder.shouldEncodeElementDefault(descriptor, 2) || value.actionTitle != null) {
                compositeEncoder.encodeNullableSerializableElement(
                        descriptor, 2, StringSerializer.INSTANCE, value.actionTitle);
            }
            if (compositeEncoder.shouldEncodeElementDefault(descriptor, 3) || value.dismissTitle != null) {
                compositeEncoder.encodeNullableSerializableElement(
                        descriptor, 3, StringSerializer.INSTANCE, value.dismissTitle);
            }
            if (compositeEncoder.shouldEncodeElementDefault(descriptor, 4) || value.actionDestructive != null) {
                compositeEncoder.encodeNullableSerializableElement(
                        descriptor, 4, IntSerializer.INSTANCE, value.actionDestructive);
            }
            // Closes the structure after all five elements have been considered.
            compositeEncoder.endStructure(descriptor);
        }

        @Override
        public final KSerializer<?>[] childSerializers() {
            KSerializer[] serializers = new KSerializer[5];
            serializers[0] = BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE);
            serializers[1] = BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE);
            serializers[2] = BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE);
            serializers[3] = BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE);
            serializers[4] = BuiltinSerializersKt.getNullable(IntSerializer.INSTANCE);
            return serializers;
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
         * Hands out the shared AbandonModalSerializer.INSTANCE rather than creating a new
         * serializer.
         */
        public final KSerializer<AbandonModal> serializer() {
            return AbandonModalSerializer.INSTANCE;
        }
    }
}
