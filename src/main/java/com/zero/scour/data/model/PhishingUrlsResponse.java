/*
 * Gson model for one phishing-block rule: an id, an action type and a condition whose URL filter
 * is the only value exposed by a getter.
 */
package com.zero.scour.data.model;

import java.util.List;

public class PhishingUrlsResponse extends BaseResponse {
    private int id;
    private Action action;
    private Condition condition;

    public Condition getCondition() {
        return condition;
    }

    public static class Condition {
        private String urlFilter;
        private List<String> resourceTypes;

        public String getUrlFilter() {
            return urlFilter;
        }
    }

    public static class Action {
        private String type;

    }
}
