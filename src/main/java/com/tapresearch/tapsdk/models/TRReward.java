/*
 * Immutable reward record holding six nullable values (transaction, placement, currency name,
 * amount, payout event type, placement tag), together with the kotlinx.serialization serializer
 * that reads and writes it. RewardSerializer.descriptor fixes the element order 0 to 5. The
 * deserialize, serialize, childSerializers and seenFlags-constructor code all address elements by
 * those same indexes, so reordering one element means reordering it everywhere. Decoding gathers
 * values into locals, records which indexes appeared in a bitmask, and passes both to the
 * seenFlags constructor. Encoding writes only non-null elements unless the format asks for
 * defaults.
 */
package com.tapresearch.tapsdk.models;

import java.util.Objects;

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

import serializers.PayoutEventTypeSerializer;

@Serializable
public final class TRReward {
    /**
     * Static holder so callers can reach the serializer as TRReward.Companion.serializer().
     */
    public static final Companion Companion = new Companion();
    public final String transactionIdentifier;  // ID of the transaction
    public final String placementIdentifier;    // ID of the placement
    public final String currencyName;           // Name of the currency
    public final Integer rewardAmount;          // Amount of the reward
    public final String payoutEventType;        // Payout event type as string
    public final String placementTag;           // Optional placement tag

    /**
     * Leaves every field null, so by equals it matches the result of decoding an empty structure,
     * because seenFlags 0 also nulls all six fields.
     */
    public TRReward() {
        transactionIdentifier = null;
        placementIdentifier = null;
        currencyName = null;
        rewardAmount = null;
        payoutEventType = null;
        placementTag = null;
    }

    // Bit n of seenFlags tells whether element n was present in the input.
    public TRReward(int seenFlags, String transactionIdentifier, String placementIdentifier, String currencyName,
            Integer rewardAmount, String payoutEventType, String placementTag) {
        if ((seenFlags & 0) != 0) {
            PluginExceptionsKt.throwMissingFieldException(seenFlags, 0, RewardSerializer.descriptor);
        }
        // Each field is final, so every branch must assign it. An element absent from the input
        // becomes null even if a non-null argument was passed. Example: seenFlags 8 (binary
        // 001000) keeps only rewardAmount and nulls the other five.
        if ((seenFlags & 1) == 0) {
            this.transactionIdentifier = null;
        } else {
            this.transactionIdentifier = transactionIdentifier;
        }
        if ((seenFlags & 2) == 0) {
            this.placementIdentifier = null;
        } else {
            this.placementIdentifier = placementIdentifier;
        }
        if ((seenFlags & 4) == 0) {
            this.currencyName = null;
        } else {
            this.currencyName = currencyName;
        }
        if ((seenFlags & 8) == 0) {
            this.rewardAmount = null;
        } else {
            this.rewardAmount = rewardAmount;
        }
        if ((seenFlags & 0x10) == 0) {
            this.payoutEventType = null;
        } else {
            this.payoutEventType = payoutEventType;
        }
        if ((seenFlags & 0x20) == 0) {
            this.placementTag = null;
        } else {
            this.placementTag = placementTag;
        }
    }

    /**
     * Compares all six fields with Objects.equals, so two nulls count as equal. The class is
     * final, so the instanceof test admits only TRReward itself.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TRReward)) {
            return false;
        }
        TRReward reward = (TRReward) o;
        if (!Objects.equals(transactionIdentifier, reward.transactionIdentifier)) {
            return false;
        }
        if (!Objects.equals(placementIdentifier, reward.placementIdentifier)) {
            return false;
        }
        if (!Objects.equals(currencyName, reward.currencyName)) {
            return false;
        }
        if (!Objects.equals(rewardAmount, reward.rewardAmount)) {
            return false;
        }
        if (!Objects.equals(payoutEventType, reward.payoutEventType)) {
            return false;
        }
        if (!Objects.equals(placementTag, reward.placementTag)) {
            return false;
        }
        return true;
    }

    /**
     * Folds the fields in the same order as equals with multiplier 31, treating null as 0, so
     * equal objects hash equal. Example: with only transactionIdentifier set, its hash h is
     * multiplied by 31 five times, giving h*28629151 with int overflow wrapping. With only
     * placementTag set, the result is just that tag's hash.
     */
    @Override
    public int hashCode() {
        int result = (transactionIdentifier == null ? 0 : transactionIdentifier.hashCode()) * 31;
        result = (result + (placementIdentifier == null ? 0 : placementIdentifier.hashCode())) * 31;
        result = (result + (currencyName == null ? 0 : currencyName.hashCode())) * 31;
        result = (result + (rewardAmount == null ? 0 : rewardAmount.hashCode())) * 31;
        result = (result + (payoutEventType == null ? 0 : payoutEventType.hashCode())) * 31;
        return result + (placementTag != null ? placementTag.hashCode() : 0);
    }

    @Override
    public String toString() {
        // StringBuilder.append prints null fields as the text "null".
        return new StringBuilder("TRReward(transactionIdentifier=").append(transactionIdentifier)
                .append(", placementIdentifier=").append(placementIdentifier).append(", currencyName=").append(currencyName)
                .append(", rewardAmount=").append(rewardAmount).append(", payoutEventType=").append(payoutEventType)
                .append(", placementTag=").append(placementTag).append(')').toString();
    }

    /**
     * Stateless singleton that maps TRReward to and from any kotlinx.serialization format through
     * the shared descriptor.
     */
    public static final class RewardSerializer implements GeneratedSerializer {
        public static final RewardSerializer INSTANCE = new RewardSerializer();
        /**
         * Shared by every method of this serializer and by the missing-field path of the seenFlags
         * constructor.
         */
        public static final PluginGeneratedSerialDescriptor descriptor;

        static {
            // The serial name is the fully qualified class name, and 6 is the element count, which
            // must equal the number of addElement calls below.
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor(
                    "com.tapresearch.tapsdk.models.TRReward", INSTANCE, 6);
            // The true argument marks the element optional, so an absent key just leaves its bit
            // clear instead of failing. These names are the serialized keys, identical here to the
            // field names.
            serialDescriptor.addElement("transactionIdentifier", true);
            serialDescriptor.addElement("placementIdentifier", true);
            serialDescriptor.addElement("currencyName", true);
            serialDescriptor.addElement("rewardAmount", true);
            serialDescriptor.addElement("payoutEventType", true);
            serialDescriptor.addElement("placementTag", true);
            descriptor = serialDescriptor;
        }

        @Override
        public final Object deserialize(Decoder decoder) {
            PluginGeneratedSerialDescriptor descriptor = RewardSerializer.descriptor;
            CompositeDecoder compositeDecoder = decoder.beginStructure(descriptor);
            String transactionIdentifier = null;
            String placementIdentifier = null;
            String currencyName = null;
            Integer rewardAmount = null;
            String payoutEventType = null;
            String placementTag = null;
            int seenFlags;
            // When the format reports sequential decoding, every element is read once in index
            // order. seenFlags 63 (binary 111111) then marks all six as present, so even decoded
            // nulls are kept.
            if (compositeDecoder.decodeSequentially()) {
                // The previous value is null because nothing has been read for this element yet.
                transactionIdentifier = compositeDecoder.decodeNullableSerializableElement(
                        descriptor, 0, StringSerializer.INSTANCE, null);
                placementIdentifier = compositeDecoder.decodeNullableSerializableElement(
                        descriptor, 1, StringSerializer.INSTANCE, null);
                currencyName = compositeDecoder.decodeNullableSerializableElement(
                        descriptor, 2, StringSerializer.INSTANCE, null);
                rewardAmount = compositeDecoder.decodeNullableSerializableElement(
                        descriptor, 3, IntSerializer.INSTANCE, null);
                payoutEventType = compositeDecoder.decodeNullableSerializableElement(
                        descriptor, 4, PayoutEventTypeSerializer.INSTANCE, null);
                placementTag = compositeDecoder.decodeNullableSerializableElement(
                        descriptor, 5, StringSerializer.INSTANCE, null);
                seenFlags = 63;
            } else {
                // Otherwise indexes arrive in input order and may skip or repeat elements. The
                // loop runs until decodeElementIndex returns -1, which is
                // CompositeDecoder.DECODE_DONE.
                seenFlags = 0;
                boolean reading = true;
                while (reading) {
                    int index = compositeDecoder.decodeElementIndex(descriptor);
                    switch (index) {
                        case -1: // decoding done
                            reading = false;
                            continue;
                        case 0:
                            // The earlier value is passed as previousValue, and a repeated key is
                            // decoded again, so the last occurrence wins. OR-ing bit 1 records
                            // index 0 as present.
                            transactionIdentifier = compositeDecoder.decodeNullableSerializableElement(
                                    descriptor, 0, StringSerializer.INSTANCE, transactionIdentifier);
                            seenFlags |= 1;
                            continue;
                        case 1:
                            placementIdentifier = compositeDecoder.decodeNullableSerializableElement(
                                    descriptor, 1, StringSerializer.INSTANCE, placementIdentifier);
                            seenFlags |= 2;
                            continue;
                        case 2:
                            currencyName = compositeDecoder.decodeNullableSerializableElement(
                                    descriptor, 2, StringSerializer.INSTANCE, currencyName);
                            seenFlags |= 4;
                            continue;
                        case 3:
                            rewardAmount = compositeDecoder.decodeNullableSerializableElement(
                                    descriptor, 3, IntSerializer.INSTANCE, rewardAmount);
                            seenFlags |= 8;
                            continue;
                        case 4:
                            // This element goes through PayoutEventTypeSerializer rather than
                            // StringSerializer, and serialize and childSerializers use the same
                            // serializer for index 4.
                            payoutEventType = compositeDecoder.decodeNullableSerializableElement(
                                    descriptor, 4, PayoutEventTypeSerializer.INSTANCE, payoutEventType);
                            seenFlags |= 0x10;
                            continue;
                        case 5:
                            placementTag = compositeDecoder.decodeNullableSerializableElement(
                                    descriptor, 5, StringSerializer.INSTANCE, placementTag);
                            seenFlags |= 0x20;
                            continue;
                        // Any index outside 0 to 5 is rejected with UnknownFieldException.
                        default:
                            throw new UnknownFieldException(index);
                    }
                }
            }
            // Closes the structure opened by beginStructure; this must happen after all reads and
            // before the object is built.
            compositeDecoder.endStructure(descriptor);
            // The constructor uses seenFlags to null out any element that never appeared.
            return new TRReward(seenFlags, transactionIdentifier, placementIdentifier, currencyName, rewardAmount,
                    payoutEventType, placementTag);
        }

        @Override
        public final void serialize(Encoder encoder, Object o) {
            // Any argument that is not a TRReward fails here with ClassCastException.
            TRReward value = (TRReward) o;
            PluginGeneratedSerialDescriptor descriptor = RewardSerializer.descriptor;
            CompositeEncoder compositeEncoder = encoder.beginStructure(descriptor);
            // An element is written when it is non-null, or when the format asks to encode values
            // equal to the default, which is null. Under Json's default settings, a reward with
            // only rewardAmount 5 comes out as {"rewardAmount":5}.
            if (compositeEncoder.shouldEncodeElementDefault(descriptor, 0) || value.transactionIdentifier != null) {
                compositeEncoder.encodeNullableSerializableElement(
                        descriptor, 0, StringSerializer.INSTANCE, value.transactionIdentifier);
            }
            if (compositeEncoder.shouldEncodeElementDefault(descriptor, 1) || value.placementIdentifier != null) {
                compositeEncoder.encodeNullableSerializableElement(
                        descriptor, 1, StringSerializer.INSTANCE, value.placementIdentifier);
            }
            if (compositeEncoder.shouldEncodeElementDefault(descriptor, 2) || value.currencyName != null) {
                compositeEncoder.encodeNullableSerializableElement(
                        descriptor, 2, StringSerializer.INSTANCE, value.currencyName);
            }
            if (compositeEncoder.shouldEncodeElementDefault(descriptor, 3) || value.rewardAmount != null) {
                compositeEncoder.encodeNullableSerializableElement(
                        descriptor, 3, IntSerializer.INSTANCE, value.rewardAmount);
            }
            if (compositeEncoder.shouldEncodeElementDefault(descriptor, 4) || value.payoutEventType != null) {
                compositeEncoder.encodeNullableSerializableElement(
                        descriptor, 4, PayoutEventTypeSerializer.INSTANCE, value.payoutEventType);
            }
            if (compositeEncoder.shouldEncodeElementDefault(descriptor, 5) || value.placementTag != null) {
                compositeEncoder.encodeNullableSerializableElement(
                        descriptor, 5, StringSerializer.INSTANCE, value.placementTag);
            }
            // Closes the structure opened by beginStructure after all six elements have been
            // considered.
            compositeEncoder.endStructure(descriptor);
        }

        @Override
        public final KSerializer<?>[] childSerializers() {
            KSerializer[] serializers = new KSerializer[6];
            serializers[0] = BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE);
            serializers[1] = BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE);
            serializers[2] = BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE);
            serializers[3] = BuiltinSerializersKt.getNullable(IntSerializer.INSTANCE);
            serializers[4] = BuiltinSerializersKt.getNullable(PayoutEventTypeSerializer.INSTANCE);
            serializers[5] = BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE);
            return serializers;
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public final KSerializer<?>[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }
    }

    public static final class Companion {
        /**
         * Returns the shared RewardSerializer.INSTANCE; no new serializer is created per call.
         */
        public final KSerializer<TRReward> serializer() {
            return RewardSerializer.INSTANCE;
        }
    }
}
