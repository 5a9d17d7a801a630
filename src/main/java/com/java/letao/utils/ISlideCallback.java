/*
 * Callback pair to open or close details, each with a smooth flag.
 */
package com.java.letao.utils;

/**
 * 滑动回调接口
 */
public interface ISlideCallback {
    void closeDetails(boolean isSmooth);

    void openDetails(boolean isSmooth);
}
