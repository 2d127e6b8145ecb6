/*
 * Holds one InfoDialog button: the label to show, a drawable resource set at the button's start (0
 * means no icon), and the listener a click calls.
 */
package dialogmodel;

import dialogs.DialogView;

/**
 * A button of an InfoDialog: its text, icon and click listener.
 */
public class DialogButton {
    public final String text;
    public final int icon;
    /**
     * Called by InfoDialog with that dialog and DialogInterface.BUTTON_POSITIVE or
     * BUTTON_NEGATIVE, and expected to dismiss the dialog itself.
     */
    public final DialogView.DialogListener listener;

    public DialogButton(String text, int icon, DialogView.DialogListener listener) {
        this.text = text;
        this.icon = icon;
        this.listener = listener;
    }
}
