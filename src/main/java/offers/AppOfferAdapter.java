/*
 * Adapts a list of HangItem offers to a RecyclerView for HangActivity. The parts match
 * AndroidOfferAdapter: item_ios rows, an image loaded by ImageLoader, and a coin label. Here the
 * note is set as plain text, and the click handler is DialogClickListener of kind 3. The public
 * dialog fields are filled by that listener, and the item list is shared by reference with its
 * owner.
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
 * Binds HangActivity's offers into item_ios rows; the note stays plain text. A row click opens
 * android_dialog through DialogClickListener kind 3, which keeps the dialog parts in the fields below.
 */
public class AppOfferAdapter extends RecyclerView.Adapter<AppOfferAdapter.AppOfferHolder> {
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
    public final List<HangItem> items;
    public final AppOfferListener listener;

    public AppOfferAdapter(List<HangItem> items, AppOfferListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull AppOfferHolder holder, int position) {
        holder.item = items.get(position);
        holder.titleView.setText(holder.item.title);
        // Set as plain text, so markup in the note shows as written.
        holder.descriptionView.setText(holder.item.note);
        // Shows the coin count followed by " G", for example 150 becomes "150 G".
        holder.coinView.setText(String.valueOf(holder.item.coins).concat(" G"));
        // No callback is passed; a stale download for the row's previous item is dropped through
        // ImageLoader's URL tag.
        ImageLoader.get().load(holder.item.imageUrl).into(holder.photoView, null);
        // A new listener is attached on every bind so that a click uses the holder's current item.
        holder.itemView.setOnClickListener(new DialogClickListener(this, holder, 3));
    }

    @NonNull
    @Override
    public AppOfferHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Keeps the parent for later use, and each call replaces the parent stored before.
        this.parent = parent;
        return new AppOfferHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ios, parent, false));
    }

    public static class AppOfferHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final TextView descriptionView;
        public final ImageView photoView;
        public final TextView coinView;
        public HangItem item;

        public AppOfferHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.title);
            descriptionView = view.findViewById(R.id.description);
            photoView = view.findViewById(R.id.photo);
            coinView = view.findViewById(R.id.coin);
        }
    }
}
