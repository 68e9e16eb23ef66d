// Replacement for cn.kkk.tools (outside tool code): dp to pixel conversion using the display density.
package cn.kkk.tools;

import android.content.Context;

public class DensityUtils {
    public static int dip2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
