/*
 * Stand-in for the publisher SDK's result callback (the SDK can't be had here): a result or a
 * failure code with its message.
 */
package com.lingwan.baselibrary.interfaces;

public interface LWCallBackListener<T> {
    void onSuccess(T data);

    void onFailure(int code, String message);
}
