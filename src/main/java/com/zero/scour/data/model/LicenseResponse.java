package com.zero.scour.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to a licence login: {"success", "data": {"token", "exp_time", "license": {"id"}}}.
 */
public class LicenseResponse extends BaseResponse {
    /**
     * Null when the reply carries no data block.
     */
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("token")
        private String token;
        /**
         * Kept as the string the server sends; it is not parsed here.
         */
        @SerializedName("exp_time")
        private String expTime;
        /**
         * Null when the data block has no license object.
         */
        @SerializedName("license")
        private License license;

        public String getToken() {
            return token;
        }

        public String getExpTime() {
            return expTime;
        }

        public License getLicense() {
            return license;
        }
    }

    public static class License {
        /**
         * Read as a string; Gson also accepts a numeric id here.
         */
        @SerializedName("id")
        private String id;

        public String getId() {
            return id;
        }
    }
}
