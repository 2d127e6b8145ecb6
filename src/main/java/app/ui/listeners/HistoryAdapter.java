/*
 * Binds History records to list rows and forwards taps to the HistoryCallback given at
 * construction. Each row shows the name, a detail line, a signed coin amount, a status label, and
 * one or two formatted dates. The list is the public items field, which other code replaces. The
 * adapter never changes the list itself, so whoever swaps it must also notify the adapter.
 */
package app.ui.listeners;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.raltetix.app.R;
import com.raltetix.coins.model.History;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the "my" history list. HistoryResponseListener notifies each insert and then replaces
 * items with the parsed records; a row tap is handed to the callback.
 */
public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryHolder> {

    public List<History> items = new ArrayList<>();
    public final HistoryCallback callback;

    public HistoryAdapter(HistoryCallback callback) {
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public HistoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        return new HistoryHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull HistoryHolder holder, int position) {
        // Declared final so the click listener below can capture this row's record.
        final History item = items.get(position);
        Context context = holder.itemView.getContext();
        holder.nameView.setText(item.name);
        // Gift cards (type 2) show their recipient and cost coins; offers show their package and earn them.
        if (item.type == 2) {
            holder.detailView.setText(context.getString(R.string.history_gift_card, item.recipient));
            holder.payoutView.setText("-".concat(String.valueOf(item.payout)).concat(" coins"));
        } else {
            holder.detailView.setText(context.getString(R.string.history_offer, item.pkgName));
            holder.payoutView.setText("+".concat(String.valueOf(item.payout)).concat(" coins"));
        }
        int status;
        // Any status other than 0 or 1 falls to the uninstalled label, not only 2.
        switch (item.status) {
            case 0:
                status = R.string.history_pending;
                break;
            case 1:
                status = R.string.history_done;
                break;
            default:
                status = R.string.history_uninstalled;
                break;
        }
        holder.statusView.setText(status);
        String dates = context.getString(R.string.history_added, formatDate(item.dateAdded));
        // A done date takes precedence over an expiry date. When both are 0, only the added date
        // shows. The two parts are joined by two spaces.
        if (item.dateDone > 0) {
            dates = dates.concat("  ").concat(context.getString(R.string.history_done_at, formatDate(item.dateDone)));
        } else if (item.dateExp > 0) {
            dates = dates.concat("  ").concat(context.getString(R.string.history_expires, formatDate(item.dateExp)));
        }
        holder.dateView.setText(dates);
        // Set on every bind because holders are recycled; a listener left from an earlier bind
        // would report the wrong record.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onHistoryClick(item);
            }
        });
    }

    // Unix seconds as a date, e.g. "2024-05-01 13:45".
    public static String formatDate(int seconds) {
        // The long multiplier keeps the product from overflowing int: 3,000,000 seconds times 1000
        // is 3e9, above the int maximum. The pattern uses a 24-hour clock.
        return DateFormat.format("yyyy-MM-dd HH:mm", seconds * 1000L).toString();
    }

    public static class HistoryHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final TextView detailView;
        public final TextView statusView;
        public final TextView payoutView;
        public final TextView dateView;

        public HistoryHolder(View view) {
            super(view);
            // Views are looked up once per holder rather than on every bind.
            nameView = view.findViewById(R.id.his_name);
            detailView = view.findViewById(R.id.his_detail);
            statusView = view.findViewById(R.id.his_status);
            payoutView = view.findViewById(R.id.his_payout);
            dateView = view.findViewById(R.id.his_date);
        }
    }
}
