/*
 * Runs when the in-app review flow ends. If the flow ended within 1500 ms of startTime, it opens
 * the store page for a fixed package instead.
 */
package app.ui.listeners;

import android.content.Context;
import android.util.Log;

import com.raltetix.coins.undefman;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class ReviewCompleteListener implements OnCompleteListener {
    public final long startTime;
    public final Context context;

    public ReviewCompleteListener(long j, Context context) {
        this.startTime = j;
        this.context = context;
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public final void onComplete(Task task) {
        Context context = this.context;
        Log.d("askForReview", "launchReviewFlow addOnCompleteListener");
        // a flow that closes almost at once means no review was shown
        if (System.currentTimeMillis() - startTime <= 1500) {
            // For example, with startTime 10000, a completion at 11200 gives 1200 ≤ 1500, so the
            // store opens; a completion at 11600 gives 1600, so it does not.
            undefman.openPlayStore(context, "org.example.rewards");
        }
    }
}
