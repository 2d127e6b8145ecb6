/*
 * Makes Toasts without showing them, so callers must call show(). Plain variants use
 * Toast.makeText with a resource or text. Styled variants go through styled(), which builds a
 * white TextView on a rounded background: red with an alert icon for errors, indigo with an info
 * icon for info. Callers choose the duration, and by default it is LENGTH_SHORT.
 */
package helpers;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/**
 * The app's short messages (toasts): plain ones, and styled error and info ones with an icon.
 */
public final class DialogHelper {

    /** The typeface of the styled messages. */
    public static Typeface typeface = Typeface.create("sans-serif-condensed", Typeface.NORMAL);

    /**
     * Background of error toasts; INFO_COLOR is the background of info toasts.
     */
    private static final int ERROR_COLOR = Color.parseColor("#D50000");
    private static final int INFO_COLOR = Color.parseColor("#3F51B5");

    private DialogHelper() {
    }

    /**
     * The duration variants take a Toast duration constant such as Toast.LENGTH_LONG.
     */
    public static Toast fromRes(Context context, int resId) {
        return Toast.makeText(context, resId, Toast.LENGTH_SHORT);
    }

    public static Toast fromResWithDuration(Context context, int resId, int duration) {
        return Toast.makeText(context, resId, duration);
    }

    public static Toast fromText(Context context, String text) {
        return Toast.makeText(context, text, Toast.LENGTH_SHORT);
    }

    public static Toast fromTextWithDuration(Context context, String text, int duration) {
        return Toast.makeText(context, text, duration);
    }

    /**
     * Resolves the string resource first, then styles it as an error with the alert icon.
     */
    public static Toast error(Context context, int resId) {
        return makeStyledText(context, context.getString(resId), Toast.LENGTH_SHORT, true);
    }

    public static Toast errorWithDuration(Context context, int resId, int duration) {
        return makeStyledText(context, context.getString(resId), duration, true);
    }

    public static Toast error(Context context, String text) {
        return makeStyledText(context, text, Toast.LENGTH_SHORT, true);
    }

    public static Toast info(Context context, String text) {
        return styled(context, text, Toast.LENGTH_SHORT, INFO_COLOR, android.R.drawable.ic_dialog_info);
    }

    /** An error message, with or without its icon. */
    public static Toast makeStyledText(Context context, String text, int duration, boolean withIcon) {
        // When withIcon is false the icon resource is 0, and the toast then shows text only.
        return styled(context, text, duration, ERROR_COLOR, withIcon ? android.R.drawable.ic_dialog_alert : 0);
    }

    private static Toast styled(Context context, String text, int duration, int color, int iconRes) {
        TextView view = new TextView(context);
        // Padding is 12dp in pixels, and the vertical padding and the icon gap are half of it; on
        // a density of 2.0 that gives 24px sides, 12px top and bottom, and a 12px gap.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        view.setPadding(padding, padding / 2, padding, padding / 2);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setCompoundDrawablePadding(padding / 2);
        view.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
        view.setTextColor(Color.WHITE);
        view.setTypeface(typeface);
        view.setText(text);
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        // The corner radius is twice the padding, 48px on a density of 2.0, which gives rounded
        // ends for a one-line toast.
        background.setCornerRadius(padding * 2);
        view.setBackground(background);
        // A Toast built this way uses the custom view set below in place of the system layout.
        Toast toast = new Toast(context);
        toast.setDuration(duration);
        toast.setView(view);
        return toast;
    }
}
