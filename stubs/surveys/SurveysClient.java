// Stand-in for the inBrain survey SDK's client (surveys.SurveysClient), which no registry here
// serves. The app configures its public fields itself; only the members the app calls are here.
// There is no survey server: showing writes one log line, and no surveys are made up.
package surveys;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;

import java.util.UUID;

import surveycallbacks.ErrorListener;
import surveycallbacks.SurveyCallback;

public class SurveysClient {

    private static final SurveysClient instance = new SurveysClient();

    public Handler mainHandler;
    public String apiClientId, apiSecret;
    public boolean configured, invalidated;
    public SharedPreferences preferences;
    public String deviceId, userId;
    public String accessToken;

    public static SurveysClient getInstance() {
        return instance;
    }

    public boolean isReady() {
        return configured && !invalidated;
    }

    /** Issues the stand-in's own session token (there is no token server), then runs the request's follow-up. */
    public void refreshToken(TokenRequest request) {
        accessToken = UUID.randomUUID().toString();
        request.run();
    }

    /** Nothing to load: the stand-in has no surveys. */
    public void load(Context context, SurveyCallback callback, boolean fetchRewards) {
    }

    public void showSurveys(Context context, ErrorListener listener) {
        if (!isReady()) {
            listener.onError("inBrain is not configured");
            return;
        }
        Log.i("inBrain", "show surveys: placement=" + apiClientId + " user=" + userId);
    }
}
