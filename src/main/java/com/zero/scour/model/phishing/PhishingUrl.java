package com.zero.scour.model.phishing;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One blocked URL from the phishing rule list, stored as the accessibility service compares it,
 * e.g. "https://a.com". The URL is the key, so a URL listed twice or downloaded again is kept once.
 */
@Entity(tableName = "phishing_urls")
public class PhishingUrl {
    /**
     * Stored exactly as given and compared byte for byte by SQLite, so case matters.
     */
    @PrimaryKey
    @NonNull
    public final String url;

    public PhishingUrl(@NonNull String url) {
        this.url = url;
    }
}
