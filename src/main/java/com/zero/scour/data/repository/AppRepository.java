/*
 * Turns each backend call into a typed method that reports through a callback. POST helpers pass a
 * request string to ApiService.post and get the raw body back through an ApiCallback<String>. GET
 * helpers pass an OkHttp Callback and read the Response themselves. A success body is parsed with
 * a new Gson into a response model, which is forwarded only when isSuccess() is true; a false flag
 * or a thrown exception becomes an onError message instead. Calls that need auth first hand the
 * token to the one ApiService this repository owns, so every method shares that service.
 */
package com.zero.scour.data.repository;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.zero.scour.data.api.ApiCallback;
import com.zero.scour.data.api.ApiService;
import com.zero.scour.data.model.AppInstallResponse;
import com.zero.scour.data.model.BreachesResponse;
import com.zero.scour.data.model.FeatureResponse;
import com.zero.scour.data.model.LicenseResponse;
import com.zero.scour.data.model.MonitorEmailResponse;
import com.zero.scour.data.model.MonitoredEmailResponse;
import com.zero.scour.data.model.NoDataResponse;
import com.zero.scour.data.model.PhishingUrlsResponse;
import com.zero.scour.data.model.ProfileResponse;
import com.zero.scour.data.model.RefreshTokenResponse;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import timber.log.Timber;

public class AppRepository {

    /**
     * Built once per repository and used by every method, so setToken calls from different methods
     * all land on this same instance.
     */
    private final ApiService apiService;

    public AppRepository() {
        this.apiService = new ApiService();
    }

    /**
     * Posts postData without calling setToken. The caller receives the AppInstallResponse only
     * when its success flag is set, and a fixed failure message otherwise.
     */
    public void fetchAppInstallId(String postData, ApiCallback<AppInstallResponse> callback) {
        this.apiService.post("https://www.vendor.example/sl/api/app/install", postData, new ApiCallback<String>() {
            @Override
            public void onSuccess(String responseResult) {
                AppInstallResponse apiResponse;
                try {
                    Gson gson = new Gson();
                    // An empty body makes fromJson return null, so isSuccess() throws and the
                    // catch reports "Parsing Error"; a body that is not valid JSON ends the same
                    // way.
                    apiResponse = gson.fromJson(responseResult, AppInstallResponse.class);
                    if (apiResponse.isSuccess()) {
                        callback.onSuccess(apiResponse);

                    } else {
                        callback.onError("Failed to fetch app install data");
                    }
                } catch (Exception e) {
                    // The try also wraps callback.onSuccess, so an exception thrown by the
                    // caller's own handler comes back to that caller as "Parsing Error".
                    callback.onError("Parsing Error");
                }
            }

            @Override
            public void onError(String error) {
                // Error strings from ApiService are forwarded as they are, so callers see two
                // kinds of text: the service's own messages and the fixed messages above.
                callback.onError(error);
            }
        });
    }

    public void checkAppLicenseForInstall(String postData, String token, ApiCallback<NoDataResponse> callback) {
        // Unlike the methods with an empty-token guard, this one calls setToken unconditionally,
        // even with an empty token, before posting the license check.
        this.apiService.setToken(token);
        this.apiService.post("https://www.vendor.example/sl/api/u/app/licenses/check", postData, new ApiCallback<String>() {
            @Override
            public void onSuccess(String responseResult) {
                NoDataResponse apiResponse;
                try {
                    Gson gson = new Gson();
                    apiResponse = gson.fromJson(responseResult, NoDataResponse.class);
                    if (apiResponse.isSuccess()) {
                        callback.onSuccess(apiResponse);

                    } else {
                        callback.onError("Failed to fetch app install data");
                    }
                } catch (Exception e) {
                    callback.onError("Parsing Error");
                }
            }

            @Override
            public void onError(String error) {
                callback.onError(error);
            }
        });
    }

    /**
     * Posts the login request with no token. When the server rejects it, the caller gets the
     * server's own license message if one is present, and the generic "Failed to login" otherwise.
     */
    public void login(String postData, ApiCallback<LicenseResponse> callback) {
        this.apiService.post("https://www.vendor.example/sl/api/app/login/license", postData, new ApiCallback<String>() {
            @Override
            public void onSuccess(String responseResult) {
                try {
                    Gson gson = new Gson();
                    LicenseResponse apiResponse = gson.fromJson(responseResult, LicenseResponse.class);
                    if (apiResponse.isSuccess()) {
                        callback.onSuccess(apiResponse);
                    } else {
                        // The same body is parsed a second time as a generic JsonObject, so the
                        // messages field can be read by key whatever LicenseResponse maps.
                        JsonObject jsonObject = gson.fromJson(responseResult, JsonObject.class);
                        if (!jsonObject.isEmpty()) {
                            if (jsonObject.has("messages")) {
                                // For a body whose messages is {"license":["Expired key"]} the
                                // caller gets "Expired key". If messages is not an object, has no
                                // license key, or holds an empty array, getAsJsonObject, get or
                                // get(0) throws, and the catch turns that into "Parsing Error".
                                JsonObject messageObject = jsonObject.get("messages").getAsJsonObject();
                                // Only the first entry of messages.license is used.
                                String licenseMessage = messageObject.get("license").getAsJsonArray().get(0).getAsString();
                                // A first message that is present but empty falls back to the
                                // generic text, so the caller never receives a blank error.
                                if (!licenseMessage.isEmpty()) {
                                    callback.onError(licenseMessage);
                                } else {
                                    callback.onError("Failed to login");
                                }
                            } else {
                                callback.onError("Failed to login");
                            }
                        }
                    }
                } catch (Exception e) {
                    callback.onError("Parsing Error");
                }
            }

            @Override
            public void onError(String error) {
                callback.onError(error);
            }
        });
    }

    public void releaseLicense(String postData, String token, ApiCallback<NoDataResponse> callback) {
        // An empty token skips setToken and leaves the apiService as earlier calls configured it.
        // A null token throws NullPointerException from isEmpty before anything is sent.
        // monitorEmail, updateFeatureStatus, updateFCMToken and getUserProfile use the same guard.
        if (!token.isEmpty()) {
            this.apiService.setToken(token);
        }
        this.apiService.post("https://www.vendor.example/sl/api/u/app/licenses/release", postData, new ApiCallback<String>() {
            @Override
            public void onSuccess(String responseResult) {
                try {
                    Gson gson = new Gson();
                    NoDataResponse apiResponse = gson.fromJson(responseResult, NoDataResponse.class);
                    if (apiResponse.isSuccess()) {
                        callback.onSuccess(apiResponse);
                    } else {
                        callback.onError("Failed to release the license");
                    }
                } catch (Exception e) {
                    callback.onError("Parsing Error");
                }
            }

            @Override
            public void onError(String error) {
                callback.onError(error);
            }
        });
    }

    /**
     * Posts the email-monitoring request. The parsed MonitorEmailResponse reaches the caller only
     * when its success flag is true, and "Failed to submit the email" does otherwise.
     */
    public void monitorEmail(String postData, String token, ApiCallback<MonitorEmailResponse> callback) {
        if (!token.isEmpty()) {
            this.apiService.setToken(token);
        }
        this.apiService.post("https://www.vendor.example/sl/api/u/app/licenses/monitor-email", postData, new ApiCallback<String>() {
            @Override
            public void onSuccess(String responseResult) {
                try {
                    Gson gson = new Gson();
                    MonitorEmailResponse apiResponse = gson.fromJson(responseResult, MonitorEmailResponse.class);
                    if (apiResponse.isSuccess()) {
                        callback.onSuccess(apiResponse);
                    } else {
                        callback.onError("Failed to submit the email");
                    }
                } catch (Exception e) {
                    callback.onError("Parsing Error");
                }
            }

            @Override
            public void onError(String error) {
                callback.onError(error);
            }
        });
    }

    /**
     * Takes token before postData, the reverse of releaseLicense and monitorEmail. Swapped
     * arguments still compile but send the wrong strings.
     */
    public void updateFeatureStatus(String token, String postData, ApiCallback<NoDataResponse> callback) {
        if (!token.isEmpty()) {
            this.apiService.setToken(token);
        }
        this.apiService.post("https://www.vendor.example/sl/api/u/app/licenses/update-feature-status", postData, new ApiCallback<String>() {
            @Override
            public void onSuccess(String responseResult) {
                try {
                    Gson gson = new Gson();
                    NoDataResponse apiResponse = gson.fromJson(responseResult, NoDataResponse.class);
                    if (apiResponse.isSuccess()) {
                        callback.onSuccess(apiResponse);
                    } else {
                        callback.onError("Failed to update the status");
                    }
                } catch (Exception e) {
                    callback.onError("Parsing Error");
                }
            }

            @Override
            public void onError(String error) {
                callback.onError(error);
            }
        });
    }

    /**
     * Same token-first argument order and empty-token guard as updateFeatureStatus, posting to a
     * path outside the licenses group.
     */
    public void updateFCMToken(String token, String postData, ApiCallback<NoDataResponse> callback) {
        if (!token.isEmpty()) {
            this.apiService.setToken(token);
        }
        this.apiService.post("https://www.vendor.example/sl/api/app/fcmToken", postData, new ApiCallback<String>() {
            @Override
            public void onSuccess(String responseResult) {
                try {
                    Gson gson = new Gson();
                    NoDataResponse apiResponse = gson.fromJson(responseResult, NoDataResponse.class);
                    if (apiResponse.isSuccess()) {

                        callback.onSuccess(apiResponse);
                    } else {
                        callback.onError("Failed to update fcm token");
                    }
                } catch (Exception e) {
                    callback.onError("Parsing Error");
                }
            }

            @Override
            public void onError(String error) {
                callback.onError(error);
            }
        });
    }

    /**
     * Fetches the phishing rule list with no token and parses it straight from the body into a
     * List. The body is a bare JSON array with no success flag, so any 2xx response counts as
     * success.
     */
    public void loadPhishingUrls(ApiCallback<List<PhishingUrlsResponse>> callback) {
        this.apiService.get("https://cdn.vendor.example/prod/phishing_block_rules/phtnk.json", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // e.getMessage() can be null, so the caller's onError may receive a null string;
                // the log keeps the full exception.
                Timber.e(e, "Failed to load phishing list items.");
                callback.onError(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // charStream reads the body incrementally, so the list is parsed without first
                    // holding the whole body as one String, unlike the other GET methods.
                    Reader reader = response.body().charStream();
                    Gson gson = new Gson();
                    // The anonymous TypeToken subclass keeps the element type
                    // List<PhishingUrlsResponse>, which a class literal cannot carry because
                    // generic types are erased at runtime.
                    Type listType = new TypeToken<List<PhishingUrlsResponse>>() {
                    }.getType();
                    List<PhishingUrlsResponse> phishingUrlList;
                    // Closing the reader closes the body. A parse error here throws from
                    // onResponse instead of reaching onError.
                    try (BufferedReader br = new BufferedReader(reader)) {
                        phishingUrlList = gson.fromJson(br, listType);
                    }
                    Timber.i("Loaded Phishing list items.");
                    // An empty body makes fromJson return null, so onSuccess can receive null
                    // rather than an empty list.
                    callback.onSuccess(phishingUrlList);
                } else {
                    // The body of a failed response is never read, so closing it here releases the
                    // connection OkHttp holds for it.
                    response.close();
                    callback.onError("Api Error");
                }
            }
        });
    }

    /**
     * GETs the user profile after the empty-token guard. Network failure passes the exception
     * message, a non-2xx status gives "Api Error", and a parsed response whose flag is false gives
     * "Failed to fetch user profile".
     */
    public void getUserProfile(String token, ApiCallback<ProfileResponse> callback) {
        if (!token.isEmpty()) {
            this.apiService.setToken(token);
        }
        this.apiService.get("https://www.vendor.example/api/c/profile", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onError(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // string() reads the whole body into memory and closes it, so this branch
                    // needs no explicit close.
                    String responseResult = response.body().string();
                    ProfileResponse apiResponse;
                    try {
                        Gson gson = new Gson();
                        apiResponse = gson.fromJson(responseResult, ProfileResponse.class);
                        if (apiResponse.isSuccess()) {
                            callback.onSuccess(apiResponse);

                        } else {
                            callback.onError("Failed to fetch user profile");
                        }
                    } catch (Exception e) {
                        callback.onError("Parsing Error");
                    }
                } else {
                    response.close();
                    callback.onError("Api Error");
                }
            }
        });
    }

    public void refreshApiToken(String token, ApiCallback<RefreshTokenResponse> callback) {
        // Unlike getUserProfile, the token is set unconditionally, even when empty, before
        // requesting a refreshed token.
        this.apiService.setToken(token);
        this.apiService.get("https://www.vendor.example/api/c/refresh-token", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onError(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String responseResult = response.body().string();
                    RefreshTokenResponse apiResponse;
                    try {
                        Gson gson = new Gson();
                        apiResponse = gson.fromJson(responseResult, RefreshTokenResponse.class);
                        if (apiResponse.isSuccess()) {
                            callback.onSuccess(apiResponse);

                        } else {
                            callback.onError("Failed to refresh token");
                        }
                    } catch (Exception e) {
                        callback.onError("Parsing Error");
                    }
                } else {
                    callback.onError("Api Error");
                }
            }
        });
    }

    /**
     * Fetches breach data for one license. licenseId is appended to the query string exactly as
     * given, for example "L1" becomes licenseId=L1, so it must already be valid in a URL query.
     */
    public void getDataBreaches(String token, String licenseId, ApiCallback<BreachesResponse> callback) {
        // setToken runs before the empty-licenseId check, so a call rejected below has still
        // passed its token to the shared apiService.
        this.apiService.setToken(token);
        // An empty licenseId is reported through onError instead of being sent, as in
        // getMonitorEmail.
        if (!licenseId.isEmpty()) {
            this.apiService.get("https://www.vendor.example/sl/api/u/app/user-breached-data?licenseId=" + licenseId, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    callback.onError(e.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Only a 2xx status reaches parsing; any other status becomes "Api Error"
                    // without the body being read.
                    if (response.isSuccessful()) {
                        String responseResult = response.body().string();
                        BreachesResponse apiResponse;
                        try {
                            Gson gson = new Gson();
                            apiResponse = gson.fromJson(responseResult, BreachesResponse.class);
                            if (apiResponse.isSuccess()) {
                                callback.onSuccess(apiResponse);

                            } else {
                                callback.onError("Failed to refresh token");
                            }
                        } catch (Exception e) {
                            callback.onError("Parsing Error");
                        }
                    } else {
                        callback.onError("Api Error");
                    }
                }
            });
        } else {
            // Reported immediately, before getDataBreaches returns, unlike every other outcome,
            // which arrives later through the HTTP callback.
            callback.onError("License Id is Empty");
        }
    }

    /**
     * Same shape as getDataBreaches: the token is set first, an empty licenseId is rejected
     * without a request, and licenseId is appended to the query as given.
     */
    public void getMonitorEmail(String token, String licenseId, ApiCallback<MonitoredEmailResponse> callback) {
        this.apiService.setToken(token);
        if (!licenseId.isEmpty()) {
            this.apiService.get("https://www.vendor.example/sl/api/u/app/licenses/monitor-email?licenseId=" + licenseId, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    callback.onError(e.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String responseResult = response.body().string();
                        MonitoredEmailResponse apiResponse;
                        try {
                            Gson gson = new Gson();
                            apiResponse = gson.fromJson(responseResult, MonitoredEmailResponse.class);
                            if (apiResponse.isSuccess()) {
                                callback.onSuccess(apiResponse);

                            } else {
                                callback.onError("Failed to refresh token");
                            }
                        } catch (Exception e) {
                            callback.onError("Parsing Error");
                        }
                    } else {
                        callback.onError("Api Error");
                    }
                }
            });
        } else {
            callback.onError("License Id is Empty");
        }
    }

    /**
     * Checks the feature flags for one app install, keyed by appInstallId instead of licenseId.
     * The FeatureResponse passed on carries the four booleans, and any missing key reads as false.
     */
    public void validateFeatures(String token, String appInstallId, ApiCallback<FeatureResponse> callback) {
        this.apiService.setToken(token);
        if (!appInstallId.isEmpty()) {
            this.apiService.get("https://www.vendor.example/sl/api/u/app/licenses/features?appInstallId=" + appInstallId, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    callback.onError(e.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String responseResult = response.body().string();
                        FeatureResponse apiResponse;
                        try {
                            Gson gson = new Gson();
                            apiResponse = gson.fromJson(responseResult, FeatureResponse.class);
                            if (apiResponse.isSuccess()) {
                                callback.onSuccess(apiResponse);

                            } else {
                                callback.onError("Failed to refresh token");
                            }
                        } catch (Exception e) {
                            callback.onError("Parsing Error");
                        }
                    } else {
                        callback.onError("Api Error");
                    }
                }
            });
        } else {
            // Like the empty-licenseId cases, this error is delivered synchronously, before
            // validateFeatures returns.
            callback.onError("App Install Id is Empty");
        }
    }
}
