/*
 * Immutable value holder for one offer shown by HangActivity: title, description text, coin count,
 * logo URL and the sub2-tagged link.
 */
package offers;

/**
 * One HangActivity offer row, built by HangOffersResponseHandler. note is plain text; link is the
 * offer link opened by the play button.
 */
public class HangItem {
    public final String title;
    public final String note;
    /**
     * Offer revenue times 10000, truncated toward zero; for example, revenue 0.5 gives 5000.
     */
    public final int coins;
    public final String imageUrl;
    public final String link;

    public HangItem(String title, String note, int coins, String imageUrl, String link) {
        this.title = title;
        this.note = note;
        this.coins = coins;
        this.imageUrl = imageUrl;
        this.link = link;
    }
}
