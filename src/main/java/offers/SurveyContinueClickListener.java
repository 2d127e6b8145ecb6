/*
 * Click handler that closes the adapter's survey dialog and opens the chosen SurveyItem's link
 * through ACTION_VIEW.
 */
package offers;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Continue button of survey_dialog (DialogClickListener kind 5): closes the dialog and opens the survey
 * link.
 */
public final class SurveyContinueClickListener implements View.OnClickListener {
    public final SurveyAdapter adapter;
    public final SurveyAdapter.SurveyViewHolder holder;
    // The clicked list row, whose context starts the browser.
    public final View view;

    public SurveyContinueClickListener(SurveyAdapter adapter, SurveyAdapter.SurveyViewHolder holder, View view) {
        this.adapter = adapter;
        this.holder = holder;
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        // adapter.dialog must be non-null by now, or this throws before the link opens.
        adapter.dialog.dismiss();
        // If no app handles the link's URI, startActivity throws ActivityNotFoundException.
        view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(holder.item.link)));
    }
}
