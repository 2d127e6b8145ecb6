/*
 * Immutable record with every field final. The adapter picks its text and signs from type, status
 * and the three date fields.
 */
package com.raltetix.coins.model;

/**
 * One record of the user's history, as HistoryResponseListener reads it from the gethistory reply.
 * type 1 is an offer, 2 a gift card; status 0 pending, 1 done, 2 uninstalled. Dates are Unix
 * seconds, 0 when not set; pkgName is "-" when the reply has none.
 */
public class History {

    public final int id;
    public final int type;
    public final String pkgName;
    public final String name;
    public final int status;
    public final int payout;
    public final int dateAdded;
    public final int dateDone;
    public final int dateExp;
    public final String recipient;

    /**
     * Six int arguments sit side by side, so swapping two of them, such as dateDone and dateExp,
     * still compiles.
     */
    public History(int id, int type, String pkgName, String name, int status, int payout,
                   int dateAdded, int dateDone, int dateExp, String recipient) {
        this.id = id;
        this.type = type;
        this.pkgName = pkgName;
        this.name = name;
        this.status = status;
        this.payout = payout;
        this.dateAdded = dateAdded;
        this.dateDone = dateDone;
        this.dateExp = dateExp;
        this.recipient = recipient;
    }
}
