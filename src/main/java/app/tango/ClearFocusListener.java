/*
 * Dialog action that removes focus from the activity's input field when the dialog triggers it.
 */
package app.tango;

import listener.DialogRequest;
import listener.OfferListener;

public class ClearFocusListener implements OfferListener {
    public final EnrollActivity activity;

    public ClearFocusListener(EnrollActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(DialogRequest dialog) {
        activity.inputField.clearFocus();
    }
}
