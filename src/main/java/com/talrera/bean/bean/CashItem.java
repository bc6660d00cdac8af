package com.talrera.bean.bean;

/**
 * One withdrawal amount of reqWithdrawList. No caller reads a member yet.
 */
public class CashItem {
}
