/*
 * Lets the adapter's owner react to a tapped history row.
 */
package app.ui.listeners;

import com.raltetix.coins.model.History;

/**
 * Row clicks of HistoryAdapter, handed the record of the tapped row.
 */
public interface HistoryCallback {
    void onHistoryClick(History item);
}
