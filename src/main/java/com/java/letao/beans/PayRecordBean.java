/*
 * Maps the withdrawal record reply: an int code and a list of Data records, each with account
 * name, account, creation time, error text, money, status and payment number. Unlike most reply
 * beans here, Data has a setter for every field, so records can be built or edited in code as well
 * as parsed.
 */
package com.java.letao.beans;

import java.util.List;

/**
 * 提现记录: the whole pay record reply. "code" is a JSON number; the records are in "data".
 */
public class PayRecordBean {
    private int code;
    /**
     * Stays null unless the reply sets it, so check it before iterating.
     */
    private List<Data> data;

    public int getCode() {
        return code;
    }

    public List<Data> getData() {
        return data;
    }

    /**
     * One record. status is "1".."6".
     */
    public static class Data {
        private String accountName;
        private String account;
        private String createTime;
        private String error;
        private String money;
        /**
         * Kept as a string, so compare it with equals, e.g. "1".equals(getStatus()). == compares
         * references and can fail on a parsed value.
         */
        private String status;
        private String payNo;

        public String getAccountName() {
            return accountName;
        }

        public void setAccountName(String accountName) {
            this.accountName = accountName;
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getError() {
            return error;
        }

        public void setError(String error) {
            this.error = error;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getPayNo() {
            return payNo;
        }

        public void setPayNo(String payNo) {
            this.payNo = payNo;
        }
    }
}
