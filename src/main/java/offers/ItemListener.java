/*
 * Callback interface that receives the OfferItem whose row was chosen.
 */
package offers;

/**
 * Called when a row is chosen, before its dialog is built.
 */
public interface ItemListener {
    void onItemSelected(OfferItem item);
}
