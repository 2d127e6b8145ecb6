/*
 * Click handler that closes the adapter's open dialog and then starts an ACTION_VIEW intent on the
 * chosen HangItem's link.
 */
package offers;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Play button of android_dialog for HangActivity's offers (DialogClickListener kind 3): closes the dialog and
 * opens the offer link.
 */
public final class AppPlayClickListener implements View.OnClickListener {
    public final AppOfferAdapter adapter;
    public final AppOfferAdapter.AppOfferHolder holder;
    // The clicked list row, whose context starts the browser.
    public final View view;

    public AppPlayClickListener(AppOfferAdapter adapter, AppOfferAdapter.AppOfferHolder holder, View view) {
        this.adapter = adapter;
        this.holder = holder;
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        // Dismissal comes first, and adapter.dialog must already be non-null here, or this line
        // throws before the link opens.
        adapter.dialog.dismiss();
        // Uri.parse does not validate the link; if no installed app handles the URI, startActivity
        // throws ActivityNotFoundException.
        view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(holder.item.link)));
    }
}
