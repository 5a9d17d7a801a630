package com.java.letao.beans;

import java.io.Serializable;

/**
 * 广告: one element of "data" in the ad window reply. Serializable because it travels in Intent extras.
 * position: "1" banner, "2" class pager, "3" window grid. action: "1" course page, "2" goods list,
 * "3" goods detail.
 */
public class AdWindowBean implements Serializable {
    private String imageUrl;
    private String name;
    private String type;
    private String actionAddress;
    private String action;
    private String position;
    // Not from JSON: 1 marks the highlighted ad, 0 the others.
    private int indexPosition;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getActionAddress() {
        return actionAddress;
    }

    public String getAction() {
        return action;
    }

    public String getPosition() {
        return position;
    }

    public int getIndexPosition() {
        return indexPosition;
    }

    public void setIndexPosition(int indexPosition) {
        this.indexPosition = indexPosition;
    }
}
