// Stand-in for the IronSource mediation SDK (com.ironsource.mediationsdk.IronSource), which no
// registry here serves. Only the members the app calls; the ad units given to init are available
// after it, and showing one writes one log line, then it closes. No offers or rewards are made up.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.util.Log;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.OfferwallListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

public class IronSource {

    public enum AD_UNIT {
        OFFERWALL, REWARDED_VIDEO
    }

    private static String userId;
    private static boolean offerwallAvailable, rewardedVideoAvailable;
    private static OfferwallListener offerwallListener;
    private static RewardedVideoListener rewardedVideoListener;

    public static void setUserId(String id) {
        userId = id;
    }

    public static void setOfferwallListener(OfferwallListener listener) {
        offerwallListener = listener;
    }

    public static void setRewardedVideoListener(RewardedVideoListener listener) {
        rewardedVideoListener = listener;
    }

    /**
     * In this stub every listed unit becomes available at once and its listener is told
     * synchronously, while the real SDK reports availability only after loading ads over the
     * network.
     */
    public static void init(Activity activity, String appKey, AD_UNIT... adUnits) {
        for (AD_UNIT unit : adUnits) {
            if (unit == AD_UNIT.OFFERWALL) {
                offerwallAvailable = true;
                if (offerwallListener != null) offerwallListener.onOfferwallAvailable(true);
            } else if (unit == AD_UNIT.REWARDED_VIDEO) {
                rewardedVideoAvailable = true;
                if (rewardedVideoListener != null) rewardedVideoListener.onRewardedVideoAvailabilityChanged(true);
            }
        }
    }

    public static boolean isOfferwallAvailable() {
        return offerwallAvailable;
    }

    public static boolean isRewardedVideoAvailable() {
        return rewardedVideoAvailable;
    }

    /**
     * In this stub the wall opens and closes at once with no credit callback, unlike the real
     * offerwall screen.
     */
    public static void showOfferwall() {
        if (!offerwallAvailable) {
            if (offerwallListener != null) offerwallListener.onOfferwallShowFailed(new IronSourceError(509, "Offerwall is not available"));
            return;
        }
        Log.i("IronSource", "show offer wall: placement=DefaultOfferwall user=" + userId);
        if (offerwallListener != null) {
            offerwallListener.onOfferwallOpened();
            offerwallListener.onOfferwallClosed();
        }
    }

    public static void showRewardedVideo() {
        if (!rewardedVideoAvailable) {
            if (rewardedVideoListener != null) rewardedVideoListener.onRewardedVideoAdShowFailed(new IronSourceError(509, "Rewarded video is not available"));
            return;
        }
        Log.i("IronSource", "show rewarded video: placement=DefaultRewardedVideo user=" + userId);
        if (rewardedVideoListener != null) {
            rewardedVideoListener.onRewardedVideoAdOpened();
            rewardedVideoListener.onRewardedVideoAdClosed();
        }
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }
}
