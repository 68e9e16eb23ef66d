/*
 * Launch screen that may fade in a splash image, then requests the app's declared permissions and
 * starts the game's main screen. onCreate finishes at once if the activity was brought to the
 * front. Otherwise it builds a full-screen layout and calls showWelcomeLogo. That method plays a
 * 1.5-second fade on an orientation-specific drawable, but only when the logo flag is set and the
 * drawable exists. After the fade, or straight away otherwise, enterGame calls requestPermissions.
 * When PermissionHelper reports onGranted, an intent with the action "<package>.MAIN" is started
 * and this activity finishes.
 */
package com.veldeza.game.common.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import cn.kkk.tools.LogUtils;
import cn.kkk.tools.SPUtils;

import com.veldeza.game.common.sdk.callback.PermissionCallback;
import com.veldeza.game.common.sdk.utils.PermissionHelper;
import com.veldeza.game.common.sdk.utils.PrefsHelper;

public class WelComeActivity extends Activity {
    private RelativeLayout rootLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When an existing task is brought forward, the splash is skipped and this activity just
        // finishes.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        } else {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            rootLayout = new RelativeLayout(this);
            rootLayout.setLayoutParams(new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            showWelcomeLogo();
            setContentView(rootLayout);
        }
    }

    private void requestPermissions() {
        // The flag is written before permissions are requested, so it is set whether or not they
        // are granted.
        SPUtils.put(this, "common_has_flash", true);

        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(
                    getPackageName(), PackageManager.GET_PERMISSIONS);
            // Asks for every permission the app declares, read back from its own package info.
            String[] permission = packageInfo.requestedPermissions;

            PermissionHelper.requestPermissions(this, permission, "权限申请", "您禁止了部分必要权限，无法进入游戏，需要打开权限才能继续游戏！", new PermissionCallback() {
                @Override
                public void onGranted() {
                    //进入游戏主界面
                    String action = getPackageName() + ".MAIN";
                    // An implicit intent whose action is the package name plus ".MAIN".
                    Intent intent = new Intent(action);
                    startActivity(intent);
                    finish();
                }
            });
        } catch (PackageManager.NameNotFoundException e) {
            // On failure the error is only logged and the game screen is never started.
            LogUtils.e(e);
        }
    }

    private void showWelcomeLogo() {
        boolean hasLogo = PrefsHelper.getBoolean(this, "CONSOLE_GAME_HAS_LOGO");
        int orientation = getResources().getConfiguration().orientation;
        // Stays 0 when the drawable is not found or the orientation is neither landscape nor
        // portrait, which skips the splash.
        int resId = 0;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            resId = getResources().getIdentifier("console_game_common_welcome_land", "drawable", getPackageName());
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            resId = getResources().getIdentifier("console_game_common_welcome", "drawable", getPackageName());
        }
        if (resId != 0 && hasLogo) {
            rootLayout.setBackgroundResource(resId);
            // Fades from 30 percent to full opacity over 1500 ms.
            Animation animation = new AlphaAnimation(0.3f, 1.0f);
            animation.setDuration(1500);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The game opens only after the fade ends, so the splash is always fully
                    // visible first.
                    enterGame();
                }
            });
            rootLayout.startAnimation(animation);
        } else {
            enterGame();
        }
    }

    private void enterGame() {
        LogUtils.d("======>跳转到游戏主界面");
        requestPermissions();
    }
}
