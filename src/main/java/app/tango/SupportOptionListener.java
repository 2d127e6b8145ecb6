/*
 * Handles a choice in the support dialog by its fixed index. Index 0 opens an email chooser
 * addressed to the support address, and any other index opens the FAQ page in a viewer. The dialog
 * is dismissed after either action.
 */
package app.tango;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.raltetix.coins.ui.splash.Auth;

import dialogs.DialogView;
import listener.DialogRequest;
import helpers.DialogHelper;

public final class SupportOptionListener implements DialogView.DialogListener {
    @Override
    public final void onClick(DialogRequest dialog, int which) {
        switch (index) {
            case 0: {
                SupportClickListener supportClickListener = this.clickListener;
                // The subject joins a timestamp-based ticket label, the user's email, version 1027
                // and the device brand, model and SDK level, separated by semicolons.
                String s = "Ticket #" + System.currentTimeMillis() + "; " + Auth.userEmail + "; 1027; "
                        + Build.BRAND + "; " + Build.MODEL + "; " + Build.VERSION.SDK_INT;
                Intent intent = new Intent("android.intent.action.SENDTO");
                intent.setData(Uri.parse("mailto:"));
                Intent intent2 = new Intent("android.intent.action.SEND");
                intent2.putExtra("android.intent.extra.EMAIL", new String[]{Auth.supportEmail});
                intent2.putExtra("android.intent.extra.SUBJECT", s);
                intent2.putExtra("android.intent.extra.TEXT", "");
                // The SENDTO mailto selector limits the chooser to apps that handle mailto links,
                // while the SEND intent carries the recipient, the subject and an empty body.
                intent2.setSelector(intent);
                try {
                    supportClickListener.activity.context.startActivity(Intent.createChooser(intent2, "Send email..."));
                } catch (ActivityNotFoundException activityNotFoundException) {
                    DialogHelper.fromText(supportClickListener.activity.context, "Email App not installed").show();
                }
                ((DialogView) dialog).dismiss();
                return;
            }
            default: {
                SupportClickListener supportClickListener = this.clickListener;
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://rewards.example/faqs"));
                supportClickListener.activity.startActivity(intent);
                ((DialogView) dialog).dismiss();
                return;
            }
        }
    }

    public SupportOptionListener(SupportClickListener clickListener, int index) {
        this.index = index;
        this.clickListener = clickListener;
    }

    public final int index;
    public final SupportClickListener clickListener;
}
