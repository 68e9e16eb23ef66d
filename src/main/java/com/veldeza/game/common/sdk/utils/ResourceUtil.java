package com.veldeza.game.common.sdk.utils;

import android.content.Context;

/**
 * Looks resources up by name in the app's package, so the SDK needs no R class.
 */
public class ResourceUtil {
    public static int getResId(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
