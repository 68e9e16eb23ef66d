/*
 * Defines what the other kind of channel must answer. CommonSDKManager uses it only when the
 * loaded channel is not a GameSdkApi, and maps its own method names onto these, often under
 * different names.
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
 * A channel driven through CommonSDKManager, as LeidianChannel is.
 */
public interface SdkApi {
	/**
	 * Called once from CommonSDKManager.initApplication, right after the channel is built and
	 * before any Activity method.
	 */
	void initSdk(Application application);

	void initGame(Activity activity, CommonInitBean initBean, CommonSDKApiCallBack apiCallBack);

	void exchangeGift(Activity activity, String giftCode);

	/**
	 * What CommonSDKManager.showMain opens for this kind of channel.
	 */
	void showNotOpen(Activity activity);

	void showNotOpenTip(Activity activity);

	void pay(Activity activity, CommonPayInfoBean payInfo);

	void reportPayInfo(Activity activity, CommonPayInfoBean payInfo);

	void applyRebate(Activity activity, CommonRebateBean rebateBean);

	void showUserCenter(Activity activity);

	/**
	 * Target of CommonSDKManager.showFAQS.
	 */
	void showForumView(Activity activity);

	void doExtraAction(Activity activity, String type, String data);

	void setRoleBean(Activity activity, CommonRoleBean roleBean);

	void shareInfo(Activity activity, CommonShareInfoBean shareInfoBean);

	String getExtraInfo(Activity activity);

	String getSdkVersion(Activity activity);

	void setExtraData(Activity activity, String extraData);

	/**
	 * CommonSDKManager.showAd passes its width and height into relX and relY.
	 */
	void showRewardVideo(Activity activity, String sceneId, int anchorX, int anchorY, int relX, int relY);

	/**
	 * Its result is what CommonSDKManager.showExitView returns: true means the channel shows its
	 * own exit view.
	 */
	boolean exitGame(Activity activity);

	String getUserId(Activity activity);

	void onNewIntent(Activity activity, Intent intent);

	void onResume(Activity activity);

	void onPause(Activity activity);

	void hideFlowView(Activity activity);

	/**
	 * Target of CommonSDKManager.showAccountManager.
	 */
	void showFloatView(Activity activity);

	void onStop(Activity activity);

	void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

	void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

	/**
	 * Called from CommonSDKManager.onDestroy in place of an onDestroy method.
	 */
	void release(Activity activity);
}
