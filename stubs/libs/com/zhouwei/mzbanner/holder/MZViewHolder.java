// Stand-in for com.zhouwei.mzbanner.holder.MZViewHolder of MZBannerView (not served by any registry); written from the app's calls.
package com.zhouwei.mzbanner.holder;

import android.content.Context;
import android.view.View;

/** Makes and fills the view of one banner page; one holder per page. */
public interface MZViewHolder<T> {
    View createView(Context context);

    void onBind(Context context, int position, T data);
}
