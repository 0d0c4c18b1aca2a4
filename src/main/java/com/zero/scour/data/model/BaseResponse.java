package com.zero.scour.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * The envelope every vendor reply shares: "success" tells whether the call was accepted.
 */
public class BaseResponse {
    /**
     * False when the reply omits the field, since Gson leaves the default.
     */
    @SerializedName("success")
    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
