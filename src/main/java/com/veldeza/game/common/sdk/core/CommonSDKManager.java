/*
 * Loads one channel object by reflection from the config's class name and keeps it in one of two
 * fields, typed by the interface it implements. Each later call checks the GameSdkApi field first
 * and otherwise falls to the SdkApi field, renaming the call on the way. The order of calls
 * matters: initApplication fills the fields, and every other method relies on that having
 * happened. The instance and its fields are shared by the whole process.
 */
package com.veldeza.game.common.sdk.core;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.veldeza.game.common.sdk.base.GameSdkApi;
import com.veldeza.game.common.sdk.base.SdkApi;
import com.veldeza.game.common.sdk.entity.CommonInitBean;
import com.veldeza.game.common.sdk.entity.CommonPayInfoBean;
import com.veldeza.game.common.sdk.entity.CommonRebateBean;
import com.veldeza.game.common.sdk.entity.CommonRoleBean;
import com.veldeza.game.common.sdk.utils.ConfigReader;

/**
 * The game's single entry to the SDK. It creates the channel that the shipped config names under
 * "channel" and hands every call to it: a GameSdkApi channel (YSDK) or an SdkApi channel
 * (Leidian), each under its own method names.
 */
public class CommonSDKManager {
    /**
     * Created lazily inside the synchronized newInstance; the channel fields themselves carry no
     * locking.
     */
    private static CommonSDKManager instance;

    /**
     * Set by initApplication; a channel implementing both interfaces fills both fields, and
     * because every method tests this field first, the GameSdkApi side always wins.
     */
    private GameSdkApi gameSdkApi;
    private SdkApi sdkApi;

    /**
     * Returns the same object on every call despite its name; synchronized so two threads cannot
     * each create one.
     */
    public static synchronized CommonSDKManager newInstance() {
        if (instance == null) {
            instance = new CommonSDKManager();
        }
        return instance;
    }

    /**
     * Must run before any other method: otherwise both fields are null, the methods with an else
     * branch throw NullPointerException, onStart does nothing, and showExitView throws as well.
     * Calling it again builds a new channel object and initialises that one too.
     */
    public void initApplication(Application application) {
        String channel = ConfigReader.read(application).optString("channel");
        Object sdk;
        try {
            // The named class needs a no-argument constructor that can be called; a missing class
            // or constructor, an inaccessible one, or one that throws all land in the catch below.
            sdk = Class.forName(channel).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            // Rethrown unchecked, so a bad config stops application start-up instead of leaving a
            // half-built manager.
            throw new IllegalStateException("No channel class for \"channel\" = " + channel, e);
        }
        // Both fields are reassigned every time, so a previous channel of the other kind does not
        // linger.
        gameSdkApi = sdk instanceof GameSdkApi ? (GameSdkApi) sdk : null;
        sdkApi = sdk instanceof SdkApi ? (SdkApi) sdk : null;
        if (gameSdkApi != null) {
            gameSdkApi.initSdk(application);
        } else if (sdkApi != null) {
            sdkApi.initSdk(application);
        } else {
            // Reached when the class loads but implements neither interface; no initSdk runs in
            // that case.
            throw new IllegalStateException(channel + " is not a GameSdkApi or SdkApi channel");
        }
    }

    /**
     * Maps the game's initSdk onto the channel's initGame for both kinds.
     */
    public void initSdk(Activity activity, CommonInitBean initBean, CommonSDKApiCallBack apiCallBack) {
        if (gameSdkApi != null) {
            gameSdkApi.initGame(activity, initBean, apiCallBack);
        } else {
            sdkApi.initGame(activity, initBean, apiCallBack);
        }
    }

    /**
     * GameSdkApi names this handleIntent.
     */
    public void onNewIntent(Activity activity, Intent intent) {
        if (gameSdkApi != null) {
            gameSdkApi.handleIntent(activity, intent);
        } else {
            sdkApi.onNewIntent(activity, intent);
        }
    }

    /**
     * SdkApi has no onStart, so for that kind of channel this does nothing.
     */
    public void onStart(Activity activity) {
        if (gameSdkApi != null) {
            gameSdkApi.onStart(activity);
        }
    }

    public void onResume(Activity activity) {
        if (gameSdkApi != null) {
            gameSdkApi.onResume(activity);
        } else {
            sdkApi.onResume(activity);
        }
    }

    public void onPause(Activity activity) {
        if (gameSdkApi != null) {
            gameSdkApi.onPause(activity);
        } else {
            sdkApi.onPause(activity);
        }
    }

    public void onStop(Activity activity) {
        if (gameSdkApi != null) {
            gameSdkApi.onStop(activity);
        } else {
            sdkApi.onStop(activity);
        }
    }

    /**
     * SdkApi has no onDestroy; release is its end-of-life call.
     */
    public void onDestroy(Activity activity) {
        if (gameSdkApi != null) {
            gameSdkApi.onDestroy(activity);
        } else {
            sdkApi.release(activity);
        }
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (gameSdkApi != null) {
            gameSdkApi.onActivityResult(activity, requestCode, resultCode, data);
        } else {
            sdkApi.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    /**
     * Arguments pass through by position, so for an SdkApi channel width and height arrive as relX
     * and relY.
     */
    public void showAd(Activity activity, String sceneId, int x, int y, int width, int height) {
        if (gameSdkApi != null) {
            gameSdkApi.playAd(activity, sceneId, x, y, width, height);
        } else {
            sdkApi.showRewardVideo(activity, sceneId, x, y, width, height);
        }
    }

    public void role(Activity activity, CommonRoleBean roleBean) {
        if (gameSdkApi != null) {
            gameSdkApi.setRoleBean(activity, roleBean);
        } else {
            sdkApi.setRoleBean(activity, roleBean);
        }
    }

    public void pay(Activity activity, CommonPayInfoBean payInfo) {
        if (gameSdkApi != null) {
            gameSdkApi.pay(activity, payInfo);
        } else {
            sdkApi.pay(activity, payInfo);
        }
    }

    /**
     * GameSdkApi receives a query and SdkApi an apply call for the same game request.
     */
    public void rebate(Activity activity, CommonRebateBean rebateBean) {
        if (gameSdkApi != null) {
            gameSdkApi.queryRebate(activity, rebateBean);
        } else {
            sdkApi.applyRebate(activity, rebateBean);
        }
    }

    /**
     * For an SdkApi channel the account manager is its floating view.
     */
    public void showAccountManager(Activity activity) {
        if (gameSdkApi != null) {
            gameSdkApi.openUserCenter(activity);
        } else {
            sdkApi.showFloatView(activity);
        }
    }

    /**
     * GameSdkApi opens account binding here, while SdkApi shows its not-open view.
     */
    public void showMain(Activity activity) {
        if (gameSdkApi != null) {
            gameSdkApi.openBindAccount(activity);
        } else {
            sdkApi.showNotOpen(activity);
        }
    }

    /**
     * True when the channel shows its own exit view; a YSDK channel has none, so the game shows
     * its own.
     */
    public boolean showExitView(Activity activity) {
        // The && short-circuits, so a GameSdkApi channel returns false without any channel call,
        // and an SdkApi channel returns whatever exitGame returns.
        return gameSdkApi == null && sdkApi.exitGame(activity);
    }

    public void showFAQS(Activity activity) {
        if (gameSdkApi != null) {
            gameSdkApi.openFaq(activity);
        } else {
            sdkApi.showForumView(activity);
        }
    }

    public void useGift(Activity activity, String giftCode) {
        if (gameSdkApi != null) {
            gameSdkApi.exchangeGift(activity, giftCode);
        } else {
            sdkApi.exchangeGift(activity, giftCode);
        }
    }
}
