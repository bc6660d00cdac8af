package com.talrera.bean.coin;

/**
 * One row of the card: num is the day label, status runs from -1 (expired) to 3 (paid out) and
 * indexes the row labels as status + 1.
 */
public class MonthCardInfo {

    public String num;
    public int status;
}
