/*
 * Enables the top-up button only while a real entry is chosen; position 0, the prompt row,
 * disables it, and having nothing selected leaves it unchanged.
 */
package app.tango;

import android.view.View;
import android.widget.AdapterView;

public class PositiveSelectionListener implements AdapterView.OnItemSelectedListener {
    public final EnrollActivity activity;

    public PositiveSelectionListener(EnrollActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        activity.topUpButton.setEnabled(position > 0);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // do nothing
    }
}
