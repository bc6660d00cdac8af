package com.talrera.bean.coin;

import java.util.List;

/**
 * Week or month card state. isBuy is "1" once bought; the award and price values are shown as text.
 */
public class MonthCardEntity {

    public List<MonthCardInfo> list;
    public String isBuy;
    public String price;
    public String productId;
    public String dayAward;
    public String purchaseAward;
    public String totalAward;
    public String day;
    public String currentAward;
}
