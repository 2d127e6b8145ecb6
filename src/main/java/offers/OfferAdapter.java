/*
 * Shows a list of OfferItem rows in a RecyclerView, each with title, HTML description, coin count
 * and a logo loaded through ImageLoader. The adapter reads the caller's list directly, so the
 * response handlers add to that list and call notifyItemInserted themselves. Each bind attaches a
 * DialogClickListener built with this adapter, the holder and the value 4.
 */
package offers;

import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.raltetix.app.R;

import java.util.List;

import image.ImageLoader;
import app.offers.ui.DialogClickListener;
import barcode.QrBitmapEncoder;

public class OfferAdapter extends RecyclerView.Adapter {
    public LayoutInflater inflater;
    public AlertDialog.Builder dialogBuilder;
    public View dialogView;
    public ImageView dialogImage;
    public QrBitmapEncoder offerPopup;
    public DisplayMetrics displayMetrics;
    public ViewGroup parent;
    /**
     * The caller's list is held as is, so IOSActivity.offers and this field are the same list.
     */
    public final List<OfferItem> items;
    public final ItemListener listener;

    public OfferAdapter(List<OfferItem> items, ItemListener listener) {
        this.items = items;
        this.listener = null;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        OfferViewHolder holder = (OfferViewHolder) viewHolder;
        // The bound item is kept on the holder; holders are reused, so it is overwritten on each
        // bind.
        holder.item = items.get(position);
        holder.titleView.setText(items.get(position).title);
        // The description is parsed as HTML in legacy mode, so tags sent by the server render as
        // formatting.
        holder.descriptionView.setText(Html.fromHtml(holder.item.description, Html.FROM_HTML_MODE_LEGACY));
        // The coin count gets a " G" suffix, e.g. 2500 shows as "2500 G".
        holder.coinView.setText(String.valueOf(items.get(position).coins).concat(" G"));
        ImageLoader.get().load(items.get(position).imageUrl).into(holder.photoView, null);
        // A new listener is made on each bind, built with this adapter, the holder and the value
        // 4.
        holder.itemView.setOnClickListener(new DialogClickListener(this, holder, 4));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only the latest parent is kept; every holder is inflated from item_ios, since viewType
        // is not used.
        this.parent = parent;
        return new OfferViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ios, parent, false));
    }

    public static class OfferViewHolder extends RecyclerView.ViewHolder {
        public final View itemView;
        public final TextView titleView;
        public final TextView descriptionView;
        public final ImageView photoView;
        public final TextView coinView;
        public OfferItem item;

        public OfferViewHolder(View view) {
            super(view);
            itemView = view;
            // The title id must exist in item_ios. Otherwise
            // findViewById returns null.
            titleView = (TextView) view.findViewById(R.id.title);
            descriptionView = (TextView) view.findViewById(R.id.description);
            photoView = (ImageView) view.findViewById(R.id.photo);
            coinView = (TextView) view.findViewById(R.id.coin);
        }

        @NonNull
        @Override
        public String toString() {
            return super.toString();
        }
    }
}
