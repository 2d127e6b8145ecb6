/*
 * Dialog action callback that ignores both its activity argument and every action.
 */
package app.tango;

import listener.DialogRequest;
import listener.OfferCallback;

public class EmptyActionListener implements OfferCallback {

    public EmptyActionListener(EnrollActivity activity) {
        // do nothing
    }

    @Override
    public void onAction(DialogRequest dialog) {
    }
}
