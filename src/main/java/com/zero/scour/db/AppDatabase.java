/*
 * Builds the one Room database over the phishing URL table on the first getInstance call and hands
 * the same instance to every later caller.
 */
package com.zero.scour.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.zero.scour.db.dao.PhishingUrlDao;
import com.zero.scour.model.phishing.PhishingUrl;

/**
 * The app's Room database, one instance per process. Its queries must run off the main thread.
 */
@Database(entities = {PhishingUrl.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    private static volatile AppDatabase instance;

    public abstract PhishingUrlDao phishingUrlDao();

    public static AppDatabase getInstance(Context context) {
        // The volatile field and the second null check inside the lock let only one thread build
        // the database, while calls after that skip the lock.
        if (instance == null) {
            synchronized (AppDatabase.class) {
                if (instance == null) {
                    // Built from the application context, so the caller's own context is not kept.
                    instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "scour.db").build();
                }
            }
        }
        return instance;
    }
}
