/*
 * Launches WelComeActivity under Robolectric and checks four things: the logo background, the
 * runtime permission request, the dialog shown on refusal, and the start of the "<package>.MAIN"
 * action before the splash finishes. answer() takes the system's part: it reads the pending
 * request intent and returns results to the activity.
 */
package com.veldeza.game.common.sdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import cn.kkk.tools.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

import start.Driver;

/**
 * The splash: its logo, the permissions it asks for, and the game it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class WelComeActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private WelComeActivity launch(Intent intent) {
        return Robolectric.buildActivity(WelComeActivity.class, intent).setup().get();
    }

    private static View root(WelComeActivity activity) {
        // The first child of the content view is the splash layout, whose background is the logo
        // when one is set.
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** Answers the pending permission request as the system dialog does. */
    private void answer(WelComeActivity activity, boolean allow) {
        // Reading the request removes it from the started-activity queue, so a later
        // getNextStartedActivity returns what the splash started next.
        Intent request = shadowOf(app).getNextStartedActivity();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.getAction());
        String[] names = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        if (allow) {
            // Granting in the shadow application too makes later permission checks agree with the
            // results sent back.
            shadowOf(app).grantPermissions(names);
        }
        // One result per requested name, all with the same answer.
        int[] results = new int[names.length];
        Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        shadowOf(activity).receiveResult(request, 0, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
    }

    @Test
    public void theLogoFadesInBeforePermissionsAndTheGame() {
        // The flag must be stored before launch, because the splash reads it when it starts.
        SPUtils.put(app, "CONSOLE_GAME_HAS_LOGO", true);
        WelComeActivity activity = launch(new Intent());
        // Runs 1600 ms of the main looper so the logo shows before the permission request is
        // answered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertNotNull(root(activity).getBackground());

        answer(activity, true);
        assertEquals(app.getPackageName() + ".MAIN", shadowOf(app).getNextStartedActivity().getAction());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusedPermissionsAreAskedForAgain() {
        WelComeActivity activity = launch(new Intent());
        assertNull("no logo flag", root(activity).getBackground());
        answer(activity, false);
        assertEquals("[权限申请, 您禁止了部分必要权限，无法进入游戏，需要打开权限才能继续游戏！, 确定]",
                Driver.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString());
        // Confirming the refusal dialog asks again; granting this time starts the game.
        Driver.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        answer(activity, true);
        assertNotNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aSplashBroughtToFrontJustCloses() {
        // A splash brought to the front finishes at once; peek leaves the queue untouched while
        // checking that nothing was started.
        WelComeActivity activity = launch(new Intent().addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(app).peekNextStartedActivity());
    }
}
