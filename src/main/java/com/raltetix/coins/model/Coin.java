/*
 * Immutable value holding one offer's display text, image, payout, tracking value, package and id;
 * every field is set once in the constructor.
 */
package com.raltetix.coins.model;

/**
 * One app-install offer of the coins tab, as OffersResponseListener reads it from the offers
 * reply. highlighted selects the highlight row in CoinAdapter.
 */
public class Coin {

    public final String image;
    public final String name;
    public final String description;
    public final String description2;
    public final boolean highlighted;
    public final int payout;
    public final String tracking;
    public final String packageName;
    public final int id;

    /**
     * Arguments are positional and several are Strings, so their order must match the reader's
     * call exactly.
     */
    public Coin(String image, String name, String description, String description2, boolean highlighted,
                int payout, String tracking, String packageName, int id) {
        this.image = image;
        this.name = name;
        this.description = description;
        this.description2 = description2;
        this.highlighted = highlighted;
        this.payout = payout;
        this.tracking = tracking;
        this.packageName = packageName;
        this.id = id;
    }
}
