/*
 * Connects the game to the YSDK platform for login, payment, sharing and rewarded ads, behind the
 * common GameSdkApi interface. After permissions are granted, initGame starts YSDK and asks the
 * game server for configuration. That reply fills the pay-callback schedule, the game mode and the
 * ad scene map that later calls read. In online mode, login goes through the platform dialogs and
 * onLoginSuccess; in single mode, a device-stored id is sent straight to the server. Payment
 * creates an order on the server, runs the platform recharge, and on success sends a notify
 * request whose reply decides how completion is reported.
 */
package com.veldeza.game.common.channels.ysdk.channel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import cn.kkk.tools.LogUtils;
import cn.kkk.tools.SPUtils;

import com.veldeza.game.common.channels.ysdk.dialog.AutoLoginDialog;
import com.veldeza.game.common.channels.ysdk.dialog.LoginChooserDialog;
import com.veldeza.game.common.sdk.base.BaseGameSdk;
import com.veldeza.game.common.sdk.base.GameSdkApi;
import com.veldeza.game.common.sdk.callback.OperationCallback;
import com.veldeza.game.common.sdk.callback.PermissionCallback;
import com.veldeza.game.common.sdk.callback.YsdkEventListener;
import com.veldeza.game.common.sdk.core.CommonSDKApiCallBack;
import com.veldeza.game.common.sdk.request.AdReportRequest;
import com.veldeza.game.common.sdk.request.InitRequest;
import com.veldeza.game.common.sdk.request.LoginRequest;
import com.veldeza.game.common.sdk.request.NotifyRequest;
import com.veldeza.game.common.sdk.request.PayRequest;
import com.veldeza.game.common.sdk.request.SceneShowRequest;
import com.veldeza.game.common.sdk.utils.ConfigReader;
import com.veldeza.game.common.sdk.utils.GameModeUtils;
import com.veldeza.game.common.sdk.utils.OrderProcessDialog;
import com.veldeza.game.common.sdk.entity.CommonInitBean;
import com.veldeza.game.common.sdk.entity.CommonPayInfoBean;
import com.veldeza.game.common.sdk.entity.CommonPayValidateBean;
import com.veldeza.game.common.sdk.entity.CommonQQPayValidateBean;
import com.veldeza.game.common.sdk.entity.CommonRebateBean;
import com.veldeza.game.common.sdk.entity.CommonRoleBean;
import com.veldeza.game.common.sdk.entity.CommonSceneBean;
import com.veldeza.game.common.sdk.entity.CommonShareInfoBean;
import com.veldeza.game.common.sdk.ui.ConfirmDialog;
import com.veldeza.game.common.sdk.ui.ReminderDialog;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.framework.config.Config;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.share.ShareApi;
import com.tencent.ysdk.module.share.ShareCallBack;
import com.tencent.ysdk.module.share.impl.ShareRet;
import com.tencent.ysdk.module.user.UserApi;
import com.tencent.ysdk.module.user.UserLoginRet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YsdkChannel extends BaseGameSdk implements GameSdkApi {

    /**
     * Created only when the init reply has ad_status 1 and stays null otherwise, so every use
     * checks it first.
     */
    private RewardAdManager adManager;
    /**
     * The ad_status value from the init reply; only 1 turns on parsing of the ad and scene config.
     */
    private int adStatus;
    /**
     * Read from the server only when ads are on, otherwise it stays 0. It is passed as expand to
     * the scene and ad report requests, and as the game type to adManager.
     */
    private int expand;

    /**
     * Replaced on each successful order in pay and read by sendPayNotify, so the notify step
     * carries the most recent order's data.
     */
    private CommonPayValidateBean payValidateBean;
    /**
     * Created in initGame's permission callback and filled in parts: login data in onLoginSuccess,
     * zone id in pay. A field that a later call does not set keeps its earlier value.
     */
    private CommonQQPayValidateBean qqPayValidateBean;

    /**
     * Equals the size of payCallbackTimes; both come from pay_callback_rule and are handed to
     * OrderProcessDialog.
     */
    private int payCallbackCount;
    private List<Integer> payCallbackTimes;
    /**
     * Set only in the single-mode notify path; while it reports processing, pay refuses to start
     * another order.
     */
    private OrderProcessDialog orderProcessDialog;

    /**
     * Keyed by the raw cp_scene_id from the server; null until an init reply with ad_status 1 has
     * been parsed.
     */
    private Map<String, CommonSceneBean> sceneMap;


    /**
     * Both login dialogs are created lazily on first use and then reused.
     */
    private LoginChooserDialog loginTypeDialog;
    private AutoLoginDialog loginRetryDialog;

    @Override
    public void initSdk(Application application) {
        super.initSdk(application);
    }

    @Override
    public void initGame(final Activity activity, final CommonInitBean initBean, final CommonSDKApiCallBack apiCallBack) {
        // All the setup below runs inside onGranted, so nothing happens until the base class
        // reports that permissions were granted.
        super.initGame(activity, initBean, apiCallBack, new PermissionCallback() {
            @Override
            public void onGranted() {
                // A fresh bean on every init. onLoginSuccess and pay write into it, so they depend
                // on this callback having run first.
                qqPayValidateBean = new CommonQQPayValidateBean();

                // YSDK is created and the user listener registered before any login call, so
                // platform login results have a receiver.
                YSDKApi.onCreate(activity);
                YSDKApi.setUserListener(new YsdkEventListener(YsdkChannel.this));

                // The reply is one JSON object. Any missing required key, including package_cfg,
                // whose value is fetched but not kept, throws JSONException. That ends in the
                // parse-error toast below, with no callback to the game.
                new InitRequest().send(YsdkChannel.this.activity, new OperationCallback() {
                    @Override
                    public void onSuccess(String code, String message) {
                        LogUtils.d("code = " + code + ",message = " + message);
                        try {
                            JSONObject jsonObject = new JSONObject(message);
                            //初始化公告
                            parseNoticeConfig(jsonObject);
                            // 初始化资源更新
                            parseUpdateConfig(jsonObject);
                            //初始化包名聚合信息
                            jsonObject.getJSONObject("package_cfg");
                            //初始化支付回调规则
                            JSONObject payCallbackRule = jsonObject.getJSONObject("pay_callback_rule");
                            // For example, times [5, 10, 30] gives payCallbackTimes [5, 10, 30]
                            // and payCallbackCount 3. An empty array gives an empty list and a
                            // count of 0.
                            JSONArray times = payCallbackRule.getJSONArray("times");
                            payCallbackTimes = new ArrayList<>();
                            payCallbackCount = times.length();
                            for (int i = 0; i < times.length(); i++) {
                                int time = times.getInt(i);
                                payCallbackTimes.add(time);
                            }
                            // is_online fixes the mode for this session: 0 takes the single-mode
                            // branch below, and any other value takes the platform login path.
                            gameMode = jsonObject.getInt("is_online");
                            GameModeUtils.setGameMode(gameMode);
                            // Any ad_status other than 1 leaves sceneMap and adManager null, so
                            // showSceneAd and playAd later log or toast that ads were not
                            // initialised.
                            adStatus = jsonObject.getInt("ad_status");
                            if (adStatus == 1) {
                                //初始化广告信息
                                expand = jsonObject.getInt("expand");

                                JSONObject adConfigObject = jsonObject.getJSONObject("ad_cfg");
                                // optString yields an empty string when app_id is absent, so a
                                // missing id does not stop init.
                                String appId = adConfigObject.optString("app_id");

                                JSONArray sceneConfigArray = jsonObject.getJSONArray("scene_cfg");
                                sceneMap = new HashMap<>();
                                List<String> adSceneIds = new ArrayList<>();
                                // Each scene is stored under its cp_scene_id; a later entry with
                                // the same key replaces the earlier one in the map.
                                for (int i = 0; i < sceneConfigArray.length(); i++) {
                                    JSONObject sceneBean = sceneConfigArray.getJSONObject(i);
                                    String cpSceneId = sceneBean.getString("cp_scene_id");
                                    // scene_id is trimmed, and cp_scene_id is trimmed only inside
                                    // the bean. The map key keeps any surrounding spaces, so
                                    // callers must pass the id exactly as the server sent it.
                                    String sceneId = sceneBean.getString("scene_id").trim();
                                    String type = sceneBean.getString("ad_type");
                                    int orientation = sceneBean.getInt("orientation");

                                    CommonSceneBean commonSceneBean = new CommonSceneBean();
                                    commonSceneBean.setSceneId(sceneId);
                                    commonSceneBean.setType(type);
                                    commonSceneBean.setCpSceneId(cpSceneId.trim());
                                    commonSceneBean.setOrientation(orientation);

                                    // Only type "1" scenes are preloaded, each scene_id once. Two
                                    // entries that share scene_id "a" add a single "a" to the load
                                    // list.
                                    if (type.equals("1") && !adSceneIds.contains(sceneId)) {
                                        adSceneIds.add(sceneId);
                                    }
                                    sceneMap.put(cpSceneId, commonSceneBean);
                                }

                                // Ads are loaded once per init with the collected ids; playAd
                                // later shows them by scene_id.
                                adManager = new RewardAdManager(YsdkChannel.this.activity, appId);
                                adManager.loadAds(adSceneIds);
                            }
                            if (gameMode != 0) {
                                // initBean is required only in online mode. This exception is not
                                // a JSONException, so the handler below does not catch it and it
                                // leaves onSuccess.
                                if (initBean == null) {
                                    throw new IllegalArgumentException("CommonInitBean can not be null");
                                } else {
                                    // The cached login record picks the path. No record, a record
                                    // whose platform is None, or a nonzero ret all force a logout
                                    // and the login chooser. Only a clean record offers the
                                    // quick-login dialog.
                                    UserLoginRet userLoginRet = UserApi.getInstance().getLoginRecord();
                                    if (userLoginRet == null) {
                                        reloginAndShowLogin();
                                    } else {
                                        LogUtils.d("登录缓存:" + userLoginRet.toString());
                                        boolean isFirstLogin = userLoginRet.platform == ePlatform.None.val();
                                        LogUtils.d("是否初次登录: " + isFirstLogin);
                                        if (isFirstLogin || userLoginRet.ret != 0) {
                                            reloginAndShowLogin();
                                        } else {
                                            showLoginRetryDialog(userLoginRet);
                                        }
                                    }
                                }
                            } else {
                                LogUtils.d("后台配置游戏类型开关为：单机模式");
                                // Single mode keeps its ids on the device. The default "0" means
                                // nothing is stored yet, so a random UUID becomes the channel id
                                // for that first login.
                                channelUserId = (String) SPUtils.get(YsdkChannel.this.activity, "channel_user_id_key", "0");
                                if (channelUserId.equals("0")) {
                                    channelUserId = UUID.randomUUID().toString();
                                }
                                commonUserId = (String) SPUtils.get(YsdkChannel.this.activity, "common_user_id_key", "0");

                                // A new random nonce is sent as the token on every single-mode
                                // login.
                                String nonce = UUID.randomUUID().toString();

                                LoginRequest request = new LoginRequest();
                                request.setChannelUserId(channelUserId);
                                request.setCommonUserId(commonUserId);
                                request.setToken(nonce);
                                request.send(YsdkChannel.this.activity, new OperationCallback() {
                                    @Override
                                    public void onSuccess(String code, String message) {
                                        LogUtils.d("code = " + code + ",message = " + message);
                                        try {
                                            // The startup dialog opens before the reply is parsed,
                                            // so it appears even when parsing then fails.
                                            showStartupDialog();
                                            JSONObject jsonObject = new JSONObject(message);
                                            // The server's user_id and uuid replace the local
                                            // values and are persisted, so the next launch reuses
                                            // them instead of making a new UUID.
                                            channelUserId = jsonObject.getString("user_id");
                                            SPUtils.put(YsdkChannel.this.activity, "channel_user_id_key", channelUserId);
                                            commonUserId = jsonObject.optString("uuid");
                                            SPUtils.put(YsdkChannel.this.activity, "common_user_id_key", commonUserId);

                                            JSONObject object = new JSONObject();
                                            object.put("code", code);
                                            object.put("message", "初始化成功");
                                            object.put("data", jsonObject);
                                            // initFinish receives a wrapper with the code, a fixed
                                            // message and the server data; onLoginSuccess builds
                                            // the same shape for online mode.
                                            YsdkChannel.this.apiCallBack.initFinish(object.toString());
                                        } catch (Exception e) {
                                            LogUtils.e(e);
                                            Toast.makeText(YsdkChannel.this.activity, "3K服务器数据异常,缺少uuid字段，请联系技术人员!", Toast.LENGTH_SHORT).show();
                                        }
                                    }

                                    @Override
                                    public void onFailure(String code, String message) {
                                        LogUtils.e("code = " + code + ",message = " + message);
                                        Toast.makeText(YsdkChannel.this.activity, message, Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            LogUtils.e(e);
                            // Any parse failure stops init here without calling apiCallBack.
                            Toast.makeText(activity, "数据解析异常，请联系技术人员!", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(String code, String message) {
                        LogUtils.e("code = " + code + ",message = " + message);
                        // A failed init request only shows the server message; the game is not
                        // told init ended.
                        Toast.makeText(YsdkChannel.this.activity, message, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * The dialog is built once and reused. Its listener is bound again on each call, so direct
     * login uses the login record passed this time.
     */
    private void showLoginRetryDialog(final UserLoginRet userLoginRet) {
        if (loginRetryDialog == null) {
            loginRetryDialog = new AutoLoginDialog(activity);
        }
        loginRetryDialog.setListener(new AutoLoginDialog.AutoLoginListener() {
            @Override
            public void onSwitchAccount() {
                // Switching account opens the chooser without calling YSDKApi.logout, unlike
                // reloginAndShowLogin.
                showLoginTypeDialog();
            }

            @Override
            public void onDirectLogin() {
                // Direct login treats the cached record as if the platform had just returned it
                // and sends its token to the server.
                onLoginSuccess(userLoginRet);
            }
        });
        loginRetryDialog.show();
    }

    private void showLoginTypeDialog() {
        // The listener is bound only when the dialog is first built, since it carries no per-call
        // data.
        if (loginTypeDialog == null) {
            loginTypeDialog = new LoginChooserDialog(activity);
            loginTypeDialog.setListener(new LoginChooserDialog.ChooserListener() {
                @Override
                public void onWechatLogin() {
                    // Each choice only starts the platform login. The outcome arrives through the
                    // user listener set in initGame, not through this dialog.
                    UserApi.getInstance().login(ePlatform.WX);
                }

                @Override
                public void onQqLogin() {
                    UserApi.getInstance().login(ePlatform.QQ);
                }

                @Override
                public void onGuestLogin() {
                    UserApi.getInstance().login(ePlatform.Guest);
                }
            });
        }
        loginTypeDialog.show();
    }

    private void reloginAndShowLogin() {
        // Logging out first means the chooser starts with no platform session in place.
        YSDKApi.logout();
        showLoginTypeDialog();
    }

    @Override
    public void openUserCenter(Activity activity) {
        Toast.makeText(activity, "暂未开放!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void exchangeGift(Activity activity, String giftCode) {
        super.exchangeGift(giftCode);
    }

    @Override
    public void openBindAccount(Activity activity) {
        Toast.makeText(activity, "暂未开放!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void pay(final Activity activity, final CommonPayInfoBean payInfo) {
        // Payment is off in single mode: the call returns with no callback or message.
        if (GameModeUtils.isSingleMode()) return;

        // Only one order may be in the single-mode confirmation loop at a time. While it runs, a
        // new pay call shows a notice and creates no order.
        if (orderProcessDialog != null && orderProcessDialog.isProcessing()) {
            new ConfirmDialog(this.activity, "提示", "系统检测到有订单未处理完成，需要重启游戏才能终止。").show();
        } else {
            // The order is created on the server first; the platform recharge starts only after
            // the server's reply parses.
            PayRequest payRequest = new PayRequest();
            payRequest.setChannelUserId(channelUserId);
            payRequest.setCommonUserId(commonUserId);
            payRequest.setPayInfo(payInfo);
            payRequest.send(activity, new OperationCallback() {

                @Override
                public void onSuccess(String code, String message) {
                    LogUtils.d("code = " + code + ",message = " + message);
                    try {
                        JSONObject jsonObject = new JSONObject(message);
                        String orderId = jsonObject.optString("order_id");
                        // These locals shadow the fields. The server's user_id and uuid go into
                        // the validation bean only, leaving the channelUserId and commonUserId
                        // fields unchanged.
                        String channelUserId = jsonObject.optString("user_id");
                        String commonUserId = jsonObject.optString("uuid");
                        String cpProductId = jsonObject.optString("cp_product_id");
                        String productName = jsonObject.optString("product_name");
                        String productDesc = jsonObject.optString("product_desc");
                        String amount = jsonObject.optString("amount");
                        String amountType = jsonObject.optString("amount_type");
                        String callbackInfo = jsonObject.optString("callback_info");
                        String roleId = jsonObject.optString("role_id");
                        String roleName = jsonObject.optString("role_name");
                        String serverId = jsonObject.optString("server_id");
                        String serverName = jsonObject.optString("server_name");
                        String notifyUrl = jsonObject.optString("sdk_notify_url");

                        // ext is optional. Without it, zoneId and saveValue stay empty and
                        // qqPayValidateBean keeps any zone id an earlier order set.
                        JSONObject ext = jsonObject.optJSONObject("ext");
                        String zoneId = "";
                        String saveValue = "";
                        if (ext != null) {
                            zoneId = ext.optString("zone_id");
                            saveValue = ext.optString("yxb");
                            qqPayValidateBean.setZoneid(zoneId);
                        }

                        // A new bean for each order. sendPayNotify reads it only after the
                        // platform reports success, so a second pay before then would replace it.
                        payValidateBean = new CommonPayValidateBean();
                        payValidateBean.setOrderId(orderId);
                        payValidateBean.setChannelUserId(channelUserId);
                        payValidateBean.setCommonUserId(commonUserId);
                        payValidateBean.setCpProductId(cpProductId);
                        payValidateBean.setAmount(amount);
                        payValidateBean.setAmountType(amountType);
                        payValidateBean.setCallbackInfo(callbackInfo);
                        payValidateBean.setRoleId(roleId);
                        payValidateBean.setRoleName(roleName);
                        payValidateBean.setServerId(serverId);
                        payValidateBean.setServerName(serverName);
                        payValidateBean.setNotifyUrl(notifyUrl);

                        LogUtils.d("payType = " + payInfo.getPayType() + "，支付类型：0 = 默认收银台，1 = 微信，2 = 支付宝");
                        LogUtils.d("充值");
                        // The server order id is passed to recharge with the zone and value from
                        // ext. The result comes back through a new YsdkEventListener bound to this
                        // channel.
                        YSDKApi.recharge(zoneId, saveValue, false, null, orderId, new YsdkEventListener(YsdkChannel.this));
                    } catch (JSONException e) {
                        LogUtils.e("下单解析异常 " + e.getMessage());
                        Toast.makeText(activity, "支付失败,数据解析异常！", Toast.LENGTH_SHORT).show();
                    }


                }

                @Override
                public void onFailure(String code, String message) {
                    LogUtils.e("code = " + code + ",message = " + message);
                    // An order-creation failure only shows the server message; the game gets no
                    // pay callback.
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();

                }
            });
        }
    }

    /**
     * 查询充值记录
     */
    @Override
    public void queryPayHistory(Activity activity, CommonPayInfoBean payInfo) {
        super.queryPayHistory(payInfo);
    }

    /**
     * 查询返利
     */
    @Override
    public void queryRebate(Activity activity, CommonRebateBean rebateBean) {
        super.queryRebate(rebateBean);
    }

    @Override
    public void showPayDialog(Activity activity) {
        super.showPayDialog();
    }

    /**
     * 打开常见问题新闻界面
     */
    @Override
    public void openFaq(Activity activity) {
        super.openFaq();
    }

    /**
     * 通知服务器发货
     *
     * @param activity
     * @param orderId  订单号
     * @param state    是否下发成功
     */
    @Override
    public void notifyServerDelivery(Activity activity, String orderId, String state) {
        super.notifyServerDelivery(orderId, state);
    }

    @Override
    public void setRoleBean(Activity activity, CommonRoleBean roleBean) {
        super.setRoleBean(roleBean);
    }

    @Override
    public void share(final Activity activity, final CommonShareInfoBean shareInfo) {
        // A null shareInfo does nothing, not even register a callback.
        if (shareInfo != null) {
            ShareCallBack callBack = new ShareCallBack() {
                @Override
                public void onSuccess(final ShareRet shareRet) {
                    // Only retCode 0 shows a success toast; any other code delivered to onSuccess
                    // shows nothing.
                    if (shareRet.retCode == 0) {
                        Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError(final ShareRet shareRet) {
                    Toast.makeText(activity, "分享失败 错误码:" + shareRet.retCode, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onCancel(final ShareRet shareRet) {
                    Toast.makeText(activity, "取消分享", Toast.LENGTH_SHORT).show();

                }
            };

            // The callback is registered again on every share, so its toasts use this call's
            // activity.
            ShareApi.getInstance().regShareCallBack(callBack);
            int shareChannel = shareInfo.getShareChannel();
            Bitmap bitmap = shareInfo.getBitmap();
            // The bitmap check runs after the callback is registered, so a missing bitmap throws
            // with the new callback already in place.
            if (bitmap == null) throw new IllegalArgumentException("bitmap can not be null");
            // Channel 1 is WeChat friend, 2 is WeChat timeline, 3 is QQ friend and 4 shows a
            // not-supported toast; any other value does nothing. QQ sharing skips the install
            // check that both WeChat cases make.
            switch (shareChannel) {
                case 1:
                    if (isWeChatInstalled(activity)) {
                        ShareApi.getInstance().shareToWXFriend(bitmap, ConfigReader.normalize(shareInfo.getTitle()), ConfigReader.normalize(shareInfo.getContent()), null);
                    } else {
                        Toast.makeText(activity, "未安装微信客户端", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 2:
                    if (isWeChatInstalled(activity)) {
                        ShareApi.getInstance().shareToWXTimeline(bitmap, ConfigReader.normalize(shareInfo.getTitle()), ConfigReader.normalize(shareInfo.getContent()), null);
                    } else {
                        Toast.makeText(activity, "未安装微信客户端", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 3:
                    ShareApi.getInstance().shareToQQFriend(bitmap, ConfigReader.normalize(shareInfo.getTitle()), ConfigReader.normalize(shareInfo.getContent()), null);
                    break;
                case 4:
                    Toast.makeText(activity, "暂不支持该分享方式", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }

    @Override
    public String getSdkVersion(Activity activity) {
        return YSDKApi.getVersion();
    }

    @Override
    public String getGameVersion(Activity activity) {
        return "1.2.3";
    }


    @Override
    public void showSceneAd(final Activity activity, String sceneId) {
        // Scenes exist only after an init reply with ad_status 1; a null or empty map means ads
        // were not set up.
        if (sceneMap != null && sceneMap.size() > 0) {
            CommonSceneBean commonSceneBean = sceneMap.get(sceneId);

            if (commonSceneBean != null) {
                // Only a show-report request is sent here. No ad is displayed, and the result is
                // only logged.
                SceneShowRequest sceneShowRequest = new SceneShowRequest();
                sceneShowRequest.setChannelUserId(channelUserId);
                sceneShowRequest.setRoleBean(roleBean);
                sceneShowRequest.setCommonUserId(commonUserId);
                sceneShowRequest.setExpand(expand);
                sceneShowRequest.setSceneBean(commonSceneBean);
                sceneShowRequest.send(activity, new OperationCallback() {
                    @Override
                    public void onSuccess(String code, String message) {
                        LogUtils.d("场景展示打点成功");
                    }

                    @Override
                    public void onFailure(String code, String message) {
                        LogUtils.e("场景展示：code = " + code + ", message = " + message);
                    }
                });
            } else {
                LogUtils.e("没找到" + sceneId + "场景ID对应的广告");
            }
        } else {
            LogUtils.e("广告初始化失败，无法进行场景展示打点。");
        }
    }

    /**
     * 播放广告
     */
    @Override
    public void playAd(final Activity activity, String sceneId, int x, int y, int width, int height) {
        // In single mode the call returns without a toast or a callback.
        if (!GameModeUtils.isSingleMode()) {
            if (sceneMap != null && sceneMap.size() > 0) {
                final CommonSceneBean commonSceneBean = sceneMap.get(sceneId);
                if (commonSceneBean != null) {

                    // adManager receives this call's scene, both ids, the current role and the
                    // callback before showAd runs. setGameId gets channelUserId and setChannelId
                    // gets commonUserId.
                    if (adManager != null) {
                        adManager.setSceneBean(commonSceneBean);
                        adManager.setGameId(channelUserId);
                        adManager.setChannelId(commonUserId);
                        adManager.setGameType(expand);
                        adManager.setRoleBean(this.roleBean);//玩家选择的角色要传入
                        adManager.setApiCallBack(this.apiCallBack);
                    }

                    // The pre-play report is sent asynchronously and its outcome is only logged;
                    // the ad is shown without waiting for it.
                    AdReportRequest adStartRequest = new AdReportRequest();
                    adStartRequest.setChannelUserId(channelUserId);
                    adStartRequest.setCommonUserId(commonUserId);
                    adStartRequest.setRoleBean(roleBean);
                    adStartRequest.setExpand(expand);
                    adStartRequest.setSceneBean(commonSceneBean);
                    adStartRequest.send(activity, new OperationCallback() {
                        @Override
                        public void onSuccess(String code, String message) {
                            LogUtils.d("广告播放前打点成功");
                        }

                        @Override
                        public void onFailure(String code, String message) {
                            LogUtils.e("广告播放前打点失败：code = " + code + ", message = " + message);
                        }
                    });

                    // Only type "1" scenes have a preloaded ad to show; other types end after the
                    // report.
                    if (commonSceneBean.getType().equals("1") && adManager != null) {
                        adManager.showAd(commonSceneBean.getSceneId());
                    }

                } else {
                    Toast.makeText(activity, "播放失败，" + sceneId + "对应的广告不存在，请联系3K技术人员!", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(activity, "初始化失败，无法播放广告，请联系技术人员!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public boolean isLogoutSupported(Activity activity) {
        return false;
    }

    @Override
    public String getUserId(Activity activity) {
        // Reads the stored common user id through the channel's own activity, not the argument; it
        // is "0" until a login reply has been saved.
        return (String) SPUtils.get(this.activity, "common_user_id_key", "0");
    }

    @Override
    public void handleIntent(Activity activity, Intent intent) {
        YSDKApi.handleIntent(intent);
    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {
        // Each lifecycle call is forwarded to YSDK with its activity; onStart and
        // onRequestPermissionsResult forward nothing.
        YSDKApi.onStop(activity);
    }

    @Override
    public void onPause(Activity activity) {
        YSDKApi.onPause(activity);
    }

    @Override
    public void onResume(Activity activity) {
        YSDKApi.onResume(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        YSDKApi.onDestroy(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        YSDKApi.onRestart(activity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // YSDK receives only the request code, the result code and the data; the activity argument
        // is not passed on.
        YSDKApi.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {

    }

    public void logout() {
        // Ends only the platform session; the ids stored through SPUtils are left in place.
        YSDKApi.logout();
    }

    /**
     * Called with a platform login record, either fresh or the cached one from the quick-login
     * dialog, and needs the qqPayValidateBean made in initGame. It sends the platform token and
     * ids to the server and fills the pay validation bean. On success it saves the server uuid and
     * reports initFinish.
     */
    public void onLoginSuccess(UserLoginRet ret) {
        LogUtils.d("登录成功-> " + ret.toString());
        // The platform open_id becomes the channel id. The common id is the one saved by the last
        // successful login, or "0" on a first login.
        channelUserId = ret.open_id;
        commonUserId = (String) SPUtils.get(activity, "common_user_id_key", "0");

        LoginRequest request = new LoginRequest();
        request.setChannelUserId(channelUserId);
        request.setCommonUserId(commonUserId);
        request.setToken(ret.token.toString());

        // Config is initialised before the app ids are read; an absent key yields an empty string.
        Config.init();
        String qqAppId = Config.readConfig("QQ_APP_ID", "");
        String wxAppId = Config.readConfig("WX_APP_ID", "");

        request.setOpenId(ret.open_id);
        request.setAccessToken(ret.getAccessToken());

        qqPayValidateBean.setOpenid(ret.open_id);
        qqPayValidateBean.setPf(ret.pf);
        qqPayValidateBean.setPfkey(ret.pf_key);

        // QQ logins use the pay token as openkey and WeChat logins the access token. A guest gets
        // neither an app id nor an openkey, so those bean fields keep any earlier login's values.
        if (ret.platform == ePlatform.QQ.val()) {
            request.setLoginType("qq");
            request.setAppId(qqAppId);

            qqPayValidateBean.setLogintype("qq");
            qqPayValidateBean.setOpenkey(ret.getPayToken());
            qqPayValidateBean.setAppid(qqAppId);
        } else if (ret.platform == ePlatform.WX.val()) {
            request.setLoginType("wx");
            request.setAppId(wxAppId);

            qqPayValidateBean.setAppid(wxAppId);
            qqPayValidateBean.setLogintype("wx");
            qqPayValidateBean.setOpenkey(ret.getAccessToken());
        } else {
            request.setLoginType("guest");
            qqPayValidateBean.setLogintype("guest");
        }

        request.send(activity, new OperationCallback() {
            @Override
            public void onSuccess(String code, String message) {
                LogUtils.d("code = " + code + ",账号登录message = " + message);
                try {
                    //统一显示启动弹框
                    showStartupDialog();
                    JSONObject jsonObject = new JSONObject(message);

                    // optString returns an empty string for a missing uuid, and that empty value
                    // is stored and persisted as is.
                    String uuid = jsonObject.optString("uuid");
                    // The uuid is saved for getUserId and the next login.
                    commonUserId = uuid;
                    SPUtils.put(activity, "common_user_id_key", uuid);

                    JSONObject object = new JSONObject();
                    object.put("code", code);
                    object.put("message", "初始化成功");
                    object.put("data", jsonObject);
                    // Online init completes only here, after the server login, not when initGame's
                    // own request returns.
                    apiCallBack.initFinish(object.toString());
                } catch (Exception e) {
                    LogUtils.e(e);
                    Toast.makeText(activity, "3K服务器数据异常,缺少uuid字段，请联系技术人员!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(String code, String message) {
                LogUtils.e("login fail code = " + code + ",message = " + message);
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void showAlert(String s) {
        // The toast shows the normalized text, while the dialog below gets the raw text.
        Toast.makeText(activity, ConfigReader.normalize(s), Toast.LENGTH_SHORT).show();
        showAlertDialog("提示", s);
    }

    private void showAlertDialog(String title, String content) {
        final ConfirmDialog dialog = new ConfirmDialog(activity, title, content);
        dialog.setOnConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Confirming reruns the whole initGame with the stored bean and callback. This
                // makes a new qqPayValidateBean and registers a new YSDK user listener.
                initGame(YsdkChannel.this.activity, YsdkChannel.this.initBean, YsdkChannel.this.apiCallBack);
            }
        });
        dialog.show();
    }

    public void onPaySuccess(PayRet payRet) {
        LogUtils.d("用户支付成功，支付金额" + payRet.realSaveNum + ";使用渠道：" + payRet.payChannel + ";发货状态：" + payRet.provideState + ";业务类型：" + payRet.extendInfo + ";建议查询余额：" + payRet.toString());
        // Each platform success sends one notify request built from the current payValidateBean.
        sendPayNotify();
    }

    private void sendPayNotify() {
        NotifyRequest notifyRequest = new NotifyRequest();
        // Both beans go in one request: the order data from pay, and the login and zone data for
        // payment validation.
        notifyRequest.setPayValidateBeans(payValidateBean, qqPayValidateBean);
        notifyRequest.send(activity, new OperationCallback() {
            @Override
            public void onSuccess(String code, String message) {
                LogUtils.d(String.format("sendNotify: code: %1s, message: %2s", code, message));
                // Only code "0" counts as success; any other code goes through onFailure and shows
                // the message.
                if ("0".equals(code)) {
                    try {
                        JSONObject jsonObject = new JSONObject(message);
                        // is_online comes from this reply, not from init, so the completion path
                        // follows the server's mode at notify time.
                        int isOnline = jsonObject.getInt("is_online");
                        if (isOnline == 0) {//单机模式
                            // With no order bean there is nothing to track, so no dialog is shown
                            // and no callback is made.
                            if (payValidateBean != null) {
                                final ReminderDialog dialog = new ReminderDialog(activity);
                                dialog.setOnConfirmListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                        // The confirmation loop starts only after the player
                                        // confirms the reminder. It uses the schedule and count
                                        // from pay_callback_rule and passes the order id it
                                        // reports on to payComplete.
                                        orderProcessDialog = new OrderProcessDialog(activity, new OrderProcessDialog.OrderProcessListener() {
                                            @Override
                                            public void onComplete(String orderId) {
                                                apiCallBack.payComplete(orderId);
                                            }
                                        });
                                        orderProcessDialog.setPayValidateBean(payValidateBean);
                                        orderProcessDialog.setCallbackTimes(payCallbackTimes);
                                        orderProcessDialog.setMessage("订单正在处理...");
                                        orderProcessDialog.setCallbackCount(payCallbackCount);
                                        orderProcessDialog.start();
                                    }
                                });
                                dialog.show();
                            }
                        } else {//联网模式
                            // Online mode reports completion at once as JSON, for example
                            // {"order_id":"A1"}, while single mode passes the plain id string from
                            // OrderProcessDialog.
                            JSONObject object = new JSONObject();
                            try {
                                object.put("order_id", payValidateBean.getOrderId());
                                apiCallBack.payComplete(object.toString());
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        LogUtils.e(String.format("sendNotify 结果解析异常:  message: %1s", e.getMessage()));
                    }
                } else {
                    onFailure(code, message);
                }
            }

            @Override
            public void onFailure(String code, String message) {
                LogUtils.e(String.format("sendNotify fail: code: %1s, message: %2s", code, message));
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void onPayFail(String message) {
        LogUtils.e(String.format("payFail  message: %1s", message));
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    public static boolean isWeChatInstalled(Context context) {
        // The WeChat SDK check runs first. Only if it says no is the installed-package list
        // scanned for the WeChat package name, ignoring case.
        final IWXAPI msgApi = WXAPIFactory.createWXAPI(context, Config.readConfig("WX_APP_ID", ""));
        boolean isInstall = msgApi.isWXAppInstalled();
        if (isInstall) {
            return true;
        } else {
            // The list holds only packages visible to this app, so a false result can mean hidden
            // rather than absent.
            List<PackageInfo> pinfo = context.getPackageManager().getInstalledPackages(0);
            if (pinfo != null) {
                for (int i = 0; i < pinfo.size(); i++) {
                    String pn = pinfo.get(i).packageName;
                    if (pn.equalsIgnoreCase("com.tencent.mm")) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
