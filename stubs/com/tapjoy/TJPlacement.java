// Stand-in for the Tapjoy SDK's placement (com.tapjoy.TJPlacement): a request succeeds with content
// ready once Tapjoy is connected; showing it writes one log line, then the content is dismissed.
package com.tapjoy;

import android.util.Log;

public class TJPlacement {

    private final String name;
    private final TJPlacementListener listener;
    private boolean contentReady;

    TJPlacement(String name, TJPlacementListener listener) {
        this.name = name;
        this.listener = listener;
    }

    public String getName() {
        return name;
    }

    public boolean isContentAvailable() {
        return contentReady;
    }

    public boolean isContentReady() {
        return contentReady;
    }

    public void requestContent() {
        if (!Tapjoy.connected) {
            listener.onRequestFailure(this, new TJError(0, "Tapjoy is not connected"));
            return;
        }
        // Both callbacks run on the caller's thread before requestContent returns, whereas Tapjoy
        // reports them later, after its network request.
        contentReady = true;
        listener.onRequestSuccess(this);
        listener.onContentReady(this);
    }

    public void showContent() {
        Log.i("Tapjoy", "show offer wall: placement=" + name + " user=" + Tapjoy.userId);
        listener.onContentShow(this);
        listener.onContentDismiss(this);
    }
}
