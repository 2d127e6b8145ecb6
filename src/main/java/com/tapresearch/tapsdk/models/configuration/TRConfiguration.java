/*
 * Carries the top-level configuration, made of optional navigation bar, web view and view settings
 * plus an optional error string, and converts it with kotlinx.serialization.
 * Serializer.deserialize reads up to four elements, delegates each nested object to that type's
 * own serializer, tracks which elements arrived in a four-bit mask, and passes mask and values to
 * the mask-taking constructor, which nulls out any field whose bit is clear. Serializer.serialize
 * walks the same four indices in order and omits null fields unless the format asks for defaults.
 * Element indices 0 to 3, their mask bits 1, 2, 4 and 8, the order of addElement calls and the
 * order in childSerializers must stay aligned.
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
public final class TRConfiguration {
    
    /**
     * All four fields are nullable and stay null when their key is missing from the input; their
     * serialized names come from the descriptor, where this one is "navigation_bar".
     */
    public final TRConfigurationNavBar navigationBar;
    public final TRConfigurationWebView webview;
    public final TRConfigurationView view;
    public final String error;
    /**
     * Exposes the generated serializer through serializer().
     */
    public static final TRConfiguration.Companion Companion = new TRConfiguration.Companion();
    
    /**
     * Leaves every field null, giving the same value as decoding an object that has none of the
     * four keys.
     */
    public TRConfiguration() {
        this.navigationBar = null;
        this.webview = null;
        this.view = null;
        this.error = null;
    }
    
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof TRConfiguration)) {
            return false;
        } else {
            TRConfiguration configuration = (TRConfiguration)other;
            if (!Intrinsics.areEqual(this.navigationBar, configuration.navigationBar)) {
                return false;
            } else if (!Intrinsics.areEqual(this.webview, configuration.webview)) {
                return false;
            } else if (!Intrinsics.areEqual(this.view, configuration.view)) {
                return false;
            } else {
                // Fields are compared in declaration order with null-aware equality, so two
                // instances match only when all four pairs are equal or both null.
                return Intrinsics.areEqual(this.error, configuration.error);
            }
        }
    }

    @Override
    public final int hashCode() {
        TRConfigurationNavBar navBar = this.navigationBar;
        // Each field's hash is folded in with a multiplier of 31 and a null field counts as 0;
        // with all four fields null the result is ((0*31+0)*31+0)*31+0, which is 0.
        int first = (navBar == null ? 0 : navBar.hashCode()) * 31;
        TRConfigurationWebView webView = this.webview;
        int result = (first + (webView == null ? 0 : webView.hashCode())) * 31;
        TRConfigurationView configView = this.view;
        result = (result + (configView == null ? 0 : configView.hashCode())) * 31;
        String errorText = this.error;
        return result + (errorText == null ? 0 : errorText.hashCode());
    }

    @Override
    public final String toString() {
        return "TRConfiguration(navigationBar=" + this.navigationBar + ", webview=" + this.webview + ", view=" + this.view + ", error=" + this.error + ")";
    }

    // Used by the generated serializer; each bit of seen1 marks a decoded field.
    public TRConfiguration(int seen1, TRConfigurationNavBar navBar, TRConfigurationWebView webView, TRConfigurationView view, String error) {
        // The required-field mask is 0 because every element is optional, so this test does not
        // throw for any value of seen1.
        if ((seen1 & 0) != 0) {
            PluginExceptionsKt.throwMissingFieldException(seen1, 0, TRConfiguration.Serializer.descriptor);
        }

        // Bits map to fields as 1 navigationBar, 2 webview, 4 view and 8 error. For example, seen1
        // 5 (1|4) keeps navBar and view and sets webview and error to null.
        if ((seen1 & 1) == 0) {
            navigationBar = null;
        } else {
            navigationBar = navBar;
        }

        if ((seen1 & 2) == 0) {
            webview = null;
        } else {
            webview = webView;
        }

        if ((seen1 & 4) == 0) {
            this.view = null;
        } else {
            this.view = view;
        }

        if ((seen1 & 8) == 0) {
            this.error = null;
        } else {
            this.error = error;
        }

    }
    
    public static final class Serializer implements GeneratedSerializer {
        public static final PluginGeneratedSerialDescriptor descriptor;
        public static final Serializer INSTANCE;
        
        @Override
        public final KSerializer<?>[] childSerializers() {
            // Positions 0 to 3 must line up with the descriptor's element indices; each serializer
            // is wrapped as nullable because every field may be null.
            return new KSerializer[]{BuiltinSerializersKt.getNullable(TRConfigurationNavBar.Serializer.INSTANCE), BuiltinSerializersKt.getNullable(TRConfigurationWebView.WebViewSerializer.INSTANCE), BuiltinSerializersKt.getNullable(TRConfigurationView.ViewSerializer.INSTANCE), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE)};
        }

        @Override
        public final Object deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor decoder1 = descriptor;
            CompositeDecoder output = decoder.beginStructure(decoder1);
            // These start as null so that an element the input never supplies reaches the
            // constructor as null together with a clear bit.
            Object navBar = null;
            Object webView = null;
            Object view = null;
            Object error = null;
            int seen1;
            // In sequential mode the format supplies all four elements in index order, so each is
            // read directly and the mask is set to 15, which is 1|2|4|8.
            if (output.decodeSequentially()) {
                navBar = output.decodeNullableSerializableElement(decoder1, 0, (KSerializer)TRConfigurationNavBar.Serializer.INSTANCE, null);
                webView = output.decodeNullableSerializableElement(decoder1, 1, (KSerializer)TRConfigurationWebView.WebViewSerializer.INSTANCE, null);
                view = output.decodeNullableSerializableElement(decoder1, 2, (KSerializer)TRConfigurationView.ViewSerializer.INSTANCE, null);
                error = output.decodeNullableSerializableElement(decoder1, 3, StringSerializer.INSTANCE, null);
                seen1 = 15;
            } else {
                boolean decoding = true;
                seen1 = 0;
                while(decoding) {
                    int bit;
                    // The decoder reports the next element's index in whatever order the input
                    // lists keys, so fields can arrive in any order or not at all.
                    int index = output.decodeElementIndex(decoder1);
                    switch(index) {
                        // A return of -1 means no elements remain and ends the loop.
                        case -1:
                            decoding = false;
                            break;
                        case 0:
                            bit = 1;
                            // The value read so far is passed as the old value, so a repeated key
                            // is decoded again over it while its bit stays set.
                            navBar = output.decodeNullableSerializableElement(decoder1, 0, (KSerializer)TRConfigurationNavBar.Serializer.INSTANCE, navBar);
                            seen1 |= bit;
                            break;
                        case 1:
                            bit = 2;
                            webView = output.decodeNullableSerializableElement(decoder1, 1, (KSerializer)TRConfigurationWebView.WebViewSerializer.INSTANCE, webView);
                            seen1 |= bit;
                            break;
                        case 2:
                            bit = 4;
                            view = output.decodeNullableSerializableElement(decoder1, 2, (KSerializer)TRConfigurationView.ViewSerializer.INSTANCE, view);
                            seen1 |= bit;
                            break;
                        case 3:
                            bit = 8;
                            error = output.decodeNullableSerializableElement(decoder1, 3, StringSerializer.INSTANCE, error);
                            seen1 |= bit;
                            break;
                        default:
                            // An index outside 0 to 3 does not exist in the descriptor and stops
                            // decoding with UnknownFieldException.
                            throw new UnknownFieldException(index);
                    }
                }
            }
            
            // endStructure has to follow the last element read so the decoder can close the object
            // before the instance is built.
            output.endStructure(decoder1);
            // Each slot holds null or the value produced by the serializer for its own index, so
            // every cast matches its field type.
            return new TRConfiguration(seen1, (TRConfigurationNavBar)navBar, (TRConfigurationWebView)webView, (TRConfigurationView) view, (String)error);
        }

        @Override
        public final void serialize(Encoder encoder, Object value) {
            TRConfiguration configuration = (TRConfiguration)value;
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(configuration, "value");
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
            CompositeEncoder output = encoder.beginStructure(pluginGeneratedSerialDescriptor);
            Intrinsics.checkNotNullParameter(output, "output");
            Intrinsics.checkNotNullParameter(pluginGeneratedSerialDescriptor, "serialDesc");
            // Each field is written only when it is non-null or the format requests defaults, so
            // null fields produce no key and decode back to null through a clear mask bit.
            if (output.shouldEncodeElementDefault(pluginGeneratedSerialDescriptor, 0) || configuration.navigationBar != null) {
                output.encodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 0, TRConfigurationNavBar.Serializer.INSTANCE, configuration.navigationBar);
            }

            if (output.shouldEncodeElementDefault(pluginGeneratedSerialDescriptor, 1) || configuration.webview != null) {
                output.encodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 1, TRConfigurationWebView.WebViewSerializer.INSTANCE, configuration.webview);
            }

            if (output.shouldEncodeElementDefault(pluginGeneratedSerialDescriptor, 2) || configuration.view != null) {
                output.encodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 2, TRConfigurationView.ViewSerializer.INSTANCE, configuration.view);
            }

            if (output.shouldEncodeElementDefault(pluginGeneratedSerialDescriptor, 3) || configuration.error != null) {
                output.encodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 3, StringSerializer.INSTANCE, configuration.error);
            }

            output.endStructure(pluginGeneratedSerialDescriptor);
        }

        @Override
        public final KSerializer<?>[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        static {
            TRConfiguration.Serializer serializer = new TRConfiguration.Serializer();
            INSTANCE = serializer;
            // The element count 4 must equal the number of addElement calls below.
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.tapresearch.tapsdk.models.configuration.TRConfiguration", (GeneratedSerializer)serializer, 4);
            // The serialized name is navigation_bar although the field is navigationBar; true
            // marks this and the next three elements optional so input may omit any of them.
            serialDescriptor.addElement("navigation_bar", true);
            serialDescriptor.addElement("webview", true);
            serialDescriptor.addElement("view", true);
            serialDescriptor.addElement("error", true);
            descriptor = serialDescriptor;
        }
    }
    public static final class Companion {
        public final KSerializer<TRConfiguration> serializer() {
            // Hands back the single shared serializer created in the static block.
            return Serializer.INSTANCE;
        }
    }
}
