package com.zero.scour.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The emails monitored for a licence: {"success", "emails": [...]}.
 */
public class MonitoredEmailResponse extends BaseResponse {
    /**
     * Null, not an empty list, when the reply has no emails field.
     */
    @SerializedName("emails")
    private List<String> emails;

    public List<String> getEmails() {
        return emails;
    }
}
