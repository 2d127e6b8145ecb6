// Stand-in for the Fyber SDK's request callback (request.RequestCallback).
package request;

import android.content.Intent;

public interface RequestCallback {
    void onAdRequestSucceeded(Intent intent);

    void onAdRequestError(RequestError error);
}
