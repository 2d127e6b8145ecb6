/*
 * Click handler that opens a fixed FAQ address through an ACTION_VIEW intent, started from the row
 * view's context instead of the clicked button's.
 */
package offers;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * FAQ button of the offer dialogs (kind 0 Android, 1 computer, 2 HangActivity's offers, 3 survey):
 * opens the app's FAQ page.
 */
public final class FaqClickListener implements View.OnClickListener {
    // The clicked list row, whose context starts the browser.
    public final View view;
    public final int kind;

    public FaqClickListener(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        // If no installed app handles the address, startActivity throws ActivityNotFoundException.
        view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://rewards.example/faqs")));
    }
}
