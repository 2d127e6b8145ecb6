// Stand-in for the ayeT-Studios SDK's balance callback (com.ayetstudios.publishersdk.interfaces.UserBalanceCallback).
package com.ayetstudios.publishersdk.interfaces;

import com.ayetstudios.publishersdk.messages.SdkUserBalance;

public interface UserBalanceCallback {
    void userBalanceChanged(SdkUserBalance balance);

    void userBalanceInitialized(SdkUserBalance balance);

    void initializationFailed();
}
