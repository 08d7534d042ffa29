package model;

import java.io.Serializable;

/** One connection card of the Renault gateway service, or one use of a card in its history. */
public class CardItem implements Serializable {
    private String cardNo;
    private int remainTimes;
    private String vin;
    private String createTime;

    public String getCardNo() {
        return cardNo;
    }

    public int getRemainTimes() {
        return remainTimes;
    }

    public String getVin() {
        return vin;
    }

    public String getCreateTime() {
        return createTime;
    }
}
