package com.talrera.bean;

/**
 * One activity of getMainActivities (charge window, activity popup, share, red packet). id and
 * frequency decide how often it is shown (TransitionTime.needShowAct); position is "first" for a
 * popup or "home" for the home list; pop_type 2 is a purchase offer for the product
 * amount_price_id. Passed to the popup dialogs as fastjson text, hence public fields.
 */
public class ActInfo {

    public String id;
    public String frequency;
    public String lastTime;
    public String position;
    public String image;
    public String title;
    public String subtitle;
    public String btn_text;
    public String amount_price_id;
    public String goodsType;
    public int pop_type;

    public String getId() {
        return id;
    }

    public String getFrequency() {
        return frequency;
    }

    public String getLastTime() {
        return lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public String getPosition() {
        return position;
    }

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getBtn_text() {
        return btn_text;
    }
}
