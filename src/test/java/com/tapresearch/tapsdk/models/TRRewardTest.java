package com.tapresearch.tapsdk.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import kotlinx.serialization.SerializationException;
import kotlinx.serialization.json.Json;
import org.junit.Test;

public class TRRewardTest {
    private static final TRReward.RewardSerializer SERIALIZER = TRReward.RewardSerializer.INSTANCE;

    @Test
    public void decodesAndEncodesBack() {
        String json = "{\"transactionIdentifier\":\"t1\",\"placementIdentifier\":\"p1\",\"currencyName\":\"coins\","
                + "\"rewardAmount\":25,\"payoutEventType\":\"install\",\"placementTag\":\"tag\"}";
        TRReward reward = (TRReward) Json.Default.decodeFromString(SERIALIZER, json);
        assertEquals("t1", reward.transactionIdentifier);
        assertEquals(Integer.valueOf(25), reward.rewardAmount);
        assertEquals("install", reward.payoutEventType);
        assertEquals(json, Json.Default.encodeToString(SERIALIZER, reward));
    }

    @Test
    public void missingKeyGivesNullAndUnknownKeyFails() {
        TRReward reward = (TRReward) Json.Default.decodeFromString(SERIALIZER, "{\"currencyName\":\"coins\"}");
        assertEquals("coins", reward.currencyName);
        assertNull(reward.payoutEventType);
        assertNull(reward.rewardAmount);
        assertThrows(SerializationException.class,
                () -> Json.Default.decodeFromString(SERIALIZER, "{\"bonus\":1}"));
    }
}
