package com.veldeza.game.common.sdk.utils;

import android.content.Context;

import cn.kkk.tools.SPUtils;

/**
 * Stored switches such as CONSOLE_GAME_DEBUG_MODE and CONSOLE_GAME_HAS_LOGO, kept with the SDK's
 * other stored values; false when never set.
 */
public class PrefsHelper {
    public static boolean getBoolean(Context context, String key) {
        return (boolean) SPUtils.get(context, key, false);
    }
}
