/*
 * Dialog that shows one offer from its argument Bundle. When Play is pressed, it resolves the
 * offer's tracking link on a background thread by following HTTP redirects by hand. The thread
 * passes the final URL to a main-looper Handler. That handler opens the URL in the Play Store app,
 * drops the selected coin from CoinsFragment's shared list, records the offer under hashed package
 * keys in SharedPreferences, schedules a pending-coin sync and posts the click history. The
 * handler and sendHistory read context, prefs, offerId, packageName and clickId from fields, so
 * onAttach and onViewCreated must have run first.
 */
package app.offers.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.android.volley.Request;
import com.raltetix.app.R;
import com.raltetix.coins.ui.MainActivity;
import com.raltetix.coins.undefman;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import app.ui.listeners.FaqButtonListener;
import face.enroll.RequestQueueProvider;
import helpers.DialogHelper;
import image.ImageLoader;

public class CoinDialogFragment extends DialogFragment {


     public Context context;
     public Activity activity;
     public Button playButton;
     public SharedPreferences prefs;
     public ImageView imageView;
     public String clickId;
     public int offerId;
     public String packageName;
     public static final int DEFAULT_OID = 0;

     /**
      * Posts one history record as a JSON POST to the "uphistory" endpoint. The offer id, package
      * and click id are nested under "data", next to the stored email, the password from undefman,
      * a fixed package name and version code 1027. It needs fragment.prefs and fragment.context to
      * be set. JSON errors are swallowed, so a failing put only leaves that key out. Both
      * callbacks are CoinResponseListener instances, so only a 429 reply is surfaced.
      */
     public static void sendHistory(CoinDialogFragment fragment, int id, String pkg, String cid) {

          JSONObject offer = new JSONObject();

          JSONObject obj = new JSONObject();

          try {
               offer.put("id", id);
               offer.put("pkg", pkg);
               offer.put("cid", cid);
          } catch (JSONException ignored) {
          }

          try {
               obj.put("email", fragment.prefs.getString("email", ""));
               obj.put("passwd", undefman.getPassword());
               obj.put("pkgName", "com.example.offerwall");
               obj.put("versionCode", 1027);
               obj.put("data", offer);
          } catch (Exception e) {
          }

          String url = undefman.buildUrl("uphistory");

          OfferRequest request = new OfferRequest(fragment, Request.Method.POST, url,
                  obj, new CoinResponseListener(fragment),
                  new CoinResponseListener(fragment));
          RequestQueueProvider.getInstance(fragment.context).addToRequestQueue(request);
     }


     @Override
     public void onAttach(@NonNull Context context) {
          super.onAttach(context);
          this.context = context;
     }

     @NonNull
     @Override
     public Dialog onCreateDialog(Bundle savedInstanceState) {
          return super.onCreateDialog(savedInstanceState);
     }

     @Nullable
     @Override
     public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                              @Nullable Bundle savedInstanceState) {
          return inflater.inflate(R.layout.dialog_coin, container, false);
     }

     @Override
     public void onStart() {
          super.onStart();

          Dialog dialog = getDialog();
          // Assign window properties to fill the parent
          if (dialog != null) {
               // Objects.requireNonNull throws if the dialog has no window. The attributes object
               // is edited in place and then passed back through setAttributes, so the window
               // applies the full-width, content-height size.
               Objects.requireNonNull(dialog.getWindow()).getAttributes().width =
                       ViewGroup.LayoutParams.MATCH_PARENT;
               dialog.getWindow().getAttributes().height =
                       ViewGroup.LayoutParams.WRAP_CONTENT;
               dialog.getWindow().setAttributes(dialog.getWindow().getAttributes());
          }
     }

     @Override
     public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
          super.onViewCreated(view, savedInstanceState);

          context = getContext();

          // Each early return below leaves the dialog with the bare layout: no texts filled in and
          // no button listeners attached.
          if (context == null) {
               return;
          }

          activity = getActivity();

          if (activity == null) {
               return;
          }

          prefs = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);

          Bundle args = getArguments();
          if (args == null) {
               return;
          }

          TextView titleView = view.findViewById(R.id.title);
          titleView.setText(args.getString("TITLE"));

          TextView noteView = view.findViewById(R.id.note);
          noteView.setText(args.getString("NOTE"));

          imageView = view.findViewById(R.id.image);
          final String imgUrl = args.getString("IMG");
          ImageLoader.get().load(imgUrl).into(imageView, null);

          offerId = args.getInt("OID");
          String trackingUrl = args.getString("TRACKING");

          Uri uri = Uri.parse(trackingUrl);
          // clickId stays null when the tracking URL has no clickid query parameter; it is sent as
          // the cid of the history record.
          clickId = uri.getQueryParameter("clickid");

          packageName = args.getString("PKGNAME");

          Button faqBtn = view.findViewById(R.id.faqBtn);
          faqBtn.setOnClickListener(new FaqButtonListener(this, 1));

          playButton = view.findViewById(R.id.btnPlay);
          // Runs on the main thread, so it can start the activity, touch CoinsFragment's adapter
          // and dismiss the dialog once the background resolution finishes.
          Handler handler = new Handler(Looper.getMainLooper()) {
               @Override
               public void handleMessage(@NonNull Message msg) {
                    super.handleMessage(msg);

                    Bundle data = msg.getData();
                    // Bundle.getString with a default also returns "" when the stored URL is null.
                    // In that case nothing happens, and the Play button stays disabled with its
                    // loading text.
                    String uiString = data.getString("url", "");
                    if (!uiString.equals("")) {
                         try {
                              Intent intent = new Intent(Intent.ACTION_VIEW);
                              intent.setData(Uri.parse(uiString));
                              // Restricting the intent to the Play Store package means that, where
                              // no such activity exists, startActivity throws and the catch below
                              // shows the offer-not-available message.
                              intent.setPackage("com.android.vending");
                              startActivity(intent);

                              // The coin chosen in CoinsFragment leaves the shared list and the
                              // adapter redraws. selectedCoin is then reset to null, so this
                              // removal happens once per selection.
                              if (CoinsFragment.selectedCoin != null) {
                                   CoinsFragment.coins.remove(CoinsFragment.selectedCoin);
                                   CoinsFragment.coinAdapter.notifyDataSetChanged();
                                   CoinsFragment.selectedCoin = null;
                              }
                              dismiss();
                              // Both keys start from undefman.hash of the package name, so each
                              // package gets its own pair of entries, one ending "_oid" and one
                              // ending "_bgtime".
                              String offerIdPrefKey = undefman.hash(null, packageName)
                                      .concat("_oid");
                              String bgTimePrefKey = undefman.hash(null,
                                      packageName).concat("_bgtime");
                              prefs.edit().putInt(offerIdPrefKey, offerId).apply();
                              prefs.edit().putLong(bgTimePrefKey, System.currentTimeMillis()).apply();
                              Set<String> pendingPackages = prefs.getStringSet("list_pending_coins_pkgs", new HashSet<>());
                              // The set returned by getStringSet must not be modified, so a copy
                              // gets the package added and is written back. A package that is
                              // already pending stays listed once, because it is a set.
                              Set<String> workingPackages = new HashSet<>(pendingPackages);
                              workingPackages.add(packageName);
                              prefs.edit().putStringSet("list_pending_coins_pkgs", workingPackages).apply();
                              // A Handler created without a looper binds to the main looper this
                              // code runs on. After 15 seconds it calls
                              // MainActivity.syncPendingCoins with the saved context.
                              new Handler().postDelayed(new Runnable() {
                                   @Override
                                   public void run() {
                                        MainActivity.syncPendingCoins(context);
                                   }
                              }, 15000);
                              sendHistory(CoinDialogFragment.this, offerId, packageName, clickId);
                         } catch (Exception e) {
                              DialogHelper.fromRes(context, R.string.offer_not_avail).show();
                         }
                    }
               }
          };

          final Thread thread = new Thread(new Runnable() {
               @Override
               public void run() {

                    String url = args.getString("TRACKING");

                    // Maps each URL seen to how many times it has been requested. It is updated
                    // through CountIncrementer, so a first visit counts as 1.
                    HashMap<String, Integer> redirectUrlsCount = new HashMap<>();

                    int status = 0;

                    // Follow redirects manually until a market link or a final response, at most 15 times per URL
                    while (true) {
                         // Example: a URL that redirects to itself is requested 15 times. On the
                         // 16th pass count is 16 and the loop stops, leaving url on that URL and
                         // status at 0.
                         int count = redirectUrlsCount.compute(url, CountIncrementer.INCREMENTER);
                         status = 0;
                         if (count > 15) {
                              break;
                         }
                         try {
                              URL urlString = new URL(url);
                              HttpURLConnection httpConnection =
                                      (HttpURLConnection) urlString.openConnection();
                              httpConnection.setConnectTimeout(15000);
                              httpConnection.setReadTimeout(15000);
                              httpConnection.setInstanceFollowRedirects(false);
                              status = httpConnection.getResponseCode();
                              // Only 302, 301 and 303 are followed. Any other code, including 307
                              // and 308, ends the loop with that code and the last requested URL.
                              switch (status) {
                                   case HttpURLConnection.HTTP_MOVED_TEMP:
                                   case HttpURLConnection.HTTP_MOVED_PERM:
                                   case HttpURLConnection.HTTP_SEE_OTHER:
                                        String location = httpConnection
                                                .getHeaderField("Location");
                                        httpConnection.disconnect();
                                        // A Play Store market link ends the chase and is reported
                                        // as status 200.
                                        if (location.startsWith("market://details")) {
                                             status = 200;
                                             url = location;
                                             break;
                                        }
                                        // The Location is resolved as sent against the current
                                        // URL, so relative redirects work.
                                        URL redirectedUrl = new URL(urlString, location);
                                        url = redirectedUrl.toExternalForm();
                                        continue;
                              }
                              httpConnection.disconnect();
                              break;
                         } catch (Exception e) {
                              try {
                                   Thread.sleep(1000);
                              } catch (InterruptedException ignored) {
                              }
                         }
                    }

                    Message message = Message.obtain();
                    message.what = status;
                    Bundle data = new Bundle();
                    data.putString("url", url);
                    message.setData(data);
                    handler.sendMessage(message);
               }
          });

          // A Thread object can be started only once; disabling the button in the same tap keeps a
          // second tap from starting it again.
          playButton.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                    playButton.setText(context.getString(R.string.loading));
                    playButton.setEnabled(false);
                    thread.start();
               }
          });

     }
}
