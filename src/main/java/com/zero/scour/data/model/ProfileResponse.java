package com.zero.scour.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to the profile fetch: {"success", "data": {...}}. The data block is only cached as JSON,
 * so none of its fields are read.
 */
public class ProfileResponse extends BaseResponse {
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * With no fields, Gson reads the data block but keeps none of it.
     */
    public static class Data {
    }
}
