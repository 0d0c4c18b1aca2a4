/*
 * Gson fills this reply and its nested Data, so a caller reads the id through
 * getData().getAppInstallId().
 */
package com.zero.scour.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to the app install registration: {"success", "data": {"app_install_id"}}.
 */
public class AppInstallResponse extends BaseResponse {
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * A reply without data leaves getData null, and one without app_install_id leaves the id at 0.
     */
    public static class Data {
        @SerializedName("app_install_id")
        private int appInstallId;

        public int getAppInstallId() {
            return appInstallId;
        }
    }
}
