/*
 * Single-method callback that hands a DialogRequest to onAction.
 */
package listener;

public interface OfferCallback {
    void onAction(DialogRequest request);
}
