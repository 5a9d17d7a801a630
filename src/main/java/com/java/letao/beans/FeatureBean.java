package com.java.letao.beans;

import java.io.Serializable;

/**
 * 精选专题: one element of "data" in the feature reply. Serializable because it travels in the
 * "Feature" extra.
 */
public class FeatureBean implements Serializable {
    private String id;
    private String coverimage;
    private String title;
    private String content;

    public String getId() {
        return id;
    }

    public String getCoverimage() {
        return coverimage;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
