/*
 * Converts a nav item that holds only an optional title to and from serialized form using
 * kotlinx.serialization. A shared serializer, reached through Companion.serializer(), decodes the
 * "title" element into a local and tracks in a one-bit mask whether it was seen. It then builds
 * the item through the mask-taking constructor. Encoding writes the title back unless it is null
 * and the encoder omits defaults. An input object without a title decodes to an item equal to one
 * built by the no-argument constructor.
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
public final class CloseNavItem {
    /**
     * Null when the "title" key is absent or explicitly null.
     */
    public final String title;

    public CloseNavItem() {
        this.title = null;
    }

    public static final class Companion {
        public final KSerializer<CloseNavItem> serializer() {
            return CloseNavItemSerializer.INSTANCE;
        }
    }

    /**
     * The descriptor built in the static block holds a single element at index 0, which every
     * decode and encode step below addresses by that index.
     */
    public static final class CloseNavItemSerializer implements GeneratedSerializer {
        public static final CloseNavItemSerializer INSTANCE = new CloseNavItemSerializer();
        public static final PluginGeneratedSerialDescriptor descriptor;

        static {
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.tapresearch.tapsdk.models.configuration.CloseNavItem", INSTANCE, 1);
            // The true flag marks the title optional, so input that lacks it still decodes.
            pluginGeneratedSerialDescriptor.addElement("title", true);
            descriptor = pluginGeneratedSerialDescriptor;
        }

        @Override
        public final KSerializer<?>[] childSerializers() {
            // The nullable wrapper lets an explicit null title decode without error.
            return new KSerializer[]{BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE)};
        }

        @Override
        public final Object deserialize(Decoder decoder) {
            String str;
            int i;
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
            CompositeDecoder beginStructure = decoder.beginStructure(pluginGeneratedSerialDescriptor);
            // Sequential formats give elements in index order, so the title is read directly and
            // the mask is set to 1 as if the key had been seen.
            if (beginStructure.decodeSequentially()) {
                str = (String) beginStructure.decodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 0, StringSerializer.INSTANCE, null);
                i = 1;
            } else {
                boolean z = true;
                String str2 = null;
                int i2 = 0;
                while (z) {
                    // The loop ends when this returns -1, once the object's elements are used up;
                    // a key that appears several times is read each time.
                    int decodeElementIndex = beginStructure.decodeElementIndex(pluginGeneratedSerialDescriptor);
                    if (decodeElementIndex != -1) {
                        if (decodeElementIndex != 0) {
                            // Only index 0 exists, so any other index aborts decoding.
                            throw new UnknownFieldException(decodeElementIndex);
                        }
                        // Passing the current value as the previous one lets a repeated title key
                        // see the earlier result.
                        str2 = (String) beginStructure.decodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 0, StringSerializer.INSTANCE, str2);
                        i2 |= 1;
                    } else {
                        z = false;
                    }
                }
                i = i2;
                str = str2;
            }
            // Pairs with beginStructure so the decoder leaves the object before the item is
            // constructed.
            beginStructure.endStructure(pluginGeneratedSerialDescriptor);
            // Example: {} leaves the mask at 0 and yields a null title, while {"title":"Exit"}
            // gives mask 1 and keeps "Exit".
            return new CloseNavItem(i, str);
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public final void serialize(Encoder encoder, Object obj) {
            CloseNavItem value = (CloseNavItem) obj;
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
            CompositeEncoder beginStructure = encoder.beginStructure(pluginGeneratedSerialDescriptor);
            Intrinsics.checkNotNullParameter(beginStructure, "output");
            Intrinsics.checkNotNullParameter(pluginGeneratedSerialDescriptor, "serialDesc");
            // A null title is written only when the encoder chooses to emit default values;
            // otherwise the key is left out.
            if (beginStructure.shouldEncodeElementDefault(pluginGeneratedSerialDescriptor, 0) || value.title != null) {
                beginStructure.encodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 0, StringSerializer.INSTANCE, value.title);
            }
            beginStructure.endStructure(pluginGeneratedSerialDescriptor);
        }

        @Override
        public final KSerializer<?>[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }
    }

    /**
     * When bit 1 is clear the title was absent, and the field is set to null regardless of the title
     * argument.
     */
    public CloseNavItem(int i, String title) {
        if ((i & 0) != 0) {
            PluginExceptionsKt.throwMissingFieldException(i, 0, CloseNavItemSerializer.descriptor);
        }
        if ((i & 1) == 0) {
            this.title = null;
        } else {
            this.title = title;
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CloseNavItem)) {
            return false;
        }
        return Intrinsics.areEqual(this.title, ((CloseNavItem) other).title);
    }

    @Override
    public final int hashCode() {
        String str = this.title;
        // A null title hashes to 0, which fits with equals treating two null titles as equal.
        if (str == null) {
            return 0;
        }
        return str.hashCode();
    }

    @Override
    public final String toString() {
        // Builds text of the form CloseNavItem(title=<title>) through a shared string helper.
        return android.support.v4.media.StringBuilderUtils.appendAndToString(new StringBuilder("CloseNavItem(title="), this.title, ')');
    }
}
