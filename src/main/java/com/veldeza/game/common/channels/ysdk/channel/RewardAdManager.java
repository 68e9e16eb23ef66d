/*
 * Loads rewarded video ads for a list of placement ids and plays one by id on request. loadAds
 * builds one RewardVideoAD per id, starts its load and keeps it in a map keyed by that id. Each
 * ad's listener forwards show, click, close and video completion to inherited base-class methods,
 * and forwards successes and errors to the AdResultDispatcher singleton. showAd looks the id up.
 * An unknown id reports a failure through the dispatcher. An ad that was already shown, or is
 * about to expire, gets a toast and is reloaded instead of played.
 */
package com.veldeza.game.common.channels.ysdk.channel;

import android.app.Activity;
import android.os.SystemClock;
import android.widget.Toast;

import cn.kkk.tools.LogUtils;

import com.veldeza.game.common.sdk.ad.AdResultDispatcher;
import com.veldeza.game.common.sdk.base.BaseAdSdk;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 说明:广点通广告管理类<br>
 */
@SuppressWarnings({"UnusedDeclaration", "unused"})
public class RewardAdManager extends BaseAdSdk {
    // Keyed by placement id and kept in insertion order. If loadAds sees an id twice, the later ad
    // object replaces the earlier one.
    private Map<String, RewardVideoAD> ads = new LinkedHashMap<>();

    private String appId;

    // The app id is passed to every RewardVideoAD built in loadAds.
    public RewardAdManager(Activity activity, String appId) {
        super(activity);
        this.appId = appId;
    }

    // An empty list creates nothing. Each listener captures its own adPosId, so log lines name the
    // placement that raised them.
    public void loadAds(List<String> adPosIds) {
        for (final String adPosId : adPosIds) {
            final RewardVideoAD longGdtAD = new RewardVideoAD(activity, appId, adPosId, new RewardVideoADListener() {
                @Override
                public void onADLoad() {
                    LogUtils.d("广告加载成功:" + adPosId);
                }

                @Override
                public void onVideoCached() {

                }

                // A shown ad counts as a successful watch. The reward is granted once the video
                // end is reported (onVideoComplete).
                @Override
                public void onADShow() {
                    reportWatchAd();

                    AdResultDispatcher.getInstance().onAdSuccess("广点通广告播放成功!");
                }

                @Override
                public void onADExpose() {


                }

                @Override
                public void onReward() {

                }

                @Override
                public void onADClick() {
                    reportBannerClick();
                }

                @Override
                public void onVideoComplete() {
                    playVideoAd();
                }

                @Override
                public void onADClose() {
                    reportCloseAd();
                }

                @Override
                public void onError(AdError adError) {
                    // Builds the failure text from the SDK error code and message, using the
                    // device's default locale.
                    String rs = String.format(Locale.getDefault(), "onError, error code: %d, error msg: %s", adError.getErrorCode(), adError.getErrorMsg());
                    AdResultDispatcher.getInstance().onAdFailure("广点通广告平台：" + rs);
                }
            });
            // The load is started before the ad is stored. Later calls to showAd reuse this same
            // object, including for reloads.
            longGdtAD.loadAD();
            ads.put(adPosId, longGdtAD);
        }
    }

    public void showAd(String adPosId) {
        // Any id that was never loaded reports a playback failure, so the caller always hears
        // back.
        if (ads != null && ads.size() > 0 && ads.get(adPosId) != null) {
            RewardVideoAD longGdtAD = ads.get(adPosId);
            //如果ad已经展示过，则不能再次播放
            if (!longGdtAD.hasShown()) {
                // 广告展示检查：当前广告数据还没有过期
                if (SystemClock.elapsedRealtime() < (longGdtAD.getExpireTimestamp() - 1000)) {
                    // Plays only if more than one second remains before the ad's expiry time,
                    // measured on the elapsedRealtime clock. For example, with an expiry of 60000
                    // ms, a call at 59500 ms fails the test (59500 is not below 59000) and falls
                    // into the reload branch.
                    longGdtAD.showAD();
                } else {
                    Toast.makeText(activity, "激励视频广告已过期，请再次请求广告后进行广告展示！", Toast.LENGTH_LONG).show();
                    // The expired ad is reloaded in place and nothing is played now. The caller
                    // has to call showAd again after the new load.
                    longGdtAD.loadAD();
                }
            } else {
                // A shown ad is never replayed; the same object is loaded again for the next call.
                Toast.makeText(activity, "此条广告已经展示过，请再次请求广告后进行广告展示！", Toast.LENGTH_LONG).show();
                longGdtAD.loadAD();
            }
        } else {
            AdResultDispatcher.getInstance().onAdFailure("广点通广告平台：播放失败!");
        }
    }
}
