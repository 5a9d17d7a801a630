// Stand-in for com.youth.banner.listener.OnBannerListener of youth Banner 1.4.x (not served by any registry); written from the app's calls.
package com.youth.banner.listener;

public interface OnBannerListener {
    /** position is the 0-based index into the images given to the banner. */
    void OnBannerClick(int position);
}
