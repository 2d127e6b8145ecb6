/*
 * Holds an optional frame, a height, width, x and y, and converts it to and from a kotlinx
 * serialization format. FrameSerializer is the one serializer instance; its descriptor fixes the
 * order of the four keys, which childSerializers, deserialize, serialize and the mask constructor
 * all follow. deserialize gathers values and a presence mask, then hands both to the mask
 * constructor, which keeps only the values whose bits are set. serialize writes each non-null
 * field, so decoding its output gives an equal Frame.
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

/**
 * Position and size as four optional floats. Each stays null when its key is absent, so a missing
 * value and an explicit null end up the same.
 */
@Serializable
public final class Frame {
    /**
     * Boxed Float so null can mean the key was absent; the fields are final and set once, by one
     * of the two constructors.
     */
    public final Float height;
    public final Float width;
    public final Float x;
    public final Float y;

    /**
     * Gives the same value as decoding an empty object, where the mask is 0 and all four fields
     * end up null.
     */
    public Frame() {
        this.height = null;
        this.width = null;
        this.x = null;
        this.y = null;
    }

    /**
     * Hands out the shared singleton rather than a new serializer, so every caller uses the same
     * descriptor.
     */
    public static final class Companion {
        public final KSerializer<Frame> serializer() {
            return FrameSerializer.INSTANCE;
        }
    }

    public static final class FrameSerializer implements GeneratedSerializer {
        /**
         * INSTANCE is declared before the static block, and static initializers run in source
         * order, so the descriptor is built with a non-null serializer reference; moving it below
         * the block would pass null.
         */
        public static final FrameSerializer INSTANCE = new FrameSerializer();
        public static final PluginGeneratedSerialDescriptor descriptor;

        static {
            // Indices 0..3 are height, width, x and y, with presence bits 1, 2, 4 and 8. The same
            // order must hold in childSerializers, in the decode branches and in the constructor's
            // bit tests.
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.tapresearch.tapsdk.models.configuration.Frame", INSTANCE, 4);
            pluginGeneratedSerialDescriptor.addElement("height", true);
            pluginGeneratedSerialDescriptor.addElement("width", true);
            pluginGeneratedSerialDescriptor.addElement("x", true);
            pluginGeneratedSerialDescriptor.addElement("y", true);
            descriptor = pluginGeneratedSerialDescriptor;
        }

        /**
         * The array position of each serializer must equal the element index that the descriptor
         * gives it.
         */
        @Override
        public final KSerializer<?>[] childSerializers() {
            FloatSerializer floatSerializer = FloatSerializer.INSTANCE;
            // Each float is wrapped as nullable, so an explicit null in the input decodes instead
            // of failing.
            return new KSerializer[]{BuiltinSerializersKt.getNullable(floatSerializer), BuiltinSerializersKt.getNullable(floatSerializer), BuiltinSerializersKt.getNullable(floatSerializer), BuiltinSerializersKt.getNullable(floatSerializer)};
        }

        /**
         * The result depends on the decoder's mode. A sequential format reads every element in
         * order, while other formats report keys one by one through decodeElementIndex, and each
         * report sets that key's presence bit.
         */
        @Override
        public final Object deserialize(Decoder decoder) {
            int i;
            Object obj;
            Object obj2;
            Object obj3;
            Object obj4;
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
            CompositeDecoder beginStructure = decoder.beginStructure(pluginGeneratedSerialDescriptor);
            // Sequential mode reads all four elements in order, so every bit is set: 1 | 2 | 4 | 8
            // = 15.
            if (beginStructure.decodeSequentially()) {
                FloatSerializer floatSerializer = FloatSerializer.INSTANCE;
                // Each element is read exactly once here, so there is no earlier value to pass and
                // null is given.
                obj = beginStructure.decodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 0, floatSerializer, null);
                Object decodeNullableSerializableElement = beginStructure.decodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 1, floatSerializer, null);
                Object decodeNullableSerializableElement2 = beginStructure.decodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 2, floatSerializer, null);
                obj4 = beginStructure.decodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 3, floatSerializer, null);
                i = 15;
                obj2 = decodeNullableSerializableElement;
                obj3 = decodeNullableSerializableElement2;
            } else {
                // In this branch y is collected in obj5 and moved to obj4 after the loop, so both
                // branches leave y in obj4.
                Object obj5 = null;
                obj = null;
                obj2 = null;
                obj3 = null;
                int i2 = 0;
                boolean z = true;
                while (z) {
                    // Keys may arrive in any order, so each branch records its own bit; for input
                    // {"x":1,"height":2} the mask builds up as 4 and then 4 | 1 = 5.
                    int decodeElementIndex = beginStructure.decodeElementIndex(pluginGeneratedSerialDescriptor);
                    if (decodeElementIndex == -1) {
                        z = false;
                    } else if (decodeElementIndex == 0) {
                        // Passing obj as the previous value lets the decoder see what a repeated
                        // height key already produced.
                        obj = beginStructure.decodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 0, FloatSerializer.INSTANCE, obj);
                        i2 |= 1;
                    } else if (decodeElementIndex == 1) {
                        obj2 = beginStructure.decodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 1, FloatSerializer.INSTANCE, obj2);
                        i2 |= 2;
                    } else if (decodeElementIndex == 2) {
                        obj3 = beginStructure.decodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 2, FloatSerializer.INSTANCE, obj3);
                        i2 |= 4;
                    } else {
                        // Indices beyond 3 abort decoding with UnknownFieldException. -1 already
                        // ended the loop above.
                        if (decodeElementIndex != 3) {
                            throw new UnknownFieldException(decodeElementIndex);
                        }
                        obj5 = beginStructure.decodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 3, FloatSerializer.INSTANCE, obj5);
                        i2 |= 8;
                    }
                }
                // Keys that never appeared keep their bit at 0, which the constructor turns into
                // null.
                i = i2;
                obj4 = obj5;
            }
            // The structure is closed before the object is built, so a format error at the end of
            // the object surfaces before any Frame exists.
            beginStructure.endStructure(pluginGeneratedSerialDescriptor);
            // The nullable float serializer returns a Float or null, so these casts from Object
            // hold for every value it yields.
            return new Frame(i, (Float) obj, (Float) obj2, (Float) obj3, (Float) obj4);
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public final void serialize(Encoder encoder, Object obj) {
            // The cast comes first, so an argument that is not a Frame raises ClassCastException
            // before any output is written.
            Frame value = (Frame) obj;
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
            CompositeEncoder beginStructure = encoder.beginStructure(pluginGeneratedSerialDescriptor);
            Intrinsics.checkNotNullParameter(beginStructure, "output");
            Intrinsics.checkNotNullParameter(pluginGeneratedSerialDescriptor, "serialDesc");
            // Each field is written only when it is non-null or the format wants defaults, so a
            // null coordinate normally produces no key at all.
            if (beginStructure.shouldEncodeElementDefault(pluginGeneratedSerialDescriptor, 0) || value.height != null) {
                beginStructure.encodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 0, FloatSerializer.INSTANCE, value.height);
            }
            if (beginStructure.shouldEncodeElementDefault(pluginGeneratedSerialDescriptor, 1) || value.width != null) {
                beginStructure.encodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 1, FloatSerializer.INSTANCE, value.width);
            }
            if (beginStructure.shouldEncodeElementDefault(pluginGeneratedSerialDescriptor, 2) || value.x != null) {
                beginStructure.encodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 2, FloatSerializer.INSTANCE, value.x);
            }
            if (beginStructure.shouldEncodeElementDefault(pluginGeneratedSerialDescriptor, 3) || value.y != null) {
                beginStructure.encodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 3, FloatSerializer.INSTANCE, value.y);
            }
            // Closes the object opened by beginStructure; every element must be written between
            // the two calls.
            beginStructure.endStructure(pluginGeneratedSerialDescriptor);
        }

        @Override
        public final KSerializer<?>[] typeParametersSerializers() {
            // Frame has no type parameters, so the library's default result is used.
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }
    }

    /**
     * A clear bit forces its field to null. For example, mask 5 (1 | 4) keeps height and x and
     * nulls width and y, whatever values were passed.
     */
    public Frame(int i, Float height, Float width, Float x, Float y) {
        if ((i & 0) != 0) {
            PluginExceptionsKt.throwMissingFieldException(i, 0, FrameSerializer.descriptor);
        }
        // Each bit test picks between the passed value and null; mask 15, the sequential case,
        // keeps all four arguments.
        if ((i & 1) == 0) {
            this.height = null;
        } else {
            this.height = height;
        }
        if ((i & 2) == 0) {
            this.width = null;
        } else {
            this.width = width;
        }
        if ((i & 4) == 0) {
            this.x = null;
        } else {
            this.x = x;
        }
        if ((i & 8) == 0) {
            this.y = null;
        } else {
            this.y = y;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        // The same reference is equal to itself without comparing any fields.
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Frame)) {
            return false;
        }
        Frame frame = (Frame) obj;
        // Intrinsics.areEqual treats two nulls as equal and otherwise calls Float.equals, which
        // compares bit patterns, so NaN equals NaN while 0.0f and -0.0f differ. This matches
        // Float.hashCode, which keeps equal frames at equal hashes.
        return Intrinsics.areEqual(this.height, frame.height) && Intrinsics.areEqual(this.width, frame.width) && Intrinsics.areEqual(this.x, frame.x) && Intrinsics.areEqual(this.y, frame.y);
    }

    @Override
    public final int hashCode() {
        // In height, width, x, y order the fields are weighted by 31^3, 31^2, 31 and 1 (29791,
        // 961, 31, 1), and int overflow wraps. All-null gives 0.
        Float f = this.height;
        int hashCode = (f == null ? 0 : f.hashCode()) * 31;
        Float f2 = this.width;
        int hashCode2 = (hashCode + (f2 == null ? 0 : f2.hashCode())) * 31;
        Float f3 = this.x;
        int hashCode3 = (hashCode2 + (f3 == null ? 0 : f3.hashCode())) * 31;
        Float f4 = this.y;
        return hashCode3 + (f4 != null ? f4.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // Absent fields print as null, so a Frame with only width 10 prints as Frame(height=null,
        // width=10.0, x=null, y=null).
        return "Frame(height=" + this.height + ", width=" + this.width + ", x=" + this.x + ", y=" + this.y + ')';
    }
}
