/*
 * Click handler that asks MainActivity to request an in-app review, passing the activity's context
 * and its activity field.
 */
package app.tango;

import android.view.View;

import com.raltetix.coins.ui.MainActivity;

public class NavigateClickListener implements View.OnClickListener {
    public final EnrollActivity fragment;

    public NavigateClickListener(EnrollActivity fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        MainActivity.requestInAppReview(fragment.context, fragment.activity);
    }
}
