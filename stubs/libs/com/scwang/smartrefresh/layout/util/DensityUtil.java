// Stand-in for com.scwang.smartrefresh.layout.util.DensityUtil of SmartRefreshLayout 1.1.x (not served by any registry); written from the app's calls.
package com.scwang.smartrefresh.layout.util;

import android.content.res.Resources;

public class DensityUtil {

    /** Pixels to dp: px divided by the display density. */
    public static float px2dp(float px) {
        return px / Resources.getSystem().getDisplayMetrics().density;
    }
}
