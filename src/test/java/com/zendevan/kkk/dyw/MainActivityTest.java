/*
 * Drives MainActivity through Unity method names on the YSDK channel, mostly after the base
 * initSdk (WeChat login, cancelled update offer, confirmed notice). It checks the login uuid and
 * auto-login on a second init, single mode, init with the server down, paying, rebates, ads, the
 * help centre, gift codes, the calls left to the game, and lifecycle events.
 */
package com.zendevan.kkk.dyw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import cn.kkk.tools.LogUtils;
import cn.kkk.tools.SPUtils;

import com.tencent.ysdk.api.YSDKApi;
import com.veldeza.game.common.sdk.activity.CommonFAQSActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The jobs Unity asks of MainActivity, on the YSDK channel.
 */
public class MainActivityTest extends AppTestBase {

    @Test
    public void applicationStartsTheChannelWithTheShippedSettings() {
        // Both values are set by the application at start-up from the shipped settings.
        assertTrue(LogUtils.LOG_ON);
        assertEquals("0,0", SPUtils.get(RuntimeEnvironment.getApplication(), "location_key", ""));
    }

    @Test
    public void initSdkLogsInThroughTheChooserAndStartLoginSendsTheUuid() throws Exception {
        // Before InitSdk there is no uuid, so StartLogin sends nothing.
        driver.call("StartLogin", "x");
        assertTrue("no uuid yet", sent("LoginCall").isEmpty());

        driver.call("InitSdk", "x");
        assertEquals("[微信登录, QQ登录]", dialog().toString());
        driver.tap("微信登录");
        assertEquals("发现新版本", dialog().get(0));
        driver.tap("取消");
        assertEquals("游戏公告", dialog().get(0));
        driver.call("StartLogin", "x");

        // The uuid stored under common_user_id_key is the one LoginCall sends (followed by ",0")
        // and the one RebateCheck carries.
        String uuid = (String) SPUtils.get(main(), "common_user_id_key", "0");
        assertTrue(uuid.matches("[0-9a-f]{32}"));
        assertEquals("[" + uuid + ",0]", sent("LoginCall").toString());
        driver.call("RebateCheck", "s1,Main,r9,Hero,cb");
        assertTrue(sent("RebateCheckBack").get(0).contains("\"uuid\":\"" + uuid + "\""));
    }

    @Test
    public void aSecondInitOffersOneTapLoginThatRunsOutIntoTheSameAccount() throws Exception {
        initSdk();
        driver.call("StartLogin", "x");
        driver.call("InitSdk", "x");
        // A second init offers a three-second auto-login; passing 4000 ms lets it run out, so the
        // same account logs in again.
        assertEquals("3秒后自动登录", dialog().get(0));

        driver.pass(4000);
        assertEquals("发现新版本", dialog().get(0));
        driver.call("StartLogin", "x");
        assertEquals(sent("LoginCall").get(0), sent("LoginCall").get(1));
    }

    @Test
    public void singleModeLogsInWithoutTheChooserAndTakesNoChannelPayment() throws Exception {
        // In single mode there is no chooser: the update offer comes first, and Pay sends nothing.
        server.initConfig().put("is_online", 0);
        driver.call("InitSdk", "x");
        assertEquals("发现新版本", dialog().get(0));
        driver.call("StartLogin", "x");
        assertEquals(1, sent("LoginCall").size());

        driver.call("Pay", "s1,Main,r9,Hero,6,p01,cb,Gems");
        assertTrue(sent("PayCallBack").isEmpty());
    }

    @Test
    public void initWithTheServerDownShowsTheFailureAndLogsNobodyIn() throws Exception {
        stopServer();
        driver.call("InitSdk", "x");
        // With the server down, init only toasts, shows no dialog and leaves no one logged in.
        assertEquals("网络连接失败，请检查网络后重试", toast());
        assertTrue(dialog().isEmpty());
        driver.call("StartLogin", "x");
        assertTrue(sent("LoginCall").isEmpty());
    }

    @Test
    public void payCreatesAnOrderAndOnlyAPaidRechargeReachesPayCallBack() throws Exception {
        initSdk();
        driver.call("Pay", "s1,Main,r9,Hero,6,p01,cb,Gems");
        // Unpaid, Pay shows the cancel toast; once paid, the payload is JSON holding only the
        // order_id.
        assertEquals("用户取消支付", toast());
        assertTrue(sent("PayCallBack").isEmpty());

        YSDKApi.setPaidForTest(true);
        driver.call("Pay", "s1,Main,r9,Hero,6,p01,cb,Gems");
        assertEquals(1, sent("PayCallBack").size());
        assertTrue(sent("PayCallBack").get(0).matches("\\{\"order_id\":\"SO\\d+\"\\}"));
    }

    @Test
    public void rebateWaitsForInitThenReachesRebateCheckBack() throws Exception {
        // Before init, RebateCheck shows no toast; afterwards the answer carries role_id and
        // callback_info.
        driver.call("RebateCheck", "s1,Main,r9,Hero,cb");
        assertEquals(null, toast());

        initSdk();
        driver.call("RebateCheck", "s1,Main,r9,Hero,cb");
        String answer = sent("RebateCheckBack").get(0);
        assertTrue(answer, answer.contains("\"role_id\":\"r9\"") && answer.contains("\"callback_info\":\"cb\""));
    }

    @Test
    public void adsPlayForKnownScenesAndRewardThroughLookAdsBack() throws Exception {
        initSdk();
        // Scene 9 has no ad and only toasts; scene 1 plays and sends "1".
        driver.call("StartShowAds", "9");
        assertEquals("播放失败，9对应的广告不存在，请联系3K技术人员!", toast());

        driver.call("StartShowAds", "1");
        assertEquals("[1]", sent("LookAdsBack").toString());
    }

    @Test
    public void theRoleFromMaskHeroGoesToTheHelpCentre() throws Exception {
        initSdk();
        driver.call("MaskHero", "a,s1,Main,r9,Hero,10,100");
        driver.call("ShowFAQ", "x");
        Activity faq = driver.top();
        assertTrue(faq instanceof CommonFAQSActivity);
        // The role reported by MaskHero reaches the help centre's url as role_id=r9.
        assertTrue(faq.getIntent().getStringExtra("url").contains("role_id=r9"));

        driver.tap("返回");
        assertTrue(faq.isFinishing());
    }

    @Test
    public void giftCodesExchangeOnce() throws Exception {
        initSdk();
        driver.call("ExchangeCDKey", "GIFT1");
        assertEquals("兑换成功", toast());
        // The same code used a second time is refused.
        driver.call("ExchangeCDKey", "GIFT1");
        assertEquals("礼包码已使用", toast());
    }

    @Test
    public void accountMainUiAndQuitAreLeftToTheGame() throws Exception {
        initSdk();
        driver.call("AccountManager", "x");
        assertEquals("暂未开放!", toast());
        driver.call("StartQuitGame", "x");
        // On this channel quitting is left to the game, which gets "0".
        assertEquals("[0]", sent("OnStartQuitGame").toString());
    }

    @Test
    public void lifecycleEventsReachTheChannel() throws Exception {
        initSdk();
        // A second MainActivity runs newIntent, pause, stop and destroy, then onActivityResult
        // with null data; the test only checks that none of these throws.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup()
                .newIntent(new Intent()).pause().stop().destroy().get();
        activity.onActivityResult(1, Activity.RESULT_OK, null);
    }
}
