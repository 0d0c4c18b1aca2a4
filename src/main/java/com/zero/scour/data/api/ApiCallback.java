/*
 * Callback for an asynchronous call: one typed success value or an error message.
 */
package com.zero.scour.data.api;

public interface ApiCallback<T> {
    void onSuccess(T response);

    void onError(String error);
}
