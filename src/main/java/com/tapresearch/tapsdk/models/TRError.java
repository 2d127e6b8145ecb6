/*
 * Carries an optional integer code and an optional text description of an error, read and written
 * under the element names error_code and message. The nested Serializer decodes elements into
 * locals while building a bit mask of which ones appeared. It passes both to the mask-taking
 * constructor, which keeps only the seen values. Encoding writes each non-null element, plus null
 * ones when the format asks for defaults. The two-argument constructor builds an error directly,
 * and equality, hashing and text form cover both fields.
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

@Serializable
public final class TRError {
    public final Integer code;
    public final String description;

    public static final class Serializer implements GeneratedSerializer {

        public static final Serializer INSTANCE = new Serializer();

        public static final PluginGeneratedSerialDescriptor descriptor;

        static {
            // Element names differ from field names: index 0, error_code, fills code, and index 1,
            // message, fills description. Both are optional.
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.tapresearch.tapsdk.models.TRError", INSTANCE, 2);
            serialDescriptor.addElement("error_code", true);
            serialDescriptor.addElement("message", true);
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
            // Nullable Int, then nullable String, in the same order as the descriptor indices.
            return new KSerializer[]{BuiltinSerializersKt.getNullable(IntSerializer.INSTANCE), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE)};
        }

        @Override
        public final Object deserialize(Decoder decoder) {
            int seen;
            Integer num;
            String str;
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            PluginGeneratedSerialDescriptor desc = descriptor;
            CompositeDecoder input = decoder.beginStructure(desc);
            Integer codeValue = null;
            // In-order formats read both elements directly and set the mask to 3, so both values
            // survive the constructor.
            if (input.decodeSequentially()) {
                num = (Integer) input.decodeNullableSerializableElement(desc, 0, IntSerializer.INSTANCE, null);
                str = (String) input.decodeNullableSerializableElement(desc, 1, StringSerializer.INSTANCE, null);
                seen = 3;
            } else {
                String descriptionValue = null;
                boolean reading = true;
                int mask = 0;
                while (reading) {
                    // Yields 0, 1 or -1 for done; elements missing from the input are never
                    // returned and keep their null local.
                    int index = input.decodeElementIndex(desc);
                    if (index == -1) {
                        reading = false;
                    } else if (index == 0) {
                        // Example: input with only error_code gives mask 1, so description ends up
                        // null.
                        codeValue = (Integer) input.decodeNullableSerializableElement(desc, 0, IntSerializer.INSTANCE, codeValue);
                        mask |= 1;
                    } else {
                        if (index != 1) {
                            // Reached only for an index other than -1, 0 and 1.
                            throw new UnknownFieldException(index);
                        }
                        descriptionValue = (String) input.decodeNullableSerializableElement(desc, 1, StringSerializer.INSTANCE, descriptionValue);
                        mask |= 2;
                    }
                }
                seen = mask;
                num = codeValue;
                str = descriptionValue;
            }
            // Closes the structure once every element has been consumed, before the result is
            // built.
            input.endStructure(desc);
            return new TRError(seen, num, str);
        }

        @Override
        public final void serialize(Encoder encoder, Object value) {
            TRError error = (TRError) value;
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(error, "value");
            PluginGeneratedSerialDescriptor desc = descriptor;
            CompositeEncoder output = encoder.beginStructure(desc);
            Intrinsics.checkNotNullParameter(output, "output");
            Intrinsics.checkNotNullParameter(desc, "serialDesc");
            // null elements are skipped unless the format asks for default values
            if (output.shouldEncodeElementDefault(desc, 0) || error.code != null) {
                // Written as a nullable Int, so when default encoding is on, a null code appears
                // as an explicit null instead of being left out.
                output.encodeNullableSerializableElement(desc, 0, IntSerializer.INSTANCE, error.code);
            }
            if (output.shouldEncodeElementDefault(desc, 1) || error.description != null) {
                output.encodeNullableSerializableElement(desc, 1, StringSerializer.INSTANCE, error.description);
            }
            output.endStructure(desc);
        }
    }

    public static final class Companion {
        public final KSerializer<TRError> serializer() {
            return Serializer.INSTANCE;
        }
    }

    public TRError() {
        // Delegates to the two-argument constructor with both fields null.
        this(null, null);
    }

    // seenMask has bit n set for each element n that was read; unread elements stay null
    public TRError(int seenMask, Integer code, String description) {
        // no element is required, so this never throws
        if ((seenMask & 0) != 0) {
            PluginExceptionsKt.throwMissingFieldException(seenMask, 0, Serializer.descriptor);
        }
        // Bit value 1 guards code and bit value 2 guards description; a cleared bit forces the
        // field to null.
        this.code = (seenMask & 1) == 0 ? null : code;
        if ((seenMask & 2) == 0) {
            this.description = null;
        } else {
            this.description = description;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TRError)) {
            return false;
        }
        TRError other = (TRError) obj;
        // areEqual compares the boxed Integer by value and treats null as equal only to null.
        if (!Intrinsics.areEqual(this.code, other.code)) {
            return false;
        }
        return Intrinsics.areEqual(this.description, other.description);
    }

    @Override
    public int hashCode() {
        Integer num = this.code;
        // Computes 31 * hash(code) + hash(description), with null as 0; code 5 and no description
        // gives 155, since an Integer hashes to its own value.
        int result = (num == null ? 0 : num.hashCode()) * 31;
        String str = this.description;
        return result + (str != null ? str.hashCode() : 0);
    }

    @Override
    public String toString() {
        // e.g. TRError(code=5, description=null).
        return "TRError(code=" + this.code + ", description=" + this.description + ")";
    }

    /**
     * Sets both fields directly with no mask, so any mix of null and non-null is kept as given.
     */
    public TRError(Integer code, String description) {
        this.code = code;
        this.description = description;
    }
}
