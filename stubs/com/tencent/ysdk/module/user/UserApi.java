// Stand-in for the YSDK sign-in SDK (not the real library): sign-in entry and the login record kept by YSDKApi.login.
package com.tencent.ysdk.module.user;

import android.content.Context;

import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;

import org.json.JSONException;
import org.json.JSONObject;

public class UserApi {
    private static final UserApi INSTANCE = new UserApi();

    public static UserApi getInstance() {
        return INSTANCE;
    }

    public void login(ePlatform platform) {
        YSDKApi.login(platform);
    }

    // The last login saved by YSDKApi.login, or null when there is none (or no context yet).
    public UserLoginRet getLoginRecord() {
        Context context = YSDKApi.getContext();
        if (context == null) {
            return null;
        }
        String saved = context.getSharedPreferences("ysdk_stub", Context.MODE_PRIVATE)
                .getString("login_record", null);
        if (saved == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(saved);
            UserLoginRet ret = new UserLoginRet();
            ret.flag = json.getInt("flag");
            ret.ret = json.getInt("ret");
            ret.platform = json.getInt("platform");
            ret.open_id = json.getString("open_id");
            ret.pf = json.getString("pf");
            ret.pf_key = json.getString("pf_key");
            ret.token = json.getString("token");
            ret.msg = json.optString("msg");
            return ret;
        } catch (JSONException e) {
            return null;
        }
    }
}
