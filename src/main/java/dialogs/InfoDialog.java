/*
 * Builds and shows an AlertDialog from the title, message and button models passed to the
 * constructor. show() builds a custom bold title view and sets the message and button labels, and
 * it stores the dialog in the inherited field before showing it. After the dialog is shown, it
 * aligns the message and replaces each button's click handling through bind(). After that step a
 * click goes only to the model's listener, which receives this dialog and the button constant.
 */
package dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import dialogmodel.DialogButton;
import dialogmodel.message.DialogMessage;
import titles.DialogTitle;

/**
 * A dialog with a title, a message and one or two buttons. A button click calls its listener with
 * this dialog; the listener dismisses it.
 */
public class InfoDialog extends DialogView {
    private final Activity activity;
    private final DialogTitle title;
    private final DialogMessage message;
    private final boolean cancelable;
    /**
     * Either button may be null, and then that button is neither added nor bound.
     */
    private final DialogButton positiveButton;
    private final DialogButton negativeButton;

    /** animationResId, animationFile and extra are accepted as callers pass them (-111, null, null): no animation. */
    public InfoDialog(Activity activity, DialogTitle title, DialogMessage message, boolean cancelable,
                      DialogButton positiveButton, DialogButton negativeButton, int animationResId,
                      Object animationFile, Object extra) {
        this.activity = activity;
        this.title = title;
        this.message = message;
        this.cancelable = cancelable;
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
    }

    public void show() {
        // 16dp converted to pixels, used for the title's left, top and right; on a density of 2.0
        // that is 32px.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, activity.getResources().getDisplayMetrics());
        TextView titleView = new TextView(activity);
        titleView.setText(title.text);
        titleView.setGravity(title.alignment.gravity);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        // Bottom padding is 0 so the title sits right above the message.
        titleView.setPadding(padding, padding, padding, 0);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setCustomTitle(titleView)
                .setMessage(message.text)
                .setCancelable(cancelable);
        // The builder gets a null listener here, and the real handler is installed on the Button
        // by bind() after show().
        if (positiveButton != null) builder.setPositiveButton(positiveButton.text, null);
        if (negativeButton != null) builder.setNegativeButton(negativeButton.text, null);
        AlertDialog alertDialog = builder.create();
        // Assigned before show() so that DialogView.dismiss() works as soon as a button can be
        // clicked.
        dialog = alertDialog;
        alertDialog.show();

        // The message view and the buttons are looked up only after show(), once the dialog's
        // views exist, and the lookup for a missing view is skipped.
        TextView messageView = alertDialog.findViewById(android.R.id.message);
        if (messageView != null) messageView.setGravity(message.alignment.gravity);
        bind(alertDialog.getButton(DialogInterface.BUTTON_POSITIVE), positiveButton, DialogInterface.BUTTON_POSITIVE);
        bind(alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE), negativeButton, DialogInterface.BUTTON_NEGATIVE);
    }

    /**
     * Returns at once when the dialog has no such button or no model was given for it.
     */
    private void bind(Button button, final DialogButton model, final int which) {
        if (button == null || model == null) {
            return;
        }
        // Puts the model's icon at the button's start; an icon of 0 leaves the button without a
        // drawable.
        button.setCompoundDrawablesWithIntrinsicBounds(model.icon, 0, 0, 0);
        // Setting the Button's own OnClickListener takes over the click, so the dialog stays open
        // until the listener dismisses it.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                model.listener.onClick(InfoDialog.this, which);
            }
        });
    }
}
