// Stand-in for the ayeT-Studios SDK's user balance (com.ayetstudios.publishersdk.messages.SdkUserBalance).
package com.ayetstudios.publishersdk.messages;

public class SdkUserBalance {
    private final int available, pending, spent;

    public SdkUserBalance(int available, int pending, int spent) {
        this.available = available;
        this.pending = pending;
        this.spent = spent;
    }

    public int getAvailableBalance() {
        return available;
    }

    public int getPendingBalance() {
        return pending;
    }

    public int getSpentBalance() {
        return spent;
    }
}
