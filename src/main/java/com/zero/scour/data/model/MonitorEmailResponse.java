package com.zero.scour.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to registering an email for monitoring: {"success", "email"}.
 */
public class MonitorEmailResponse extends BaseResponse {
    /**
     * The email the server returns; null when the field is absent.
     */
    @SerializedName("email")
    private String email;

    public String getEmail() {
        return email;
    }
}
