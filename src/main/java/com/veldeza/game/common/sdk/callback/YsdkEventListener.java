/*
 * Receives YSDK user, payment and crash callbacks and forwards the results to a YsdkChannel.
 * Successful logins and payments go to its success handlers; failed logins show an alert and log
 * out, failed payments report a message through onPayFail, and most wakeup flags log out. Relation
 * results are only formatted into a log line, and the crash hooks supply a timestamped text
 * message and no binary data. The channel is held in a static field that each constructor call
 * overwrites, so every instance acts on the channel most recently passed in.
 */
package com.veldeza.game.common.sdk.callback;

import cn.kkk.tools.LogUtils;

import com.veldeza.game.common.channels.ysdk.channel.YsdkChannel;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.PersonInfo;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;

import java.text.SimpleDateFormat;
import java.util.Date;

public class YsdkEventListener implements BuglyListener, PayListener,
		UserListener {

	public static YsdkChannel channelHelper;

	public YsdkEventListener(YsdkChannel helper) {
		channelHelper = helper;
	}

	@Override
	public void OnLoginNotify(UserLoginRet ret) {
		LogUtils.d("OnLoginNotify");

		LogUtils.d("ret.flag:" + ret.flag);
		// Flag 0 is the only success path. Each listed failure shows an alert and then logs out,
		// and an unlisted flag only logs out.
		switch (ret.flag) {
			case 0:
				//用户登录成功
				channelHelper.onLoginSuccess(ret);
				break;
			case 1001:
				channelHelper.showAlert("用户取消授权，请重试");
				channelHelper.logout();
				break;
			case 1002:
				channelHelper.showAlert("QQ登录失败，请重试");
				channelHelper.logout();
				break;
			case 1003:
				channelHelper.showAlert("QQ登录异常，请重试");
				channelHelper.logout();
				break;
			case 1004:
				channelHelper.showAlert("手机未安装手Q，请安装后重试");
				channelHelper.logout();
				break;
			case 1005:
				channelHelper.showAlert("手机手Q版本太低，请升级后重试");
				channelHelper.logout();
				break;
			case 2000:
				channelHelper.showAlert("手机未安装微信，请安装后重试");
				channelHelper.logout();
				break;
			case 2001:
				channelHelper.showAlert("手机微信版本太低，请升级后重试");
				channelHelper.logout();
				break;
			case 2002:
				channelHelper.showAlert("用户取消授权，请重试");
				channelHelper.logout();
				break;
			case 2003:
				channelHelper.showAlert("用户拒绝了授权，请重试");
				channelHelper.logout();
				break;
			case 2004:
				channelHelper.showAlert("微信登录失败，请重试");
				channelHelper.logout();
				break;
			case 3100:
				channelHelper.showAlert("您尚未登录或者之前的登录已过期，请重试");
				channelHelper.logout();
				// Only this flag restarts login, on the WX platform, after the alert and logout.
				YSDKApi.login(ePlatform.WX);
				break;
			case 3101:
				channelHelper.showAlert("您的账号没有进行实名认证，请实名认证后重试");
				channelHelper.logout();
				break;
			default:
				LogUtils.d("其它登录方式");
				channelHelper.logout();
				break;
		}
	}

	@Override
	public void OnWakeupNotify(WakeupRet ret) {
		LogUtils.d("OnWakeupNotify");
		LogUtils.d("flag:" + ret.flag);
		LogUtils.d("msg:" + ret.msg);
		LogUtils.d("platform:" + ret.platform);

		// 3302 gets no handling and 3303 is only logged. 3301 and every other flag log out.
		if (3302 == ret.flag) {
			// 不作任何处理
		} else {
			if (ret.flag == 3303) {
				LogUtils.d("diff account");
			} else if (ret.flag == 3301) {

				LogUtils.d("need login");

				channelHelper.logout();
			} else {
				LogUtils.d("logout");

				channelHelper.logout();
			}

		}
	}

	@Override
	public void OnRelationNotify(UserRelationRet ret) {
		// The text is only logged; nothing is passed to the channel.
		String result = "";
		result += "flag:" + ret.flag + "\n";
		result += "msg:" + ret.msg + "\n";
		result += "platform:" + ret.platform + "\n";
		// Only the first person in the list is logged; a null or empty list logs the fallback text
		// instead.
		if (ret.persons != null && ret.persons.size() > 0) {
			PersonInfo personInfo = ret.persons.firstElement();
			String nick_name = "nick_name: " + personInfo.nickName + "\n";
			String open_id = "open_id: " + personInfo.openId + "\n";
			String userId = "userId: " + personInfo.userId + "\n";
			String gender = "gender: " + personInfo.gender + "\n";
			String picture_small = "picture_small: " + personInfo.pictureSmall
					+ "\n";
			String picture_middle = "picture_middle: " + personInfo.pictureMiddle
					+ "\n";
			String picture_large = "picture_large: " + personInfo.pictureLarge
					+ "\n";
			String provice = "provice: " + personInfo.province + "\n";
			String city = "city: " + personInfo.city + "\n";
			String country = "country: " + personInfo.country + "\n";

			result += "UserInfoResponse json: \n"
					+ (nick_name + open_id + userId + gender + picture_small + picture_middle + picture_large +
					provice + city + country);

		} else {
			result += "relationRet.persons is bad";
		}
		LogUtils.d("OnRelationNotify" + result);


	}

	@Override
	public String OnCrashExtMessageNotify() {
		LogUtils.d("OnCrashExtMessageNotify called");
		// The message is built fresh on each crash callback, using the current device time.
		Date curDate = new Date();
		String str = "new Upload extra crashing message for bugly on ";
		// "HH" is the 24-hour hour. Device default locale and time zone apply.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return str + formatter.format(curDate);
	}

	@Override
	public byte[] OnCrashExtDataNotify() {
		return null;
	}


	@Override
	public void OnPayNotify(PayRet ret) {
		// The whole result is logged before any branch, so unhandled states still leave a trace.
		LogUtils.d(ret.toString());
		// ret.ret 0 means the outcome is read from payState, and any other value means it is read
		// from flag. A payState other than 0, 1, 2 or -1 matches no case and sends nothing to the
		// channel.
		if (ret.ret == 0) {
			switch (ret.payState) {
				case 0: {
					channelHelper.onPaySuccess(ret);
					return;
				}
				case 1: {
					channelHelper.onPayFail("用户取消支付");
					return;
				}
				case 2: {
					// Only payState 2 reaches here, so the message always ends with code 2.
					channelHelper.onPayFail("支付异常,异常码：" + ret.payState);
					return;
				}
				case -1: {
					// Likewise, this message always carries -1.
					channelHelper.onPayFail("用户支付结果未知，建议查询余额, 异常码:" + ret.payState);
					return;
				}
			}
		} else {
			switch (ret.flag) {
				case 3100:
					// Unlike the login path, an expired session during payment logs out but does not
					// restart login.
					channelHelper.onPayFail("登录态过期，请重新登录, 异常码：" + ret.flag);
					channelHelper.logout();
					return;
				case 4001:
					channelHelper.onPayFail("用户取消支付");
					return;
				case 4002:
					// The whole PayRet text is appended to this message.
					channelHelper.onPayFail("支付失败，参数错误" + ret.toString());
					return;
				// Any other flag reports its value, and logout is not called.
				default:
					channelHelper.onPayFail("支付异常,异常码：" + ret.flag);
			}
		}
	}
}
