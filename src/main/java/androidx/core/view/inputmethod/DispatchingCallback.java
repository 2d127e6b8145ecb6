package androidx.core.view.inputmethod;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.core.view.accessibility.AccessibilityViewCommand;

import com.adgatemedia.sdk.network.OnOfferWallLoadFailed;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.chartboost.sdk.impl.u0_2;
import com.facetec.sdk.FaceTecFaceScanResultCallback;
import com.raltetix.app.R;
import com.raltetix.coins.ui.MainActivity.PlayIntegrityHandler;
import com.raltetix.coins.ui.MainActivity.PlayIntegrityHandler.IntegrityTokenListener;
import com.raltetix.coins.ui.MainActivity.ShowResultDialogTask;
import com.raltetix.coins.ui.splash.Auth.MessageHandler;
import com.google.android.datatransport.Transport;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.android.material.card.MaterialCardView;
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy;
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator;
import com.google.firebase.crashlytics.internal.common.Utils;
import com.google.firebase.inappmessaging.FirebaseInAppMessaging;
import com.google.firebase.inappmessaging.internal.AnalyticsEventsManager;
import com.google.firebase.inappmessaging.internal.CampaignCacheClient;
import com.google.firebase.inappmessaging.internal.InAppMessageStreamManager;
import com.google.firebase.inappmessaging.internal.MetricsLoggerClient;
import com.google.firebase.inappmessaging.internal.ProgramaticContextualTriggers;
import com.google.firebase.inappmessaging.internal.ProxyAnalyticsConnector;
import com.google.firebase.inappmessaging.internal.RateLimitProto;
import com.google.firebase.inappmessaging.internal.RateLimiterClient;
import com.google.firebase.inappmessaging.internal.TestDeviceHelper;
import com.google.firebase.inappmessaging.internal.injection.modules.ProgrammaticContextualTriggerFlowableModule;
import com.google.firebase.inappmessaging.internal.injection.modules.TransportClientModule;
import com.google.firebase.inappmessaging.model.TriggeredInAppMessage;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;
import com.google.internal.firebase.inappmessaging.v1.CampaignProto;
import com.google.internal.firebase.inappmessaging.v1.sdkserving.FetchEligibleCampaignsResponse;

import reactive.Emitter;
import reactive.EmitterSource;

import java.util.concurrent.CountDownLatch;

import dialogs.DialogView;

import listener.DialogRequest;

import function.ThrowingConsumer;
import function.ThrowingFunction;
import function.ThrowingPredicate;

import helpers.DialogHelper;

import app.tango.CategoryScreen.CategorySelectListener;
import app.tango.CategoryScreen.CategorySelectListener.EntryRequest.EntrySelectionListener;
import app.tango.CategoryScreen.DisableDialogHandler;

/**
 * Routes each callback to the delegate picked by the selector.
 */
public final class DispatchingCallback implements InputConnectionCompat.OnCommitContentListener, OnSuccessListener, Response.ErrorListener, DialogView.DialogListener, OnOfferWallLoadFailed, SynchronizationGuard.CriticalSection, AccessibilityViewCommand, Deferred.DeferredHandler, Continuation, ThrowingPredicate, ThrowingFunction, EmitterSource, ProgramaticContextualTriggers.Listener, MetricsLoggerClient.EngagementMetricsLoggerInterface, ThrowingConsumer {

    /**
     * The multi-case methods branch on selector, and delegate must have the type that branch casts
     * to, or a ClassCastException follows. Methods without a switch ignore selector.
     */
    public final int selector;
    public final Object delegate;

    public DispatchingCallback(Object delegate, int selector) {
        this.selector = selector;
        this.delegate = delegate;
    }

    /**
     * Every branch dismisses the dialog, which must be a DialogView. Selector 5 finishes the
     * delegate's activity, 9 only records the confirmation on its owner, and any other value
     * finishes the owner.
     */
    @Override
    public void onClick(DialogRequest dialog, int which) {
        switch (selector) {
            case 5:
                ShowResultDialogTask shower = (ShowResultDialogTask) delegate;
                ((DialogView) dialog).dismiss();
                shower.activity.finish();
                return;
            case 9:
                DisableDialogHandler dlgDisable = (DisableDialogHandler) delegate;
                dlgDisable.owner.dialogConfirmed = true;
                ((DialogView) dialog).dismiss();
                break;
            default:
                MessageHandler dialogStarter = (MessageHandler) delegate;
                ((DialogView) dialog).dismiss();
                dialogStarter.owner.finish();
                break;
        }
    }

    /**
     * Only HTTP 429 (Too Many Requests) produces a user-facing dialog; other failures in cases 3,
     * 4, 7 and 8 are dropped. networkResponse is null for failures with no response, such as
     * timeouts or no connection, hence the check.
     */
    @Override
    public void onErrorResponse(VolleyError error) {

        switch (selector) {
            
            case 2:
                // On any failure, whatever the status, progress is reported at 90 and the scan is
                // cancelled.
                FaceTecFaceScanResultCallback ftgVerify = (FaceTecFaceScanResultCallback) delegate;
                ftgVerify.uploadProgress(90);
                ftgVerify.cancel();
                // the message text is computed but not used
                error.getLocalizedMessage();
                break;
            case 3:
                PlayIntegrityHandler integrityHandler = (PlayIntegrityHandler) delegate;
                error.toString();
                if (error.networkResponse != null && error.networkResponse.statusCode == 429) {
                    DialogHelper.create(integrityHandler.owner.context, R.string.slow_down)
                            .show();
                }
                break;
            case 4:
                IntegrityTokenListener integrityTokenListener = (IntegrityTokenListener) delegate;
                error.toString();
                if (error.networkResponse != null && error.networkResponse.statusCode == 429) {
                    DialogHelper.create(integrityTokenListener.dialog.owner.context, R.string.slow_down)
                            .show();
                }
                break;
            case 7:
                CategorySelectListener categorySelectListener = (CategorySelectListener) delegate;
                error.getLocalizedMessage();
                if (error.networkResponse != null && error.networkResponse.statusCode == 429) {
                    // Case 7 uses slowdown_too_fast, while the other 429 branches use slow_down.
                    DialogHelper.create(categorySelectListener.owner.context, R.string.slowdown_too_fast)
                            .show();
                }
                break;
            case 8:
                EntrySelectionListener entryListener = (EntrySelectionListener) delegate;
                error.getLocalizedMessage();
                if (error.networkResponse != null && error.networkResponse.statusCode == 429) {
                    DialogHelper.create(entryListener.owner.entry.owner.context, R.string.slow_down)
                            .show();
                }
                break;
            default:
                // The default branch signals through the Handler instead: message what 429 for
                // rate limiting, 0 for any other failure. A null handler drops the signal.
                Handler handler = (Handler) delegate;
                error.toString();
                if (error.networkResponse != null && error.networkResponse.statusCode == 429) {
                    if (handler != null) {
                        handler.sendEmptyMessage(429);
                    }
                } else {
                    if (handler != null) {
                        handler.sendEmptyMessage(0);
                    }
                }
        }
    }

    @Override
    public void onOfferWallLoadFailed(String error) {
        // Any offer wall load failure re-enables the card, and the error text is ignored.
        MaterialCardView card = (MaterialCardView) delegate;
        card.setEnabled(true);
    }

    @Override
    public void accept(Object eventMessage) {

        // Selectors 0 to 3 pick a target, and any other value goes to the test-device branch.
        // eventMessage must match that branch's cast.
        switch (selector) {
            case 0:
                FirebaseInAppMessaging.a((FirebaseInAppMessaging) delegate, (TriggeredInAppMessage) eventMessage);
                break;
            case 1:
                TaskCompletionSource tsk = (TaskCompletionSource) delegate;
                // Completes the task with the emitted value; setResult throws
                // IllegalStateException if the task has already completed.
                tsk.setResult(eventMessage);
                break;
            case 2:
                InAppMessageStreamManager.u((CampaignProto.ThickContent) delegate, (Boolean) eventMessage);
                break;
            case 3:
                ((AnalyticsEventsManager) delegate).updateContextualTriggers((FetchEligibleCampaignsResponse) eventMessage);
                break;
            default:
                ((TestDeviceHelper) delegate).processCampaignFetch((FetchEligibleCampaignsResponse) eventMessage);
        }
    }

    @Override
    public Object apply(Object eventMessage) {
        // There is only one target, so every selector reaches the rate limiter.
        switch (selector) {

            default:
                return RateLimiterClient.g((RateLimiterClient) delegate, (RateLimitProto.RateLimit) eventMessage);
        }
    }

    @Override
    public Object execute() {
        // Runs as a SynchronizationGuard critical section. Selectors 12, 13 and 14 pick the
        // uploader, the metrics load or the event cleanup, and any other value goes to the work
        // initializer.
        switch (selector) {
            case 12:
                return Uploader.i((Uploader) delegate);
            case 13:
                return ((ClientHealthMetricsStore) delegate).loadClientMetrics();
            case 14:
                return ((EventStore) delegate).cleanUp();
        }

        return WorkInitializer.a((WorkInitializer) delegate);
    }

    @Override
    public void handle(Provider rp) {
        // Runs when the deferred dependency becomes available. Selector 17 goes to the Crashlytics
        // proxy, and any other value goes to the analytics proxy.
        switch (selector) {
          case 17:
                CrashlyticsNativeComponentDeferredProxy.a((CrashlyticsNativeComponentDeferredProxy) delegate, rp);
            break;
            default:
                ProxyAnalyticsConnector.a((ProxyAnalyticsConnector) delegate, rp);
                break;
        }
    }

    @Override
    public void logEvent(byte[] eventBytes) {
        // Ignores selector; delegate must be a Transport.
        TransportClientModule.b((Transport) delegate, eventBytes);
    }

    @Override
    public boolean onCommitContent(InputContentInfoCompat inputContentInfo, int flags, Bundle opts) {
        // This method and those below it ignore selector and only cast delegate to their single
        // expected type.
        return InputConnectionCompat.a((android.view.View) delegate, inputContentInfo, flags, opts);
    }

    @Override
    public void onEventTrigger(String projectNumber) {
        Emitter e = (Emitter) delegate;

        ProgrammaticContextualTriggerFlowableModule.b(e, projectNumber);
    }

    @Override
    public void onSuccess(Object souce) {

        u0_2.a((u0_2) delegate, (AppSetIdInfo)souce);
    }

    @Override
    public boolean perform(View view, AccessibilityViewCommand.CommandArguments arguments) {
        return BottomSheetDragHandleView.a((BottomSheetDragHandleView) delegate, view, arguments);
    }

    @Override
    public void subscribe(Emitter e) {
        ProgrammaticContextualTriggerFlowableModule.a((ProgrammaticContextualTriggerFlowableModule) delegate, e);
    }

    @Override
    public boolean test(Object eventMessage) {
        return CampaignCacheClient.c((CampaignCacheClient) delegate, (FetchEligibleCampaignsResponse) eventMessage);
    }

    @Override
    public Object then(Task task) {
        // Selector 18 goes to the session reporting coordinator; every other value expects a
        // CountDownLatch delegate.
        switch (selector) {
            case 18:
                return SessionReportingCoordinator.a((SessionReportingCoordinator) delegate, task);
        }

        return Utils.c((CountDownLatch) delegate, task);
    }
}
