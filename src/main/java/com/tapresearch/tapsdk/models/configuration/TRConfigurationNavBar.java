/*
 * Maps a navigation bar configuration object to and from kotlinx.serialization formats, under six
 * optional keys whose values are either plain values or nested item objects. Decoding reads
 * elements into locals, records each key it meets as one bit of a mask, and hands the values and
 * the mask to the seen constructor, which keeps only the flagged values. Encoding writes the same
 * six elements in index order and skips nulls unless the format asks for defaults. The descriptor
 * built once in the static block fixes the element order that the serializer, the mask bits and
 * the constructor all depend on.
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
import kotlinx.serialization.internal.StringSerializer;

import kotlin.jvm.internal.Intrinsics;

/**
 * Navigation bar settings with six optional elements. Each one is null when its key is absent.
 */
@Serializable
public final class TRConfigurationNavBar {
    
    /**
     * show is a nullable Integer rather than int, so an absent key stays null instead of becoming
     * 0.
     */
    public final Integer show;
    /**
     * Holds the raw text from "background_color"; no format check is made on it here.
     */
    public final String backgroundColor;
    public final String title;
    /**
     * The three item fields are decoded by their own serializers, and equals below relies on their
     * equals, so two bars are equal only when these items are.
     */
    public final CloseNavItem closeNavItem;
    public final AbandonNavItem abandonNavItem;
    public final RefreshNavItem refreshNavItem;
    
    /**
     * Gives the same value as decoding an object with no keys, where the mask is 0 and every field
     * ends null, so the two instances compare equal.
     */
    public TRConfigurationNavBar() {
        this.show = null;
        this.backgroundColor = null;
        this.title = null;
        this.closeNavItem = null;
        this.abandonNavItem = null;
        this.refreshNavItem = null;
    }
    
    @Override
    public final boolean equals(Object other) {
        // Fields are compared in declaration order and the first mismatch returns false;
        // Intrinsics.areEqual treats two nulls as equal.
        if (this == other) {
            return true;
        } else if (!(other instanceof TRConfigurationNavBar)) {
            return false;
        } else {
            TRConfigurationNavBar bar = (TRConfigurationNavBar)other;
            // areEqual goes through Integer.equals, so two separately boxed equal numbers still
            // match.
            if (!Intrinsics.areEqual(this.show, bar.show)) {
                return false;
            } else if (!Intrinsics.areEqual(this.backgroundColor, bar.backgroundColor)) {
                return false;
            } else if (!Intrinsics.areEqual(this.title, bar.title)) {
                return false;
            } else if (!Intrinsics.areEqual(this.closeNavItem, bar.closeNavItem)) {
                return false;
            } else if (!Intrinsics.areEqual(this.abandonNavItem, bar.abandonNavItem)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.refreshNavItem, bar.refreshNavItem);
            }
        }
    }
    
    /**
     * Uses the same six fields as equals, each null adding 0, so equal bars always hash alike.
     */
    @Override
    public final int hashCode() {
        Integer showValue = this.show;
        // The first field's hash is multiplied by 31 five times, 28629151 in all, with int
        // overflow wrapping. An all-null bar hashes to 0.
        int first = (showValue == null ? 0 : showValue.hashCode()) * 31;
        String background = this.backgroundColor;
        int result = (first + (background == null ? 0 : background.hashCode())) * 31;
        // Worked example: a bar with only title "a" (hash 97) gives 97 * 31 * 31 * 31 = 2889727,
        // since title is multiplied once here and twice more below.
        String titleText = this.title;
        result = (result + (titleText == null ? 0 : titleText.hashCode())) * 31;
        CloseNavItem close = this.closeNavItem;
        result = (result + (close == null ? 0 : close.hashCode())) * 31;
        AbandonNavItem abandon = this.abandonNavItem;
        result = (result + (abandon == null ? 0 : abandon.hashCode())) * 31;
        RefreshNavItem refresh = this.refreshNavItem;
        // The last field is added without a multiplier. A RefreshNavItem with a null image hashes
        // to 0, so it hashes like a null refreshNavItem, yet equals still tells the two apart.
        return result + (refresh == null ? 0 : refresh.hashCode());
    }
    
    @Override
    public final String toString() {

        // Prints field names, not serial keys, and nested items through their own toString, for
        // example refreshNavItem=RefreshNavItem(image=null).
        return "TRConfigurationNavBar(show=" + this.show + ", backgroundColor=" + this.backgroundColor + ", title=" + this.title + ", closeNavItem=" + this.closeNavItem + ", abandonNavItem=" + this.abandonNavItem + ", refreshNavItem=" + this.refreshNavItem + ")";
    }
    
    // Used by the generated serializer; each bit of seen marks a decoded field.
    public TRConfigurationNavBar(int seen, Integer show, String backgroundColor, String title, CloseNavItem closeNavItem, AbandonNavItem abandonNavItem, RefreshNavItem refreshNavItem) {
        // Mask 0 means no element is required, so this never throws. An empty object builds an
        // all-null bar.
        if ((seen & 0) != 0) {
            PluginExceptionsKt.throwMissingFieldException(seen, 0, TRConfigurationNavBar.Serializer.descriptor);
        }
        
        // Bits 1, 2, 4, 8, 16 and 32 match indices 0 to 5: show, background_color, title,
        // close_nav_item, abandon_nav_item and refresh_nav_item. A clear bit forces null.
        if ((seen & 1) == 0) {
            this.show = null;
        } else {
            // With the bit set, the passed value is stored as is, so an explicit null in the input
            // and an absent key both end as null.
            this.show = show;
        }
        
        if ((seen & 2) == 0) {
            this.backgroundColor = null;
        } else {
            this.backgroundColor = backgroundColor;
        }
        
        if ((seen & 4) == 0) {
            this.title = null;
        } else {
            this.title = title;
        }
        
        if ((seen & 8) == 0) {
            this.closeNavItem = null;
        } else {
            this.closeNavItem = closeNavItem;
        }
        
        if ((seen & 16) == 0) {
            this.abandonNavItem = null;
        } else {
            this.abandonNavItem = abandonNavItem;
        }
        
        if ((seen & 32) == 0) {
            this.refreshNavItem = null;
        } else {
            this.refreshNavItem = refreshNavItem;
        }
        
    }
    
    /**
     * Descriptor element order, childSerializers order, the case indices and the constructor's bit
     * masks must all agree. Reordering one breaks decoding.
     */
    public static final class Serializer implements GeneratedSerializer {
        
        /**
         * Shared by serialize, deserialize, getDescriptor and the seen constructor's missing-field
         * call; it is set once in the static block.
         */
        public static final PluginGeneratedSerialDescriptor descriptor;
        /**
         * The single serializer instance, returned by Companion and used by the TRConfiguration
         * serializer for its navigation_bar element.
         */
        public static final TRConfigurationNavBar.Serializer INSTANCE;

        @Override
        public final void serialize(Encoder encoder, Object value) {
            // The cast runs before the null check, so a null value passes the cast and then fails
            // checkNotNullParameter.
            TRConfigurationNavBar bar = (TRConfigurationNavBar)value;
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(bar, "value");
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
            // Every element write below goes through this CompositeEncoder, and it must be closed
            // with endStructure after the last element.
            CompositeEncoder output = encoder.beginStructure(pluginGeneratedSerialDescriptor);
            Intrinsics.checkNotNullParameter(output, "output");
            Intrinsics.checkNotNullParameter(pluginGeneratedSerialDescriptor, "serialDesc");

            // Null fields are skipped unless the format encodes defaults, so a round trip turns
            // absent and null into the same value.
            if (output.shouldEncodeElementDefault(pluginGeneratedSerialDescriptor, 0) || bar.show != null) {
                // show goes through the nullable encode path, so a null Integer never reaches
                // IntSerializer unwrapped.
                output.encodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 0, IntSerializer.INSTANCE, bar.show);
            }

            // Written unchanged as a string; decoding reads it back with the same StringSerializer
            // at index 1.
            if (output.shouldEncodeElementDefault(pluginGeneratedSerialDescriptor, 1) || bar.backgroundColor != null) {
                output.encodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 1, (KSerializer)StringSerializer.INSTANCE, bar.backgroundColor);
            }

            if (output.shouldEncodeElementDefault(pluginGeneratedSerialDescriptor, 2) || bar.title != null) {
                output.encodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 2, (KSerializer)StringSerializer.INSTANCE, bar.title);
            }

            if (output.shouldEncodeElementDefault(pluginGeneratedSerialDescriptor, 3) || bar.closeNavItem != null) {
                // Each nested item is written as its own structure by its serializer, inside this
                // one.
                output.encodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 3, (KSerializer)CloseNavItem.CloseNavItemSerializer.INSTANCE, bar.closeNavItem);
            }

            if (output.shouldEncodeElementDefault(pluginGeneratedSerialDescriptor, 4) || bar.abandonNavItem != null) {
                output.encodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 4, (KSerializer)AbandonNavItem.AbandonNavItemSerializer.INSTANCE, bar.abandonNavItem);
            }

            if (output.shouldEncodeElementDefault(pluginGeneratedSerialDescriptor, 5) || bar.refreshNavItem != null) {
                // RefreshNavItem's serializer leaves out a null image, so an item with no image
                // may be written as a structure with no elements; it still decodes to an equal
                // item.
                output.encodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 5, (KSerializer)RefreshNavItem.Serializer.INSTANCE, bar.refreshNavItem);
            }

            output.endStructure(pluginGeneratedSerialDescriptor);
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public final KSerializer<?>[] typeParametersSerializers() {
            // The class has no type parameters, so the interface's default is used.
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        @Override
        public final KSerializer<?>[] childSerializers() {
            // Entries follow element indices 0 to 5, and each is nullable to match the nullable
            // encode and decode calls.
            return new KSerializer[]{BuiltinSerializersKt.getNullable(IntSerializer.INSTANCE), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(CloseNavItem.CloseNavItemSerializer.INSTANCE), BuiltinSerializersKt.getNullable(AbandonNavItem.AbandonNavItemSerializer.INSTANCE), BuiltinSerializersKt.getNullable(RefreshNavItem.Serializer.INSTANCE)};
        }

        @Override
        public final Object deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
            // All element reads and the final endStructure go through this one CompositeDecoder.
            CompositeDecoder output = decoder.beginStructure(pluginGeneratedSerialDescriptor);
            // These locals have no initializers; each branch below assigns all six, which Java
            // requires before they are passed to the constructor.
            int seen1;
            Object show;
            Object backgroundColor;
            Object abandonNavItem;
            Object refreshNavItem;
            Object closeNavItem;
            Object title;
            // In sequential mode all six elements are read in order, so seen1 is 63 (1 + 2 + 4 + 8
            // + 16 + 32).
            if (output.decodeSequentially()) {
                // null is passed as the earlier value because sequential mode reads each element
                // once.
                show = output.decodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 0, (KSerializer)IntSerializer.INSTANCE, null);
                backgroundColor = output.decodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 1, (KSerializer)StringSerializer.INSTANCE, null);
                title = output.decodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 2, (KSerializer)StringSerializer.INSTANCE, null);
                closeNavItem = output.decodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 3, (KSerializer)CloseNavItem.CloseNavItemSerializer.INSTANCE, null);
                abandonNavItem = output.decodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 4, (KSerializer)AbandonNavItem.AbandonNavItemSerializer.INSTANCE, null);
                refreshNavItem = output.decodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 5, (KSerializer)RefreshNavItem.Serializer.INSTANCE, null);
                seen1 = 63;
            } else {
                boolean decoding = true;
                seen1 = 0;
                // Each temporary starts null, so a key never seen stays null. After the loop they
                // are copied into the outer variables used for construction.
                Object decodedAbandon = null;
                Object decodedClose = null;
                Object decodedTitle = null;
                Object decodedBackground = null;
                Object decodedShow = null;
                Object decodedRefresh = null;
                while(decoding) {
                    // -1 ends the loop. An index above 5 is not in the descriptor and throws
                    // UnknownFieldException.
                    int input = output.decodeElementIndex(pluginGeneratedSerialDescriptor);
                    // Keys come in any order; the case index, not the arrival order, picks the
                    // local and the bit.
                    switch(input) {
                        case -1:
                            decoding = false;
                            break;
                        case 0:
                            // The value already read is passed in, so a repeated key is decoded
                            // with the earlier result at hand.
                            decodedShow = output.decodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 0, (KSerializer)IntSerializer.INSTANCE, decodedShow);
                            // The OR leaves the mask unchanged if the same key comes again, so a
                            // repeated key still sets one bit.
                            seen1 |= 1;
                            break;
                        case 1:
                            decodedBackground = output.decodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 1, (KSerializer)StringSerializer.INSTANCE, decodedBackground);
                            seen1 |= 2;
                            break;
                        case 2:
                            decodedTitle = output.decodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 2, (KSerializer)StringSerializer.INSTANCE, decodedTitle);
                            seen1 |= 4;
                            break;
                        case 3:
                            decodedClose = output.decodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 3, (KSerializer)CloseNavItem.CloseNavItemSerializer.INSTANCE, decodedClose);
                            seen1 |= 8;
                            break;
                        case 4:
                            decodedAbandon = output.decodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 4, (KSerializer)AbandonNavItem.AbandonNavItemSerializer.INSTANCE, decodedAbandon);
                            seen1 |= 16;
                            break;
                        case 5:
                            decodedRefresh = output.decodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 5, (KSerializer)RefreshNavItem.Serializer.INSTANCE, decodedRefresh);
                            seen1 |= 32;
                            break;
                        default:
                            throw new UnknownFieldException(input);
                    }
                }
                
                // Copies the loop results into the locals shared with the sequential branch; the
                // copy order has no effect.
                title = decodedTitle;
                show = decodedShow;
                backgroundColor = decodedBackground;
                refreshNavItem = decodedRefresh;
                abandonNavItem = decodedAbandon;
                closeNavItem = decodedClose;
            }
            
            // endStructure runs after every element read and before the instance is built.
            output.endStructure(pluginGeneratedSerialDescriptor);
            // Each cast matches the serializer used for that index, so changing a serializer in
            // one place without the others fails here with ClassCastException.
            return new TRConfigurationNavBar(seen1, (Integer)show, (String)backgroundColor, (String)title, (CloseNavItem) closeNavItem, (AbandonNavItem)abandonNavItem, (RefreshNavItem)refreshNavItem);
        }
        
        static {
            // INSTANCE is set before the descriptor is built because the descriptor constructor
            // takes the serializer.
            TRConfigurationNavBar.Serializer serializer = new TRConfigurationNavBar.Serializer();
            INSTANCE = serializer;
            // The element count of 6 must equal the number of addElement calls below.
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.tapresearch.tapsdk.models.configuration.TRConfigurationNavBar", (GeneratedSerializer)serializer, 6);
            // Serial names are snake_case, for example "background_color" for backgroundColor, so
            // payload keys must use them. true marks each element optional.
            serialDescriptor.addElement("show", true);
            // Each addElement call takes the next index, so this order defines indices 0 to 5 used
            // by every switch and mask above.
            serialDescriptor.addElement("background_color", true);
            serialDescriptor.addElement("title", true);
            serialDescriptor.addElement("close_nav_item", true);
            serialDescriptor.addElement("abandon_nav_item", true);
            serialDescriptor.addElement("refresh_nav_item", true);
            // Assigned last, after all six elements have been added.
            descriptor = serialDescriptor;
        }
        
    }
    
    public static final class Companion {
        
        /**
         * Returns the shared INSTANCE, so every call gives the same object.
         */
        public final KSerializer<TRConfigurationNavBar> serializer() {
            return TRConfigurationNavBar.Serializer.INSTANCE;
        }
    }
}
