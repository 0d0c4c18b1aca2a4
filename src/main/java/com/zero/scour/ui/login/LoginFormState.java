/*
 * Immutable result of checking the subscription key: either an error message with isDataValid
 * forced to false, or a plain valid/invalid flag with no message.
 */
package com.zero.scour.ui.login;

import androidx.annotation.Nullable;

/**
 * Data validation state of the login form.
 */
class LoginFormState {
    @Nullable
    private final String subscriptionKeyError;
    private final boolean isDataValid;

    LoginFormState(@Nullable String subscriptionKeyError) {
        this.subscriptionKeyError = subscriptionKeyError;
        this.isDataValid = false;
    }

    LoginFormState(boolean isDataValid) {
        this.subscriptionKeyError = null;
        this.isDataValid = isDataValid;
    }

    @Nullable
    String getSubscriptionKeyError() {
        return subscriptionKeyError;
    }

    boolean isDataValid() {
        return isDataValid;
    }
}
