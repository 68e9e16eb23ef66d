/*
 * Tests the YsdkChannel and YsdkEventListener paths that no Unity call reaches: the single-mode
 * pay dialog and delivery notice, polling for an order the server handles offline, share targets,
 * a broken init reply, login records across inits, failed-login notices and wakeup handling.
 * channel() builds a separate channel that records its callbacks in call order, so tests read them
 * by index. UserApi's login record is read directly to see whether a login or logout happened.
 */
package com.veldeza.game.common.channels.ysdk.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;

import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.user.UserApi;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;
import com.veldeza.game.common.sdk.callback.YsdkEventListener;
import com.veldeza.game.common.sdk.entity.CommonInitBean;
import com.veldeza.game.common.sdk.entity.CommonShareInfoBean;
import com.zendevan.kkk.dyw.AppTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * YsdkChannel's calls that no MainActivity method reaches, its login results and order checks.
 */
public class YsdkChannelTest extends AppTestBase {
    /**
     * JUnit builds a new test instance for each test, so every test starts with this list empty.
     */
    private final List<String> callbacks = new ArrayList<>();

    /** A channel of its own whose callbacks are recorded as "method json". */
    private YsdkChannel channel() {
        YsdkChannel channel = new YsdkChannel();
        channel.initSdk(RuntimeEnvironment.getApplication());
        channel.initGame(main(), new CommonInitBean(), recorder(callbacks));
        // Settling here makes sure initFinish (or its absence on a data error) is already recorded
        // when channel() returns.
        driver.settle();
        return channel;
    }

    @Test
    public void singleModePaysThroughThePayDialogAndConfirmsDelivery() throws Exception {
        // Set before channel() so that init starts in single mode.
        server.initConfig().put("is_online", 0);
        YsdkChannel channel = channel();
        assertTrue(callbacks.get(0).startsWith("initFinish "));
        driver.tap("取消");

        channel.showPayDialog(main());
        assertEquals("[选择支付方式, 请选择支付方式, 收银台支付, 微信支付, 支付宝支付, 取消]", dialog().toString());
        driver.tap("微信支付");
        String order = callbacks.get(1);
        // Choosing the WeChat option records payComplete with pay_type "1".
        assertTrue(order, order.startsWith("payComplete ") && order.contains("\"pay_type\":\"1\""));
        // Pulls the order_id value out of the recorded line: for example, `payComplete
        // {"order_id":"SO12",...}` becomes "SO12".
        String orderId = order.replaceAll(".*\"order_id\":\"(\\w+)\".*", "$1");

        // An id the server never issued (SO0) is refused with the order-not-found toast; the real
        // id gets the delivery-received toast.
        channel.notifyServerDelivery(main(), "SO0", "ok");
        driver.settle();
        assertEquals("订单不存在", toast());
        channel.notifyServerDelivery(main(), orderId, "ok");
        driver.settle();
        assertEquals("服务器已接收到CP发货通知!", toast());

        channel.queryPayHistory(main(), null);
        driver.settle();
        // queryPayHistory with null still reports payHistory, and the report lists the order just
        // delivered.
        assertTrue(callbacks.get(2).startsWith("payHistory ") && callbacks.get(2).contains(orderId));
    }

    @Test
    public void thePayDialogIsForSingleModeOnly() throws Exception {
        YsdkChannel channel = channel();
        channel.showPayDialog(main());
        // In online mode the pay dialog is refused with the single-game-only toast.
        assertEquals("该方法仅限单机游戏使用!", toast());
    }

    @Test
    public void anOrderThatTheServerHandlesOfflineIsCheckedUntilConfirmedOrOutOfTries() throws Exception {
        initSdk();
        YSDKApi.setPaidForTest(true);
        // is_online is changed only after login, so the channel is already online while the server
        // now handles the order offline.
        server.initConfig().put("is_online", 0);
        driver.call("Pay", "s1,Main,r9,Hero,6,p01,cb,Gems");
        assertEquals("提示", dialog().get(0));
        driver.tap("确定");
        assertEquals("[订单正在处理...]", dialog().toString());

        driver.call("Pay", "s1,Main,r9,Hero,6,p01,cb,Gems");
        // A second Pay while the first is still pending shows the unfinished-order warning as the
        // dialog's second text.
        assertEquals("系统检测到有订单未处理完成，需要重启游戏才能终止。", dialog().get(1));
        driver.tap("确定");
        // After confirming, 2000 ms pass and the pending check finds the order, so PayCallBack
        // receives its "SO" id.
        driver.pass(2000);
        assertTrue(sent("PayCallBack").get(0).matches("SO\\d+"));

        driver.call("Pay", "s1,Main,r9,Hero,6,p01,cb,Gems");
        // The server stops before the third order is confirmed, so every check fails. After 2000,
        // 3000 and 5000 ms pass in turn, the timeout toast shows and PayCallBack still holds only
        // the first order.
        stopServer();
        driver.tap("确定");
        for (int wait : new int[]{2000, 3000, 5000}) {
            driver.pass(wait);
        }
        assertEquals("订单处理超时，请稍后在游戏内查看到账情况", toast());
        assertEquals(1, sent("PayCallBack").size());
    }

    @Test
    public void shareGoesToTheChosenPlatform() throws Exception {
        YsdkChannel channel = channel();
        CommonShareInfoBean share = new CommonShareInfoBean();
        // Share target 1 finds no WeChat client, target 3 succeeds after settling, and target 4 is
        // unsupported.
        share.setShareChannel(1);
        share.setTitle("标题");
        share.setContent("内容");
        share.setBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        channel.share(main(), share);
        assertEquals("未安装微信客户端", toast());
        share.setShareChannel(3);
        channel.share(main(), share);
        driver.settle();
        assertEquals("分享成功", toast());
        share.setShareChannel(4);
        channel.share(main(), share);
        assertEquals("暂不支持该分享方式", toast());

        // Target 4 is still set, yet a null bitmap makes share throw IllegalArgumentException
        // instead of showing the unsupported toast.
        share.setBitmap(null);
        try {
            channel.share(main(), share);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void anInitReplyWithAdsOnButNoAdConfigIsADataError() throws Exception {
        // Ads stay on while ad_cfg is removed, so parsing the init reply fails: the data-error
        // toast shows and no initFinish is recorded.
        server.initConfig().remove("ad_cfg");
        channel();
        assertEquals("数据解析异常，请联系技术人员!", toast());
        assertTrue(callbacks.isEmpty());
    }

    @Test
    public void directLoginUsesTheLoginRecordOfThisInit() throws Exception {
        // First login is by WeChat; the second init switches to QQ; the third init takes direct
        // login. The test expects the second and third LoginCall to match and the first to differ.
        initSdk();
        driver.call("StartLogin", "x");
        driver.call("InitSdk", "x");
        driver.tap("切换账号");
        driver.tap("QQ登录");
        driver.call("StartLogin", "x");
        driver.call("InitSdk", "x");
        driver.tap("直接登录");
        driver.call("StartLogin", "x");
        List<String> logins = sent("LoginCall");
        assertNotEquals(logins.get(0), logins.get(1));
        assertEquals(logins.get(1), logins.get(2));
    }

    @Test
    public void aFailedLoginAlertsAndConfirmingStartsInitAgain() throws Exception {
        driver.call("InitSdk", "x");
        driver.tap("微信登录");
        UserLoginRet ret = new UserLoginRet();
        ret.flag = 2004;
        // Flag 2004 gives the WeChat-failed toast and clears the login record; confirming starts
        // init again, which shows the login chooser.
        new YsdkEventListener(YsdkEventListener.channelHelper).OnLoginNotify(ret);
        driver.settle();
        assertEquals("微信登录失败，请重试", toast());
        assertNull("logged out", UserApi.getInstance().getLoginRecord());
        driver.tap("确定");
        assertEquals("[微信登录, QQ登录]", dialog().toString());

        // Flag 3100 gives the expired-login toast and leaves a record whose platform is 2.
        ret.flag = 3100;
        new YsdkEventListener(YsdkEventListener.channelHelper).OnLoginNotify(ret);
        driver.settle();
        assertEquals("您尚未登录或者之前的登录已过期，请重试", toast());
        assertEquals("logged in again on WeChat", 2, UserApi.getInstance().getLoginRecord().platform);
    }

    @Test
    public void wakeupRelationAndCrashNotesAreHandled() throws Exception {
        initSdk();
        YsdkEventListener listener = new YsdkEventListener(YsdkEventListener.channelHelper);
        WakeupRet wakeup = new WakeupRet();
        // Flag 3302 leaves the login record in place, while 3301 clears it.
        wakeup.flag = 3302;
        listener.OnWakeupNotify(wakeup);
        assertTrue(UserApi.getInstance().getLoginRecord() != null);
        wakeup.flag = 3301;
        listener.OnWakeupNotify(wakeup);
        assertNull(UserApi.getInstance().getLoginRecord());

        listener.OnRelationNotify(new UserRelationRet());
        // The crash message is fixed text followed by a yyyy-MM-dd HH:mm:ss timestamp; crash data
        // is null.
        assertTrue(listener.OnCrashExtMessageNotify().matches("new Upload extra crashing message for bugly on \\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertNull(listener.OnCrashExtDataNotify());
    }
}
