/*
 * Base class for tests that run the whole app. Before each test it clears Unity's recorded
 * messages and the paid flags, starts SdkServer at the port named in the app's config, and
 * launches through Driver up to MainActivity. Helpers then read the outcome: sent() for messages
 * to Unity, toast(), dialog() and main(). Subclasses override initSdk when their channel's login
 * flow differs.
 */
package com.zendevan.kkk.dyw;

import android.app.Dialog;
import android.net.Uri;

import com.ld.sdk.LdSdkManger;
import com.tencent.ysdk.api.YSDKApi;
import com.unity3d.player.UnityPlayer;
import com.veldeza.game.common.sdk.core.CommonSDKApiCallBack;
import com.veldeza.game.common.sdk.utils.ConfigReader;
import com.veldeza.game.common.sdk.utils.GameModeUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import sdkserver.SdkServer;
import start.Driver;

/**
 * Runs the app as the start does: the server stand-in, the launcher, then MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected SdkServer server;
    protected Driver driver;

    @Before
    public void launch() throws IOException {
        // sentMessages is static, so clearing it makes sent() see only this test's messages.
        UnityPlayer.sentMessages.clear();
        // -1 clears any game mode an earlier test left behind.
        GameModeUtils.setGameMode(-1);
        // Both paid flags start false, so a Pay is cancelled unless the test sets a flag.
        YSDKApi.setPaidForTest(false);
        LdSdkManger.setPaidForTest(false);
        startServer();
        driver = new Driver(new PrintStream(System.out, true));
        driver.launch();
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    protected void startServer() throws IOException {
        // The port comes from server_url in the shipped config, so the app's requests reach this
        // server, and a restart reuses the same port.
        String url = ConfigReader.read(RuntimeEnvironment.getApplication()).optString("server_url");
        server = SdkServer.start(Uri.parse(url).getPort());
    }

    /** InitSdk and a WeChat login, closing the update offer and the notice. */
    protected void initSdk() throws Exception {
        driver.call("InitSdk", "x");
        driver.tap("微信登录");
        driver.tap("取消");
        driver.tap("确定");
    }

    /** A callback that records each call as "method json". */
    protected CommonSDKApiCallBack recorder(final List<String> calls) {
        return (CommonSDKApiCallBack) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{CommonSDKApiCallBack.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        // Records the method name and first argument, for example "initFinish
                        // {...}".
                        calls.add(method.getName() + " " + args[0]);
                        return null;
                    }
                });
    }

    protected MainActivity main() {
        // The cast holds only while MainActivity is the top activity.
        return (MainActivity) driver.top();
    }

    /** The messages Unity got for the method, in order. */
    protected static List<String> sent(String method) {
        List<String> messages = new ArrayList<>();
        for (String[] message : UnityPlayer.sentMessages) {
            // Each entry is compared on index 1, the method name, and index 2, its payload, is
            // collected.
            if (message[1].equals(method)) {
                messages.add(message[2]);
            }
        }
        return messages;
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The texts of the dialog now showing on top, or an empty list. */
    protected static List<String> dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed latest dialog counts as none, so tests can assert an empty list.
        return dialog != null && dialog.isShowing() ? Driver.texts(dialog.getWindow().getDecorView()) : new ArrayList<String>();
    }
}
