/*
 * Gson model for a feature-flag response: the fields inherited from BaseResponse plus a data
 * object holding four booleans. SerializedName maps the lowercase JSON keys safeclick and
 * dataprotect onto the camel-case fields, while adblock and vpn match their field names directly.
 * Any flag missing from the JSON keeps Java's boolean default of false, so an absent key reads as
 * disabled. AppRepository.validateFeatures fills this model and passes it to its caller.
 */
package com.zero.scour.data.model;

import com.google.gson.annotations.SerializedName;

public class FeatureResponse extends BaseResponse {
    @SerializedName("data")
    private FeatureData data;

    public FeatureData getData() {
        return data;
    }

    public void setData(FeatureData data) {
        this.data = data;
    }

    public static class FeatureData {
        private boolean adblock;
        @SerializedName("safeclick")
        private boolean safeClick;
        @SerializedName("dataprotect")
        private boolean dataProtect;
        private boolean vpn;

        public boolean isAdblock() {
            return adblock;
        }

        public void setAdblock(boolean adblock) {
            this.adblock = adblock;
        }

        public boolean isSafeClick() {
            return safeClick;
        }

        public void setSafeClick(boolean safeClick) {
            this.safeClick = safeClick;
        }

        public boolean isDataProtect() {
            return dataProtect;
        }

        public void setDataProtect(boolean dataProtect) {
            this.dataProtect = dataProtect;
        }

        public boolean isVpn() {
            return vpn;
        }

        public void setVpn(boolean vpn) {
            this.vpn = vpn;
        }
    }
}
