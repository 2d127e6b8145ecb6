// Stand-in for the Tapjoy SDK's action request (com.tapjoy.TJActionRequest); the app only passes it on.
package com.tapjoy;

public interface TJActionRequest {
}
