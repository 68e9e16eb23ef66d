package com.veldeza.game.common.sdk.utils;

import android.content.Context;

import cn.kkk.tools.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads the config shipped in assets/common_sdk_config.json: the channel class, the SDK server's
 * address (server_url) and switches such as CONSOLE_GAME_DEBUG_MODE.
 */
public class ConfigReader {
    private static final String CONFIG_FILE = "common_sdk_config.json";

    /**
     * An absent or unreadable file gives an empty object, so every opt* lookup falls back.
     */
    public static JSONObject read(Context context) {
        try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int length;
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
            return new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            LogUtils.e(e);
            return new JSONObject();
        }
    }

    /**
     * Text made fit to show: null becomes empty and surrounding white space is dropped.
     */
    public static String normalize(String text) {
        return text == null ? "" : text.trim();
    }
}
