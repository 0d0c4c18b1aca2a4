package com.zero.scour.model.error;

import com.zero.scour.R;

/**
 * Failures of the hosts sources. Each one carries the string ids of its short message and of its
 * details.
 */
public enum HostError {
    /**
     * No server answered: unknown host, refused connection or timeout.
     */
    NO_CONNECTION(R.string.error_no_connection_message, R.string.error_no_connection_details),
    /**
     * The server answered with an error status, or the download broke off.
     */
    DOWNLOAD_FAILED(R.string.error_download_failed_message, R.string.error_download_failed_details),
    /**
     * Reading or writing a file in the app's files dir failed.
     */
    PRIVATE_FILE_FAILED(R.string.error_private_file_failed_message, R.string.error_private_file_failed_details);

    private final int messageKey;
    private final int detailsKey;

    HostError(int messageKey, int detailsKey) {
        this.messageKey = messageKey;
        this.detailsKey = detailsKey;
    }

    public int getMessageKey() {
        return messageKey;
    }

    public int getDetailsKey() {
        return detailsKey;
    }
}
