/*
 * Click handler that builds a plain-text ACTION_SEND intent and starts it through a system chooser
 * titled with the offer title. The user's email is the recipient, the offer title the subject and
 * the offer link the body.
 */
package offers;

import android.content.Intent;
import android.view.View;

import com.raltetix.coins.ui.splash.Auth;

/**
 * Send button of computer_dialog (DialogClickListener kind 2). A computer offer is done on a
 * computer, so its link is sent on (by default to the user's own email address) instead of opened.
 */
public final class ComputerSendClickListener implements View.OnClickListener {
    public final ComputerOfferAdapter adapter;
    public final ComputerOfferAdapter.ComputerOfferHolder holder;
    // The clicked list row, whose context starts the chooser.
    public final View view;

    public ComputerSendClickListener(ComputerOfferAdapter adapter, ComputerOfferAdapter.ComputerOfferHolder holder, View view) {
        this.adapter = adapter;
        this.holder = holder;
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        // Unlike the play and continue buttons, this handler does not dismiss the dialog, so the
        // dialog stays open behind the chooser.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // EXTRA_EMAIL takes a String array. Auth.userEmail is read at click time, not when the
        // listener is built.
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{Auth.userEmail});
        intent.putExtra(Intent.EXTRA_SUBJECT, holder.item.title);
        intent.putExtra(Intent.EXTRA_TEXT, holder.item.link);
        // The chooser lists every app that accepts text/plain sends, and the offer title doubles
        // as its heading.
        view.getContext().startActivity(Intent.createChooser(intent, holder.item.title));
    }
}
