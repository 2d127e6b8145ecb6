/*
 * Same single onAction(DialogRequest) contract as OfferCallback, under another name.
 */
package listener;

public interface OfferListener {
    void onAction(DialogRequest request);
}
