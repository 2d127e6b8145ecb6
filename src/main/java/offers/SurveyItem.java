/*
 * Immutable value holder for one survey or Android offer. It carries the offer id, display text,
 * coins, app id, logo URL, link and access token, all fixed at construction.
 */
package offers;

/**
 * One survey or Android offer row, built by SurveyOffersResponseHandler and
 * AndroidOffersResponseHandler. note may hold HTML; link is the offer link opened by the dialog.
 */
public class SurveyItem {
    public final int id;
    public final String title;
    public final String note;
    /**
     * Coin count shown as "<coins> G" by SurveyAdapter.
     */
    public final int coins;
    public final String appId;
    public final String imageUrl;
    public final String link;
    /**
     * Stored as given; nothing in this class reads or checks it.
     */
    public final String accessToken;

    public SurveyItem(int id, String title, String note, int coins, String appId, String imageUrl, String link, String accessToken) {
        this.id = id;
        this.title = title;
        this.note = note;
        this.coins = coins;
        this.appId = appId;
        this.imageUrl = imageUrl;
        this.link = link;
        this.accessToken = accessToken;
    }
}
