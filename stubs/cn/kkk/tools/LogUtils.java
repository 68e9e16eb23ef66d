// Replacement for cn.kkk.tools (outside tool code): log helper writing through android.util.Log while LOG_ON is set.
package cn.kkk.tools;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "LogUtils";

    public static boolean LOG_ON;
    public static boolean useEncypt;

    public static void d(String msg) {
        if (LOG_ON) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        if (LOG_ON) {
            Log.e(TAG, String.valueOf(msg));
        }
    }

    public static void e(Throwable t) {
        if (LOG_ON) {
            Log.e(TAG, String.valueOf(t), t);
        }
    }
}
