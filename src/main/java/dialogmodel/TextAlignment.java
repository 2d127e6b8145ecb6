/*
 * Maps each alignment choice to the Gravity value that InfoDialog applies to text views.
 */
package dialogmodel;

import android.view.Gravity;

/**
 * How a dialog's title or message is aligned.
 */
public enum TextAlignment {
    CENTER(Gravity.CENTER);

    public final int gravity;

    TextAlignment(int gravity) {
        this.gravity = gravity;
    }
}
