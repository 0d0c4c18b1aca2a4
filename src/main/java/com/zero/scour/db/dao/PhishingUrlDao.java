package com.zero.scour.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.zero.scour.model.phishing.PhishingUrl;

import java.util.List;

@Dao
public interface PhishingUrlDao {

    /**
     * The list repeats URLs (rules that differ only by a trailing slash) and is downloaded again each
     * day, so a URL already stored is skipped rather than failing the batch.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insertPhishingUrls(List<PhishingUrl> phishingUrls);

    /**
     * Counts rows with exactly this URL, so the result is 0 or 1 because url is the primary key.
     */
    @Query("SELECT COUNT(*) FROM phishing_urls WHERE url = :url")
    int isPhishingUrl(String url);

    /**
     * Deleting a URL that is not stored changes nothing.
     */
    @Query("DELETE FROM phishing_urls WHERE url = :url")
    void deletePhishingUrl(String url);
}
