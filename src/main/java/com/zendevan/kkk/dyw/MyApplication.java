/*
 * Hands the application object to the SDK when the application is created.
 */
package com.zendevan.kkk.dyw;

import android.app.Application;

import com.veldeza.game.common.sdk.core.CommonSDKManager;

public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        CommonSDKManager.newInstance().initApplication(this);
    }
}
