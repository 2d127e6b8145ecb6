/*
 * Adapts a list of SurveyItem offers to a RecyclerView. onCreateViewHolder inflates item_ios and
 * records the parent, and onBindViewHolder fills the title, the HTML note, the coin count and the
 * image, then attaches a DialogClickListener of kind 1. The public dialog fields start out null,
 * are filled by that listener, and are later read by AndroidPlayClickListener. The item list is
 * held by reference, so the owner adds items to it and notifies the adapter.
 */
package offers;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.raltetix.app.R;

import java.util.List;

import app.offers.ui.DialogClickListener;
import image.ImageLoader;

/**
 * Binds AndroidActivity's offers into item_ios rows. A row click opens android_dialog through
 * DialogClickListener kind 1, which keeps the dialog parts in the fields below.
 */
public class AndroidOfferAdapter extends RecyclerView.Adapter<AndroidOfferAdapter.AndroidOfferHolder> {
    /**
     * Left null by this class, and set from outside when a row's dialog is built.
     */
    public LayoutInflater inflater;
    public AlertDialog.Builder dialogBuilder;
    public View dialogView;
    public ImageView imageView;
    public Button playButton;
    public AlertDialog dialog;
    /**
     * Holds the parent from the most recent onCreateViewHolder call, and stays null until a first
     * row is created.
     */
    public ViewGroup parent;
    public final List<SurveyItem> items;
    public final AndroidOfferListener listener;

    public AndroidOfferAdapter(List<SurveyItem> items, AndroidOfferListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull AndroidOfferHolder holder, int position) {
        holder.item = items.get(position);
        holder.titleView.setText(holder.item.title);
        // The note is parsed as HTML in legacy mode, so tags in it show as formatting.
        holder.descriptionView.setText(Html.fromHtml(holder.item.note, Html.FROM_HTML_MODE_LEGACY));
        // Shows the coin count followed by " G", for example 2500 becomes "2500 G".
        holder.coinView.setText(String.valueOf(holder.item.coins).concat(" G"));
        // No callback is passed; a download still running for this row's previous item is dropped
        // through ImageLoader's URL tag.
        ImageLoader.get().load(holder.item.imageUrl).into(holder.photoView, null);
        // A new listener is attached on every bind so that a click uses the holder's current item.
        holder.itemView.setOnClickListener(new DialogClickListener(this, holder, 1));
    }

    @NonNull
    @Override
    public AndroidOfferHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        this.parent = parent;
        return new AndroidOfferHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ios, parent, false));
    }

    public static class AndroidOfferHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final TextView descriptionView;
        public final ImageView photoView;
        public final TextView coinView;
        public SurveyItem item;

        public AndroidOfferHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.title);
            descriptionView = view.findViewById(R.id.description);
            photoView = view.findViewById(R.id.photo);
            coinView = view.findViewById(R.id.coin);
        }
    }
}
