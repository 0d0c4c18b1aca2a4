/*
 * Gson fills this reply and its nested Data, so a caller reads the new token through
 * getData().getToken().
 */
package com.zero.scour.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to a token refresh: {"success", "data": {"token"}}.
 */
public class RefreshTokenResponse extends BaseResponse {
    /**
     * Null when the reply carries no data block, so check it before getToken.
     */
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("token")
        private String token;

        public String getToken() {
            return token;
        }
    }
}
