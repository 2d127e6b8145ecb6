/*
 * Holds the optional values of an initialisation payload: status, user identifier,
 * server-to-server flag, log level and hard reset date, mapped to and from serial formats under
 * snake_case element names. The nested Serializer reads elements into locals and builds a five-bit
 * mask of which ones appeared. It then calls the mask-taking constructor, which copies only the
 * seen values and leaves the rest null. Encoding skips null elements unless the format wants
 * defaults. Element indices follow the descriptor order, not field declaration order, and the mask
 * bits, child serializers, decoder branches and encoder calls all rely on that order.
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
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

import kotlin.jvm.internal.Intrinsics;

@Serializable
public final class TRInitPayload {
    public final Integer logLevel;
    public final Boolean serverToServer;
    public final Integer status;
    public final String userIdentifier;
    public final Long hardResetDate;
    /**
     * Static companion through which callers reach the shared serializer.
     */
    public static final Companion Companion = new Companion();

    public static final class Serializer implements GeneratedSerializer {

        /**
         * Must stay above the static block, which builds the descriptor with this instance.
         */
        public static final Serializer INSTANCE = new Serializer();

        public static final PluginGeneratedSerialDescriptor descriptor;

        static {
            // Five elements, all optional; by order of addition the indices are 0 status, 1
            // user_identifier, 2 server_to_server, 3 log_level and 4 hard_reset_date.
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.tapresearch.tapsdk.models.TRInitPayload", INSTANCE, 5);
            serialDescriptor.addElement("status", true);
            serialDescriptor.addElement("user_identifier", true);
            serialDescriptor.addElement("server_to_server", true);
            serialDescriptor.addElement("log_level", true);
            serialDescriptor.addElement("hard_reset_date", true);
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
            IntSerializer intSerializer = IntSerializer.INSTANCE;
            // One nullable serializer per index in descriptor order; the Int serializer is reused
            // for status at 0 and log_level at 3.
            return new KSerializer[]{BuiltinSerializersKt.getNullable(intSerializer), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(BooleanSerializer.INSTANCE), BuiltinSerializersKt.getNullable(intSerializer), BuiltinSerializersKt.getNullable(LongSerializer.INSTANCE)};
        }

        @Override
        public final Object deserialize(Decoder decoder) {
            int seen;
            Integer statusResult;
            String userIdentifierResult;
            Boolean serverToServerResult;
            Integer logLevelResult;
            Long hardResetDateResult;
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            PluginGeneratedSerialDescriptor desc = descriptor;
            CompositeDecoder input = decoder.beginStructure(desc);
            Long hardResetDateValue = null;
            // In-order formats read all five elements at their indices with no lookup.
            if (input.decodeSequentially()) {
                IntSerializer intSerializer = IntSerializer.INSTANCE;
                Integer statusRead = (Integer) input.decodeNullableSerializableElement(desc, 0, intSerializer, null);
                String userIdentifierRead = (String) input.decodeNullableSerializableElement(desc, 1, StringSerializer.INSTANCE, null);
                Boolean serverToServerRead = (Boolean) input.decodeNullableSerializableElement(desc, 2, BooleanSerializer.INSTANCE, null);
                Integer logLevelRead = (Integer) input.decodeNullableSerializableElement(desc, 3, intSerializer, null);
                statusResult = statusRead;
                hardResetDateResult = (Long) input.decodeNullableSerializableElement(desc, 4, LongSerializer.INSTANCE, null);
                logLevelResult = logLevelRead;
                serverToServerResult = serverToServerRead;
                userIdentifierResult = userIdentifierRead;
                // 31 is 1+2+4+8+16, one bit per element, so the constructor keeps every value
                // read.
                seen = 31;
            } else {
                boolean reading = true;
                Integer statusValue = null;
                String userIdentifierValue = null;
                Boolean serverToServerValue = null;
                Integer logLevelValue = null;
                int mask = 0;
                while (reading) {
                    // -1 ends the loop, and each other accepted index sets the bit 1 shifted left
                    // by that index.
                    int index = input.decodeElementIndex(desc);
                    if (index == -1) {
                        reading = false;
                    } else if (index == 0) {
                        statusValue = (Integer) input.decodeNullableSerializableElement(desc, 0, IntSerializer.INSTANCE, statusValue);
                        mask |= 1;
                    } else if (index == 1) {
                        userIdentifierValue = (String) input.decodeNullableSerializableElement(desc, 1, StringSerializer.INSTANCE, userIdentifierValue);
                        mask |= 2;
                    } else if (index == 2) {
                        // Example: input with only server_to_server and log_level gives mask 4|8 =
                        // 12, so status, user identifier and reset date stay null.
                        serverToServerValue = (Boolean) input.decodeNullableSerializableElement(desc, 2, BooleanSerializer.INSTANCE, serverToServerValue);
                        mask |= 4;
                    } else if (index == 3) {
                        logLevelValue = (Integer) input.decodeNullableSerializableElement(desc, 3, IntSerializer.INSTANCE, logLevelValue);
                        mask |= 8;
                    } else {
                        if (index != 4) {
                            // Reached for any index outside 0 to 4, other than -1.
                            throw new UnknownFieldException(index);
                        }
                        hardResetDateValue = (Long) input.decodeNullableSerializableElement(desc, 4, LongSerializer.INSTANCE, hardResetDateValue);
                        mask |= 16;
                    }
                }
                seen = mask;
                statusResult = statusValue;
                userIdentifierResult = userIdentifierValue;
                serverToServerResult = serverToServerValue;
                logLevelResult = logLevelValue;
                hardResetDateResult = hardResetDateValue;
            }
            input.endStructure(desc);
            // Arguments follow the element indices (status, user identifier, flag, level, reset
            // date), matching the constructor's parameter order.
            return new TRInitPayload(seen, statusResult, userIdentifierResult, serverToServerResult, logLevelResult, hardResetDateResult);
        }

        @Override
        public final void serialize(Encoder encoder, Object value) {
            TRInitPayload payload = (TRInitPayload) value;
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(payload, "value");
            PluginGeneratedSerialDescriptor desc = descriptor;
            CompositeEncoder output = encoder.beginStructure(desc);
            Intrinsics.checkNotNullParameter(output, "output");
            Intrinsics.checkNotNullParameter(desc, "serialDesc");
            // null elements are skipped unless the format asks for default values
            if (output.shouldEncodeElementDefault(desc, 0) || payload.status != null) {
                output.encodeNullableSerializableElement(desc, 0, IntSerializer.INSTANCE, payload.status);
            }
            if (output.shouldEncodeElementDefault(desc, 1) || payload.userIdentifier != null) {
                output.encodeNullableSerializableElement(desc, 1, StringSerializer.INSTANCE, payload.userIdentifier);
            }
            if (output.shouldEncodeElementDefault(desc, 2) || payload.serverToServer != null) {
                output.encodeNullableSerializableElement(desc, 2, BooleanSerializer.INSTANCE, payload.serverToServer);
            }
            if (output.shouldEncodeElementDefault(desc, 3) || payload.logLevel != null) {
                output.encodeNullableSerializableElement(desc, 3, IntSerializer.INSTANCE, payload.logLevel);
            }
            // The reset date goes through LongSerializer, so its full 64-bit range is kept.
            if (output.shouldEncodeElementDefault(desc, 4) || payload.hardResetDate != null) {
                output.encodeNullableSerializableElement(desc, 4, LongSerializer.INSTANCE, payload.hardResetDate);
            }
            output.endStructure(desc);
        }
    }

    /**
     * All null, the same state that decoding an empty structure produces.
     */
    public TRInitPayload() {
        this.status = null;
        this.userIdentifier = null;
        this.serverToServer = null;
        this.logLevel = null;
        this.hardResetDate = null;
    }

    // seenMask has bit n set for each element n that was read; unread elements stay null
    public TRInitPayload(int seenMask, Integer status, String userIdentifier, Boolean serverToServer, Integer level, Long resetDate) {
        // no element is required, so this never throws
        if ((seenMask & 0) != 0) {
            PluginExceptionsKt.throwMissingFieldException(seenMask, 0, Serializer.descriptor);
        }
        // Each bit gates one parameter: 1 status, 2 user identifier, 4 flag, 8 level and 16 reset
        // date. A cleared bit discards the argument even if it is non-null.
        this.status = (seenMask & 1) == 0 ? null : status;
        if ((seenMask & 2) == 0) {
            this.userIdentifier = null;
        } else {
            this.userIdentifier = userIdentifier;
        }
        if ((seenMask & 4) == 0) {
            this.serverToServer = null;
        } else {
            this.serverToServer = serverToServer;
        }
        if ((seenMask & 8) == 0) {
            this.logLevel = null;
        } else {
            this.logLevel = level;
        }
        if ((seenMask & 16) == 0) {
            this.hardResetDate = null;
        } else {
            this.hardResetDate = resetDate;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TRInitPayload)) {
            return false;
        }
        TRInitPayload other = (TRInitPayload) obj;
        // Compares the five fields in turn with null-tolerant areEqual and returns false at the
        // first difference.
        if (!Intrinsics.areEqual(this.status, other.status)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.userIdentifier, other.userIdentifier)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.serverToServer, other.serverToServer)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.logLevel, other.logLevel)) {
            return false;
        }
        return Intrinsics.areEqual(this.hardResetDate, other.hardResetDate);
    }

    @Override
    public final int hashCode() {
        Integer num = this.status;
        // Folds the fields as h = (((s*31 + u)*31 + b)*31 + l)*31 + r, with nulls as 0 and sums
        // wrapping in int arithmetic. Status 1 with all else null gives 31^4 = 923521.
        int result = (num == null ? 0 : num.hashCode()) * 31;
        String str = this.userIdentifier;
        result = (result + (str == null ? 0 : str.hashCode())) * 31;
        Boolean bool = this.serverToServer;
        result = (result + (bool == null ? 0 : bool.hashCode())) * 31;
        Integer level = this.logLevel;
        result = (result + (level == null ? 0 : level.hashCode())) * 31;
        Long resetDate = this.hardResetDate;
        // Long.hashCode folds the high and low 32 bits together with xor, so the result fits an
        // int.
        return result + (resetDate != null ? resetDate.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // Lists the fields in element order, printing null for any unset value.
        return "TRInitPayload(status=" + this.status + ", userIdentifier=" + this.userIdentifier + ", serverToServer=" + this.serverToServer + ", logLevel=" + this.logLevel + ", hardResetDate=" + this.hardResetDate + ")";
    }

    public static final class Companion {
        /**
         * Returns the one shared serializer instance.
         */
        public final KSerializer<TRInitPayload> serializer() {
            return Serializer.INSTANCE;
        }
    }
}
