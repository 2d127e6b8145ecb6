// Stand-in for the Tapjoy SDK's connect-flag names (com.tapjoy.TapjoyConnectFlag): the key of the user id.
package com.tapjoy;

public class TapjoyConnectFlag {
    public static final String USER_ID = "user_id";
}
