package app.ui.listeners;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.raltetix.coins.ui.MainActivity;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy;
import com.google.firebase.crashlytics.internal.model.StaticSessionData;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

/**
 * One holder serving three unrelated callbacks. Each callback casts the four fields to its own
 * types, so pairing a constructor with the wrong callback fails with ClassCastException.
 */
public final class ReviewFlowTask implements OnCompleteListener, SynchronizationGuard.CriticalSection, Deferred.DeferredHandler {
    public final Object owner;
    public final Object events;
    public final Object context;
    public final long timestamp;

    /**
     * Argument order here is owner, events, timestamp, context. The typed constructor below puts
     * context before timestamp.
     */
    public ReviewFlowTask(Object obj, Object obj2, long j, Object obj3) {
        this.owner = obj;
        this.events = obj2;
        this.timestamp = j;
        this.context = obj3;
    }

    public ReviewFlowTask(Uploader uploader, Iterable events, TransportContext transportContext, long timestamp) {
        this.owner = uploader;
        this.events = events;
        this.context = transportContext;
        this.timestamp = timestamp;
    }

    @Override // com.google.firebase.inject.Deferred.DeferredHandler
    public void handle(Provider provider) {
        // This path needs owner and events to be Strings and context a StaticSessionData.
        CrashlyticsNativeComponentDeferredProxy.b((String) this.owner, (String) this.events, this.timestamp, (StaticSessionData) this.context, provider);
    }

    @Override // com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection
    public Object execute() {
        return Uploader.e((Uploader) this.owner, (Iterable) this.events, (TransportContext) this.context, this.timestamp);
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public void onComplete(Task task) {
        // Review path: owner is the ReviewManager, events the Activity, context a Context.
        // timestamp becomes the start time ReviewCompleteListener measures against.
        ReviewManager reviewManager = (ReviewManager) this.owner;
        Activity activity = (Activity) this.events;
        long j = this.timestamp;
        Context context = (Context) this.context;
        String str = MainActivity.pendingMessage;
        if (task.isSuccessful()) {
            reviewManager.launchReviewFlow(activity, (ReviewInfo) task.getResult()).addOnCompleteListener(new ReviewCompleteListener(j, context));
            return;
        }
        // A failed review request only logs. No flow is launched and there is no store fallback.
        Log.d("askForReview", "isSuccessful = false");
        Exception exception = task.getException();
        if (exception != null) {
            exception.printStackTrace();
        }
    }
}
