// Stand-in for the YSDK sign-in SDK (not the real library): sign-in always succeeds with ids stable per device; billing reports unpaid unless a test calls setPaidForTest(true).
package com.tencent.ysdk.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.UUID;

public class YSDKApi {
    private static final String PREFS = "ysdk_stub";
    private static final String KEY_DEVICE_ID = "device_id";
    private static final String KEY_RECORD = "login_record";

    private static volatile Context appContext;
    private static volatile UserListener userListener;
    private static volatile boolean paidForTest;
    private static String memoryDeviceId;

    public static void onCreate(Activity activity) {
        appContext = activity.getApplicationContext();
    }

    // Stand-in only: the context kept by onCreate, shared with Config and UserApi.
    public static Context getContext() {
        return appContext;
    }

    public static void setUserListener(UserListener listener) {
        userListener = listener;
    }

    public static void login(ePlatform platform) {
        String deviceId = deviceId();
        final UserLoginRet ret = new UserLoginRet();
        ret.flag = 0;
        ret.ret = 0;
        ret.platform = platform.val();
        ret.open_id = derive(deviceId + ":" + ret.platform);
        ret.pf = "stub-" + platform.name().toLowerCase(Locale.ROOT);
        ret.pf_key = derive(ret.open_id + ":pf_key");
        ret.token = derive(ret.open_id + ":token");
        ret.msg = "登录成功";
        saveRecord(ret);
        final UserListener listener = userListener;
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.OnLoginNotify(ret);
            }
        });
    }

    public static void logout() {
        Context context = appContext;
        if (context != null) {
            prefs(context).edit().remove(KEY_RECORD).apply();
        }
    }

    public static void recharge(String zoneId, String saveValue, boolean isCanChange, byte[] resData,
                                String ysdkExtInfo, final PayListener listener) {
        final PayRet ret = new PayRet();
        ret.payChannel = "stub";
        ret.extendInfo = ysdkExtInfo;
        if (paidForTest) {
            ret.ret = 0;
            ret.flag = 0;
            ret.payState = 0;
            ret.provideState = 0;
            try {
                ret.realSaveNum = Integer.parseInt(saveValue == null ? "" : saveValue.trim());
            } catch (NumberFormatException e) {
                ret.realSaveNum = 0;
            }
            ret.msg = "支付成功";
        } else {
            ret.ret = 1;
            ret.flag = 4001;
            ret.payState = -1;
            ret.msg = "用户取消支付";
        }
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.OnPayNotify(ret);
            }
        });
    }

    // Test hook of this stand-in: true makes recharge report a completed payment.
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    public static void handleIntent(Intent intent) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }

    public static void onRestart(Activity activity) {
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public static String getVersion() {
        return "stand-in 1.0";
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    // A random id made once per device (kept in preferences; in memory before onCreate).
    private static synchronized String deviceId() {
        Context context = appContext;
        if (context == null) {
            if (memoryDeviceId == null) {
                memoryDeviceId = UUID.randomUUID().toString();
            }
            return memoryDeviceId;
        }
        SharedPreferences sp = prefs(context);
        String id = sp.getString(KEY_DEVICE_ID, null);
        if (id == null) {
            id = memoryDeviceId != null ? memoryDeviceId : UUID.randomUUID().toString();
            sp.edit().putString(KEY_DEVICE_ID, id).apply();
        }
        return id;
    }

    private static String derive(String seed) {
        return UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
    }

    private static void saveRecord(UserLoginRet ret) {
        Context context = appContext;
        if (context == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("flag", ret.flag);
            json.put("ret", ret.ret);
            json.put("platform", ret.platform);
            json.put("open_id", ret.open_id);
            json.put("pf", ret.pf);
            json.put("pf_key", ret.pf_key);
            json.put("token", ret.token);
            json.put("msg", ret.msg);
            prefs(context).edit().putString(KEY_RECORD, json.toString()).apply();
        } catch (JSONException e) {
            // cannot happen with these plain values
        }
    }
}
