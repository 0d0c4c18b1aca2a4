package com.zero.scour.model.source;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zero.scour.R;
import com.zero.scour.data.api.ApiService;
import com.zero.scour.model.error.HostError;
import com.zero.scour.model.error.HostErrorException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import timber.log.Timber;

/**
 * The hosts sources and the block list made from them. Each source keeps its enabled flag and the
 * Last-Modified of its downloaded copy in this model's own preferences; the parsed host names of
 * each source and the block list itself are text files in the app's files dir, one name a line.
 */
public class SourceModel {

    private static final String PREFERENCES = "hosts_sources";
    private static final String ENABLED_KEY = "enabled_";
    private static final String MODIFIED_KEY = "modified_";
    private static final String BLOCK_LIST_FILE = "blocked_hosts.txt";
    /**
     * Names that hosts files list for the device itself; they are never blocked.
     */
    private static final List<String> LOCALHOST_NAMES = Arrays.asList("localhost",
            "localhost.localdomain", "local", "broadcasthost", "ip6-localhost", "ip6-loopback");

    private final Context context;
    private final SharedPreferences preferences;
    /**
     * Its calls block, so the methods that use it must run off the main thread.
     */
    private final OkHttpClient client = new OkHttpClient();
    private final MutableLiveData<String> state = new MutableLiveData<>();
    /**
     * The list order sets each source's file name (hosts_source_0.txt and so on), while its
     * Last-Modified is keyed by URL. Reordering the list pairs a stored date with another source's
     * copy, which a 304 would then keep.
     */
    private final List<Source> sources = Arrays.asList(
            new Source(R.string.hosts_adaway_source, "https://adaway.org/hosts.txt"),
            new Source(R.string.hosts_stevenblack_source, "https://raw.githubusercontent.com/StevenBlack/hosts/master/hosts"),
            new Source(R.string.hosts_peterlowe_source, "https://pgl.yoyo.org/adservers/serverlist.php?hostformat=hosts&showintro=0&mimetype=plaintext"));

    public SourceModel(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public LiveData<String> getState() {
        return state;
    }

    /**
     * The block list the VPN reads: one host name a line. It does not exist before the first sync.
     */
    public static File getBlockListFile(Context context) {
        return new File(context.getFilesDir(), BLOCK_LIST_FILE);
    }

    public void enableAllSources() {
        SharedPreferences.Editor editor = preferences.edit();
        for (Source source : sources) {
            // A source's key exists only once written; isEnabled treats a missing key as enabled.
            editor.putBoolean(ENABLED_KEY + source.url, true);
        }
        editor.apply();
    }

    /**
     * Asks each enabled source whether it changed since its downloaded copy. A source never
     * downloaded counts as changed.
     */
    public synchronized boolean checkForUpdate() throws HostErrorException {
        boolean updateAvailable = false;
        for (Source source : sources) {
            if (!isEnabled(source)) {
                continue;
            }
            setState(R.string.status_check_source, context.getString(source.label));
            // Try-with-resources closes the response and drops any unread body.
            try (Response response = request(source)) {
                // Any 2xx counts as a change, and only 304 means the copy is current. Every
                // enabled source is still asked once one has changed.
                updateAvailable |= response.code() != 304;
            }
        }
        // With no source enabled, no request is made and this reports no update.
        setState(updateAvailable ? R.string.status_update_available : R.string.status_no_update_found);
        return updateAvailable;
    }

    /**
     * Downloads the enabled sources that changed, parses them and writes the block list from all
     * enabled sources.
     */
    public synchronized void retrieveHostsSources() throws HostErrorException {
        // A TreeSet merges names shared by several sources and writes the list sorted.
        Set<String> blockList = new TreeSet<>();
        for (Source source : sources) {
            if (!isEnabled(source)) {
                continue;
            }
            File file = getSourceFile(source);
            try (Response response = request(source)) {
                // On 304 the copy already on disk is used as it is.
                if (response.code() != 304) {
                    setState(R.string.status_download_source, context.getString(source.label));
                    Set<String> hosts;
                    try {
                        hosts = parseHosts(new BufferedReader(response.body().charStream()));
                    } catch (IOException e) {
                        throw new HostErrorException(HostError.DOWNLOAD_FAILED, e);
                    }
                    // The date is saved only after the copy is written, so a write that throws
                    // keeps the old date.
                    write(file, hosts);
                    // A server that sends no Last-Modified stores null, which removes the key, so
                    // the next request is unconditional.
                    preferences.edit().putString(MODIFIED_KEY + source.url, response.header("Last-Modified")).apply();
                }
            }
            // Every enabled source joins the list from its copy on disk, changed or not; a copy
            // that cannot be read fails with PRIVATE_FILE_FAILED.
            try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
                String host;
                while ((host = reader.readLine()) != null) {
                    blockList.add(host);
                }
            } catch (IOException e) {
                throw new HostErrorException(HostError.PRIVATE_FILE_FAILED, e);
            }
        }
        // Reached only when every enabled source succeeded, so any failure above keeps the
        // previous block list. With no source enabled, the list is written empty.
        write(getBlockListFile(context), blockList);
    }

    /**
     * Hosts lines hold an address, then host names. Comments, blank lines and the localhost names
     * are skipped.
     */
    static Set<String> parseHosts(BufferedReader reader) throws IOException {
        Set<String> hosts = new HashSet<>();
        String line;
        while ((line = reader.readLine()) != null) {
            int comment = line.indexOf('#');
            if (comment >= 0) {
                line = line.substring(0, comment);
            }
            // A blank line gives one empty field and an address-only line gives one field, so
            // neither adds a name.
            String[] fields = line.trim().split("\\s+");
            for (int i = 1; i < fields.length; i++) {
                // Locale.ROOT keeps the lowering independent of the device language, e.g. no
                // dotless i under Turkish.
                String host = fields[i].toLowerCase(Locale.ROOT);
                // Checked after lowering, so "LOCALHOST" is skipped too.
                if (!LOCALHOST_NAMES.contains(host)) {
                    hosts.add(host);
                }
            }
        }
        return hosts;
    }

    /**
     * A conditional GET: If-Modified-Since is sent only while the downloaded copy exists, so the
     * answer is 304 when it is current. Any other answer than 2xx or 304 is a failed download.
     */
    private Response request(Source source) throws HostErrorException {
        // Goes through resolve, so the scour.server property redirects these downloads as well.
        Request.Builder builder = new Request.Builder().url(ApiService.resolve(source.url));
        String modified = preferences.getString(MODIFIED_KEY + source.url, null);
        // Without the file a 304 would leave no copy to read, so the request is then
        // unconditional.
        if (modified != null && getSourceFile(source).exists()) {
            builder.header("If-Modified-Since", modified);
        }
        try {
            Response response = client.newCall(builder.build()).execute();
            if (response.isSuccessful() || response.code() == 304) {
                return response;
            }
            // Closed here because the caller never receives it.
            response.close();
            Timber.w("Download of %s failed with %d", source.url, response.code());
            // No cause is attached; the status code is only logged.
            throw new HostErrorException(HostError.DOWNLOAD_FAILED, null);
        } catch (UnknownHostException | ConnectException | SocketTimeoutException e) {
            throw new HostErrorException(HostError.NO_CONNECTION, e);
        } catch (IOException e) {
            throw new HostErrorException(HostError.DOWNLOAD_FAILED, e);
        }
    }

    private boolean isEnabled(Source source) {
        // A missing key reads as enabled, so every source is on until turned off.
        return preferences.getBoolean(ENABLED_KEY + source.url, true);
    }

    private File getSourceFile(Source source) {
        // indexOf compares Source objects by identity, which works because each Source exists once
        // in the list.
        return new File(context.getFilesDir(), "hosts_source_" + sources.indexOf(source) + ".txt");
    }

    private void write(File file, Collection<String> hosts) throws HostErrorException {
        // FileWriter truncates the file and writes in the platform charset, UTF-8 on Android. An
        // empty collection leaves an empty file.
        try (Writer writer = new FileWriter(file)) {
            for (String host : hosts) {
                writer.write(host);
                writer.write('\n');
            }
        } catch (IOException e) {
            throw new HostErrorException(HostError.PRIVATE_FILE_FAILED, e);
        }
    }

    private void setState(int resId, Object... details) {
        // The details fill the string's placeholders, e.g. a source label.
        String text = context.getString(resId, details);
        Timber.d(text);
        // postValue because the callers run off the main thread; when values are posted quickly,
        // observers may see only the latest.
        state.postValue(text);
    }

    /**
     * Uses identity equality; see getSourceFile.
     */
    private static class Source {
        final int label;
        final String url;

        Source(int label, String url) {
            this.label = label;
            this.url = url;
        }
    }
}
