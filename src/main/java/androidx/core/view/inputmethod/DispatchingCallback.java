/*
 * Adapts one object to three callback interfaces (dialog clicks, Volley request errors and
 * offer-wall load failures) by holding an untyped delegate and an integer selector fixed at
 * construction. Dialog clicks and Volley errors switch on the selector, cast the delegate to the
 * type that branch expects, and then dismiss dialogs, finish screens, show a rate-limit message or
 * post a Handler message. Offer-wall failures ignore the selector. Callers must pair each selector
 * with a delegate of the matching type, or the cast throws ClassCastException.
 */
package androidx.core.view.inputmethod;

import android.os.Handler;

import com.adgatemedia.sdk.network.OnOfferWallLoadFailed;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.facetec.sdk.FaceTecFaceScanResultCallback;
import com.raltetix.app.R;
import com.raltetix.coins.ui.IntegrityTokenListener;
import com.raltetix.coins.ui.PlayIntegrityHandler;
import com.raltetix.coins.ui.ShowResultDialogTask;
import com.raltetix.coins.ui.splash.Auth;
import com.google.android.material.card.MaterialCardView;

import dialogs.DialogView;

import listener.DialogRequest;

import helpers.DialogHelper;

import app.tango.CategorySelectListener;
import app.tango.TopUpClickListener;
import app.tango.ValueSelectListener;

/**
 * Routes each callback to the delegate picked by the selector.
 */
public final class DispatchingCallback implements Response.ErrorListener, DialogView.DialogListener, OnOfferWallLoadFailed {

    /**
     * Chooses the branch in onClick and onErrorResponse, and each switch sends any unlisted value
     * to its default branch. Selector and delegate type must therefore agree for both switches.
     */
    public final int selector;
    /**
     * Stored as Object and cast inside each callback. Only the Handler branch checks it for null;
     * every other branch dereferences it directly.
     */
    public final Object delegate;

    public DispatchingCallback(Object delegate, int selector) {
        this.selector = selector;
        this.delegate = delegate;
    }

    @Override
    public void onClick(DialogRequest dialog, int which) {
        // Every branch dismisses the clicked dialog and ignores which, so any button takes the
        // same path.
        switch (selector) {
            case 5:
                // Selector 5 dismisses the dialog and then finishes the activity that owns the
                // result-dialog task, closing that screen.
                ShowResultDialogTask task = (ShowResultDialogTask) delegate;
                ((DialogView) dialog).dismiss();
                task.activity.finish();
                return;
            case 9:
                TopUpClickListener topUpListener = (TopUpClickListener) delegate;
                // Selector 9 marks the top-up activity as confirmed before dismissing the dialog,
                // and it does not finish that activity.
                topUpListener.activity.confirmed = true;
                ((DialogView) dialog).dismiss();
                break;
            default:
                // Every other selector treats the delegate as Auth and finishes it after the
                // dismiss.
                Auth auth = (Auth) delegate;
                ((DialogView) dialog).dismiss();
                auth.finish();
                break;
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {

        // Cases 3, 4, 7 and 8 react only to HTTP 429 (Too Many Requests) by showing a slow-down
        // message. Any other error, and any error whose networkResponse is null, is dropped
        // without feedback.
        switch (selector) {
            
            case 2:
                FaceTecFaceScanResultCallback scanResultCallback = (FaceTecFaceScanResultCallback) delegate;
                // Selector 2 reports progress at 90 and then cancels the scan-result callback on
                // any error, whatever its status code.
                scanResultCallback.uploadProgress(90);
                scanResultCallback.cancel();
                break;
            case 3:
                PlayIntegrityHandler integrityHandler = (PlayIntegrityHandler) delegate;
                if (error.networkResponse != null && error.networkResponse.statusCode == 429) {
                    DialogHelper.fromRes(integrityHandler.activity.appContext, R.string.slow_down)
                            .show();
                }
                break;
            case 4:
                IntegrityTokenListener integrityTokenListener = (IntegrityTokenListener) delegate;
                if (error.networkResponse != null && error.networkResponse.statusCode == 429) {
                    DialogHelper.fromRes(integrityTokenListener.handler.activity.appContext, R.string.slow_down)
                            .show();
                }
                break;
            case 7:
                CategorySelectListener categorySelectListener = (CategorySelectListener) delegate;
                if (error.networkResponse != null && error.networkResponse.statusCode == 429) {
                    // Uses a different string resource from the other 429 branches and reaches the
                    // context through activity.context rather than appContext.
                    DialogHelper.fromRes(categorySelectListener.activity.context, R.string.slowdown_too_fast)
                            .show();
                }
                break;
            case 8:
                ValueSelectListener valueListener = (ValueSelectListener) delegate;
                if (error.networkResponse != null && error.networkResponse.statusCode == 429) {
                    // The context is reached through the owning category listener's activity.
                    DialogHelper.fromRes(valueListener.categoryListener.activity.context, R.string.slow_down)
                            .show();
                }
                break;
            default:
                // The default branch turns the error into a Handler message whose what value is
                // 429 for rate limiting and 0 for anything else. For example, a 500 response posts
                // 0.
                Handler handler = (Handler) delegate;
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
        // Re-enables the card whatever the error text or selector, so the delegate must be a
        // MaterialCardView whenever this callback is used.
        MaterialCardView card = (MaterialCardView) delegate;
        card.setEnabled(true);
    }
}
