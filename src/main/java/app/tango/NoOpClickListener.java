/*
 * Click handler that ignores both its activity argument and every click.
 */
package app.tango;

import android.view.View;

public class NoOpClickListener implements View.OnClickListener {

    public NoOpClickListener(EnrollActivity activity) {
        // empty
    }

    @Override
    public void onClick(View view) {
        // does nothing
    }
}
