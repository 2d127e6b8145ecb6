/*
 * Holds optional web view settings (a nested Frame, a nested Layer and an integer scrolling value)
 * and converts them with kotlinx.serialization. WebViewSerializer reads elements in any order,
 * sets one mask bit per element it sees, and hands the mask to the mask-taking constructor, which
 * keeps only those fields. For the two nested objects it delegates to the Frame and Layer
 * serializers. Writing leaves out null fields unless the format asks for defaults, and all three
 * elements are optional, so empty input decodes to the same state as the no-argument constructor.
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
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import kotlin.jvm.internal.Intrinsics;

@Serializable
public final class TRConfigurationWebView {
    /**
     * All three are nullable, and null stands for absent or explicit null. Frame and Layer are
     * serialized through their own nested serializers.
     */
    public final Frame frame;
    public final Layer layer;
    public final Integer scrolling;

    /**
     * All-null instance, equal to what decoding an empty structure returns.
     */
    public TRConfigurationWebView() {
        this.frame = null;
        this.layer = null;
        this.scrolling = null;
    }

    // Used by the serializer: each bit of mask tells whether the matching field was present.
    public TRConfigurationWebView(int mask, Frame frame, Layer layer, Integer scrolling) {
        if ((mask & 0) != 0) {
            PluginExceptionsKt.throwMissingFieldException(mask, 0, WebViewSerializer.descriptor);
        }
        // Bits follow the serial index: 1 frame, 2 layer, 4 scrolling. For example, mask 5 keeps
        // frame and scrolling and forces layer to null.
        if ((mask & 1) == 0) {
            this.frame = null;
        } else {
            this.frame = frame;
        }
        if ((mask & 2) == 0) {
            this.layer = null;
        } else {
            this.layer = layer;
        }
        if ((mask & 4) == 0) {
            this.scrolling = null;
        } else {
            this.scrolling = scrolling;
        }
    }

    /**
     * Null-safe, field by field. Frame and Layer equality is whatever those classes define.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof TRConfigurationWebView &&
                Intrinsics.areEqual(this.frame, ((TRConfigurationWebView)obj).frame) &&
                Intrinsics.areEqual(this.layer, ((TRConfigurationWebView)obj).layer) &&
                Intrinsics.areEqual(this.scrolling, ((TRConfigurationWebView)obj).scrolling);
    }

    /**
     * Folds with multiplier 31 and counts null as 0. Only scrolling = 1 gives 0, then (0+0)*31 =
     * 0, then 0 + 1 = 1, while only a layer with hash h gives h*31.
     */
    @Override
    public final int hashCode() {
        Frame frame = this.frame;
        int n = frame == null ? 0 : frame.hashCode();
        Layer layer = this.layer;
        int n2 = (n * 31 + (layer == null ? 0 : layer.hashCode())) * 31;
        Integer scrolling = this.scrolling;
        return n2 + (scrolling == null ? 0 : scrolling.hashCode());
    }

    @Override
    public final String toString() {
        return "TRConfigurationWebView(frame=" + this.frame + ", layer=" + this.layer + ", scrolling=" + this.scrolling + ')';
    }

    /**
     * Singleton serializer. Indices 0 frame, 1 layer and 2 scrolling must stay aligned across the
     * descriptor, both codec methods and childSerializers.
     */
    public static final class WebViewSerializer implements GeneratedSerializer<TRConfigurationWebView> {
        public static final WebViewSerializer INSTANCE;

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        public static final PluginGeneratedSerialDescriptor descriptor;

        /**
         * Creates a new instance after endStructure, and the nested Frame and Layer values are
         * built by their own serializers during the element calls.
         */
        @Override
        public final TRConfigurationWebView deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor desc = this.getDescriptor();
            CompositeDecoder dec = decoder.beginStructure(desc);
            Object frame = null;
            Object layer = null;
            Object scrolling = null;
            boolean flag = true;
            int n = 0;
            if (!dec.decodeSequentially()) {
                while (flag) {
                    // -1 ends the loop. Indices 0–2 each fill one field and set its bit, and a
                    // repeated key hands the earlier value back to the decoder.
                    final int i = dec.decodeElementIndex(desc);
                    switch (i) {
                        case -1: {
                            flag = false;
                            continue;
                        }
                        case 0: {
                            frame = dec.decodeNullableSerializableElement(desc, 0, (KSerializer)Frame.FrameSerializer.INSTANCE, frame);
                            n |= 1;
                            continue;
                        }
                        case 1: {
                            layer = dec.decodeNullableSerializableElement(desc, 1, (KSerializer)Layer.LayerSerializer.INSTANCE, layer);
                            n |= 2;
                            continue;
                        }
                        case 2: {
                            scrolling = dec.decodeNullableSerializableElement(desc, 2, (KSerializer)IntSerializer.INSTANCE, scrolling);
                            n |= 4;
                            continue;
                        }
                        // Any index above 2 has no field and aborts decoding.
                        default: {
                            throw new UnknownFieldException(i);
                        }
                    }
                }
            }
            else {
                // The sequential path reads all three elements in index order, so the mask becomes
                // 7 (1+2+4).
                frame = dec.decodeNullableSerializableElement(desc, 0, (KSerializer)Frame.FrameSerializer.INSTANCE, frame);
                layer = dec.decodeNullableSerializableElement(desc, 1, (KSerializer)Layer.LayerSerializer.INSTANCE, layer);
                scrolling = dec.decodeNullableSerializableElement(desc, 2, (KSerializer)IntSerializer.INSTANCE, scrolling);
                n |= 7;
            }
            dec.endStructure(desc);
            return new TRConfigurationWebView(n, (Frame)frame, (Layer)layer, (Integer)scrolling);
        }

        /**
         * Writes each element in index order through the same serializers used for reading.
         */
        @Override
        public final void serialize(Encoder encoder, TRConfigurationWebView obj) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(obj, "value");
            final SerialDescriptor desc = this.getDescriptor();
            final CompositeEncoder output = encoder.beginStructure(desc);
            Intrinsics.checkNotNullParameter(output, "output");
            Intrinsics.checkNotNullParameter(desc, "serialDesc");
            // Null fields are left out unless the encoder requests default values. Non-null fields
            // are always written.
            if (output.shouldEncodeElementDefault(desc, 0) || obj.frame != null) {
                output.encodeNullableSerializableElement(desc, 0, (KSerializer)Frame.FrameSerializer.INSTANCE, obj.frame);
            }
            if (output.shouldEncodeElementDefault(desc, 1) || obj.layer != null) {
                output.encodeNullableSerializableElement(desc, 1, (KSerializer)Layer.LayerSerializer.INSTANCE, obj.layer);
            }
            if (output.shouldEncodeElementDefault(desc, 2) || obj.scrolling != null) {
                output.encodeNullableSerializableElement(desc, 2, (KSerializer)IntSerializer.INSTANCE, obj.scrolling);
            }
            output.endStructure(desc);
        }

        /**
         * Nullable-wrapped element serializers in index order, matching the field types.
         */
        @Override
        public final KSerializer<?>[] childSerializers() {
            return new KSerializer[]{BuiltinSerializersKt.getNullable(Frame.FrameSerializer.INSTANCE), BuiltinSerializersKt.getNullable(Layer.LayerSerializer.INSTANCE), BuiltinSerializersKt.getNullable(IntSerializer.INSTANCE)};
        }

        @Override
        public final KSerializer<?>[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        static {
            // The singleton is assigned before the descriptor, which is handed this instance.
            WebViewSerializer serializer = new WebViewSerializer();
            INSTANCE = serializer;
            PluginGeneratedSerialDescriptor desc = new PluginGeneratedSerialDescriptor("com.tapresearch.tapsdk.models.configuration.TRConfigurationWebView", (GeneratedSerializer)serializer, 3);
            // Each element is marked optional, so any subset of these keys is accepted on input.
            desc.addElement("frame", true);
            desc.addElement("layer", true);
            desc.addElement("scrolling", true);
            descriptor = desc;
        }
    }

    /**
     * Returns the shared singleton, the same one used for nested decoding elsewhere.
     */
    public static final class Companion {
        public final KSerializer<TRConfigurationWebView> serializer() {
            return TRConfigurationWebView.WebViewSerializer.INSTANCE;
        }
    }
}
