/*
 * Builds the offers screen. Once the fragment is attached and the network is up, it derives a user
 * id from the signed-in account, finds the offer cards, and gives each card an OfferClickListener
 * with its own index. It then starts the ad and survey SDKs with that id and shows bonus badges
 * from the values in Auth. The static userId is set there; while it still ends in "_0", onResume
 * sends the user back to the Loader. Callbacks in this package read the public context, activity,
 * adRequested and tapjoyPlacement fields, so onViewCreated must set them before those callbacks
 * run.
 */
package app.offerwall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;

import com.raltetix.app.R;
import com.raltetix.coins.ui.MainActivity;
import com.raltetix.coins.ui.splash.Auth;
import com.raltetix.coins.ui.splash.Loader;
import com.raltetix.coins.undefman;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.OfferwallListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;
import com.pollfish.Pollfish;
import com.pollfish.builder.Params;
import com.tapjoy.TJPlacement;

import titles.DialogTitle;
import base.BaseLayoutFragment;

import java.util.Hashtable;
import java.util.UUID;

import dialogs.InfoDialog;
import dialogmodel.DialogButton;
import dialogmodel.TextAlignment;
import dialogmodel.message.DialogMessage;
import helpers.DialogHelper;
import surveys.SurveysClient;
import surveys.TokenRequest;
import offers.OfferwallSession;

import theoremreach.com.theoremreach.TheoremReach;

public class OffersFragment extends BaseLayoutFragment {
    
    /**
     * Default value until onViewCreated builds the real id; onResume checks for the "_0" suffix. A
     * real id is the formatted email, "_", then Auth.userId, so an email formatted to "abc" with
     * id 42 gives "abc_42".
     */
    public static String userId = "_0";
    public TJPlacement tapjoyPlacement;
    public Context context;
    public Activity activity;
    public MaterialCardView ironCard, tapjoyCard, videosCard, pollfishCard, theoremReachCard, fyberCard, inbrainCard, taprCard;
    public ShapeableImageView ironBadge, fyberBadge, tapjoyBadge, videosBadge;
    public Hashtable<String, Object> extras;
    /**
     * AdRequestCallback sets adRequested after a successful request; once true, onViewCreated
     * skips starting a new OfferwallSession.
     */
    public boolean adRequested = false, ready = false;
    
    @Override
    public int getLayoutId() {
        return R.layout.fragment_offers;
    }
    
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Stored so dialogs and SDK calls have a context; onViewCreated sets it again from
        // getContext().
        this.context = context;
    }
    
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates the same layout that getLayoutId() names; false leaves attaching the view to
        // the fragment container.
        return inflater.inflate(R.layout.fragment_offers, container, false);
    }
    
    @Override
    public void onPause() {
        super.onPause();
        // Uses the activity captured in onViewCreated to report the pause to IronSource;
        // TheoremReach is told through its shared instance.
        IronSource.onPause(activity);
        TheoremReach.getInstance().onPause();
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // The user id still has its default value: go back to the loader.
        if (userId.endsWith("_0")) {
            // Starts Loader and finishes the host activity, so Back does not return to this
            // screen.
            startActivity(new Intent(context, Loader.class));
            activity.finish();
        }
        // Still runs after the redirect above, with the activity captured in onViewCreated.
        IronSource.onResume(activity);
        TheoremReach.getInstance().onResume(activity);
    }
    
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Returns early and leaves every card unwired if the fragment has no context or no
        // activity.
        if ((context = getContext()) == null) {
            return;
        }
        if ((activity = getActivity()) == null) {
            return;
        }
        // Without a network, only an error message is shown; no card is wired and no SDK is
        // started.
        if (!undefman.isNetworkAvailable(context)) {
            DialogHelper.errorWithDuration(context, R.string.msg_network_error, 1).show();
            return;
        }
        // Recomputed on every view creation from the current Auth values, replacing the "_0"
        // default before any SDK receives it.
        userId = undefman.formatId(Auth.userEmail).concat("_").concat(String.valueOf(Auth.userId));
        ironCard = view.findViewById(R.id.iron);
        ironBadge = view.findViewById(R.id.x2_iron);
        ShapeableImageView iosBanner = view.findViewById(R.id.ios_banner);
        // Each card gets its own index: 0 for the banner, 1 iron, 2 fyber, 3 tapjoy, 4 videos, 5
        // tapr, 6 inbrain, 7 theoremReach, 8 pollfish.
        iosBanner.setOnClickListener(new OfferClickListener(this, 0));
        // Handler() is bound to the calling thread's looper, here the main thread, and runs the
        // task on the banner after Auth.bannerDelay milliseconds.
        new Handler().postDelayed(new androidx.activity.PostedTask(iosBanner, 14), Auth.bannerDelay);
        fyberCard = view.findViewById(R.id.fyber);
        fyberBadge = view.findViewById(R.id.x2_fyber);
        // One Auth flag hides both the Fyber and Tapjoy cards; hidden cards still get their click
        // listeners below.
        if (!Auth.showFyberAndTapjoy) {
            fyberCard.setVisibility(View.GONE);
        }
        tapjoyCard = view.findViewById(R.id.tapjoy);
        tapjoyBadge = view.findViewById(R.id.x2_tapjoy);
        if (!Auth.showFyberAndTapjoy) {
            tapjoyCard.setVisibility(View.GONE);
        }
        videosCard = view.findViewById(R.id.videos);
        videosBadge = view.findViewById(R.id.x2_videos);
        inbrainCard = view.findViewById(R.id.inbrain);
        taprCard = view.findViewById(R.id.tapr);
        pollfishCard = view.findViewById(R.id.pollfish);
        theoremReachCard = view.findViewById(R.id.theoremreach);
        
        // If IronSource setup throws, the iron card gets no click listener, and the rest of the
        // setup still runs.
        try {
            initIronSource();
            ironCard.setOnClickListener(new OfferClickListener(this, 1));
        } catch (Exception ignored) {
        }
        // Starts the offerwall session only until an ad request has succeeded, so coming back to
        // this view after a success skips it.
        if (!adRequested) {
            OfferwallSession session = OfferwallSession.with("YOUR_APP_ID", activity);
            session.setUserId(userId);
            session.setSecurityToken("YOUR_SECURITY_TOKEN");
            session.start();
        }
        fyberCard.setOnClickListener(new OfferClickListener(this, 2));
        tapjoyCard.setOnClickListener(new OfferClickListener(this, 3));
        videosCard.setOnClickListener(new OfferClickListener(this, 4));
        taprCard.setOnClickListener(new OfferClickListener(this, 5));
        
        SurveysClient surveysClient = SurveysClient.getInstance();
        // The surveys client is set up only on the main thread; on any other thread an error is
        // logged and the client keeps its previous fields.
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            Log.e("InBrainSDK", "Method must be called from main thread!");
        } else {
            surveysClient.mainHandler = new Handler(Looper.getMainLooper());
            // Both the client id and the secret must be non-empty; if either is empty, an error is
            // logged and configured is not set here.
            if (TextUtils.isEmpty("YOUR_INBRAIN_CLIENT_ID")) {
                Log.e("InBrainSDK", "API_CLIENT_ID can't be null or empty!");
            } else if (!TextUtils.isEmpty("YOUR_INBRAIN_SECRET")) {
                surveysClient.apiClientId = "YOUR_INBRAIN_CLIENT_ID";
                surveysClient.apiSecret = "YOUR_INBRAIN_SECRET";
                surveysClient.configured = true;
                surveysClient.invalidated = false;
                // The private preferences file (mode 0) is kept on the client, and a stored device
                // id is read only when its key exists.
                if ((surveysClient.preferences = context.getSharedPreferences("SharedPreferences_inBrain25930", 0)).contains("529826892")) {
                    surveysClient.deviceId = surveysClient.preferences.getString("529826892", null);
                }
                // Fall back to a generated id that is kept across launches.
                if (TextUtils.isEmpty(surveysClient.deviceId)) {
                    surveysClient.deviceId = UUID.randomUUID().toString();
                }
                // Written back every time, so a freshly generated id is the one found on later
                // launches.
                surveysClient.preferences.edit().putString("529826892", surveysClient.deviceId).apply();
                // An empty userId falls back to the device id as the survey user.
                if (TextUtils.isEmpty(userId)) {
                    surveysClient.userId = surveysClient.deviceId;
                } else {
                    surveysClient.userId = userId;
                }
            } else {
                Log.e("InBrainSDK", "API_SECRET can't be null or empty!");
            }
        }
        // Reads the shared singleton again, so the fields set above are visible here.
        SurveysClient client = SurveysClient.getInstance();
        FragmentCallback callback = new FragmentCallback(this);
        // Nothing is loaded unless the client reports ready. Without an access token, a token
        // request runs first with the same callback; with one, surveys load directly.
        if (client.isReady()) {
            if (TextUtils.isEmpty(client.accessToken)) {
                client.refreshToken(new TokenRequest(client, context, callback));
            } else {
                client.load(context, callback, true);
            }
        }
        inbrainCard.setOnClickListener(new OfferClickListener(this, 6));
        
        // TheoremReach is started with the same userId the other SDKs receive.
        TheoremReach.initWithApiKeyAndUserIdAndActivityContext("YOUR_THEOREMREACH_API_KEY", userId, activity);
        theoremReachCard.setOnClickListener(new OfferClickListener(this, 7));
        
        // Pollfish receives the userId as its request UUID, with reward mode, offerwall mode and
        // release mode all on.
        Params params = new Params.Builder("YOUR_POLLFISH_API_KEY").rewardMode(true).requestUUID(userId).offerwallMode(true).releaseMode(true).build();
        Pollfish.initWith(activity, params);
        pollfishCard.setOnClickListener(new OfferClickListener(this, 8));
        // Any non-empty bonus string shows and animates its badge. "x2.5" swaps in the x25
        // drawable; any other non-empty value keeps the layout's image.
        if (!Auth.ironBonus.equals("")) {
            ironBadge.setVisibility(View.VISIBLE);
            view.findViewById(R.id.x2_iron).startAnimation(AnimationUtils.loadAnimation(context, R.anim.together));
            if (Auth.ironBonus.equals("x2.5")) {
                ironBadge.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.x25));
            }
        }
        if (!Auth.fyberBonus.equals("")) {
            fyberBadge.setVisibility(View.VISIBLE);
            view.findViewById(R.id.x2_fyber).startAnimation(AnimationUtils.loadAnimation(context, R.anim.together));
            if (Auth.fyberBonus.equals("x2.5")) {
                fyberBadge.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.x25));
            }
        }
        if (!Auth.tapjoyBonus.equals("")) {
            tapjoyBadge.setVisibility(View.VISIBLE);
            view.findViewById(R.id.x2_tapjoy).startAnimation(AnimationUtils.loadAnimation(context, R.anim.together));
            if (Auth.tapjoyBonus.equals("x2.5")) {
                tapjoyBadge.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.x25));
            }
        }
        // The videos badge has no x2.5 variant and is only shown and animated.
        if (!Auth.videosBonus.equals("")) {
            videosBadge.setVisibility(View.VISIBLE);
            view.findViewById(R.id.x2_videos).startAnimation(AnimationUtils.loadAnimation(context, R.anim.together));
        }
        
        // After 2000 ms, message 1 is sent to MainActivity.reviewHandler from the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                MainActivity.reviewHandler.sendEmptyMessage(1);
            }
        }, 2000);
        
        // Shown every time the view is created, with one OK button that dismisses it; the cast
        // requires the context to be an Activity.
        new InfoDialog((Activity) context, new DialogTitle(context.getString(R.string.notification), TextAlignment.CENTER), new DialogMessage(getString(R.string.explain), TextAlignment.CENTER), true, new DialogButton(context.getString(R.string.ok), R.drawable.ic_about_, androidx.constraintlayout.core.state.SharedListener.DISMISS), null, -111, null, null).show();
    }
    
    /**
     * Returns without changes when both the offerwall and rewarded video are already available.
     * Otherwise it registers both listeners, then the user id, then calls init for both ad units,
     * so the listeners and id are in place when init runs.
     */
    public final void initIronSource() {
        
        if (IronSource.isOfferwallAvailable() && IronSource.isRewardedVideoAvailable()) {
            return;
        }
        
        IronSource.setRewardedVideoListener(new RewardedVideoListener() {

            @Override
            public void onRewardedVideoAdOpened() {
            }

            @Override
            public void onRewardedVideoAdClosed() {
            }

            @Override
            public void onRewardedVideoAvailabilityChanged(boolean available) {
            }

            @Override
            public void onRewardedVideoAdRewarded(Placement placement) {
            }

            @Override
            public void onRewardedVideoAdStarted() {
            }

            @Override
            public void onRewardedVideoAdEnded() {
            }

            @Override
            public void onRewardedVideoAdShowFailed(IronSourceError error) {
            }

            @Override
            public void onRewardedVideoAdClicked(Placement placement) {
            }
        });

        IronSource.setOfferwallListener(new OfferwallListener() {
            @Override
            public boolean onOfferwallAdCredited(int credits, int totalCredits, boolean totalCreditsFlag) {
                return false;
            }

            @Override
            public void onGetOfferwallCreditsFailed(IronSourceError ironSourceError) {
            }

            @Override
            public void onOfferwallOpened() {
            }

            @Override
            public void onOfferwallShowFailed(IronSourceError ironSourceError) {
            }

            @Override
            public void onOfferwallClosed() {
            }

            @Override
            public void onOfferwallAvailable(boolean isAvailable) {
            }
        });
        
        
        // Uses the static userId built in onViewCreated, which calls this method after setting it.
        IronSource.setUserId(userId);
        IronSource.init(activity, "YOUR_IRONSOURCE_APP_KEY", IronSource.AD_UNIT.OFFERWALL, IronSource.AD_UNIT.REWARDED_VIDEO);
    }
    
    /**
     * Shows a long toast with the starting text, placed at the top and 150 pixels below the top
     * edge.
     */
    public final void showStartingToast() {
        Toast toast = DialogHelper.fromResWithDuration(context, R.string.starting, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.TOP, 0, 150);
        toast.show();
    }
}
