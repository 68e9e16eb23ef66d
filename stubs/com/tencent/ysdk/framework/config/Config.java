// Stand-in for the YSDK sign-in SDK (not the real library): key=value settings from the asset file "ysdkconf.ini".
package com.tencent.ysdk.framework.config;

import android.content.Context;

import com.tencent.ysdk.api.YSDKApi;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class Config {
    private static Properties properties;

    // Loads the asset once a context is known (kept by YSDKApi.onCreate); a missing file gives
    // an empty set.
    public static synchronized void init() {
        Context context = YSDKApi.getContext();
        if (context == null) {
            return;
        }
        Properties loaded = new Properties();
        try {
            InputStream in = context.getAssets().open("ysdkconf.ini");
            try {
                loaded.load(new InputStreamReader(in, StandardCharsets.UTF_8));
            } finally {
                in.close();
            }
        } catch (Exception e) {
            // no config asset: every key falls back to its default
        }
        properties = loaded;
    }

    public static synchronized String readConfig(String key, String defaultValue) {
        if (properties == null) {
            init();
        }
        if (properties == null) {
            return defaultValue;
        }
        String value = properties.getProperty(key);
        return value == null ? defaultValue : value.trim();
    }
}
