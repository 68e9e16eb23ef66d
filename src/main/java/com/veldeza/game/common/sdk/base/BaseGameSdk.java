/*
 * Provides the shared game-side SDK layer: one-time application setup, game initialisation with a
 * permission check, a set of server requests, and the startup update and notice dialogs. initSdk
 * runs with the Application and sets up logging, a cached location and crash reporting. initGame
 * then stores the activity, init bean and api callback that later requests and dialogs use. Each
 * request method does nothing while GameModeUtils.isLocked() is true; otherwise it sends
 * asynchronously and hands the server message to the api callback or shows it as a toast.
 * parseUpdateConfig and parseNoticeConfig fill the beans that showStartupDialog reads, so they
 * must run before it.
 */
package com.veldeza.game.common.sdk.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.widget.Toast;

import cn.kkk.tools.LogUtils;
import cn.kkk.tools.SPUtils;
import cn.kkk.tools.location.LocationUtils;

import com.veldeza.game.common.sdk.activity.CommonFAQSActivity;
import com.veldeza.game.common.sdk.callback.OperationCallback;
import com.veldeza.game.common.sdk.callback.PermissionCallback;
import com.veldeza.game.common.sdk.core.CommonSDKApiCallBack;
import com.veldeza.game.common.sdk.request.ExchangeGiftRequest;
import com.veldeza.game.common.sdk.request.FaqRequest;
import com.veldeza.game.common.sdk.request.PayHistoryRequest;
import com.veldeza.game.common.sdk.request.PayRequest;
import com.veldeza.game.common.sdk.request.RebateRequest;
import com.veldeza.game.common.sdk.request.ServerDeliveryRequest;
import com.veldeza.game.common.sdk.utils.ConfigReader;
import com.veldeza.game.common.sdk.utils.GameModeUtils;
import com.veldeza.game.common.sdk.utils.PermissionHelper;
import com.veldeza.game.common.sdk.utils.PrefsHelper;
import com.veldeza.game.common.sdk.entity.CommonInitBean;
import com.veldeza.game.common.sdk.entity.CommonNoticeBean;
import com.veldeza.game.common.sdk.entity.CommonPayInfoBean;
import com.veldeza.game.common.sdk.entity.CommonRebateBean;
import com.veldeza.game.common.sdk.entity.CommonRoleBean;
import com.veldeza.game.common.sdk.entity.CommonUpdateBean;
import com.veldeza.game.common.sdk.ui.NoticeDialog;
import com.veldeza.game.common.sdk.ui.PayDialog;
import com.veldeza.game.common.sdk.ui.UpdateDialog;
import com.tencent.bugly.crashreport.CrashReport;

import org.json.JSONObject;

public class BaseGameSdk {

	protected Activity activity;
	protected Context appContext;
	protected CommonInitBean initBean;
	protected CommonSDKApiCallBack apiCallBack;
	protected String channelUserId;
	protected String commonUserId;
	protected CommonRoleBean roleBean;
	/**
	 * Only 0 lets showPayDialog and notifyServerDelivery send, and an unassigned field is 0.
	 */
	protected int gameMode;
	/**
	 * Non-null only after parseUpdateConfig finds a non-empty update_cfg; it decides whether
	 * startup begins with the update dialog.
	 */
	protected CommonUpdateBean updateBean;
	protected UpdateDialog updateDialog;
	protected CommonNoticeBean noticeBean;
	protected NoticeDialog noticeDialog;


	/**
	 * appContext must be assigned before initLogSwitch, which reads the stored log flag through
	 * it; moving that line down would hand the preference lookup a null context.
	 */
	protected void initSdk(Application application) {
		this.appContext = application.getApplicationContext();

		//本地日志写入开关
		initLogSwitch(application, "CONSOLE_GAME_DEBUG_MODE");

		//保存坐标信息
		String location = LocationUtils.getLocations(application);
		// TextUtils.isEmpty covers both null and empty, so the stored value is never empty: a
		// device with no location stores "0,0".
		SPUtils.put(application, "location_key", TextUtils.isEmpty(location) ? "0,0" : location);

		CrashReport.initCrashReport(application.getApplicationContext());
	}

	/**
	 * The three fields are stored before checkPermissions because it reads activity; the
	 * callback's result comes from there.
	 */
	protected void initGame(Activity activity, CommonInitBean initBean, CommonSDKApiCallBack apiCallBack, PermissionCallback callback) {
		this.activity = activity;
		this.initBean = initBean;
		this.apiCallBack = apiCallBack;
		checkPermissions(callback);

	}

	protected void checkPermissions(PermissionCallback callback) {
		// When the stored flag is true, the request is skipped and onGranted runs at once on the
		// calling thread; when nothing is stored the default is false, which requests permissions.
		if (!(boolean) SPUtils.get(activity, "common_has_flash", false)) {
			try {
				PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS);
				String[] permissions = info.requestedPermissions;//这里获取到了清单文件中申请的所有权限
				PermissionHelper.requestPermissions(activity, permissions, "权限申请", "您禁止了部分必要权限，无法进入游戏，需要打开权限才能继续游戏！", callback);
			} catch (PackageManager.NameNotFoundException e) {
				LogUtils.e(e);
			}
		} else {
			callback.onGranted();
		}
	}


	protected void setRoleBean(CommonRoleBean roleBean) {
		this.roleBean = roleBean;
	}

	/**
	 * While locked, nothing is sent and no callback or toast follows. On success the raw server
	 * message goes to payHistory; on failure the same message is shown as a short toast instead.
	 */
	protected void queryPayHistory(CommonPayInfoBean payInfo) {
		if (!GameModeUtils.isLocked()) {
			PayHistoryRequest request = new PayHistoryRequest();
			request.setPayInfo(payInfo);
			request.setChannelUserId(channelUserId);
			request.setCommonUserId(commonUserId);
			request.send(activity, new OperationCallback() {
				@Override
				public void onSuccess(String code, String message) {
					LogUtils.d("code = " + code + ",message = " + message);
					apiCallBack.payHistory(message);
				}

				@Override
				public void onFailure(String code, String message) {
					LogUtils.e("code = " + code + ",message = " + message);
					Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

	/**
	 * Follows the same pattern as queryPayHistory, reporting success through rebateComplete.
	 */
	protected void queryRebate(CommonRebateBean rebateInfo) {
		if (!GameModeUtils.isLocked()) {
			RebateRequest request = new RebateRequest();
			request.setRebateInfo(rebateInfo);
			request.setChannelUserId(channelUserId);
			request.setCommonUserId(commonUserId);
			request.send(activity, new OperationCallback() {
				@Override
				public void onSuccess(String code, String message) {
					LogUtils.d("code = " + code + ",message = " + message);
					apiCallBack.rebateComplete(message);
				}

				@Override
				public void onFailure(String code, String message) {
					LogUtils.e("code = " + code + ",message = " + message);
					Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

	/**
	 * Builds the FAQ URL from the user ids and role, then opens CommonFAQSActivity with it under
	 * the "url" extra.
	 */
	protected void openFaq() {
		if (!GameModeUtils.isLocked()) {
			FaqRequest request = new FaqRequest();
			request.setChannelUserId(channelUserId);
			request.setCommonUserId(commonUserId);
			request.setRoleBean(roleBean);
			// channelUserId, commonUserId and roleBean are read as they stand; nothing in this class
			// assigns channelUserId or commonUserId.
			String faqUrl = request.buildUrl(activity);
			Intent intent = new Intent(activity, CommonFAQSActivity.class);
			intent.putExtra("url", faqUrl);
			activity.startActivity(intent);
		}
	}

	/**
	 * Each selection reported by the dialog sends its own PayRequest carrying the chosen type, and
	 * the result goes to payComplete or a toast.
	 */
	protected void showPayDialog() {
		if (!GameModeUtils.isLocked()) {
			// 0 为单机游戏
			if (gameMode == 0) {
				final PayDialog dialog = new PayDialog(activity);
				dialog.setListener(new PayDialog.PayDialogListener() {
					@Override
					public void onPaySelected(String type) {
						PayRequest request = new PayRequest();
						request.setChannelUserId(channelUserId);
						request.setCommonUserId(commonUserId);
						request.setPayType(type);
						request.send(activity, new OperationCallback() {
							@Override
							public void onSuccess(String code, String message) {
								LogUtils.d("code = " + code + ",message = " + message);
								apiCallBack.payComplete(message);
							}

							@Override
							public void onFailure(String code, String message) {
								LogUtils.e("code = " + code + ",message = " + message);
								Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
							}
						});
					}
				});
				dialog.show();
			} else {
				// Non-zero modes get a toast only, and the api callback hears nothing.
				Toast.makeText(activity, "该方法仅限单机游戏使用!", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Success is shown only as a toast; unlike the other requests, the api callback is not called
	 * either way.
	 */
	protected void notifyServerDelivery(String orderId, String goodsInfo) {
		if (!GameModeUtils.isLocked()) {
			if (gameMode == 0) {
				ServerDeliveryRequest request = new ServerDeliveryRequest();
				request.setChannelUserId(channelUserId);
				request.setCommonUserId(commonUserId);
				request.setOrderId(orderId);
				request.setGoodsInfo(goodsInfo);
				request.send(activity, new OperationCallback() {
					@Override
					public void onSuccess(String code, String message) {
						Toast.makeText(activity, "服务器已接收到CP发货通知!", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onFailure(String code, String message) {
						LogUtils.e("code = " + code + ",message = " + message);
						Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
					}
				});
			} else {
				Toast.makeText(activity, "该方法仅限单机游戏使用!", Toast.LENGTH_SHORT).show();
			}
		}
	}

	protected void exchangeGift(String giftCode) {
		if (!GameModeUtils.isLocked()) {
			ExchangeGiftRequest request = new ExchangeGiftRequest();
			request.setRoleBean(roleBean);
			request.setChannelUserId(channelUserId);
			request.setCommonUserId(commonUserId);
			request.setGiftCode(giftCode);
			request.send(activity, new OperationCallback() {
				@Override
				public void onSuccess(String code, String message) {
					LogUtils.d("code = " + code + ",message = " + message);
					// On success the game gets both a toast and the message through exchangeGift.
					Toast.makeText(activity, "兑换成功", Toast.LENGTH_SHORT).show();
					apiCallBack.exchangeGift(message);
				}

				@Override
				public void onFailure(String code, String message) {
					LogUtils.e("code = " + code + ",message = " + message);
					Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

	/**
	 * The config file wins: if it sets the key true, logging is on regardless of preferences;
	 * otherwise the stored preference decides. Encryption is always the opposite of logging, so
	 * for example config false and preference true gives LOG_ON true and useEncypt false.
	 */
	private void initLogSwitch(Context application, String key) {
		// The config comes from the passed context, while the preference below is read through
		// appContext.
		JSONObject config = ConfigReader.read(application);
		if (config.optBoolean(key)) {
			LogUtils.LOG_ON = true;
			LogUtils.useEncypt = false;
		} else {
			if (PrefsHelper.getBoolean(appContext, key)) {
				LogUtils.LOG_ON = true;
				LogUtils.useEncypt = false;
			} else {
				LogUtils.LOG_ON = false;
				LogUtils.useEncypt = true;
			}
		}
	}

	/**
	 * With an update bean, the update dialog shows first and the notice follows on either confirm
	 * or cancel. Without one, the notice shows directly, and with neither bean nothing appears.
	 */
	protected void showStartupDialog() {
		if (updateBean != null) {
			LogUtils.d("显示更新窗口");
			showUpdateDialog();
		} else {
			LogUtils.d("提示公告");
			showNoticeDialog();
		}
	}

	private void showUpdateDialog() {
		if (updateDialog == null) {
			// The dialog keeps the updateBean it was built with, so a later parseUpdateConfig does
			// not change an already created dialog.
			updateDialog = new UpdateDialog(activity, updateBean);
			updateDialog.setListener(new UpdateDialog.UpdateDialogListener() {
				@Override
				public void onConfirm() {
					showNoticeDialog();
				}

				@Override
				public void onCancel() {
					showNoticeDialog();
				}
			});
		}
		updateDialog.show();
	}

	private void showNoticeDialog() {
		if (noticeBean != null) {
			// A new notice dialog is built on every call, replacing the reference to any earlier
			// one.
			noticeDialog = new NoticeDialog(activity, noticeBean);
			noticeDialog.show();
		}
	}

	/**
	 * A missing or empty init_notice_cfg leaves noticeBean untouched, so an earlier notice stays.
	 * Missing keys inside it become empty strings through optString.
	 */
	protected void parseNoticeConfig(JSONObject config) {
		JSONObject noticecfg = config.optJSONObject("init_notice_cfg");
		if (noticecfg != null && noticecfg.length() > 0) {
			noticeBean = new CommonNoticeBean();
			String title = noticecfg.optString("title");
			String content = noticecfg.optString("content");
			String img_url = noticecfg.optString("image");
			String mUrl = noticecfg.optString("url");
			String mUrltype = noticecfg.optString("url_type");
			noticeBean.setNoticeContent(content);
			noticeBean.setNoticeTitle(title);
			noticeBean.setNoticeImage(img_url);
			noticeBean.setNoticeUrl(mUrl);
			noticeBean.setNoticeUrlType(mUrltype);
		}
	}

	protected void parseUpdateConfig(JSONObject config) {
		JSONObject updatecfg = config.optJSONObject("update_cfg");
		if (updatecfg != null && updatecfg.length() > 0) {
			updateBean = new CommonUpdateBean();
			String title = updatecfg.optString("title");
			String content = updatecfg.optString("content");
			String url = updatecfg.optString("url");
			// A missing is_update, or one that can't be read as a number, becomes 0.
			int is_update = updatecfg.optInt("is_update");
			String update_sign = updatecfg.optString("sign");
			updateBean.setTitle(title);
			updateBean.setContent(content);
			updateBean.setUrl(url);
			updateBean.setIsUpdate(is_update);
			updateBean.setSign(update_sign);
		}
	}
}
