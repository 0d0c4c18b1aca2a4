/*
 * Lists the ad-blocking methods with fixed int codes for saving and restoring. Codes that are not
 * known map back to UNDEFINED.
 */
package com.zero.scour.model.adb;

import java.util.Arrays;

public enum AdBlockMethod {
    UNDEFINED(0),
    ROOT(1),
    VPN(2);

    private final int code;

    AdBlockMethod(int code) {
        this.code = code;
    }

    /**
     * Scans all values for a matching code. For example, 2 gives VPN, and 7 or -1 gives UNDEFINED.
     */
    public static AdBlockMethod fromCode(int code) {
        return Arrays.stream(AdBlockMethod.values()).filter(e -> e.code == code).findAny()
                .orElse(UNDEFINED);
    }

    public int toCode() {
        return this.code;
    }

}
