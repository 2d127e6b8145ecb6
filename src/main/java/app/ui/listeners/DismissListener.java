/*
 * Closes whatever dialog it is attached to; one shared instance serves every such button, since it
 * holds no state.
 */
package app.ui.listeners;

import android.content.DialogInterface;

/**
 * A dialog button that only closes its dialog ("Later", "Agree").
 */
public final class DismissListener implements DialogInterface.OnClickListener {
    public static final DismissListener INSTANCE = new DismissListener();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
