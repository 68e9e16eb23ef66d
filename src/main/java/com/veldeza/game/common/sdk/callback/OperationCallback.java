package com.veldeza.game.common.sdk.callback;

/**
 * Answer of one server request, always on the main thread: onSuccess with the reply's data as a
 * JSON string, onFailure for a refused, unreachable or unreadable reply.
 */
public interface OperationCallback {
    void onSuccess(String code, String message);

    void onFailure(String code, String message);
}
