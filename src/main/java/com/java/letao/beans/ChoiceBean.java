/*
 * Holds one choice post from the reply: goods id, title, share money, advise time and share count
 * as strings, plus lists of comment texts and image URLs, all behind read-only getters.
 */
package com.java.letao.beans;

import java.util.List;

/**
 * 精选: one element of "data" in the choice reply.
 */
public class ChoiceBean {
    private String gid;
    /**
     * Stays null unless the reply sets it; check before iterating.
     */
    private List<String> comment;
    private List<String> images;
    private String title;
    private String shareMoney;
    private String adviseTime;
    private String shareCount;

    public String getGid() {
        return gid;
    }

    public List<String> getComment() {
        return comment;
    }

    public List<String> getImages() {
        return images;
    }

    public String getTitle() {
        return title;
    }

    public String getShareMoney() {
        return shareMoney;
    }

    public String getAdviseTime() {
        return adviseTime;
    }

    public String getShareCount() {
        return shareCount;
    }
}
