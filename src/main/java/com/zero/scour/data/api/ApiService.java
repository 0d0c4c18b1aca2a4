package com.zero.scour.data.api;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends the app's HTTP requests with OkHttp. The token set last is sent as a bearer
 * Authorization header with every later request of this instance.
 */
public class ApiService {

    /**
     * Names the base URL of a server that stands in for every host the app calls, e.g.
     * http://127.0.0.1:8089. Read at each request; unset, requests go where the app sends them.
     */
    public static final String SERVER_PROPERTY = "scour.server";

    /**
     * RequestBody.create encodes the JSON string in the charset named here, UTF-8.
     */
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    /**
     * One client for the whole process, so its connection pool and threads are shared.
     */
    private static final OkHttpClient client = new OkHttpClient();

    /**
     * Read when each request is built, so a new token applies only to requests made after
     * setToken.
     */
    private String token;

    /**
     * A null or empty token sends no Authorization header.
     */
    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Posts the JSON body. Any reply body, whatever its status, goes to onSuccess, since the
     * callers read the outcome from its "success" and "messages"; onError gets the reason when no
     * reply arrives.
     */
    public void post(String url, String json, ApiCallback<String> callback) {
        Request request = newRequest(url).post(RequestBody.create(json, JSON)).build();
        // enqueue returns at once; both callbacks run on OkHttp's background threads, not on the
        // caller's thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // An IOException can have a null message, so onError may receive null.
                callback.onError(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the body and closes the response.
                callback.onSuccess(response.body().string());
            }
        });
    }

    /**
     * The callback reads and closes the response itself.
     */
    public void get(String url, Callback callback) {
        client.newCall(newRequest(url).get().build()).enqueue(callback);
    }

    private Request.Builder newRequest(String url) {
        Request.Builder builder = new Request.Builder().url(resolve(url));
        if (token != null && !token.isEmpty()) {
            builder.header("Authorization", "Bearer " + token);
        }
        return builder;
    }

    /**
     * With scour.server set, an http(s) URL is sent to that base with its host as the first path
     * segment, keeping path and query: https://www.vendor.example/sl/api/app/install becomes
     * http://127.0.0.1:8089/www.vendor.example/sl/api/app/install. Unset, the URL is returned as
     * it is.
     */
    public static String resolve(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        HttpUrl parsed = HttpUrl.parse(url);
        // A URL that HttpUrl cannot parse is returned unchanged, and Request.Builder.url then
        // throws IllegalArgumentException for it.
        if (server == null || server.isEmpty() || parsed == null) {
            return url;
        }
        String query = parsed.encodedQuery();
        // The scheme, port and fragment of the original are dropped; the path and query stay
        // encoded as received.
        return server + "/" + parsed.host() + parsed.encodedPath() + (query != null ? "?" + query : "");
    }
}
