/*
 * Volley callback that turns the offers response into Coin entries in CoinsFragment's static list.
 * On success it empties or creates that list and walks the "offers" array. It skips null entries,
 * installed apps and, when requested, packages from undefman's "pkg2" list, notifying the shared
 * adapter on each insert. The owner's fields hold the offer being read, and the loading bar is
 * hidden in every path.
 */
package app.offers.ui;

import android.content.pm.PackageManager;
import android.view.View;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.raltetix.app.R;
import com.raltetix.coins.model.Coin;
import com.raltetix.coins.undefman;

import java.util.ArrayList;

import org.json.JSONObject;

import helpers.DialogHelper;

public final class OffersResponseListener implements Response.Listener, Response.ErrorListener {

     public final CoinsFragment owner;

     public OffersResponseListener(CoinsFragment owner) {
          this.owner = owner;
     }

     @Override
     public void onErrorResponse(VolleyError error) {
          // The bar is hidden before the status check, so every error, with or without a response,
          // ends the loading state.
          owner.loadingBar.setVisibility(View.GONE);
          NetworkResponse networkResponse = error.networkResponse;
          if (networkResponse != null && networkResponse.statusCode == 429) {
               DialogHelper.fromRes(owner.context, R.string.slow_down).show();
          }
     }

     @Override
     public void onResponse(Object object) {
          JSONObject response = (JSONObject) object;
          try {
               // Any other success or status value leaves the list untouched and only hides the
               // bar.
               if (response.getInt("success") == 1 && response.getInt("status") == 200) {
                    // A non-empty list is cleared in place. A null or empty one is replaced by a
                    // new ArrayList, which the adapter only sees after the reassignment at the
                    // end.
                    if (CoinsFragment.coins != null && CoinsFragment.coins.size() > 0) {
                         CoinsFragment.coins.clear();
                    } else {
                         CoinsFragment.coins = new ArrayList<>();
                    }
                    owner.jsonArray = response.getJSONArray("offers");
                    ArrayList<Object> list = null;
                    int pkgs = response.getInt("pkg2s");
                    // The exclusion list is loaded only when there are offers and pkg2s is zero or
                    // less. For example, pkg2s of 1 turns off the list check, so only installed
                    // apps are skipped.
                    if (owner.jsonArray.length() > 0 && pkgs <= 0) {
                         list = (ArrayList<Object>) undefman.getPackageLists(owner.context).get("pkg2");
                    }
                    boolean loadPkgs = list != null && list.size() > 0;
                    for (int i = 0; i < owner.jsonArray.length(); i++) {
                         if (!owner.jsonArray.isNull(i)) {
                              // Every field below is required. A missing key throws JSONException,
                              // the catch shows the read-error message, and offers added before it
                              // stay in the list.
                              owner.jsonParams = owner.jsonArray.getJSONObject(i);
                              owner.offerId = owner.jsonParams.getInt("id");
                              owner.imageUrl = owner.jsonParams.getString("image");
                              owner.title = owner.jsonParams.getString("name");
                              owner.note = owner.jsonParams.getString("description");
                              owner.secondNote = owner.jsonParams.getString("description2");
                              owner.payout = owner.jsonParams.getInt("payout");
                              owner.trackingUrl = owner.jsonParams.getString("tracking");
                              // The preview value is discarded, but getString still throws when it
                              // is missing, which aborts the parse.
                              owner.jsonParams.getString("preview");
                              owner.packageName = owner.jsonParams.getString("package_name");
                              // Offers for apps that are already installed are skipped
                              boolean installed = false;
                              try {
                                   // getPackageInfo succeeds only for an installed package;
                                   // NameNotFoundException leaves installed false.
                                   owner.packageManager.getPackageInfo(owner.packageName, PackageManager.GET_META_DATA);
                                   installed = true;
                              } catch (PackageManager.NameNotFoundException ignored) {
                              }
                              if (!installed && (!loadPkgs || !list.contains(owner.packageName))) {
                                   CoinsFragment.coins.add(new Coin(owner.imageUrl,
                                           owner.title, owner.note, owner.secondNote, false,
                                           owner.payout, owner.trackingUrl, owner.packageName, owner.offerId));
                                   CoinsFragment.coinAdapter.notifyItemInserted(CoinsFragment.coins.size() - 1);
                              }
                         }
                    }
                    // Clearing the recycled pool drops cached holders, so fresh ones are created
                    // for the refreshed list.
                    owner.recyclerView.getRecycledViewPool().clear();
                    CoinsFragment.coinAdapter.coins = CoinsFragment.coins;
               } else {
               }
          } catch (Exception e) {
               DialogHelper.fromRes(owner.context, R.string.error_reading_response_from_server).show();
          }
          owner.loadingBar.setVisibility(View.GONE);
     }
}
