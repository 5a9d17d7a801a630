package com.java.letao.beans;

/**
 * 登录/注册: the whole reply. "code" is a JSON number (6 login OK, 7 bad credentials, 5 show msg,
 * 8 invitation code bound, 3 bad invitation code).
 */
public class RegisterBean {
    private int code;
    private String msg;
    private Data data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String uid;
        private String invitationCode;
        private String agency;
        private String openId;

        public String getUid() {
            return uid;
        }

        public String getInvitationCode() {
            return invitationCode;
        }

        public String getAgency() {
            return agency;
        }

        public String getOpenId() {
            return openId;
        }
    }
}
