/*
 * Runnable whose kind picks between a blocking login call and queuing the history request. first
 * and second are cast per kind. Kind 11 builds a JSON body and queues a HashedHeadersRequest whose
 * RequestFuture is both the reply and the error listener. It then blocks on that future for up to
 * 60 seconds. Because of that wait, it must run off the thread Volley delivers replies on. The
 * outcome reaches the caller only as a Handler message. Any kind other than 11 takes the default
 * branch.
 */
package androidx.browser.trusted;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.RequestFuture;
import com.raltetix.coins.ui.JsonRequestNoBody;
import com.raltetix.coins.ui.MainActivity;
import com.raltetix.coins.ui.splash.Auth;
import com.raltetix.coins.ui.splash.HashedHeadersRequest;
import com.raltetix.coins.undefman;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import app.ui.listeners.ActivityResponseHandler;
import face.enroll.RequestQueueProvider;

/**
 * Background work with two parts. Kind 11 is the login thread: it posts the stored account (or the
 * demo account) to "login", waits for the reply and hands it to the handler as message 1 with the
 * reply text under "reply"; no reply at all is message 0. Kind 12 asks for the user's history, whose
 * reply ActivityResponseHandler kind 0 turns into the report of uninstalled apps (target 9).
 */
public final class BackgroundRequest implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public BackgroundRequest(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 11: {
                Context context = (Context) this.first;
                Handler handler = (Handler) this.second;
                JSONObject body = new JSONObject();
                try {
                    if (Auth.demoMode) {
                        body.put("email", "demoaccount@example.email");
                        body.put("passwd", "demoaccount");
                    } else {
                        body.put("email", Auth.prefs.getString("email", ""));
                        body.put("passwd", undefman.getPassword());
                    }
                    body.put("pkgName", "com.raltetix.app");
                    body.put("versionCode", 1027);
                } catch (Exception ignored) {
                }
                // Serving as both listeners, the future either returns the JSON reply from get or
                // throws ExecutionException wrapping the VolleyError.
                RequestFuture<JSONObject> future = RequestFuture.newFuture();
                HashedHeadersRequest request = new HashedHeadersRequest(Request.Method.POST, undefman.buildUrl("login"), body, future, future, context);
                RequestQueueProvider.getInstance(context).addToRequestQueue(request);
                String reply = null;
                try {
                    // A timeout or interrupt falls into the generic catch and leaves reply null,
                    // which becomes message 0.
                    reply = future.get(60, TimeUnit.SECONDS).toString();
                } catch (ExecutionException e) {
                    // an error status (such as 429) still carries the server's JSON reply
                    if (e.getCause() instanceof VolleyError && ((VolleyError) e.getCause()).networkResponse != null) {
                        String text = new String(((VolleyError) e.getCause()).networkResponse.data, StandardCharsets.UTF_8);
                        // Only a body starting with "{" after trimming counts as a reply. A
                        // non-JSON error page keeps reply null.
                        if (text.trim().startsWith("{")) {
                            reply = text;
                        }
                    }
                } catch (Exception ignored) {
                }
                // The what is 1 when any reply text exists and 0 otherwise. The bundle always
                // carries "reply", which is null for message 0.
                Message message = handler.obtainMessage(reply == null ? 0 : 1);
                Bundle data = new Bundle();
                data.putString("reply", reply);
                message.setData(data);
                handler.sendMessage(message);
                return;
            }
            default: {
                // Only first is read here; it must be the MainActivity.
                MainActivity mainActivity = (MainActivity) this.first;
                ActivityResponseHandler historyHandler = new ActivityResponseHandler(mainActivity, 9, 0);
                // The request is stored in pendingRequest before it is queued. The same
                // ActivityResponseHandler receives both the reply and the error.
                mainActivity.pendingRequest = new JsonRequestNoBody(mainActivity, Request.Method.GET, undefman.buildUrl("gethistory"), null, historyHandler, historyHandler);
                RequestQueueProvider.getInstance(mainActivity.appContext).addToRequestQueue(mainActivity.pendingRequest);
                return;
            }
        }
    }
}
