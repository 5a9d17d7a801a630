/*
 * Maps the WeChat login reply: an int code and a nested Data holding the user id, invitation code
 * and agency as strings.
 */
package com.java.letao.beans;

/**
 * 微信登录: the whole wxlogin reply. "code" is a JSON number.
 */
public class LoginBean {
    private int code;
    /**
     * Stays null unless the reply carries a data object, so check it before reading the uid.
     */
    private Data data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String uid;
        private String invitationCode;
        private String agency;

        public String getUid() {
            return uid;
        }

        public String getInvitationCode() {
            return invitationCode;
        }

        public String getAgency() {
            return agency;
        }
    }
}
