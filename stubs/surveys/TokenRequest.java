// Stand-in for the inBrain SDK's token request (surveys.TokenRequest): once the client has a
// token, it loads the client for the caller.
package surveys;

import android.content.Context;

import surveycallbacks.SurveyCallback;

public class TokenRequest implements Runnable {

    private final SurveysClient client;
    private final Context context;
    private final SurveyCallback callback;

    public TokenRequest(SurveysClient client, Context context, SurveyCallback callback) {
        this.client = client;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void run() {
        client.load(context, callback, true);
    }
}
