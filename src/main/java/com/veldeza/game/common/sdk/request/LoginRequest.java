package com.veldeza.game.common.sdk.request;

/**
 * Signs the channel user in with the server, which answers with its user_id and uuid.
 */
public class LoginRequest extends BaseRequest {
    public LoginRequest() {
        super("login");
    }

    public void setToken(String token) {
        put("token", token);
    }

    public void setOpenId(String openId) {
        put("open_id", openId);
    }

    public void setAccessToken(String accessToken) {
        put("access_token", accessToken);
    }

    public void setLoginType(String loginType) {
        put("login_type", loginType);
    }

    public void setAppId(String appId) {
        put("app_id", appId);
    }

    public void setSign(String sign) {
        put("sign", sign);
    }
}
