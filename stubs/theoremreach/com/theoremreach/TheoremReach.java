// Stand-in for the TheoremReach survey SDK (theoremreach.com.theoremreach.TheoremReach), which no
// registry here serves. Only the members the app calls; showing the reward center writes one log
// line. No surveys are made up.
package theoremreach.com.theoremreach;

import android.app.Activity;
import android.util.Log;

public class TheoremReach {

    private static final TheoremReach instance = new TheoremReach();

    private String userId;

    public static TheoremReach initWithApiKeyAndUserIdAndActivityContext(String apiKey, String userId, Activity activity) {
        instance.userId = userId;
        return instance;
    }

    public static TheoremReach getInstance() {
        return instance;
    }

    /**
     * Empty here, while TheoremReach uses these calls to follow the app's activity lifecycle.
     */
    public void onResume(Activity activity) {
    }

    public void onPause() {
    }

    public void showRewardCenter() {
        Log.i("TheoremReach", "show reward center: placement=RewardCenter user=" + userId);
    }
}
