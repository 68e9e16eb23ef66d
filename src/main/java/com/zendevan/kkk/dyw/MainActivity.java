/*
 * Bridges a Unity game and a native game SDK wrapped by CommonSDKManager. Unity calls the public
 * methods by name, and they turn comma-separated strings into SDK beans and calls. SDK events
 * return through the callback registered in InitSdk and are relayed to the Unity object "QSdk"
 * with UnitySendMessage. The shared state is uuid: it is filled from init or account-change
 * results, and LoginCall sends nothing until then.
 */
package com.zendevan.kkk.dyw;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.veldeza.game.common.sdk.core.CommonSDKApiCallBack;
import com.veldeza.game.common.sdk.core.CommonSDKManager;
import com.veldeza.game.common.sdk.entity.CommonInitBean;
import com.veldeza.game.common.sdk.entity.CommonPayInfoBean;
import com.veldeza.game.common.sdk.entity.CommonRebateBean;
import com.veldeza.game.common.sdk.entity.CommonRoleBean;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends UnityPlayerActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
    }

    /**
     * Stays null until initFinish or changeAccount reads an account id from the SDK; LoginCall
     * does nothing while it is null.
     */
    private String uuid;
    /**
     * Set in onCreate so the runnable in StartShowAds can pass the activity to the SDK.
     */
    private Activity mActivity = null;

    //初始化
    public  void InitSdk()
    {
        // The init bean is sent with no fields set. The callback below is the only receiver of SDK
        // events, so no event reaches Unity before this runs.
        CommonInitBean commonInitBean = new CommonInitBean();
        CommonSDKManager.newInstance().initSdk(this, commonInitBean, new CommonSDKApiCallBack() {
            // Expects JSON such as {"code":0,"data":{"uuid":"u1"}}. A non-zero code or a parse
            // error leaves uuid unchanged, and no login message is sent from here.
            @Override
            public void initFinish(String result) {
                try {
                    Log.d("jianghu","初始化回调结果:"+result);
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.getInt("code");
                    if (code!=0)
                    {
                        Log.d("jianghu","登录失败");
                        return;
                    }
                    JSONObject data = jsonObject.getJSONObject("data");
                    uuid = data.getString("uuid");
                } catch (JSONException e) {
                    Log.e("jianghu", e.toString());
                }
            }

            @Override
            public void payComplete(String result) {
                PaySus(result);
            }

            // Accepts either {"code":0,"data":{"uuid":...}} or a bare {"uuid":...}. A non-zero
            // code returns before LoginCall, but a parse error still reaches LoginCall with the
            // previous uuid.
            @Override
            public void changeAccount(String result) {

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.has("code"))
                    {
                        if  (jsonObject.optInt("code")!=0)
                        {
                            Log.d("jianghu","切换账号失败");
                            return;
                        }
                        JSONObject data = jsonObject.optJSONObject("data");
                        uuid = data.optString("uuid");
                    }
                    else
                        uuid = jsonObject.optString("uuid");
                } catch (JSONException e) {
                    Log.e("jianghu", e.toString());
                }
                LoginCall("1");
            }

            // Account change, server change and game start all re-send the stored uuid with flag
            // "1".
            @Override
            public void changeServer(String json) {
                Log.d("jianghu", "json = " + json);
                Toast.makeText(MainActivity.this,"切换服务器",Toast.LENGTH_SHORT).show();
                LoginCall("1");
            }

            @Override
            public void startGame(String json) {
                LoginCall("1");
            }

            // Unity receives method "SharkSus" with an empty argument; the SDK payload is only
            // logged.
            @Override
            public void shareSuccess(String json){
                Log.i("jianghu","分享成功:"+json);
                UnityPlayer.UnitySendMessage("QSdk","SharkSus","");
            }

            @Override
            public void exchangeGift(String json){
                Log.d("jianghu", "json = " + json);
            }

            @Override
            public void adAwardSuccess(String json){
                ShowAdsSus(json);
            }

            @Override
            public void rebateComplete(String json){
                RebateRes(json);
            }


            @Override
            public void payHistory (String json)
            {

            }

        });
    }


    /**
     * Each lifecycle override calls the superclass first and then forwards the same event to the
     * SDK.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        CommonSDKManager.newInstance().onNewIntent(this, intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        CommonSDKManager.newInstance().onStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        CommonSDKManager.newInstance().onResume(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        CommonSDKManager.newInstance().onStop(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        CommonSDKManager.newInstance().onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CommonSDKManager.newInstance().onDestroy(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("jianghu", "requestCode: " + requestCode + " resultCode: " + resultCode);
        CommonSDKManager.newInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    //展示广告
    public void StartShowAds(String sceneId)
    {
        // showAd is posted to the UI thread, with sceneId passed through and all four numeric
        // arguments fixed at 0.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CommonSDKManager.newInstance().showAd(mActivity,sceneId,0,0,0,0);
            }
        });

    }
    //显示广告成功
    public void ShowAdsSus(String json)
    {
        UnityPlayer.UnitySendMessage("QSdk","LookAdsBack","1");
    }


    //上报角色信息
    public void MaskHero(String roleInfo)
    {
        // Field 0 is skipped, and fields 1 to 6 become server id, server name, role id, role name,
        // level and balance. Fewer than seven fields throws ArrayIndexOutOfBoundsException, and
        // split drops trailing empty fields. The report type is fixed at 1.
        String[] datas = roleInfo.split(",");
        Log.i("jianghu","maskhero: "+roleInfo);
        CommonRoleBean commonRoleBean = new CommonRoleBean();
        commonRoleBean.setServerId(datas[1]);
        commonRoleBean.setServerName(datas[2]);
        commonRoleBean.setRoleId(datas[3]);
        commonRoleBean.setRoleName(datas[4]);
        commonRoleBean.setRoleLevel(datas[5]);
        commonRoleBean.setBalance(datas[6]);
        commonRoleBean.setType(1);
        CommonSDKManager.newInstance().role(this, commonRoleBean);
    }

    //充值
    public void Pay(String payInfo)
    {
        Log.i("jianghu",payInfo);
        // Needs at least eight fields. For example, "s1,Main,r9,Hero,6,p100,cb,Gem" gives server
        // s1, role r9, amount 6, product p100 and callback info cb, with Gem used as both the
        // product name and the description. The currency is fixed to CNY.
        String[] datas = payInfo.split(",");
        CommonPayInfoBean commonPayInfoBean = new CommonPayInfoBean();
        // payInfo 按照一定规律解析成以下字段
        commonPayInfoBean.setServerID(datas[0]);
        commonPayInfoBean.setServerName(datas[1]);
        commonPayInfoBean.setRoleID(datas[2]);
        commonPayInfoBean.setRoleName(datas[3]);
        commonPayInfoBean.setAmount(datas[4]);
        commonPayInfoBean.setAmountType("CNY");
        commonPayInfoBean.setCpProductID(datas[5]);
        commonPayInfoBean.setProductName(datas[7]);
        commonPayInfoBean.setProductDesc(datas[7]);
        commonPayInfoBean.setNotifyUrl("http://game-server.example:8887/chargeReq");
        commonPayInfoBean.setCallbackInfo(datas[6]);

        CommonSDKManager.newInstance().pay(this,commonPayInfoBean);
    }

    //充值成功
    public void PaySus(String json)
    {
        Log.i("jianghu","支付成功"+json);
        UnityPlayer.UnitySendMessage("QSdk","PayCallBack",json);
    }

    //微返利
    public void RebateCheck(String rebateInfo)
    {
        Log.i("jianghu","rebate: "+rebateInfo);
        // Needs five fields: server id, server name, role id, role name and callback info.
        String[] datas = rebateInfo.split(",");
        CommonRebateBean commonRebateBean = new CommonRebateBean();
        commonRebateBean.setServerId(datas[0]);
        commonRebateBean.setServerName(datas[1]);
        commonRebateBean.setRoleId(datas[2]);
        commonRebateBean.setRoleName(datas[3]);
        commonRebateBean.setNotifyUrl("http://game-server.example:8887/rebateReq");
        commonRebateBean.setCallBackInfo(datas[4]);
        Log.i("jianghu",commonRebateBean.toString());
        CommonSDKManager.newInstance().rebate(this, commonRebateBean);
    }


    //返利
    public void RebateRes(String json)
    {
        Log.i("jianghu","返利回调"+json);
        UnityPlayer.UnitySendMessage("QSdk","RebateCheckBack",json);
    }


    //显示账号中心
    public void AccountManager(String uuid){
        CommonSDKManager.newInstance().showAccountManager(this);
    }

    //开始登录
    public void StartLogin(String uuid)
    {
        // Sends flag "0" for a login the player starts, where SDK-driven re-logins send "1".
        LoginCall("0");
    }

    //退出游戏
    public void StartQuitGame(String uuid)
    {
        // Unity gets "1" when showExitView returns true and "0" otherwise.
        UnityPlayer.UnitySendMessage("QSdk","OnStartQuitGame",CommonSDKManager.newInstance().showExitView(this)?"1":"0");
    }

    //显示sdk主页面
    public void ShowSdkMainUI(String uuid)
    {
        CommonSDKManager.newInstance().showMain(this);
    }

    //显示FAQ界面
    public void ShowFAQ(String uuid)
    {
        Log.i("jianghu","ShowFAQ");
        CommonSDKManager.newInstance().showFAQS(this);
    }

    /**
     * Sends "uuid,flag" to Unity's LoginCall; for example, uuid u1 with flag "1" gives "u1,1".
     */
    private final void LoginCall(String res)
    {
        if (this.uuid==null)
            return;
        Log.i("jianghu","开始登陆:"+this.uuid+","+res);
        UnityPlayer.UnitySendMessage("QSdk","LoginCall",this.uuid+","+res);
    }

    //兑换CDKey
    public void ExchangeCDKey(String giftCode)
    {
        Log.i("jianghu","ExchangeCDKey");
        // The result arrives in exchangeGift, which only logs it.
        CommonSDKManager.newInstance().useGift(this, giftCode);
    }
}
