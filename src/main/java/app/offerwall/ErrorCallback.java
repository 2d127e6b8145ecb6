/*
 * Shows a generic localized error dialog on the owning fragment's context whenever a survey error
 * is reported.
 */
package app.offerwall;

import com.raltetix.app.R;

import helpers.DialogHelper;
import surveycallbacks.ErrorListener;

public class ErrorCallback implements ErrorListener {
    
    public final OffersFragment fragment;
    
    public ErrorCallback(OffersFragment fragment) {this.fragment = fragment;}
    
    public void onError(String error) {
        DialogHelper.error(fragment.context, R.string.something_went_wrong).show();
    }
}
