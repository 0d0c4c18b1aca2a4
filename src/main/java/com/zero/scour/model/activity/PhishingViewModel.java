/*
 * Fetches the phishing URL list through AppRepository and saves it in the Room database. On
 * success it records the fetch date in preferences, trims each rule's URL filter and inserts the
 * URLs in batches of 2000, with the time of each insert logged. On error it only logs the message,
 * so no date is stored and nothing is inserted.
 */
package com.zero.scour.model.activity;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;

import com.zero.scour.data.api.ApiCallback;
import com.zero.scour.data.model.PhishingUrlsResponse;
import com.zero.scour.data.repository.AppRepository;
import com.zero.scour.db.AppDatabase;
import com.zero.scour.db.dao.PhishingUrlDao;
import com.zero.scour.helper.PreferenceHelper;
import com.zero.scour.model.phishing.PhishingUrl;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import timber.log.Timber;

public class PhishingViewModel extends AndroidViewModel {

    private final Context context;
    private final AppRepository repository;

    public PhishingViewModel(Application application) {
        super(application);
        context = application.getApplicationContext();
        repository = new AppRepository();
    }

    public void loadPhishingUrls() {
        repository.loadPhishingUrls(new ApiCallback<List<PhishingUrlsResponse>>() {
            @Override
            public void onSuccess(List<PhishingUrlsResponse> phishing_urls) {
                // Today's date (yyyy-MM-dd, default locale) is saved before any insert. It stays
                // recorded even if a later insert throws.
                PreferenceHelper.setFetchPhishingUrls(context, new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date()));

                PhishingUrlDao phishingUrlDao = AppDatabase.getInstance(context).phishingUrlDao();

                List<PhishingUrl> temp = new ArrayList<>();

                for (PhishingUrlsResponse response : phishing_urls) {

                    // Entries without a condition are skipped and do not count toward the batch
                    // size.
                    if (response.getCondition() != null) {
                        // The regex removes only one trailing slash: "a.com/" becomes "a.com", and
                        // "a.com//" becomes "a.com/".
                        String url = response.getCondition().getUrlFilter().replaceFirst("/$", "");
                        temp.add(new PhishingUrl(url));
                    }

                    // The list grows by at most one per entry and is checked every pass, so it
                    // flushes at exactly 2000. It is copied before clearing so the list handed to
                    // the DAO is not emptied by temp.clear(). For example, 4500 kept URLs are
                    // inserted as 2000, 2000 and then 500 below.
                    if (temp.size() >= 2000) {
                        List<PhishingUrl> phishingUrls = new ArrayList<>(temp);
                        temp.clear();
                        long startTime = System.currentTimeMillis();
                        Timber.i("Batch insert started at: %d", startTime);
                        phishingUrlDao.insertPhishingUrls(phishingUrls);
                        long endTime = System.currentTimeMillis();
                        Timber.i("Batch insert finished at: %d. Time taken: %d ms", endTime, endTime - startTime);
                    }
                }

                // Inserts the leftover partial batch. This is skipped when the count was an exact
                // multiple of 2000, or when no entry had a condition.
                if (!temp.isEmpty()) {
                    long startTime = System.currentTimeMillis();
                    Timber.i("Batch insert started at: %d", startTime);
                    phishingUrlDao.insertPhishingUrls(temp);
                    long endTime = System.currentTimeMillis();
                    Timber.i("Batch insert finished at: %d. Time taken: %d ms", endTime, endTime - startTime);
                }
            }

            @Override
            public void onError(String message) {
                Timber.e("Error while loading phishing urls %s.", message);
            }
        });
    }
}
