/*
 * Opens a fixed help page in whatever app handles web links, launched through the fragment it was
 * built with.
 */
package app.ui.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.offers.ui.CoinDialogFragment;

/**
 * FAQ button of an offer dialog. Kind 1 is the coin offer dialog: it opens the FAQ page.
 */
public final class FaqButtonListener implements View.OnClickListener {
    public final int kind;
    public final CoinDialogFragment fragment;

    public FaqButtonListener(CoinDialogFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // The fragment must be attached when tapped, because startActivity goes through its host.
        fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://rewards.example/faqs")));
    }
}
