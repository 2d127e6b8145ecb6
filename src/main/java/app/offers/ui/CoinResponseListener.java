/*
 * Volley callback pair for CoinDialogFragment requests. Successful responses are ignored. An error
 * with HTTP status 429 shows the slow-down message in the owner's context. Other errors, including
 * those without a network response, show nothing.
 */
package app.offers.ui;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.raltetix.app.R;

import helpers.DialogHelper;

public final class CoinResponseListener implements Response.Listener, Response.ErrorListener {

     public final CoinDialogFragment owner;

     public CoinResponseListener(CoinDialogFragment owner) {
          this.owner = owner;
     }

     @Override
     public void onErrorResponse(VolleyError error) {
          NetworkResponse networkResponse = error.networkResponse;
          if (networkResponse != null && networkResponse.statusCode == 429) {
               DialogHelper.fromRes(owner.context, R.string.slow_down).show();
          }
     }

     @Override
     public void onResponse(Object object) {
     }
}
