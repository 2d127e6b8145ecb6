/*
 * Holds optional presentation settings for a view (two floats, two integers and a string) and
 * converts them to and from any kotlinx.serialization format. ViewSerializer reads the elements in
 * whatever order the decoder gives them and records each one it sees as a bit in an int. It passes
 * that mask to the mask-taking constructor, which keeps a field only when its bit is set. Writing
 * goes the other way and leaves out null fields unless the format asks for defaults. Every element
 * is nullable and marked optional, so an empty structure decodes to an object equal to one built
 * by the no-argument constructor.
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
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

import kotlin.jvm.internal.Intrinsics;

/**
 * Immutable value type with public final fields; equality, hashing and text form all use all five
 * fields.
 */
@Serializable
public final class TRConfigurationView {
    /**
     * All fields are nullable, and null means the key was absent or explicitly null in the input.
     * Their serial order (white, alpha, allows_touch_passthrough, presentation_style,
     * animate_modal_presentation) comes from the descriptor, not from the declaration order here.
     */
    public final Float alpha;
    public final Integer allowsTouchPassthrough;
    public final Integer animateModalPresentation;
    public final String presentationStyle;
    public final Float white;

    /**
     * Gives the same all-null state that decoding an empty structure produces.
     */
    public TRConfigurationView() {
        this.white = null;
        this.alpha = null;
        this.allowsTouchPassthrough = null;
        this.presentationStyle = null;
        this.animateModalPresentation = null;
    }

    // Used by the serializer: each bit of mask tells whether the matching field was present.
    public TRConfigurationView(
            int mask, Float white, Float alpha, Integer allowsTouchPassthrough,
            String presentationStyle, Integer animateModalPresentation
    ) {
        if ((mask & 0) != 0) {
            PluginExceptionsKt.throwMissingFieldException(mask, 0, ViewSerializer.descriptor);
        }
        // The bit values follow the serial index: 1 white, 2 alpha, 4 allowsTouchPassthrough, 8
        // presentationStyle, 16 animateModalPresentation. For example, input with only alpha and
        // presentation_style arrives as mask 10, so the other three stay null even if non-null
        // arguments were passed.
        if ((mask & 1) == 0) {
            this.white = null;
        } else {
            this.white = white;
        }
        if ((mask & 2) == 0) {
            this.alpha = null;
        } else {
            this.alpha = alpha;
        }
        if ((mask & 4) == 0) {
            this.allowsTouchPassthrough = null;
        } else {
            this.allowsTouchPassthrough = allowsTouchPassthrough;
        }
        if ((mask & 8) == 0) {
            this.presentationStyle = null;
        } else {
            this.presentationStyle = presentationStyle;
        }
        if ((mask & 16) == 0) {
            this.animateModalPresentation = null;
        } else {
            this.animateModalPresentation = animateModalPresentation;
        }
    }

    /**
     * Compares field by field with null-safe equality. The Float fields use Float.equals, so two
     * NaN values match but 0.0f and -0.0f do not.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            return obj instanceof TRConfigurationView && Intrinsics.areEqual(this.white, ((TRConfigurationView)obj).white) && Intrinsics.areEqual(this.alpha, ((TRConfigurationView)obj).alpha) && Intrinsics.areEqual(this.allowsTouchPassthrough, ((TRConfigurationView)obj).allowsTouchPassthrough) && Intrinsics.areEqual(this.presentationStyle, ((TRConfigurationView)obj).presentationStyle) && Intrinsics.areEqual(this.animateModalPresentation, ((TRConfigurationView)obj).animateModalPresentation);
        }
        return true;
    }

    /**
     * Uses the usual 31-multiplier fold in serial order, with null counting as 0. For example,
     * only allowsTouchPassthrough = 1 gives 0, then (0+1)*31 = 31, then (31+0)*31 = 961, then 961
     * + 0 = 961.
     */
    @Override
    public final int hashCode() {
        Float f = this.white;
        int result = f == null ? 0 : f.hashCode();
        Float f2 = this.alpha;
        int n = (result * 31 + (f2 == null ? 0 : f2.hashCode())) * 31;
        Integer num = this.allowsTouchPassthrough;
        int n2 = (n + (num == null ? 0 : num.hashCode())) * 31;
        String str = this.presentationStyle;
        int n3 = (n2 + (str == null ? 0 : str.hashCode())) * 31;
        Integer num2 = this.animateModalPresentation;
        return n3 + (num2 != null ? num2.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "TRConfigurationView(white=" + this.white + ", alpha=" + this.alpha + ", allowsTouchPassthrough=" + this.allowsTouchPassthrough + ", presentationStyle=" + this.presentationStyle + ", animateModalPresentation=" + this.animateModalPresentation + ')';
    }

    /**
     * Singleton serializer. Element indices 0–4 must agree in the descriptor, deserialize,
     * serialize and childSerializers, and reordering any one of them breaks the others.
     */
    public static final class ViewSerializer implements GeneratedSerializer<TRConfigurationView> {
        public static final ViewSerializer INSTANCE;

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        /**
         * Built once in the static block below. The mask-taking constructor also refers to it for
         * its missing-field error.
         */
        public static final PluginGeneratedSerialDescriptor descriptor;

        /**
         * Returns a new instance on every call, and endStructure is called before the constructor
         * so the decoder is finished with the structure first.
         */
        @Override
        public final TRConfigurationView deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor desc = getDescriptor();
            CompositeDecoder dec = decoder.beginStructure(desc);
            Object white = null;
            Object alpha = null;
            Object allowsTouchPassthrough = null;
            Object presentationStyle = null;
            Object animateModalPresentation = null;
            boolean flag = true;
            int n = 0;
            // Formats that cannot promise index order return false here and are read key by key.
            // Formats that stream every element in order take the else branch.
            if (!dec.decodeSequentially()) {
                while (flag) {
                    // A return of -1 means no elements remain. Each other index decodes one field,
                    // and a repeated key simply overwrites the earlier value for these primitive
                    // types.
                    final int i = dec.decodeElementIndex(desc);
                    switch (i) {
                        case -1: {
                            flag = false;
                            continue;
                        }
                        case 0: {
                            white = dec.decodeNullableSerializableElement(desc, 0, FloatSerializer.INSTANCE, white);
                            n |= 1;
                            continue;
                        }
                        case 1: {
                            alpha = dec.decodeNullableSerializableElement(desc, 1, FloatSerializer.INSTANCE, alpha);
                            n |= 2;
                            continue;
                        }
                        case 2: {
                            allowsTouchPassthrough = dec.decodeNullableSerializableElement(desc, 2, IntSerializer.INSTANCE, allowsTouchPassthrough);
                            n |= 4;
                            continue;
                        }
                        case 3: {
                            presentationStyle = dec.decodeNullableSerializableElement(desc, 3, StringSerializer.INSTANCE, presentationStyle);
                            n |= 8;
                            continue;
                        }
                        case 4: {
                            animateModalPresentation = dec.decodeNullableSerializableElement(desc, 4, IntSerializer.INSTANCE, animateModalPresentation);
                            n |= 16;
                            continue;
                        }
                        // An index beyond 4 cannot be mapped to a field, so decoding fails rather
                        // than dropping the data.
                        default: {
                            throw new UnknownFieldException(i);
                        }
                    }
                }
            }
            else {
                // Sequential decoding visits all five elements in index order, so every field is
                // marked present.
                white = dec.decodeNullableSerializableElement(desc, 0, FloatSerializer.INSTANCE, white);
                alpha = dec.decodeNullableSerializableElement(desc, 1, FloatSerializer.INSTANCE, alpha);
                allowsTouchPassthrough = dec.decodeNullableSerializableElement(desc, 2, IntSerializer.INSTANCE, allowsTouchPassthrough);
                presentationStyle = dec.decodeNullableSerializableElement(desc, 3, StringSerializer.INSTANCE, presentationStyle);
                animateModalPresentation = dec.decodeNullableSerializableElement(desc, 4, IntSerializer.INSTANCE, animateModalPresentation);
                // 31 is the five bits 1+2+4+8+16.
                n |= 31;
            }
            dec.endStructure(desc);
            // The casts are needed because the locals are typed as Object so that they can be
            // passed back as the previous value.
            return new TRConfigurationView(n, (Float)white, (Float)alpha, (Integer)allowsTouchPassthrough, (String)presentationStyle, (Integer)animateModalPresentation);
        }

        /**
         * Writes the elements in index order. With a format that does not encode defaults, an
         * object with every field null becomes an empty structure, and reading it back yields an
         * equal object.
         */
        @Override
        public final void serialize(Encoder encoder, TRConfigurationView obj) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(obj, "value");
            final SerialDescriptor desc = this.getDescriptor();
            final CompositeEncoder output = encoder.beginStructure(desc);
            Intrinsics.checkNotNullParameter(output, "output");
            Intrinsics.checkNotNullParameter(desc, "serialDesc");
            // A null field is left out unless the encoder asks for default values. A non-null
            // field is always written.
            if (output.shouldEncodeElementDefault(desc, 0) || obj.white != null) {
                output.encodeNullableSerializableElement(desc, 0, FloatSerializer.INSTANCE, obj.white);
            }
            if (output.shouldEncodeElementDefault(desc, 1) || obj.alpha != null) {
                output.encodeNullableSerializableElement(desc, 1, FloatSerializer.INSTANCE, obj.alpha);
            }
            if (output.shouldEncodeElementDefault(desc, 2) || obj.allowsTouchPassthrough != null) {
                output.encodeNullableSerializableElement(desc, 2, IntSerializer.INSTANCE, obj.allowsTouchPassthrough);
            }
            if (output.shouldEncodeElementDefault(desc, 3) || obj.presentationStyle != null) {
                output.encodeNullableSerializableElement(desc, 3, StringSerializer.INSTANCE, obj.presentationStyle);
            }
            if (output.shouldEncodeElementDefault(desc, 4) || obj.animateModalPresentation != null) {
                output.encodeNullableSerializableElement(desc, 4, IntSerializer.INSTANCE, obj.animateModalPresentation);
            }
            output.endStructure(desc);
        }

        /**
         * Element types in index order, each wrapped as nullable to match the fields.
         */
        @Override
        public final KSerializer<?>[] childSerializers() {
            return new KSerializer[]{BuiltinSerializersKt.getNullable(FloatSerializer.INSTANCE), BuiltinSerializersKt.getNullable(FloatSerializer.INSTANCE), BuiltinSerializersKt.getNullable(IntSerializer.INSTANCE), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(IntSerializer.INSTANCE)};
        }

        /**
         * The class has no type parameters, so the library default is used.
         */
        @Override
        public final KSerializer<?>[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        static {
            // INSTANCE is assigned before the descriptor is built because the descriptor is given
            // this serializer instance.
            ViewSerializer serializer = new ViewSerializer();
            INSTANCE = serializer;
            PluginGeneratedSerialDescriptor desc = new PluginGeneratedSerialDescriptor("com.tapresearch.tapsdk.models.configuration.TRConfigurationView", (GeneratedSerializer)serializer, 5);
            // The second argument marks each element optional, which is why a missing key never
            // causes an error. The names given here are the keys used on the wire.
            desc.addElement("white", true);
            desc.addElement("alpha", true);
            desc.addElement("allows_touch_passthrough", true);
            desc.addElement("presentation_style", true);
            desc.addElement("animate_modal_presentation", true);
            descriptor = desc;
        }
    }

    /**
     * Exposes the same singleton serializer to callers that look it up through this companion.
     */
    public static final class Companion {
        public final KSerializer<TRConfigurationView> serializer() {
            return TRConfigurationView.ViewSerializer.INSTANCE;
        }
    }
}
