/*
 * A serializable purchase listing. It holds a card type string, a common list of PurchaseEntity,
 * and separate card and activity lists of CardInfo, all behind plain accessors.
 */
package com.talrera.bean;

import java.io.Serializable;
import java.util.List;

public class PurchaseData implements Serializable {

    private String cardType;
    private List<PurchaseEntity> commonList;
    private List<CardInfo> cardList;
    private List<CardInfo> activityList;

    public List<CardInfo> getActivityList() {
        return activityList;
    }

    public void setActivityList(List<CardInfo> activityList) {
        this.activityList = activityList;
    }

    /**
     * This getter and its setter are named CardInfo but read and write the cardList field. Code
     * looking for a cardList accessor must use this pair.
     */
    public List<CardInfo> getCardInfo() {
        return cardList;
    }

    public void setCardInfo(List<CardInfo> cardInfo) {
        this.cardList = cardInfo;
    }

    public List<PurchaseEntity> getCommonList() {
        return commonList;
    }

    public void setCommonList(List<PurchaseEntity> list) {
        this.commonList = list;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

}
