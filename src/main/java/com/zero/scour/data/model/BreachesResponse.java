package com.zero.scour.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The breaches of the emails monitored for a licence: {"success", "breaches": [{"title",
 * "domain", "breached_date", "description", "breached_params": [{"short_name", "color"}]}]}.
 */
public class BreachesResponse extends BaseResponse {
    /**
     * Null, not an empty list, when the reply has no breaches field.
     */
    @SerializedName("breaches")
    private List<Breach> breaches;

    public List<Breach> getBreaches() {
        return breaches;
    }

    /**
     * Every field is null when the reply omits it.
     */
    public static class Breach {
        @SerializedName("title")
        private String title;
        @SerializedName("domain")
        private String domain;
        /**
         * Kept as the string the server sends; no date parsing happens here.
         */
        @SerializedName("breached_date")
        private String breachedDate;
        /**
         * HTML text.
         */
        @SerializedName("description")
        private String description;
        /**
         * Null when the breach lists no exposed fields.
         */
        @SerializedName("breached_params")
        private List<BreachedParam> breachedParams;

        public String getTitle() {
            return title;
        }

        public String getDomain() {
            return domain;
        }

        public String getBreachedDate() {
            return breachedDate;
        }

        public String getDescription() {
            return description;
        }

        public List<BreachedParam> getBreachedParams() {
            return breachedParams;
        }
    }

    /**
     * One exposed field of a breach, with the colour ("#RRGGBB") of its tag.
     */
    public static class BreachedParam {
        @SerializedName("short_name")
        private String shortName;
        /**
         * Gson does not check the colour format; any string is kept.
         */
        @SerializedName("color")
        private String color;

        public String getShortName() {
            return shortName;
        }

        public String getColor() {
            return color;
        }
    }
}
