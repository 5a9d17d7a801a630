package com.java.letao.beans;

import java.util.List;

/**
 * 分享App的图片: the whole reply; "data" holds the image URLs.
 */
public class AppImageBean {
    private List<String> data;

    public List<String> getData() {
        return data;
    }
}
