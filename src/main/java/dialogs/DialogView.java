package dialogs;

import android.app.Dialog;

import listener.DialogRequest;

/**
 * A dialog the app shows; its button listeners dismiss it.
 */
public abstract class DialogView implements DialogRequest {

    /** Called when a button of the dialog is clicked. */
    public interface DialogListener {
        /**
         * which is the DialogInterface button constant that InfoDialog passes, BUTTON_POSITIVE or
         * BUTTON_NEGATIVE.
         */
        void onClick(DialogRequest dialog, int which);
    }

    /**
     * Null until a subclass creates its dialog, and InfoDialog sets it before showing so that
     * listeners can dismiss it.
     */
    protected Dialog dialog;

    /**
     * Does nothing if the dialog was never created, so a listener may call it at any time.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
