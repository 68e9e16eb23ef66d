/*
 * Defines what one kind of channel must answer once CommonSDKManager has loaded it by class name:
 * start-up, account and payment views, ads, role and gift calls, and the Activity lifecycle. A
 * channel class may implement both this and SdkApi, and then CommonSDKManager drives it through
 * this interface.
 */
package com.veldeza.game.common.sdk.base;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.veldeza.game.common.sdk.core.CommonSDKApiCallBack;
import com.veldeza.game.common.sdk.entity.CommonInitBean;
import com.veldeza.game.common.sdk.entity.CommonPayInfoBean;
import com.veldeza.game.common.sdk.entity.CommonRebateBean;
import com.veldeza.game.common.sdk.entity.CommonRoleBean;
import com.veldeza.game.common.sdk.entity.CommonShareInfoBean;

/**
 * A channel driven through CommonSDKManager, as YsdkChannel is.
 */
public interface GameSdkApi {
	/**
	 * Called once from CommonSDKManager.initApplication, right after the channel is built and
	 * before any Activity method.
	 */
	void initSdk(Application application);

	/**
	 * Reached through CommonSDKManager.initSdk; the callback it gets is how the game receives
	 * results.
	 */
	void initGame(Activity activity, CommonInitBean initBean, CommonSDKApiCallBack apiCallBack);

	void openUserCenter(Activity activity);

	void exchangeGift(Activity activity, String giftCode);

	void openBindAccount(Activity activity);

	void pay(Activity activity, CommonPayInfoBean payInfo);

	void queryPayHistory(Activity activity, CommonPayInfoBean payInfo);

	void queryRebate(Activity activity, CommonRebateBean rebateBean);

	void showPayDialog(Activity activity);

	void openFaq(Activity activity);

	void notifyServerDelivery(Activity activity, String orderId, String state);

	void setRoleBean(Activity activity, CommonRoleBean roleBean);

	void share(Activity activity, CommonShareInfoBean shareInfo);

	String getSdkVersion(Activity activity);

	String getGameVersion(Activity activity);

	void showSceneAd(Activity activity, String sceneId);

	/**
	 * Receives CommonSDKManager.showAd's arguments in the same order.
	 */
	void playAd(Activity activity, String sceneId, int x, int y, int width, int height);

	boolean isLogoutSupported(Activity activity);

	String getUserId(Activity activity);

	/**
	 * Reached through CommonSDKManager.onNewIntent.
	 */
	void handleIntent(Activity activity, Intent intent);

	/**
	 * CommonSDKManager.onStart reaches only this kind of channel.
	 */
	void onStart(Activity activity);

	void onStop(Activity activity);

	void onPause(Activity activity);

	void onResume(Activity activity);

	/**
	 * Reached through CommonSDKManager.onDestroy.
	 */
	void onDestroy(Activity activity);

	void onRestart(Activity activity);

	void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

	void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);
}
