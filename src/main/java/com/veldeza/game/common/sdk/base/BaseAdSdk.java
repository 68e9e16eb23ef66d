/*
 * Sends fire-and-forget analytics reports for ad events: banner click, ad watched, video end, ad
 * closed and reward. Each report is filled from the same shared context of game id, channel id,
 * scene, role and game type. Those values are read when each report is built, so the public
 * setters must run first for a report to carry them. Every result is only logged, except that a
 * successful video-end report leads into grantAdReward, which tells the game through the api
 * callback and then sends the reward report.
 */
package com.veldeza.game.common.sdk.base;

import android.app.Activity;

import cn.kkk.tools.LogUtils;

import com.veldeza.game.common.sdk.callback.OperationCallback;
import com.veldeza.game.common.sdk.core.CommonSDKApiCallBack;
import com.veldeza.game.common.sdk.request.BannerClickReport;
import com.veldeza.game.common.sdk.request.CloseAdReport;
import com.veldeza.game.common.sdk.request.RewardAdReport;
import com.veldeza.game.common.sdk.request.VideoAdReport;
import com.veldeza.game.common.sdk.request.WatchAdReport;
import com.veldeza.game.common.sdk.entity.CommonRoleBean;
import com.veldeza.game.common.sdk.entity.CommonSceneBean;

/**
 * Subclasses pass in, through the protected constructor, the Activity used to send every report,
 * and they call the protected report methods.
 */
public class BaseAdSdk {

	//广告相关初始化状态、当前场景ID、登录类型、登录重试次数
	private int initState;
	private int sceneId;
	private int loginType;
	private int retryCount;
	//上下文环境、回调函数、游戏标识、渠道标识、角色信息、场景实体、游戏模式
	protected Activity activity;
	/**
	 * Must be non-null before grantAdReward runs with completed true, since it is called there
	 * without a check.
	 */
	private CommonSDKApiCallBack apiCallBack;
	private String gameId;
	private String channelId;
	private CommonRoleBean roleBean;
	private CommonSceneBean sceneBean;
	private int gameType;


	protected BaseAdSdk(Activity activity) {
		this.activity = activity;
	}

	/**
	 * A failed report is logged and dropped; nothing retries it and nothing reaches the game.
	 */
	protected void reportBannerClick() {
		BannerClickReport request = new BannerClickReport();
		request.setGameId(getGameId());
		request.setChannelId(getChannelId());
		request.setSceneBean(getSceneBean());
		request.setRoleBean(getRoleBean());
		request.setGameType(getGameType());
		request.send(activity, new OperationCallback() {
			@Override
			public void onSuccess(String code, String message) {
				LogUtils.d("广告被点击打点成功");
			}

			@Override
			public void onFailure(String code, String message) {
				LogUtils.e("广告被点击打点失败：code = " + code + ", message = " + message);
			}
		});
	}

	protected void reportWatchAd() {
		WatchAdReport request = new WatchAdReport();
		request.setGameId(getGameId());
		request.setChannelId(getChannelId());
		request.setSceneBean(getSceneBean());
		request.setRoleBean(getRoleBean());
		request.setGameType(getGameType());
		request.send(activity, new OperationCallback() {
			@Override
			public void onSuccess(String code, String message) {
				LogUtils.d("观看广告打点成功");
			}

			@Override
			public void onFailure(String code, String message) {
				LogUtils.e("观看广告打点失败：code = " + code + ", message = " + message);
			}
		});
	}



	/**
	 * Completion is fixed at true, so each call goes straight to the video-end report and, if that
	 * report succeeds, to the reward.
	 */
	protected void playVideoAd() {
		final boolean completed = true;
		reportVideoAdEnd(completed);
	}

	/**
	 * completed is final so the anonymous callback can capture it. The reward depends on this
	 * report: on failure the error is logged, and neither the game callback nor the reward report
	 * happens.
	 */
	protected void reportVideoAdEnd(final boolean completed) {
		VideoAdReport request = new VideoAdReport();
		request.setGameId(getGameId());
		request.setChannelId(getChannelId());
		request.setSceneBean(getSceneBean());
		request.setRoleBean(getRoleBean());
		request.setGameType(getGameType());
		request.send(activity, new OperationCallback() {
			@Override
			public void onSuccess(String code, String message) {
				LogUtils.d("视频广告的视频部分播放结束打点成功");
				grantAdReward(completed);
			}

			@Override
			public void onFailure(String code, String message) {
				LogUtils.e("视频广告的视频部分播放结束：code = " + code + ", message = " + message);
			}
		});
	}

	protected void reportCloseAd() {
		CloseAdReport request = new CloseAdReport();
		request.setGameId(getGameId());
		request.setChannelId(getChannelId());
		request.setRoleBean(getRoleBean());
		request.setSceneBean(getSceneBean());
		request.setGameType(getGameType());
		request.send(activity, new OperationCallback() {
			@Override
			public void onSuccess(String code, String message) {
				LogUtils.d("关闭广告打点成功");
			}

			@Override
			public void onFailure(String code, String message) {
				LogUtils.e("关闭广告打点失败：code = " + code + ", message = " + message);
			}
		});
	}

	/**
	 * With completed false nothing happens. With true the game is told first, with a null
	 * argument, and the reward report is sent afterwards, so the game's reward does not wait for
	 * or depend on that report's result.
	 */
	protected void grantAdReward(boolean completed) {
		if (completed) {
			getApiCallBack().adAwardSuccess(null);
		}
		if (completed) {
			RewardAdReport request = new RewardAdReport();
			request.setGameId(getGameId());
			request.setChannelId(getChannelId());
			request.setSceneBean(getSceneBean());
			request.setRoleBean(getRoleBean());
			request.setGameType(getGameType());
			// The reward type is always sent as the fixed string "1".
			request.setRewardType("1");
			request.send(activity, new OperationCallback() {
				@Override
				public void onSuccess(String code, String message) {
					LogUtils.d("奖励广告条件达成打点成功");
				}

				@Override
				public void onFailure(String code, String message) {
					LogUtils.e("奖励广告条件达成打点失败：code = " + code + ", message = " + message);
				}
			});
		}
	}

	/**
	 * The getters and setters below hold plain values with no checks; a null or unset value goes
	 * into reports as it stands.
	 */
	public CommonSceneBean getSceneBean() {
		return sceneBean;
	}

	public void setSceneBean(CommonSceneBean sceneBean) {
		this.sceneBean = sceneBean;
	}

	public String getGameId() {
		return gameId;
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public CommonRoleBean getRoleBean() {
		return roleBean;
	}

	public void setRoleBean(CommonRoleBean roleBean) {
		this.roleBean = roleBean;
	}

	public int getGameType() {
		return gameType;
	}

	public void setGameType(int gameType) {
		this.gameType = gameType;
	}

	public CommonSDKApiCallBack getApiCallBack() {
		return apiCallBack;
	}

	public void setApiCallBack(CommonSDKApiCallBack apiCallBack) {
		this.apiCallBack = apiCallBack;
	}

	public int getSceneId() {
		return sceneId;
	}

	public void setSceneId(int sceneId) {
		this.sceneId = sceneId;
	}

	public int getRetryCount() {
		return retryCount;
	}

	public void setRetryCount(int retryCount) {
		this.retryCount = retryCount;
	}

	public int getLoginType() {
		return loginType;
	}

	public void setLoginType(int loginType) {
		this.loginType = loginType;
	}

	public int getInitState() {
		return initState;
	}

	public void setInitState(int initState) {
		this.initState = initState;
	}
}
