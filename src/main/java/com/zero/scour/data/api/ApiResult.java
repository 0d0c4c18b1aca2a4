/*
 * Immutable holder that pairs a raw response string with an integer apiType, both fixed at
 * construction and read back through getters.
 */
package com.zero.scour.data.api;

public class ApiResult {
    private final String response;
    private final int apiType;

    public ApiResult(String response, int apiType) {
        this.response = response;
        this.apiType = apiType;
    }

    public String getResponse() {
        return response;
    }

    public int getApiType() {
        return apiType;
    }
}
