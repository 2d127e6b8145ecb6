/*
 * Immutable value holder for one iOS offer. It keeps the offer id, app id and access token
 * alongside the display fields and the link, all set once in the constructor.
 */
package offers;

/**
 * One iOS offer row, built by IosOffersResponseHandler. link is the landing page that the row's
 * dialog shows as a QR code.
 */
public class OfferItem {
    public final int id;
    public final String title;
    public final String description;
    /**
     * Coin count shown in the row; the other handlers in this package compute it as revenue times
     * 10000, truncated.
     */
    public final int coins;
    public final String appId;
    public final String imageUrl;
    public final String link;
    /**
     * Stored as given; nothing in this class reads or checks it.
     */
    public final String accessToken;

    public OfferItem(int id, String title, String description, int coins, String appId, String imageUrl, String link, String accessToken) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.coins = coins;
        this.appId = appId;
        this.imageUrl = imageUrl;
        this.link = link;
        this.accessToken = accessToken;
    }
}
