package com.bridedex.skusers.model;

import java.io.Serializable;

/**
 * Unread counts. A Java class, so that Kotlin callers can use both badge.getBadge() and badge.badge.
 */
public class Badge implements Serializable {
    private int badge;
    private int noticeBadge;
    private int roundBadge;
    private int total;

    public int getBadge() {
        return badge;
    }

    public int getNoticeBadge() {
        return noticeBadge;
    }

    public int getRoundBadge() {
        return roundBadge;
    }

    public int getTotal() {
        return total;
    }
}
