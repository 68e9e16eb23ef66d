package com.veldeza.game.common.sdk.callback;

/**
 * Called once every requested permission is granted.
 */
public interface PermissionCallback {
    void onGranted();
}
