/*
 * Handles the result of starting the face-scan SDK. On success it applies the default, low-light
 * and dynamic-dimming customizations, then asks the server for a face session token with a GET
 * request. The reply goes to a CallbackWrapper bound to this callback, and errors go to an
 * ErrorResponseHandler. On failure it only shows a long-duration message.
 */
package app.tango;

import android.content.Context;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.facetec.sdk.FaceTecSDK;
import com.raltetix.coins.ui.splash.Auth;
import com.raltetix.coins.undefman;

import face.enroll.CallbackWrapper;
import face.enroll.FaceCustomizations;
import app.ui.listeners.ErrorResponseHandler;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import helpers.DialogHelper;

public class FaceTecInitCallback extends FaceTecSDK.InitializeCallback {

    public final EnrollActivity activity;
    public final Context context;

    @Override
    public void onCompletion(boolean successful) {
        if (successful) {
            // The customizations are set before the token request is queued, so they are already
            // applied when its reply arrives.
            FaceTecSDK.setCustomization(FaceCustomizations.defaultCustomization);
            FaceTecSDK.setLowLightCustomization(FaceCustomizations.lowLightCustomization);
            FaceTecSDK.setDynamicDimmingCustomization(FaceCustomizations.dynamicDimmingCustomization);
            String sessionTokenUrl = undefman.buildUrl("face-session-token");
            CallbackWrapper responseListener = new CallbackWrapper(this, context, 3);
            ErrorResponseHandler errorListener = new ErrorResponseHandler(context, 2);
            // GET with a null body; the User-Agent comes from the SDK, and the authorization and
            // hash headers are built as in this package's other requests, here starting from a
            // plain StringBuilder.
            Request<JSONObject> faceRequest = new JsonObjectRequest(Request.Method.GET, sessionTokenUrl, null, responseListener, errorListener) {
                @Override
                public Map<String, String> getHeaders() {
                    HashMap<String, String> headers = new HashMap<>();
                    headers.put("User-Agent", FaceTecSDK.createFaceTecAPIUserAgentString(""));
                    StringBuilder builder = new StringBuilder().append("Bearer ");
                    com.google.android.gms.measurement.internal.RequestHeaders.putAuth(Auth.prefs, builder, headers, "Authorization", "pkgName",
                            "com.example.coinapp");
                    headers.put("hash",
                            undefman.hash(com.google.android.gms.measurement.internal.RequestHeaders.putVersion(1027, headers, "versionCode",
                            "HEADER_HASH_KEY"), "com.example.coinapp".concat(":").concat(String.valueOf(1027))));

                    return headers;
                }
            };
            faceRequest.setRetryPolicy(undefman.retryPolicy());
            // The request goes on the activity's shared queue, so it runs with that queue's other
            // requests.
            activity.requestQueue.add(faceRequest);
        } else {
            DialogHelper.fromTextWithDuration(context, "Initialize failed", Toast.LENGTH_LONG).show();
        }
    }

    public FaceTecInitCallback(EnrollActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }
}
