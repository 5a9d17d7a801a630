// Stand-in for com.bigkoo.convenientbanner.holder.CBViewHolderCreator of Android-ConvenientBanner 2.0.x (not served by any registry); written from the app's calls.
package com.bigkoo.convenientbanner.holder;

/** Returns a new Holder for each page. */
public interface CBViewHolderCreator<H> {
    H createHolder();
}
