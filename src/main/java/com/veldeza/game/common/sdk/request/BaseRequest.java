/*
 * Builds a request by collecting fields in one JSONObject through put, which the setters here and
 * subclasses use. send reads the server address from the config, serializes the fields at that
 * moment and posts them on a new background thread through post. It then turns the reply into a
 * code and a message and delivers them through a main-looper Handler. Requests share no state, and
 * each send makes a fresh connection and thread.
 */
package com.veldeza.game.common.sdk.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.kkk.tools.LogUtils;

import com.veldeza.game.common.sdk.callback.OperationCallback;
import com.veldeza.game.common.sdk.entity.CommonRoleBean;
import com.veldeza.game.common.sdk.entity.CommonSceneBean;
import com.veldeza.game.common.sdk.utils.ConfigReader;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * One request to the SDK server named by "server_url" in the shipped config. The fields are posted
 * as one JSON object to the request's path, off the main thread. The server answers
 * {"code", "message", "data"}: code 0 reaches onSuccess with data as a JSON string; any other
 * code, no connection or an unreadable reply reaches onFailure. Both run on the main thread.
 */
public abstract class BaseRequest {
    /**
     * Used for both the connect timeout and the read timeout, each 10 seconds; the read limit
     * applies to each wait for data, not to the whole reply.
     */
    private static final int TIMEOUT_MILLIS = 10000;

    /**
     * Protected so subclasses can add fields; it is serialized only when send runs, so later
     * changes never reach a request already sent.
     */
    protected final JSONObject params = new JSONObject();
    /**
     * Relative path appended after a slash: with server_url "X", an AdReportRequest posts to
     * "X/ad/start".
     */
    private final String path;

    protected BaseRequest(String path) {
        this.path = path;
    }

    /**
     * A null value leaves the field out.
     */
    protected void put(String key, Object value) {
        // org.json refuses a null key or a non-finite number; the error is logged and the field
        // dropped instead of failing the request.
        try {
            params.put(key, value);
        } catch (JSONException e) {
            LogUtils.e(e);
        }
    }

    /** The channel user id. */
    public void setChannelUserId(String channelUserId) {
        // The key user_id holds the channel's id, not the server's.
        put("user_id", channelUserId);
    }

    /** The common user id (uuid) that the server issued. */
    public void setCommonUserId(String commonUserId) {
        put("uuid", commonUserId);
    }

    /**
     * A null role leaves all nine fields out; otherwise each null string field is left out, while
     * role_type is always an int.
     */
    public void setRoleBean(CommonRoleBean roleBean) {
        if (roleBean != null) {
            put("server_id", roleBean.getServerId());
            put("server_name", roleBean.getServerName());
            put("role_id", roleBean.getRoleId());
            put("role_name", roleBean.getRoleName());
            put("role_level", roleBean.getRoleLevel());
            put("role_type", roleBean.getType());
            put("balance", roleBean.getBalance());
            put("profession", roleBean.getProfession());
            put("party_name", roleBean.getPartyname());
        }
    }

    /**
     * A null scene leaves all three fields out.
     */
    public void setSceneBean(CommonSceneBean sceneBean) {
        if (sceneBean != null) {
            put("scene_id", sceneBean.getSceneId());
            put("cp_scene_id", sceneBean.getCpSceneId());
            put("ad_type", sceneBean.getType());
        }
    }

    public void setExpand(int expand) {
        put("expand", expand);
    }

    protected static String serverUrl(Context context) {
        // The config is read again on every send, so no address is cached in the request.
        return ConfigReader.read(context).optString("server_url");
    }

    public void send(Context context, final OperationCallback callback) {
        // The address and body are fixed here, before the thread starts, so edits to params after
        // send do not alter this request.
        final String url = serverUrl(context) + "/" + path;
        final String body = params.toString();
        // Bound to the main looper, so the callback runs on the main thread whichever thread
        // called send.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        // One new thread per request, with no pool and no way to cancel; its name includes the
        // path.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Stays false unless a reply is parsed with code 0, so every exception path ends
                // in onFailure.
                boolean success = false;
                String code;
                String message;
                try {
                    JSONObject reply = new JSONObject(post(url, body));
                    // A missing or non-numeric code throws JSONException and takes the "-2" path
                    // below, like a body that is not JSON.
                    int replyCode = reply.getInt("code");
                    JSONObject data = reply.optJSONObject("data");
                    success = replyCode == 0;
                    code = String.valueOf(replyCode);
                    // On success the message is data as JSON, or "{}" when data is absent or not
                    // an object; on failure it is the server's message or a fixed default.
                    // Example: {"code":3,"message":"m"} gives onFailure("3", "m").
                    message = success ? (data == null ? "{}" : data.toString()) : reply.optString("message", "请求失败");
                } catch (IOException e) {
                    code = "-1";
                    message = "网络连接失败，请检查网络后重试";
                } catch (JSONException e) {
                    code = "-2";
                    message = "服务器数据异常，请稍后重试";
                }
                // Final copies, because code and message are assigned in several branches and the
                // anonymous Runnable can capture only effectively final values.
                final boolean ok = success;
                final String resultCode = code;
                final String resultMessage = message;
                // A null callback is only touched here, so it fails on the main thread, not inside
                // send.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) {
                            callback.onSuccess(resultCode, resultMessage);
                        } else {
                            callback.onFailure(resultCode, resultMessage);
                        }
                    }
                });
            }
        }, "BaseRequest " + path).start();
    }

    /**
     * Blocking HTTP POST of the body that returns the reply as text; it must run off the main
     * thread, which send ensures.
     */
    private static String post(String url, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            // Closing the output stream ends the request body before the response code is read.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            // Anything but 200 fails, so even 201 or 204 becomes an IOException and reaches
            // onFailure with code "-1".
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            // The reply is gathered in 4096-byte chunks and decoded once at the end, so a UTF-8
            // character split across two chunks still decodes correctly.
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream reply = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int length;
                while ((length = in.read(buffer)) != -1) {
                    reply.write(buffer, 0, length);
                }
                return new String(reply.toByteArray(), StandardCharsets.UTF_8);
            }
        } finally {
            // Runs on success and on every exception, so each request releases its connection.
            connection.disconnect();
        }
    }
}
