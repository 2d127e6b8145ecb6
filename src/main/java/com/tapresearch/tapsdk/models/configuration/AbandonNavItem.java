/*
 * Converts a nav item with an optional title and an optional abandon modal to and from serialized
 * form using kotlinx.serialization, through one shared serializer reached by
 * Companion.serializer(). Decoding reads the elements into locals and records each one it sees in
 * a bit mask. It then passes the values and the mask to the mask-taking constructor, which keeps
 * only the values whose bit is set. Encoding writes each field in descriptor order and skips a
 * null field unless the encoder asks for defaults. Both fields default to null, so an empty input
 * object decodes to a value equal to the no-argument constructor's.
 */
package com.tapresearch.tapsdk.models.configuration;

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
public final class AbandonNavItem {
    /**
     * Null when the "title" key is absent or explicitly null.
     */
    public final String title;
    /**
     * Decoded from the "abandon_modal" key with AbandonModal's own serializer; null when that key
     * is absent or null.
     */
    public final AbandonModal abandonModal;

    public AbandonNavItem() {
        this.title = null;
        this.abandonModal = null;
    }

    public static final class Companion {
        public final KSerializer<AbandonNavItem> serializer() {
            return AbandonNavItemSerializer.INSTANCE;
        }
    }

    /**
     * One shared instance handles every encode and decode. The descriptor built in the static
     * block fixes the element order, so index 0 is the title and index 1 the modal throughout this
     * class.
     */
    public static final class AbandonNavItemSerializer implements GeneratedSerializer {
        public static final AbandonNavItemSerializer INSTANCE = new AbandonNavItemSerializer();
        public static final PluginGeneratedSerialDescriptor descriptor;

        static {
            // The element count 2 must match the addElement calls below. The true flag marks each
            // element optional, so its absence from input is not an error.
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.tapresearch.tapsdk.models.configuration.AbandonNavItem", INSTANCE, 2);
            pluginGeneratedSerialDescriptor.addElement("title", true);
            pluginGeneratedSerialDescriptor.addElement("abandon_modal", true);
            descriptor = pluginGeneratedSerialDescriptor;
        }

        @Override
        public final KSerializer<?>[] childSerializers() {
            // The order matches the descriptor indices, and both serializers are wrapped nullable
            // so an explicit null in input is accepted.
            return new KSerializer[]{BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(AbandonModal.AbandonModalSerializer.INSTANCE)};
        }

        @Override
        public final Object deserialize(Decoder decoder) {
            int i;
            String str;
            AbandonModal abandonModal;
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
            CompositeDecoder beginStructure = decoder.beginStructure(pluginGeneratedSerialDescriptor);
            // Formats that supply every element in index order allow sequential mode, so both
            // elements are read directly without looking up indices.
            if (beginStructure.decodeSequentially()) {
                str = (String) beginStructure.decodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 0, StringSerializer.INSTANCE, null);
                abandonModal = (AbandonModal) beginStructure.decodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 1, AbandonModal.AbandonModalSerializer.INSTANCE, null);
                // Mask 3 sets bits 1 and 2, telling the constructor that both elements were
                // present.
                i = 3;
            } else {
                boolean z = true;
                String str2 = null;
                AbandonModal abandonModal2 = null;
                int i2 = 0;
                while (z) {
                    // A value of -1 means the object is finished and ends the loop; otherwise keys
                    // may arrive in any order.
                    int decodeElementIndex = beginStructure.decodeElementIndex(pluginGeneratedSerialDescriptor);
                    if (decodeElementIndex != -1) {
                        if (decodeElementIndex == 0) {
                            // The current value is passed as the previous one, so a repeated key
                            // gets what the earlier occurrence produced.
                            str2 = (String) beginStructure.decodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 0, StringSerializer.INSTANCE, str2);
                            i2 |= 1;
                        } else {
                            if (decodeElementIndex != 1) {
                                // An index other than 0 or 1 has no field here and aborts
                                // decoding.
                                throw new UnknownFieldException(decodeElementIndex);
                            }
                            abandonModal2 = (AbandonModal) beginStructure.decodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 1, AbandonModal.AbandonModalSerializer.INSTANCE, abandonModal2);
                            i2 |= 2;
                        }
                    } else {
                        z = false;
                    }
                }
                i = i2;
                abandonModal = abandonModal2;
                str = str2;
            }
            // Pairs with beginStructure so the decoder leaves the object before the item is built.
            beginStructure.endStructure(pluginGeneratedSerialDescriptor);
            // Example: input holding only abandon_modal leaves the mask at 2, so the title is null
            // and the modal keeps its decoded value.
            return new AbandonNavItem(i, str, abandonModal);
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public final void serialize(Encoder encoder, Object obj) {
            AbandonNavItem value = (AbandonNavItem) obj;
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
            CompositeEncoder beginStructure = encoder.beginStructure(pluginGeneratedSerialDescriptor);
            Intrinsics.checkNotNullParameter(beginStructure, "output");
            Intrinsics.checkNotNullParameter(pluginGeneratedSerialDescriptor, "serialDesc");
            // A null title is left out of the output unless the encoder is set to write default
            // values; a non-null title is always written.
            if (beginStructure.shouldEncodeElementDefault(pluginGeneratedSerialDescriptor, 0) || value.title != null) {
                beginStructure.encodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 0, StringSerializer.INSTANCE, value.title);
            }
            if (beginStructure.shouldEncodeElementDefault(pluginGeneratedSerialDescriptor, 1) || value.abandonModal != null) {
                beginStructure.encodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 1, AbandonModal.AbandonModalSerializer.INSTANCE, value.abandonModal);
            }
            beginStructure.endStructure(pluginGeneratedSerialDescriptor);
        }

        @Override
        public final KSerializer<?>[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }
    }

    /**
     * Bit 1 governs the title and bit 2 governs abandonModal. A clear bit sets its field to null
     * whatever argument was passed.
     */
    public AbandonNavItem(int i, String title, AbandonModal abandonModal) {
        if ((i & 0) != 0) {
            PluginExceptionsKt.throwMissingFieldException(i, 0, AbandonNavItemSerializer.descriptor);
        }
        if ((i & 1) == 0) {
            this.title = null;
        } else {
            this.title = title;
        }
        if ((i & 2) == 0) {
            this.abandonModal = null;
        } else {
            this.abandonModal = abandonModal;
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AbandonNavItem)) {
            return false;
        }
        AbandonNavItem abandonNavItem = (AbandonNavItem) other;
        // Intrinsics.areEqual treats two nulls as equal, so two items with both fields absent
        // compare equal.
        return Intrinsics.areEqual(this.title, abandonNavItem.title) && Intrinsics.areEqual(this.abandonModal, abandonNavItem.abandonModal);
    }

    @Override
    public final int hashCode() {
        String str = this.title;
        // A null field counts as 0, so an item with both fields null hashes to 0. The title's hash
        // is multiplied by 31 before the modal's hash is added.
        int hashCode = (str == null ? 0 : str.hashCode()) * 31;
        AbandonModal abandonModal = this.abandonModal;
        return hashCode + (abandonModal != null ? abandonModal.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "AbandonNavItem(title=" + this.title + ", abandonModal=" + this.abandonModal + ')';
    }
}
