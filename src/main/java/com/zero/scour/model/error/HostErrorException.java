package com.zero.scour.model.error;

/**
 * Checked exception carrying the HostError to show to the user.
 */
public class HostErrorException extends Exception {

    private final HostError error;

    public HostErrorException(HostError error, Throwable cause) {
        // The message is the enum name, e.g. "NO_CONNECTION"; the cause may be null.
        super(error.name(), cause);
        this.error = error;
    }

    public HostError getError() {
        return error;
    }
}
