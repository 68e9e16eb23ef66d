/*
 * Exercises MainActivity's Unity-facing calls when the app runs on the Leidian channel. Each call
 * goes in through driver.call, and the results are read back from the messages sent to Unity, the
 * latest toast and the texts of the top dialog. Tests change what init returns by editing
 * server.initConfig() before initSdk runs. The last test builds a LeidianChannel directly, with a
 * recording callback, to reach methods that no Unity call uses.
 */
package com.veldeza.game.common.channels.leidian.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.ld.sdk.LdSdkManger;
import com.veldeza.game.common.sdk.activity.CommonFAQSActivity;
import com.veldeza.game.common.sdk.entity.CommonInitBean;
import com.zendevan.kkk.dyw.AppTestBase;
import com.zendevan.kkk.dyw.MainActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * MainActivity's jobs on the Leidian channel (the package whose shipped config names it).
 */
public class LeidianChannelTest extends AppTestBase {

    /**
     * Replaces the base flow because this channel shows no login chooser after InitSdk: only the
     * two start-up dialogs are closed, with cancel and then confirm.
     */
    @Override
    protected void initSdk() throws Exception {
        driver.call("InitSdk", "x");
        driver.tap("取消");
        driver.tap("确定");
    }

    @Test
    public void initSdkLogsInAndStartLoginSendsTheUuid() throws Exception {
        driver.call("InitSdk", "x");
        assertEquals("发现新版本", dialog().get(0));
        driver.tap("确定");
        assertEquals("游戏公告", dialog().get(0));
        driver.call("StartLogin", "x");
        // The LoginCall payload is a 32-character lowercase hex uuid followed by ",0". The next
        // test shows a switched account ending in ",1" instead.
        assertTrue(sent("LoginCall").get(0).matches("[0-9a-f]{32},0"));
    }

    @Test
    public void switchingAccountInTheFloatViewLogsInAnotherAccount() throws Exception {
        initSdk();
        driver.call("StartLogin", "x");
        driver.call("AccountManager", "x");
        driver.tap("切换账号");
        String first = sent("LoginCall").get(0);
        String second = sent("LoginCall").get(1);
        // The switched login's payload carries its own uuid, so its first 32 characters differ
        // from the first login's.
        assertTrue(second, second.matches("[0-9a-f]{32},1"));
        assertNotEquals(first.substring(0, 32), second.substring(0, 32));
    }

    @Test
    public void aFailedInitOffersARetryThatStartsAgain() throws Exception {
        // With the server stopped, InitSdk fails and leaves a three-text dialog whose only button
        // is confirm.
        stopServer();
        driver.call("InitSdk", "x");
        assertEquals("[提示, 网络连接失败，请检查网络后重试, 确定]", dialog().toString());

        // The server is restarted before confirm is tapped, so the retry reaches it: the update
        // offer appears and exactly one login follows.
        startServer();
        driver.tap("确定");
        assertEquals("发现新版本", dialog().get(0));
        driver.call("StartLogin", "x");
        assertEquals(1, sent("LoginCall").size());
    }

    @Test
    public void payChargesTheServersOrderForTheReportedRole() throws Exception {
        initSdk();
        driver.call("MaskHero", "a,s1,Main,r9,Hero,10,100");
        driver.call("Pay", "s1,Main,r9,Hero,6,p01,cb,Gems");
        // The paid flag is false after AppTestBase.launch, so this first Pay ends in the cancel
        // toast and nothing reaches PayCallBack.
        assertEquals("支付取消", toast());
        assertTrue(sent("PayCallBack").isEmpty());

        LdSdkManger.setPaidForTest(true);
        driver.call("Pay", "s1,Main,r9,Hero,6,p01,cb,Gems");
        // A paid order answers with JSON holding code 0, the server's order id ("SO" plus digits)
        // and the success message.
        assertTrue(sent("PayCallBack").get(0).matches("\\{\"code\":0,\"order_id\":\"SO\\d+\",\"msg\":\"支付成功\"}"));
    }

    @Test
    public void singleModeTakesNoPayment() throws Exception {
        // is_online is set to 0 before initSdk so the init reply puts the channel in single mode;
        // even with the paid flag set, Pay then sends nothing.
        server.initConfig().put("is_online", 0);
        initSdk();
        LdSdkManger.setPaidForTest(true);
        driver.call("Pay", "s1,Main,r9,Hero,6,p01,cb,Gems");
        assertTrue(sent("PayCallBack").isEmpty());
    }

    @Test
    public void rebateHelpCentreAndGiftsGoThroughTheSharedCalls() throws Exception {
        initSdk();
        driver.call("RebateCheck", "s1,Main,r9,Hero,cb");
        assertTrue(sent("RebateCheckBack").get(0).contains("\"role_id\":\"r9\""));
        driver.call("ExchangeCDKey", "GIFT1");
        assertEquals("兑换成功", toast());
        driver.call("ShowSdkMainUI", "x");
        assertEquals("暂未开放!", toast());
        driver.call("ShowFAQ", "x");
        assertTrue(driver.top() instanceof CommonFAQSActivity);
    }

    @Test
    public void adsWalkThePlatformsUntilOnePlays() throws Exception {
        // Copies the first ad platform, changes its first scene_id to 7002 and appends the copy,
        // so the init reply lists two platforms.
        JSONArray platforms = server.initConfig().getJSONObject("ad_config").getJSONArray("platforms");
        JSONObject last = new JSONObject(platforms.getJSONObject(0).toString());
        last.getJSONArray("scene_cfg").getJSONObject(0).put("scene_id", "7002");
        platforms.put(last);
        initSdk();
        driver.call("StartShowAds", "1");
        // Scene 1 still plays, and LookAdsBack receives "1" once.
        assertEquals("[1]", sent("LookAdsBack").toString());

        driver.call("StartShowAds", "1");
        // Asking again without reloading gives the already-shown toast.
        assertEquals("此条广告已经展示过，请再次请求广告后进行广告展示！", toast());
        // With ad_status 0 and a fresh InitSdk, ads are off and the call only toasts.
        server.initConfig().put("ad_status", 0);
        driver.call("InitSdk", "x");
        driver.call("StartShowAds", "1");
        assertEquals("暂未开放!", toast());
    }

    @Test
    public void quittingShowsTheChannelsExitView() throws Exception {
        initSdk();
        driver.call("StartQuitGame", "x");
        // This channel reports "1" to OnStartQuitGame and shows its own exit view; cancel keeps
        // the game running, while exit finishes it.
        assertEquals("[1]", sent("OnStartQuitGame").toString());
        driver.tap("取消");
        MainActivity game = main();
        assertTrue(!game.isFinishing());
        driver.call("StartQuitGame", "x");
        driver.tap("退出");
        assertTrue(game.isFinishing());
    }

    @Test
    public void theChannelsOtherCallsUseTheSharedBase() throws Exception {
        final List<String> callbacks = new ArrayList<>();
        // Built outside MainActivity, so its callbacks go only to the recorder; settle lets the
        // asynchronous init answer arrive before the list is read.
        LeidianChannel channel = new LeidianChannel();
        channel.initSdk(RuntimeEnvironment.getApplication());
        channel.initGame(main(), new CommonInitBean(), recorder(callbacks));
        driver.settle();
        assertTrue(callbacks.get(0).startsWith("initFinish "));

        channel.reportPayInfo(main(), null);
        driver.settle();
        assertTrue(callbacks.get(1).startsWith("payHistory "));
        // Init here runs in online mode, so showUserCenter gives the single-game-only toast.
        channel.showUserCenter(main());
        assertEquals("该方法仅限单机游戏使用!", toast());
        // These last calls are only checked not to throw.
        channel.showFloatView(main());
        channel.hideFlowView(main());
        channel.release(main());
    }
}
