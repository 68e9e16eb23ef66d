/*
 * Connects the game's common SDK interface to the Leidian channel SDK and to the fusion server.
 * Startup runs in a fixed order: after permission is granted, initGame asks the fusion server for
 * config (game mode, ad strategy, channel credentials), initialises LdSdkManger with those
 * credentials, then calls login. Login sends the channel uid and sign to the server, saves the
 * returned ids and reports initFinish or changeAccount through apiCallBack. Pay, role reporting
 * and ads all send channelUserId and commonUserId, which are set only by login. Failures open
 * confirm dialogs that rerun either the whole init or only the login.
 */
package com.veldeza.game.common.channels.leidian.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Process;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.kkk.tools.LogUtils;
import cn.kkk.tools.SPUtils;

import com.veldeza.game.common.channels.ysdk.channel.RewardAdManager;
import com.veldeza.game.common.sdk.ad.AdCallback;
import com.veldeza.game.common.sdk.ad.AdResultDispatcher;
import com.veldeza.game.common.sdk.base.BaseGameSdk;
import com.veldeza.game.common.sdk.base.SdkApi;
import com.veldeza.game.common.sdk.callback.OperationCallback;
import com.veldeza.game.common.sdk.callback.PermissionCallback;
import com.veldeza.game.common.sdk.core.CommonSDKApiCallBack;
import com.veldeza.game.common.sdk.entity.CommonAdConfigBean;
import com.veldeza.game.common.sdk.entity.CommonInitBean;
import com.veldeza.game.common.sdk.entity.CommonPayInfoBean;
import com.veldeza.game.common.sdk.entity.CommonRebateBean;
import com.veldeza.game.common.sdk.entity.CommonRoleBean;
import com.veldeza.game.common.sdk.entity.CommonSceneBean;
import com.veldeza.game.common.sdk.entity.CommonShareInfoBean;
import com.veldeza.game.common.sdk.request.AdReportRequest;
import com.veldeza.game.common.sdk.request.InitRequest;
import com.veldeza.game.common.sdk.request.LoginRequest;
import com.veldeza.game.common.sdk.request.PayRequest;
import com.veldeza.game.common.sdk.request.RoleReportRequest;
import com.veldeza.game.common.sdk.ui.ConfirmDialog;
import com.veldeza.game.common.sdk.utils.GameModeUtils;
import com.ld.sdk.LdGameInfo;
import com.ld.sdk.LdInfo;
import com.ld.sdk.LdPayInfo;
import com.ld.sdk.LdSdkManger;
import com.ld.sdk.account.api.EntryCallback;
import com.ld.sdk.account.api.ExitCallBack;
import com.ld.sdk.account.api.InitCallBack;
import com.ld.sdk.account.api.LoginCallBack;
import com.ld.sdk.account.api.PayCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LeidianChannel extends BaseGameSdk implements SdkApi {
	/**
	 * One entry per object in ad_config.platforms, in server order. It stays null until an init
	 * response contains a platforms array, and showRewardVideo checks for that before indexing it.
	 */
	private ArrayList<CommonAdConfigBean> adConfigs;
	/**
	 * Created only when a platform has ad_config_id 3, so it stays null otherwise. If several
	 * platforms use id 3, each one replaces the previous manager.
	 */
	private RewardAdManager tencentAd;
	/**
	 * ad_status from the init response. Only 1 enables rewarded video, and optInt yields 0 when
	 * the key is missing.
	 */
	private int adStatus;
	/**
	 * Position in adConfigs of the platform now being tried. showRewardVideo resets it to 0 and
	 * each ad failure advances it.
	 */
	private int adIndex;
	/**
	 * The ad_config "expand" value. It is sent with each ad report and passed to the Tencent
	 * manager as its game type.
	 */
	private int adExpand;

	@Override
	public void initSdk(Application application) {
		super.initSdk(application);
		appContext = application;
	}

	/**
	 * 初始化：请求融合服务器配置后初始化渠道SDK并登录
	 */
	@Override
	public void initGame(final Activity activity, CommonInitBean initBean, CommonSDKApiCallBack apiCallBack) {
		// Nothing below runs until onGranted, so no server request is made without the permission
		// step completing.
		super.initGame(activity, initBean, apiCallBack, new PermissionCallback() {
			@Override
			public void onGranted() {
				//调用融合服务器初始化接口
				final InitRequest initRequest = new InitRequest();
				initRequest.send(LeidianChannel.this.activity, new OperationCallback() {
					@Override
					public void onSuccess(String code, String message) {
						// 返回数据包含app_secret，不写入日志
						LogUtils.d("code = " + code);
						try {
							JSONObject jsonObject = new JSONObject(message);
							// package_cfg and is_online use getJSONObject and getInt, so a missing
							// key throws JSONException and lands in the catch, which offers a full
							// retry.
							parseNoticeConfig(jsonObject);
							parseUpdateConfig(jsonObject);
							JSONObject packageConfig = jsonObject.getJSONObject("package_cfg");
							gameMode = jsonObject.getInt("is_online");
							GameModeUtils.setGameMode(gameMode);
							// Only 0 is logged as single mode; any other value is treated as
							// online mode.
							if (gameMode == 0) {
								LogUtils.d("后台配置游戏类型开关为：单机模式");
							} else {
								LogUtils.d("后台配置游戏类型开关为：网游模式");
							}
							// 设置该渠道广告策略
							adStatus = jsonObject.optInt("ad_status");
							JSONObject adConfig = jsonObject.optJSONObject("ad_config");
							if (adConfig != null) {
								adExpand = adConfig.optInt("expand");
								JSONArray platforms = adConfig.optJSONArray("platforms");
								if (platforms != null) {
									// A fresh list is built on every successful init response, so
									// a retried init does not append duplicate platforms.
									adConfigs = new ArrayList<>();
									for (int i = 0; i < platforms.length(); i++) {
										CommonAdConfigBean adConfigBean = new CommonAdConfigBean();
										JSONObject platformConfig = platforms.optJSONObject(i);
										int adPlatform = platformConfig.optInt("ad_config_id");
										String appId = platformConfig.optString("app_id");
										JSONArray sceneCfg = platformConfig.optJSONArray("scene_cfg");
										Map<String, CommonSceneBean> sceneBeans = new HashMap<>();
										List<String> adSceneIds = new ArrayList<>();
										if (sceneCfg != null) {
											// Every scene field uses getString, so one scene with
											// a missing key aborts the whole init into the retry
											// dialog.
											for (int k = 0; k < sceneCfg.length(); k++) {
												JSONObject sceneConfig = sceneCfg.getJSONObject(k);
												String cpSceneId = sceneConfig.getString("cp_scene_id");
												String sceneId = sceneConfig.getString("scene_id");
												String type = sceneConfig.getString("ad_type");
												String adUrl = sceneConfig.getString("ad_url");
												String adClickUrl = sceneConfig.getString("ad_click_url");
												CommonSceneBean sceneBean = new CommonSceneBean();
												sceneBean.setSceneId(sceneId);
												sceneBean.setType(type);
												sceneBean.setCpSceneId(cpSceneId);
												sceneBean.setAdUrl(adUrl);
												sceneBean.setAdClickUrl(adClickUrl);

												// Scenes are keyed by cp_scene_id, and a repeated
												// cp_scene_id overwrites the earlier scene. Only
												// type "1" scene ids are collected, without repeats,
												// for preloading. Example: (a,s1,"1"), (b,s1,"1"),
												// (c,s2,"2") gives adSceneIds [s1].
												sceneBeans.put(cpSceneId, sceneBean);

												if (type.equals("1") && !adSceneIds.contains(sceneId)) {
													adSceneIds.add(sceneId);
												}
											}
										}
										adConfigBean.setSceneBeans(sceneBeans);
										adConfigBean.setAdConfigId(adPlatform);
										adConfigBean.setAppId(appId);
										adConfigs.add(adConfigBean);

										// Only id 3 creates an ad manager. Platforms 0 to 2 are
										// still added to adConfigs, so showAd later reaches them
										// and shows a not-open toast.
										switch (adPlatform) {
											case 3:
												LogUtils.d("使用腾讯广告");
												tencentAd = new RewardAdManager(LeidianChannel.this.activity, appId);
												tencentAd.loadAds(adSceneIds);
												break;
											case 2:
												LogUtils.d("使用穿山甲广告");
												break;
											case 1:
												LogUtils.d("使用yomob广告");
												break;
											case 0:
												LogUtils.d("使用3K广告");
												break;
											default:
												break;
										}
									}
								}
							}
							// These four package_cfg values fill LdInfo; any missing one throws
							// before the channel SDK is initialised.
							String gameCode = packageConfig.getString("game_id");
							String channelId = packageConfig.getString("channel_id");
							String sunChannelId = packageConfig.getString("sun_channel_id");
							String appSecret = packageConfig.getString("app_secret");
							LdInfo ldInfo = new LdInfo();
							ldInfo.gameId = gameCode;
							ldInfo.channel = channelId;
							ldInfo.sunChannel = sunChannelId;
							ldInfo.appSecret = appSecret;
							LdSdkManger.getInstance().init(activity, ldInfo, new InitCallBack() {
								@Override
								public void callback(int resultCode, String desc) {
									LogUtils.d("demo:初始化返回--code: " + resultCode + " ,desc: " + desc);
									// Success calls login(false) so the first login is reported as
									// initFinish. Any other code offers a retry of the whole
									// initGame, including the server request.
									if (resultCode == 0) {
										login(false);
									} else {
										showRetryDialog("提示", "渠道：code = " + resultCode + ",desc = " + desc);
									}
								}
							});
						} catch (JSONException e) {
							LogUtils.e(e);
							showRetryDialog("提示", "融合服务器初始化接口数据异常，请联系技术人员!");
						}
					}

					@Override
					public void onFailure(String code, String message) {
						LogUtils.e("code = " + code + ",message = " + message);
						showRetryDialog("提示", message);
					}
				});
			}
		});
	}

	/**
	 * isChangeAccount selects which apiCallBack method receives the login result. A result other
	 * than 0 with a uid, or 2, does nothing, so no callback is fired.
	 */
	private void login(final boolean isChangeAccount){
		LdSdkManger.getInstance().showLoginView(activity, new LoginCallBack() {
			@Override
			public void callback(int resultCode, String uid, String timestamp, String sign, String desc) {
				// 签名属于登录凭证，不写入日志
				LogUtils.d("demo:登录返回--\ncode:" + resultCode + "\nuid: " + uid + "\ntimestamp:" + timestamp + "\ndesc:" + desc);
				if (resultCode == 0 && !TextUtils.isEmpty(uid)) {
					channelUserId = uid;
					// The stored uuid from an earlier login is sent with the request; on first
					// launch the default "0" is sent.
					commonUserId = (String) SPUtils.get(activity, "common_user_id_key", "0");
					LoginRequest loginRequest = new LoginRequest();
					loginRequest.setChannelUserId(channelUserId);
					loginRequest.setCommonUserId(commonUserId);
					loginRequest.setSign(sign);
					loginRequest.send(activity, new OperationCallback() {
						@Override
						public void onSuccess(String code, String message) {
							LogUtils.d("code = " + code + ",message = " + message);
							try {
								// The startup dialog is shown before the response is parsed, so it
								// appears even when parsing then fails.
								showStartupDialog();
								JSONObject jsonObject = new JSONObject(message);
                                // From here on channelUserId holds the server's user_id, not the
                                // channel uid. The pay, role and ad reports all send this value.
                                channelUserId = jsonObject.getString("user_id");
								commonUserId = jsonObject.getString("uuid");
								// Persisting the uuid makes it the value getUserId returns and the
								// value the next login sends.
								SPUtils.put(activity, "common_user_id_key", commonUserId);
								// The game receives the result code, the full server response
								// under "data", and a message that depends on the login kind.
								JSONObject data = new JSONObject();
								data.put("code", code);
								data.put("data", jsonObject);

								if (isChangeAccount) {
									data.put("message", "登录成功");
									apiCallBack.changeAccount(data.toString());
								} else {
									data.put("message", "初始化成功");
									apiCallBack.initFinish(data.toString());
								}
							} catch (Exception e) {
								LogUtils.e(e);
								showLoginRetryDialog("提示", "融合服务器登录接口数据异常，请联系技术人员!", isChangeAccount);
							}
						}

						@Override
						public void onFailure(String code, String message) {
							LogUtils.e("code = " + code + ",message = " + message);
							showLoginRetryDialog("提示", "融合服务器登录接口：" + message, isChangeAccount);
						}
					});
				} else if (resultCode == 2) {
					// Code 2 from the login view opens a new login view with isChangeAccount true,
					// so its result goes to changeAccount.
					login(true);
				}
			}
		});
	}

	/**
	 * Retries only the login step, because the channel SDK is already initialised at this point.
	 * Confirm retries with the same isChangeAccount, so a retried account change is still reported
	 * as changeAccount.
	 */
	private void showLoginRetryDialog(String title, String msg, final boolean isChangeAccount) {
		ConfirmDialog dialog = new ConfirmDialog(activity, title, msg);
		dialog.setOnConfirmListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				login(isChangeAccount);
			}
		});
		dialog.show();
	}

	/**
	 * Confirm reruns the whole initGame with the stored initBean and apiCallBack, so the server
	 * config is fetched again.
	 */
	private void showRetryDialog(String title, String msg) {
		ConfirmDialog dialog = new ConfirmDialog(activity, title, msg);
		dialog.setOnConfirmListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				initGame(activity, initBean, apiCallBack);
			}
		});
		dialog.show();
	}

	@Override
	public void exchangeGift(Activity activity, String giftCode) {
		// 兑换
		super.exchangeGift(giftCode);
	}

	@Override
	public void showNotOpen(Activity activity) {
		Toast.makeText(activity, "暂未开放!", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void showNotOpenTip(Activity activity) {
		Toast.makeText(activity, "暂未开放!", Toast.LENGTH_SHORT).show();
	}

	/**
	 * 支付
	 */
	@Override
	public void pay(final Activity activity, CommonPayInfoBean payInfo) {
		// In single mode, payment stops before any order is created.
		if (GameModeUtils.isSingleMode()) {
			return;
		}
		// The order is created on the fusion server first; the channel charge view uses the
		// server's order_id.
		final PayRequest payRequest = new PayRequest();
		payRequest.setChannelUserId(channelUserId);
		payRequest.setCommonUserId(commonUserId);
		payRequest.setPayInfo(payInfo);
		payRequest.send(activity, new OperationCallback() {
			@Override
			public void onSuccess(String code, String message) {
				LogUtils.d("code = " + code + ",message = " + message);
				try {
					JSONObject jsonObject = new JSONObject(message);
					// order_id, product id, amount, role and server fields are required and abort
					// the payment with a toast if missing. product_name and product_desc fall back
					// to empty strings.
					final String orderId = jsonObject.getString("order_id");
					String cpProductId = jsonObject.getString("cp_product_id");
					String productName = jsonObject.optString("product_name");
					String productDesc = jsonObject.optString("product_desc");
					String amount = jsonObject.getString("amount");
					String roleId = jsonObject.getString("role_id");
					String roleName = jsonObject.getString("role_name");
					String serverId = jsonObject.getString("server_id");
					String serverName = jsonObject.getString("server_name");
					//交易参数
					LdPayInfo pay = new LdPayInfo();
					pay.orderId = orderId;
					pay.amount = amount;
					pay.productId = cpProductId;
					pay.productDesc = productDesc;
					pay.productName = productName;
					pay.roleId = roleId;
					pay.roleName = roleName;
					pay.serverId = serverId;
					pay.serverName = serverName;
					LdSdkManger.getInstance().showChargeView(activity, pay, new PayCallback() {
						@Override
						public void callback(int resultCode, String uid, String extra, String timestamp, String desc) {
							LogUtils.d("code:" + resultCode + " uid: " + uid + " timestamp " + timestamp + " decs " + desc);
							// The channel's description is toasted for every result, success or
							// not.
							Toast.makeText(activity, desc, Toast.LENGTH_SHORT).show();
							// Only code 0 reaches payComplete, and it reports the server order id
							// captured above; other codes end with the toast alone.
							if (resultCode == 0) {
								try {
									JSONObject data = new JSONObject();
									data.put("code", resultCode);
									data.put("order_id", orderId);
									data.put("msg", desc);
									apiCallBack.payComplete(data.toString());
								} catch (JSONException e) {
									LogUtils.e(e);
								}
							}
						}
					});
				} catch (Exception e) {
					LogUtils.e(e);
					Toast.makeText(activity, "服务器返回数据异常，无法获取订单号!", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(String code, String message) {
				LogUtils.e("code = " + code + ",message = " + message);
				Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
			}
		});

	}

	@Override
	public void reportPayInfo(Activity activity, CommonPayInfoBean payInfo) {
		// Payment reporting is handled by the inherited queryPayHistory with the same bean.
		super.queryPayHistory(payInfo);
	}

	@Override
	public void applyRebate(Activity activity, CommonRebateBean rebateBean) {
		super.queryRebate(rebateBean);
	}

	// 用户中心
	@Override
	public void showUserCenter(Activity activity) {
		// The user-center entry opens the inherited pay dialog instead of a channel view.
		super.showPayDialog();
	}

	// 论坛
	@Override
	public void showForumView(Activity activity) {
		super.openFaq();
	}

	@Override
	public void doExtraAction(Activity activity, String type, String data) {
		super.notifyServerDelivery(type, data);
	}

	/**
	 * 上报角色登录并通知渠道进入游戏
	 * @param activity 页面的上下文
	 * @param roleBean 角色信息
	 */
	@Override
	public void setRoleBean(final Activity activity, CommonRoleBean roleBean) {
		super.setRoleBean(roleBean);
		// The request and the enterGame data below read the inherited roleBean field, not the
		// parameter.
		RoleReportRequest roleReportRequest = new RoleReportRequest();
		roleReportRequest.setRoleBean(this.roleBean);
		roleReportRequest.setChannelUserId(channelUserId);
		roleReportRequest.setCommonUserId(commonUserId);
		roleReportRequest.send(activity, new OperationCallback() {
			@Override
			public void onSuccess(String code, String message) {
				LogUtils.d("角色登录打点成功");
				// The channel's enterGame is called only after the server role report succeeds. On
				// failure the channel is not told and a toast shows the server message.
				LdGameInfo ldGameInfo = new LdGameInfo();
				ldGameInfo.uid = channelUserId;
				ldGameInfo.serverId = LeidianChannel.this.roleBean.getServerId();
				ldGameInfo.serverName = LeidianChannel.this.roleBean.getServerName();
				ldGameInfo.roleId = LeidianChannel.this.roleBean.getRoleId();
				ldGameInfo.roleName = LeidianChannel.this.roleBean.getRoleName();
				ldGameInfo.roleType = LeidianChannel.this.roleBean.getProfession();
				ldGameInfo.level = LeidianChannel.this.roleBean.getRoleLevel();
				ldGameInfo.money = LeidianChannel.this.roleBean.getBalance();
				ldGameInfo.partyName = LeidianChannel.this.roleBean.getPartyname();
				LdSdkManger.getInstance().enterGame(activity, ldGameInfo, new EntryCallback() {
					@Override
					public void callback(int resultCode, String desc) {
						LogUtils.d("登录角色, code(" + resultCode + ") desc:" + desc);
					}
				});
			}

			@Override
			public void onFailure(String code, String message) {
				LogUtils.e("code = " + code + ",message = " + message);
				Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
			}
		});
	}

	// 分享
	@Override
	public void shareInfo(Activity activity, CommonShareInfoBean shareInfoBean) {

	}

	@Override
	public String getExtraInfo(Activity activity) {
		return null;

	}

	@Override
	public String getSdkVersion(Activity activity) {
		// A fixed string is returned and is not read from the channel SDK.
		return "1.2.3";
	}

	@Override
	public void setExtraData(Activity activity, String extraData) {
	}

	@Override
	public void showRewardVideo(final Activity activity, final String sceneId, final int anchorX, final int anchorY, final int relX, final int relY) {
		if (adStatus == 1) {
			if (adConfigs == null || adConfigs.size() <= 0) {
				Toast.makeText(activity, "初始化失败，无法播放广告，请联系技术人员!", Toast.LENGTH_SHORT).show();
				return;
			}
			// Every call starts again from the first configured platform.
			adIndex = 0;
			// The failure handler chains the fallback. Example with three platforms: index 0
			// fails, index 1 is shown, index 1 fails, index 2 is shown, index 2 fails, adIndex
			// becomes 3, which exceeds size - 1 = 2, so only the last message is toasted.
			AdResultDispatcher.getInstance().addCallback(new AdCallback() {
				@Override
				public void onSuccess(String message) {
					LogUtils.d(message);
				}

				@Override
				public void onFailure(String message) {
					LogUtils.e(message);
					// 当前平台失败时依次尝试下一个广告平台
					adIndex += 1;
					if (adIndex <= adConfigs.size() - 1) {
						showAd(activity, adIndex, sceneId, anchorX, anchorY, relX, relY);
					} else {
						Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
					}
				}
			});
			showAd(activity, adIndex, sceneId, anchorX, anchorY, relX, relY);
		} else {
			Toast.makeText(activity, "暂未开放!", Toast.LENGTH_SHORT).show();
		}
	}

	private void showAd(final Activity activity, int index, final String cpSceneId,
						final int anchorX, final int anchorY, final int relX, final int relY) {
		// The pre-play report is sent for every attempt, even when the scene is missing. Its
		// result is only logged and does not block the play.
		CommonAdConfigBean adConfigBean = adConfigs.get(index);
		final int adConfigId = adConfigBean.getAdConfigId();
		CommonSceneBean sceneBean = adConfigBean.getSceneBeans().get(cpSceneId);
		AdReportRequest adReportRequest = new AdReportRequest();
		adReportRequest.setChannelUserId(channelUserId);
		adReportRequest.setCommonUserId(commonUserId);
		adReportRequest.setRoleBean(roleBean);
		adReportRequest.setExpand(adExpand);
		adReportRequest.setAdConfigId(adConfigId);
		adReportRequest.setSceneBean(sceneBean);
		adReportRequest.send(activity, new OperationCallback() {
			@Override
			public void onSuccess(String code, String message) {
				LogUtils.d("广告播放前打点成功");
			}

			@Override
			public void onFailure(String code, String message) {
				LogUtils.e("广告播放前：code = " + code + ", message = " + message);
			}
		});
		// Platforms 0 to 2, unknown ids and missing scenes only toast. In this file the only
		// failure dispatch that advances adIndex is in showTencentAd.
		if (sceneBean != null) {
			switch (adConfigId) {
				case 3:
					LogUtils.d("后台配置使用应用宝广告");
					showTencentAd(tencentAd, sceneBean, anchorX, anchorY);
					break;
				case 2:
					LogUtils.d("后台配置使用穿山甲广告");
					Toast.makeText(activity, "头条广告暂未开放!", Toast.LENGTH_SHORT).show();
					break;
				case 1:
					LogUtils.d("后台配置使用yomob广告");
					Toast.makeText(activity, "yomob广告暂未开放!", Toast.LENGTH_SHORT).show();
					break;
				case 0:
					LogUtils.d("后台配置使用3K广告");
					Toast.makeText(activity, "3K广告暂未开放!", Toast.LENGTH_SHORT).show();
					break;
				default:
					Toast.makeText(activity, "播放失败：未知广告平台!", Toast.LENGTH_SHORT).show();
					break;
			}

		} else {
			Toast.makeText(activity, "播放失败，" + cpSceneId + "对应的广告不存在，请联系3K技术人员!", Toast.LENGTH_SHORT).show();
		}
	}

	private void showTencentAd(RewardAdManager tencentAd, CommonSceneBean sceneBean,
							   final int anchorX, final int anchorY) {
		// Null means no platform with id 3 was configured. Dispatching a failure lets
		// showRewardVideo move on to the next platform.
		if (tencentAd == null) {
			AdResultDispatcher.getInstance().onAdFailure("广点通广告平台初始化失败");
		} else {
			// The manager gets the current scene, ids, expand value, role and game callback before
			// each show, because these can change between plays.
			tencentAd.setSceneBean(sceneBean);
			tencentAd.setGameId(channelUserId);
			tencentAd.setChannelId(commonUserId);
			tencentAd.setGameType(adExpand);
			tencentAd.setRoleBean(roleBean);
			tencentAd.setApiCallBack(apiCallBack);
			// Only type "1" scenes are shown, matching the ids preloaded in initGame. Other types
			// neither show an ad nor dispatch a failure.
			if (sceneBean.getType().equals("1")) {
				tencentAd.showAd(sceneBean.getSceneId());
			}
		}
	}

	@Override
	public boolean exitGame(final Activity activity) {
		// The exit view decides the outcome. Code 0 finishes the activity and kills the process,
		// while other codes leave the game running.
		LdSdkManger.getInstance().showExitView(activity, new ExitCallBack() {
			@Override
			public void onFinish(int code, String msg) {
				if (code == 0) {
					activity.finish();
					Process.killProcess(Process.myPid());
				}
			}
		});
		// Returns true at once, before the player answers the exit view.
		return true;
	}

	@Override
	public String getUserId(Activity activity) {
		// Returns the uuid saved by the last successful login, or "0" if none has been saved.
		return (String) SPUtils.get(activity, "common_user_id_key", "0");
	}

	@Override
	public void onNewIntent(Activity activity, Intent intent) {
	}

	@Override
	public void onResume(Activity activity) {
	}

	@Override
	public void onPause(Activity activity) {
	}

	@Override
	public void hideFlowView(Activity activity) {
		LdSdkManger.getInstance().hideFlowView(activity);
	}

	@Override
	public void showFloatView(Activity activity) {
		// Both float-view methods forward directly to the channel SDK with the given activity.
		LdSdkManger.getInstance().showFloatView(activity);
	}

	@Override
	public void onStop(Activity activity) {
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
	}

	@Override
	public void release(Activity activity) {
		// Hands release of the channel SDK's resources to LdSdkManger for this activity.
		LdSdkManger.getInstance().DoRelease(activity);
	}
}
