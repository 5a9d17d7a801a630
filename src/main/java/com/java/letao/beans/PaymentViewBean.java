/*
 * Holds the withdrawal page data: balance, money limit, account and account name as strings.
 * Convert balance and limit to numbers before comparing them.
 */
package com.java.letao.beans;

/**
 * 提现页面: the "data" object of the payment view reply.
 */
public class PaymentViewBean {
    private String balance;
    private String moneyLimit;
    private String account;
    private String accountName;

    public String getBalance() {
        return balance;
    }

    public String getMoneyLimit() {
        return moneyLimit;
    }

    public String getAccount() {
        return account;
    }

    public String getAccountName() {
        return accountName;
    }
}
