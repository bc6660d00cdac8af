package com.talrera.bean;

import java.util.List;

/**
 * The exchange plans offered for one doll of an order.
 */
public class ExchangePlan {

    private int settingId;
    private List<Bean> plans;

    public int getSettingId() {
        return settingId;
    }

    public List<Bean> getPlans() {
        return plans;
    }

    /**
     * One plan: another doll, or a voucher when the doll name or the extra text is empty.
     * imgShowIndex picks a bundled icon when excDollIcon is empty. selected is list state only.
     */
    public static class Bean {

        private int planId;
        private String excDollId;
        private String excDollName;
        private String excDollIcon;
        private String extraComStr;
        private int imgShowIndex;
        private boolean selected;

        public int getPlanId() {
            return planId;
        }

        public String getExcDollId() {
            return excDollId;
        }

        public String getExcDollName() {
            return excDollName;
        }

        public String getExcDollIcon() {
            return excDollIcon;
        }

        public String getExtraComStr() {
            return extraComStr;
        }

        public int getImgShowIndex() {
            return imgShowIndex;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
