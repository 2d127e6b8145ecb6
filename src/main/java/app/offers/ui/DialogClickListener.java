/*
 * Click handler whose kind, fixed at construction, picks one of several actions on target and
 * extra, which are cast to the types that kind expects. Kind 0 and the default branch open CPX's
 * survey list. Kinds 1 to 5 first tell the adapter's optional listener which item was picked. They
 * then build an AlertDialog for that item from a layout, store the inflater, builder and views in
 * the adapter's public fields, wire the action and FAQ buttons, and show the dialog. A kind paired
 * with the wrong object types fails with a ClassCastException on click.
 */
package app.offers.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.raltetix.app.R;
import com.raltetix.coins.ui.MainActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.makeopinion.cpxresearchlib.CPXResearch;

import offers.AndroidOfferAdapter;
import offers.AndroidOfferListener;
import offers.AndroidPlayClickListener;
import offers.AppOfferAdapter;
import offers.AppOfferListener;
import offers.AppPlayClickListener;
import offers.ComputerOfferAdapter;
import offers.ComputerOfferListener;
import offers.ComputerSendClickListener;
import offers.FaqClickListener;
import offers.ItemListener;
import offers.OfferAdapter;
import offers.SurveyAdapter;
import offers.SurveyContinueClickListener;
import offers.SurveyItemListener;

import barcode.QrBitmapEncoder;
import helpers.DialogHelper;
import image.ImageLoader;

public final class DialogClickListener implements View.OnClickListener {

    /**
     * Values 0 to 5 select the cases below. 7, set by the CPX constructor, and any other value
     * take the default branch.
     */
    public final int kind;
    public final Object extra;
    public final Object target;

     /**
      * obj and s must match the types that kind expects; for example, kind 1 needs an
      * AndroidOfferAdapter as obj and its AndroidOfferHolder as s.
      */
     public DialogClickListener(Object obj, Object s, int kind) {
         this.kind = kind;
        this.target = obj;
        this.extra = s;
    }

     /**
      * The argument order is reversed from the other constructor: the CPXResearch instance becomes
      * extra and the Activity becomes target, which matches the casts in the default branch.
      */
     public DialogClickListener(CPXResearch s, Activity obj) {
         this.kind = 7;
        this.extra = s;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch(this.kind) {
            case 0: {
                // Kind 0 expects a CoinsFragment as target, and its context and activity fields
                // must already be set.
                CoinsFragment coinsFragment = (CoinsFragment)  this.target;
                CPXResearch cpxResearch = (CPXResearch)  this.extra;

                MainActivity.scheduleRandomNonce();

                // The toast is shown with a vertical offset of 150 pixels before the survey list
                // opens.
                Toast toast = DialogHelper.fromResWithDuration(coinsFragment.context, R.string.starting,
                         1);
                toast.setGravity(48, 0, 150);
                toast.show();

                cpxResearch.openSurveyList(coinsFragment.activity);

                return;
            }
            case 1: {
                AndroidOfferAdapter androidOfferAdapter = (AndroidOfferAdapter) this.target;
                AndroidOfferAdapter.AndroidOfferHolder androidOfferHolder =
                        (AndroidOfferAdapter.AndroidOfferHolder) this.extra;

                // The listener is optional; when it is null, the dialog still opens.
                AndroidOfferListener offerListener = androidOfferAdapter.listener;
                if (offerListener != null) {
                    // The holder's item must be non-null, since its imageUrl, title and note are
                    // read below.
                    offerListener.onItemSelected(androidOfferHolder.item);
                }
                // The inflater, builder, dialog view, image view, play button and dialog are kept
                // in the adapter's fields. They outlive this call and can be reached by anything
                // holding the adapter, including the AndroidPlayClickListener created below.
                androidOfferAdapter.inflater = LayoutInflater.from(view.getContext());
                // Each tap builds a fresh builder and view, replacing whatever the adapter held
                // from a previous tap.
                androidOfferAdapter.dialogBuilder = new AlertDialog.Builder(view.getContext());
                androidOfferAdapter.dialogView = androidOfferAdapter.inflater
                        .inflate(R.layout.android_dialog, androidOfferAdapter.parent, false);
                androidOfferAdapter.imageView = androidOfferAdapter.dialogView
                        .findViewById(R.id.image);
                String imgUrl = androidOfferHolder.item.imageUrl;
                ImageLoader.get().load(imgUrl).into(androidOfferAdapter.imageView, null);
                String text = androidOfferHolder.item.title;
                ((TextView) androidOfferAdapter.dialogView.findViewById(R.id.title)).setText(text);
                // The note is rendered as HTML, so tags in it become formatting; kind 3 sets its
                // note as plain text instead.
                String note = androidOfferHolder.item.note;
                ((TextView) androidOfferAdapter.dialogView.findViewById(R.id.note))
                         .setText(Html.fromHtml(note, 0));
                androidOfferAdapter.playButton = androidOfferAdapter.dialogView.findViewById(R.id.btnPlay);
                androidOfferAdapter.playButton.setOnClickListener(
                        new AndroidPlayClickListener(androidOfferAdapter, androidOfferHolder, view));

                Button faqButton = androidOfferAdapter.dialogView.findViewById(R.id.faqBtn);
                // Each kind passes its own second argument to FaqClickListener: 0 here, 1 for
                // computer offers, 2 for app offers and 3 for surveys.
                faqButton.setOnClickListener(new FaqClickListener(view, 0));

                androidOfferAdapter.dialogBuilder.setView(androidOfferAdapter.dialogView);
                // The created dialog is kept in the adapter field, unlike kinds 2 and 4, which
                // show theirs without storing it.
                androidOfferAdapter.dialog = androidOfferAdapter.dialogBuilder.create();
                androidOfferAdapter.dialog.show();

                return;
            }
            case 2: {
                ComputerOfferAdapter computerOfferAdapter = (ComputerOfferAdapter) this.target;
                ComputerOfferAdapter.ComputerOfferHolder computerOfferHolder =
                        (ComputerOfferAdapter.ComputerOfferHolder) this.extra;

                ComputerOfferListener offerListener = computerOfferAdapter.listener;
                if (offerListener != null) {
                    offerListener.onItemSelected(computerOfferHolder.item);
                }

                computerOfferAdapter.inflater = LayoutInflater.from(view.getContext());
                computerOfferAdapter.dialogBuilder = new AlertDialog.Builder(view.getContext());

                // The computer dialog has no note; its main button is btnSend, handled by
                // ComputerSendClickListener.
                computerOfferAdapter.dialogView = computerOfferAdapter.inflater
                        .inflate(R.layout.computer_dialog, computerOfferAdapter.parent, false);

                String title = computerOfferHolder.item.title;
                ((TextView) computerOfferAdapter.dialogView.findViewById(R.id.title)).setText(title);

                computerOfferAdapter.imageView = computerOfferAdapter.dialogView
                        .findViewById(R.id.image);

                String imgUrl = computerOfferHolder.item.imageUrl;
                ImageLoader.get().load(imgUrl).into(computerOfferAdapter.imageView, null);

                Button button = computerOfferAdapter.dialogView.findViewById(R.id.btnSend);
                button.setOnClickListener(
                        new ComputerSendClickListener(computerOfferAdapter, computerOfferHolder, view));

                Button faqButton = computerOfferAdapter.dialogView.findViewById(R.id.faqBtn);
                faqButton.setOnClickListener(new FaqClickListener(view, 1));

                computerOfferAdapter.dialogBuilder.setView(computerOfferAdapter.dialogView);
                computerOfferAdapter.dialogBuilder.create().show();

                return;
            }
            case 3: {
                AppOfferAdapter appOfferAdapter = (AppOfferAdapter) this.target;
                AppOfferAdapter.AppOfferHolder appOfferHolder = (AppOfferAdapter.AppOfferHolder) this.extra;

                AppOfferListener offerListener = appOfferAdapter.listener;
                if (offerListener != null) {
                    offerListener.onItemSelected(appOfferHolder.item);
                }

                appOfferAdapter.inflater = LayoutInflater.from(view.getContext());

                appOfferAdapter.dialogBuilder = new AlertDialog.Builder(view.getContext());

                // App offers reuse kind 1's android_dialog layout, but with AppPlayClickListener
                // on the play button.
                appOfferAdapter.dialogView = appOfferAdapter.inflater
                        .inflate(R.layout.android_dialog, appOfferAdapter.parent, false);

                appOfferAdapter.imageView = appOfferAdapter.dialogView.findViewById(R.id.image);
                ImageLoader.get().load(appOfferHolder.item.imageUrl).into(appOfferAdapter.imageView, null);

                ((TextView) appOfferAdapter.dialogView.findViewById(R.id.title))
                        .setText(appOfferHolder.item.title);

                ((TextView) appOfferAdapter.dialogView.findViewById(R.id.note)).setText(appOfferHolder.item.note);

                appOfferAdapter.playButton = appOfferAdapter.dialogView.findViewById(R.id.btnPlay);

                appOfferAdapter.playButton.setOnClickListener(
                        new AppPlayClickListener(appOfferAdapter, appOfferHolder, view));

                Button button2 = appOfferAdapter.dialogView.findViewById(R.id.faqBtn);
                button2.setOnClickListener(new FaqClickListener(view, 2));

                appOfferAdapter.dialogBuilder.setView(appOfferAdapter.dialogView);

                appOfferAdapter.dialog = appOfferAdapter.dialogBuilder.create();

                appOfferAdapter.dialog.show();

                return;
            }
            case 4: {
                // Kind 4 loads no image from a URL; it draws the item's link as a QR code and
                // blanks the note text.
                OfferAdapter offerAdapter = (OfferAdapter) this.target;
                OfferAdapter.OfferViewHolder offerViewHolder = (OfferAdapter.OfferViewHolder) this.extra;
                ItemListener itemListener = offerAdapter.listener;
                if (itemListener != null) {
                    itemListener.onItemSelected(offerViewHolder.item);
                }
                offerAdapter.inflater = LayoutInflater.from(view.getContext());
                offerAdapter.dialogBuilder = new AlertDialog.Builder(view.getContext());
                offerAdapter.dialogView = offerAdapter.inflater
                        .inflate(R.layout.ios_dialog, offerAdapter.parent, false);
                String title = offerViewHolder.item.title;
                ((TextView) offerAdapter.dialogView.findViewById(R.id.title))
                         .setText(title);
                offerAdapter.dialogImage = offerAdapter.dialogView.findViewById(R.id.qr_image);
                ((TextView) offerAdapter.dialogView.findViewById(R.id.note)).setText("");
                // A WriterException from encoding is swallowed, leaving the QR image empty while
                // the dialog is still shown.
                try {
                    offerAdapter.offerPopup = new QrBitmapEncoder();
                    // view.getContext() is cast to Activity to read the display size, so this kind
                    // needs a view hosted directly in an Activity context.
                    offerAdapter.displayMetrics = new DisplayMetrics();

                    ((Activity)view.getContext())
                             .getWindowManager().getDefaultDisplay().getMetrics(offerAdapter.displayMetrics);

                    // QR code takes half of the screen width
                    int i = offerAdapter.displayMetrics.widthPixels * 50 / 100;
                    // For a display 1080 pixels wide, i is 540 and the bitmap is 540 by 540;
                    // integer division drops any fraction.
                    Bitmap bitmap = offerAdapter.offerPopup.encode(offerViewHolder.item.link, BarcodeFormat.QR_CODE, i, i);
                    offerAdapter.dialogImage.setImageBitmap(bitmap);
                } catch (WriterException e) {
                }

                offerAdapter.dialogBuilder.setView(offerAdapter.dialogView);

                offerAdapter.dialogBuilder.create().show();

                return;
            }
            case 5: {
                SurveyAdapter surveyAdapter = (SurveyAdapter) this.target;
                SurveyAdapter.SurveyViewHolder holder = (SurveyAdapter.SurveyViewHolder) this.extra;
                // Kind 5 follows the same pattern for surveys, with a Continue button handled by
                // SurveyContinueClickListener and an HTML note.
                SurveyItemListener listener = surveyAdapter.listener;
                if (listener != null) {
                    listener.onItemSelected(holder.item);
                }

                surveyAdapter.inflater = LayoutInflater.from(view.getContext());
                surveyAdapter.dialogBuilder = new AlertDialog.Builder(view.getContext());
                surveyAdapter.dialogView = surveyAdapter.inflater
                        .inflate(R.layout.survey_dialog, surveyAdapter.parent, false);
                surveyAdapter.imageView = surveyAdapter.dialogView.findViewById(R.id.image);
                String url = holder.item.imageUrl;
                ImageLoader.get().load(url).into(surveyAdapter.imageView, null);

                String title = holder.item.title;
                ((TextView) surveyAdapter.dialogView.findViewById(R.id.title)).setText(title);

                String text = holder.item.note;
                ((TextView) surveyAdapter.dialogView.findViewById(R.id.note))
                         .setText(Html.fromHtml(text, 0));

                surveyAdapter.continueButton = surveyAdapter.dialogView.findViewById(R.id.btnContinue);
                surveyAdapter.continueButton.setOnClickListener(
                        new SurveyContinueClickListener(surveyAdapter, holder, view));

                Button faqButton = surveyAdapter.dialogView.findViewById(R.id.faqBtn);
                faqButton.setOnClickListener(new FaqClickListener(view, 3));

                surveyAdapter.dialogBuilder.setView(surveyAdapter.dialogView);

                surveyAdapter.dialog = surveyAdapter.dialogBuilder.create();
                surveyAdapter.dialog.show();

                return;
            }
            default:
                // Reached by kind 7 from the two-argument constructor and by any unlisted kind:
                // CPX's survey button, which opens the survey list.
                ((CPXResearch) this.extra).openSurveyList((Activity) this.target);
                return;
        }
    }
}
