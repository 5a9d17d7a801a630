/*
 * Converts between screen pixels and density-independent pixels using the display density from the
 * context's resources.
 */
package com.java.letao.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class ToolsUtil {

    /**
     * Screen width in dp.
     */
    public static int getWidthInDp(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return (int) (dm.widthPixels / dm.density);
    }

    public static int dip2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dp * density + 0.5f);
    }
}
