// Stand-in for com.zhouwei.mzbanner.holder.MZHolderCreator of MZBannerView (not served by any registry); written from the app's calls.
package com.zhouwei.mzbanner.holder;

/** Returns a new holder for each page. */
public interface MZHolderCreator<VH extends MZViewHolder> {
    VH createViewHolder();
}
