/*
 * Click listener that builds an InfoDialog on the fragment's host activity with a centered title
 * and message. It has two buttons, each backed by a SupportOptionListener that receives this
 * listener and its button index.
 */
package app.tango;

import android.view.View;

import com.raltetix.app.R;

import dialogmodel.DialogButton;
import dialogmodel.TextAlignment;
import dialogmodel.message.DialogMessage;
import dialogs.InfoDialog;
import titles.DialogTitle;

/**
 * Opens the support dialog: its "Email" button (SupportOptionListener index 0) writes to the
 * support address, its "FAQ" button (index 1) opens the FAQ page.
 */
public class SupportClickListener implements View.OnClickListener {

    public final EnrollActivity activity;

    public SupportClickListener(EnrollActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        TextAlignment alignment = TextAlignment.CENTER;
        // getString goes through the fragment, so it must still be attached. The dialog uses
        // activity.activity, the host stored in onViewCreated.
        new InfoDialog(activity.activity, new DialogTitle(activity.getString(R.string.support), alignment),
                new DialogMessage(activity.getString(R.string.support_message), alignment), true,
                new DialogButton(activity.getString(R.string.email_support), 0, new SupportOptionListener(this, 0)),
                new DialogButton(activity.getString(R.string.faq), 0, new SupportOptionListener(this, 1)),
                -111, null, null).show();
    }
}
