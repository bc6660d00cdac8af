package com.talrera.bean.bean;

/**
 * Cash balance reply of reqCash, reqConvertCoin and reqWithdraw. No caller reads a member yet.
 */
public class Cash {
}
