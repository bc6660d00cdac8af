package com.talrera.bean.bean;

import java.util.List;

/**
 * One page of the cash flow (提现流水).
 */
public class CashBill {

    private List<Bean> list;

    public List<Bean> getList() {
        return list;
    }

    /**
     * One entry: type indexes the title texts, cash is the amount in yuan, dateline is in seconds.
     */
    public static class Bean {

        private int type;
        private String cash;
        private long dateline;
        private int status;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getCash() {
            return cash;
        }

        public long getDateline() {
            return dateline;
        }

        public int getStatus() {
            return status;
        }
    }
}
