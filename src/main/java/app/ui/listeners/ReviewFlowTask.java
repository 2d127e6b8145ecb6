/*
 * Links the two steps of an in-app review: it starts the flow with the ReviewInfo from a finished
 * request and passes the stored start time to ReviewCompleteListener, which decides whether to
 * open the store. The fields are typed Object and cast in onComplete, so the caller must pass a
 * ReviewManager, an Activity, the start time and a Context, or a ClassCastException follows.
 */
package app.ui.listeners;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;

/**
 * The review request's completion: on success it launches the in-app review flow.
 */
public final class ReviewFlowTask implements OnCompleteListener {
    public final Object owner;
    public final Object events;
    public final Object context;
    public final long timestamp;

    /**
     * Argument order here is owner, events, timestamp, context.
     */
    public ReviewFlowTask(Object obj, Object obj2, long j, Object obj3) {
        this.owner = obj;
        this.events = obj2;
        this.timestamp = j;
        this.context = obj3;
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public void onComplete(Task task) {
        ReviewManager reviewManager = (ReviewManager) this.owner;
        Activity activity = (Activity) this.events;
        // The timestamp is handed on unchanged, and ReviewCompleteListener measures elapsed time
        // from it.
        long startTime = this.timestamp;
        Context context = (Context) this.context;
        if (task.isSuccessful()) {
            reviewManager.launchReviewFlow(activity, (ReviewInfo) task.getResult()).addOnCompleteListener(new ReviewCompleteListener(startTime, context));
            return;
        }
        // On failure no flow is launched, so the store fallback in ReviewCompleteListener never
        // runs.
        Log.d("askForReview", "isSuccessful = false");
        Exception exception = task.getException();
        if (exception != null) {
            exception.printStackTrace();
        }
    }
}
