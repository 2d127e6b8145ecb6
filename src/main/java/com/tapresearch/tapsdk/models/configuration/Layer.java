/*
 * Converts a layer style with an optional corner radius to and from serialized form using
 * kotlinx.serialization, under the key "corner_radius". A shared serializer, reached through
 * Companion.serializer(), decodes the radius as a nullable float and notes in a one-bit mask
 * whether the key was seen. It then builds the Layer through the mask-taking constructor. Encoding
 * writes the radius back unless it is null and the encoder omits defaults. A layer decoded without
 * a radius compares equal to one built by the no-argument constructor.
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
import kotlinx.serialization.internal.FloatSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import kotlin.jvm.internal.Intrinsics;

@Serializable
public final class Layer {
    /**
     * A boxed Float, so an absent or explicitly null radius stays null instead of becoming 0.
     */
    public final Float cornerRadius;

    public Layer() {
        this.cornerRadius = null;
    }

    public static final class Companion {
        public final KSerializer<Layer> serializer() {
            return LayerSerializer.INSTANCE;
        }
    }

    /**
     * Descriptor element 0 is the corner radius, and every read and write below addresses it by
     * that index.
     */
    public static final class LayerSerializer implements GeneratedSerializer {
        public static final LayerSerializer INSTANCE = new LayerSerializer();
        public static final PluginGeneratedSerialDescriptor descriptor;

        static {
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.tapresearch.tapsdk.models.configuration.Layer", INSTANCE, 1);
            // The serial name differs from the field name, and true makes the key optional in
            // input.
            pluginGeneratedSerialDescriptor.addElement("corner_radius", true);
            descriptor = pluginGeneratedSerialDescriptor;
        }

        @Override
        public final KSerializer<?>[] childSerializers() {
            // FloatSerializer is wrapped nullable so a null radius in input is accepted.
            return new KSerializer[]{BuiltinSerializersKt.getNullable(FloatSerializer.INSTANCE)};
        }

        @Override
        public final Object deserialize(Decoder decoder) {
            int i;
            // Held as Object while decoding and cast to Float only when the Layer is built.
            Object obj;
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
            CompositeDecoder beginStructure = decoder.beginStructure(pluginGeneratedSerialDescriptor);
            // In sequential mode the radius is read straight from index 0 and counted as present
            // with mask 1.
            if (beginStructure.decodeSequentially()) {
                obj = beginStructure.decodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 0, FloatSerializer.INSTANCE, null);
                i = 1;
            } else {
                boolean z = true;
                Object obj2 = null;
                int i2 = 0;
                while (z) {
                    // A value of -1 marks the end of the object and stops the loop.
                    int decodeElementIndex = beginStructure.decodeElementIndex(pluginGeneratedSerialDescriptor);
                    if (decodeElementIndex != -1) {
                        if (decodeElementIndex != 0) {
                            // Any element index other than 0 has no field in Layer and aborts
                            // decoding.
                            throw new UnknownFieldException(decodeElementIndex);
                        }
                        // The previous value is passed along, so a repeated "corner_radius" key is
                        // decoded with the earlier result available.
                        obj2 = beginStructure.decodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 0, FloatSerializer.INSTANCE, obj2);
                        i2 |= 1;
                    } else {
                        z = false;
                    }
                }
                i = i2;
                obj = obj2;
            }
            beginStructure.endStructure(pluginGeneratedSerialDescriptor);
            // Example: input {"corner_radius": 8.0} sets mask 1 and yields a radius of 8.0, while
            // {} leaves mask 0 and a null radius.
            return new Layer(i, (Float) obj);
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public final void serialize(Encoder encoder, Object obj) {
            Layer value = (Layer) obj;
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
            CompositeEncoder beginStructure = encoder.beginStructure(pluginGeneratedSerialDescriptor);
            Intrinsics.checkNotNullParameter(beginStructure, "output");
            Intrinsics.checkNotNullParameter(pluginGeneratedSerialDescriptor, "serialDesc");
            // A null radius is omitted unless the encoder writes defaults. Any non-null radius,
            // including 0.0, is written.
            if (beginStructure.shouldEncodeElementDefault(pluginGeneratedSerialDescriptor, 0) || value.cornerRadius != null) {
                beginStructure.encodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 0, FloatSerializer.INSTANCE, value.cornerRadius);
            }
            beginStructure.endStructure(pluginGeneratedSerialDescriptor);
        }

        @Override
        public final KSerializer<?>[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }
    }

    /**
     * Only bit 1 matters. When it is clear the radius is null even if cornerRadius is not.
     */
    public Layer(int i, Float cornerRadius) {
        if ((i & 0) != 0) {
            PluginExceptionsKt.throwMissingFieldException(i, 0, LayerSerializer.descriptor);
        }
        if ((i & 1) == 0) {
            this.cornerRadius = null;
        } else {
            this.cornerRadius = cornerRadius;
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Layer)) {
            return false;
        }
        // areEqual compares the boxed floats with equals, so two null radii count as equal.
        return Intrinsics.areEqual(this.cornerRadius, ((Layer) other).cornerRadius);
    }

    @Override
    public final int hashCode() {
        Float f = this.cornerRadius;
        // A null radius hashes to 0; otherwise the Float's own hash of the value is used.
        if (f == null) {
            return 0;
        }
        return f.hashCode();
    }

    @Override
    public final String toString() {
        return "Layer(cornerRadius=" + this.cornerRadius + ')';
    }
}
