/*
 * Handles the play button in a row's dialog: it dismisses the adapter's current dialog and opens
 * the row's offer link with an ACTION_VIEW intent. The adapter's dialog field must be set before a
 * click, and the link is read from the holder at click time.
 */
package offers;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Play button of android_dialog (DialogClickListener kind 1): closes the dialog and opens the offer link.
 */
public final class AndroidPlayClickListener implements View.OnClickListener {
    public final AndroidOfferAdapter adapter;
    public final AndroidOfferAdapter.AndroidOfferHolder holder;
    // The clicked list row, whose context starts the browser.
    public final View view;

    public AndroidPlayClickListener(AndroidOfferAdapter adapter, AndroidOfferAdapter.AndroidOfferHolder holder, View view) {
        this.adapter = adapter;
        this.holder = holder;
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        // The dialog is dismissed before the intent starts, so it does not stay open behind the
        // browser.
        adapter.dialog.dismiss();
        // Uses the row's current item, so a holder rebound to another offer opens that offer's
        // link.
        view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(holder.item.link)));
    }
}
