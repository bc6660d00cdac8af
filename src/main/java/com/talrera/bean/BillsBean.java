/*
 * Holds one ledger page reply: code and msg as in the server's other replies, and data with the
 * entries and the more flag, all read through getters only.
 */
package com.talrera.bean;

import java.util.List;

/**
 * One page of the coin ledger. number is the signed change ("-10", "+60"), time epoch seconds.
 */
public class BillsBean {

    private int code;
    private String msg;
    private Data data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<History> history;
        private boolean more;

        public List<History> getHistory() {
            return history;
        }

        public boolean isMore() {
            return more;
        }

        public static class History {
            private String desc;
            /**
             * number and time stay text, and a caller parses them. For example, "-10" becomes -10,
             * and a time of "60" seconds becomes 60000 for a millisecond clock.
             */
            private String number;
            private String time;

            public String getDesc() {
                return desc;
            }

            public String getNumber() {
                return number;
            }

            public String getTime() {
                return time;
            }
        }
    }
}
