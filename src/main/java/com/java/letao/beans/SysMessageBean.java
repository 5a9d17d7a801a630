package com.java.letao.beans;

/**
 * 系统消息: one element of "data" in the system message reply.
 */
public class SysMessageBean {
    private String time;
    private String title;
    private String content;

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
