package com.talrera.bean;

/**
 * Data of the exchange-goods reply; callers read only the reply's msg.
 */
public class DollsExchangeInfo {
}
