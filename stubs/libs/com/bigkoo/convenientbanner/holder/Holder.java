// Stand-in for com.bigkoo.convenientbanner.holder.Holder of Android-ConvenientBanner 2.0.x (not served by any registry); written from the app's calls.
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

/** Makes and fills the view of one banner page; one holder per page. */
public interface Holder<T> {
    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
