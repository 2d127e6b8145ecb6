/*
 * Immutable value holder for one computer offer: title, HTML description, coin count, logo URL and
 * the sub2-tagged link.
 */
package offers;

/**
 * One computer offer row, built by ComputerOffersResponseHandler. link is sent on from the dialog,
 * to be opened on a computer.
 */
public class ComputerItem {
    public final String title;
    public final String description;
    /**
     * Offer revenue times 10000, truncated toward zero; for example, revenue 0.25 gives 2500.
     */
    public final int coins;
    public final String imageUrl;
    public final String link;

    public ComputerItem(String title, String description, int coins, String imageUrl, String link) {
        this.title = title;
        this.description = description;
        this.coins = coins;
        this.imageUrl = imageUrl;
        this.link = link;
    }
}
