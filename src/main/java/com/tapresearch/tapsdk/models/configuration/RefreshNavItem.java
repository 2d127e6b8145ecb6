/*
 * Holds one optional image string for a refresh navigation item and converts it to and from any
 * kotlinx.serialization format. Serializer.deserialize records which fields it met in a bit mask
 * and passes that mask to the mask-taking constructor, so an absent field ends up null.
 * Serializer.serialize writes the single "image" element only when it is non-null or the format
 * asks for defaults. Both directions are keyed to one static descriptor, built once in
 * Serializer's static block, which names the element and marks it optional.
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
public final class RefreshNavItem {
    
    /**
     * Nullable: it is null when built with the no-argument constructor or when the decoded input
     * had no image key.
     */
    public final String image;
    
    public RefreshNavItem() {
        this.image = null;
    }
    
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof RefreshNavItem)) {
            return false;
        } else {
            RefreshNavItem item = (RefreshNavItem)other;
            // Intrinsics.areEqual is null-aware, so two items whose images are both null compare
            // equal.
            if (!Intrinsics.areEqual(this.image, item.image)) {
                return false;
            } else {
                return true;
            }
        }
    }
    
    @Override
    public final int hashCode() {
        String value = this.image;
        // A null image hashes to 0, which agrees with equals treating two null images as equal.
        return value == null ? 0 : value.hashCode();
    }
    
    @Override
    public final String toString() {

        return "RefreshNavItem(image=" + this.image + ")";
    }
    
    // Used by the generated serializer; each bit of seen marks a decoded field.
    public RefreshNavItem(int seen, String src) {
        // The required-field mask is 0 because image is optional, so this test does not throw for
        // any value of seen.
        if ((seen & 0) != 0) {
            PluginExceptionsKt.throwMissingFieldException(seen, 0, Serializer.descriptor);
        }
        // Bit 1 stands for image; when it is clear the key never appeared and the field is set to
        // null instead of src. For example, seen 1 keeps src and seen 0 discards it.
        if ((seen & 1) == 0) {
            this.image = null;
        } else {
            this.image = src;
        }
        
    }
    
    public static final class Serializer implements GeneratedSerializer {
        
        public static final RefreshNavItem.Serializer INSTANCE;
        public static final PluginGeneratedSerialDescriptor descriptor;
        
        @Override
        public final void serialize(Encoder encoder, Object value) {
            RefreshNavItem item = (RefreshNavItem)value;
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(item, "value");
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
            CompositeEncoder output = encoder.beginStructure(pluginGeneratedSerialDescriptor);
            Intrinsics.checkNotNullParameter(output, "output");
            Intrinsics.checkNotNullParameter(pluginGeneratedSerialDescriptor, "serialDesc");
            // A null image is left out unless the format requests defaults, which keeps an absent
            // key and a null value equivalent on the way back in, since the decoder restores null
            // through the seen mask.
            if (output.shouldEncodeElementDefault(pluginGeneratedSerialDescriptor, 0) || item.image != null) {
                output.encodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 0, StringSerializer.INSTANCE, item.image);
            }
            
            output.endStructure(pluginGeneratedSerialDescriptor);
        }
        
        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }
        
        @Override
        public final KSerializer<?>[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }
        
        @Override
        public final KSerializer<?>[] childSerializers() {
            // The array position must match the element index in the descriptor; the nullable
            // wrapper lets a null image be encoded and decoded.
            return new KSerializer[]{BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE)};
        }
        
        @Override
        public final Object deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
            CompositeDecoder output = decoder.beginStructure(pluginGeneratedSerialDescriptor);
            int seen1;
            Object image;
            // In sequential mode the format supplies every element in index order, so the one
            // element is read directly and the mask is set to 1 without consulting
            // decodeElementIndex.
            if (output.decodeSequentially()) {
                image = output.decodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 0, StringSerializer.INSTANCE, null);
                seen1 = 1;
            } else {
                boolean decoding = true;
                seen1 = 0;
                image = null;
                
                while(decoding) {
                    // A return of -1 means the object has no more elements and ends the loop; any
                    // index other than 0 does not exist in the descriptor and raises
                    // UnknownFieldException.
                    int input = output.decodeElementIndex(pluginGeneratedSerialDescriptor);
                    switch(input) {
                        case -1:
                            decoding = false;
                            break;
                        case 0:
                            // The value read so far is passed as the old value, so a repeated
                            // image key replaces the earlier one and still only sets bit 1.
                            image = output.decodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 0, StringSerializer.INSTANCE, image);
                            seen1 |= 1;
                            break;
                        default:
                            throw new UnknownFieldException(input);
                    }
                }
            }
            
            // endStructure has to follow the last element read so the decoder can close the object
            // before the instance is built.
            output.endStructure(pluginGeneratedSerialDescriptor);
            return new RefreshNavItem(seen1, (String)image);
        }
        
        static {
            Serializer serializer = new Serializer();
            INSTANCE = serializer;
            // The element count 1 must equal the number of addElement calls that follow.
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.tapresearch.tapsdk.models.configuration.RefreshNavItem", (GeneratedSerializer)serializer, 1);
            // Passing true marks image as optional, so decoders accept input that omits it.
            serialDescriptor.addElement("image", true);
            descriptor = serialDescriptor;
        }
    }
    
    public static final class Companion {
        
        public final KSerializer<RefreshNavItem> serializer() {
            // Hands back the single shared serializer created in the static block.
            return RefreshNavItem.Serializer.INSTANCE;
        }
    }
}
