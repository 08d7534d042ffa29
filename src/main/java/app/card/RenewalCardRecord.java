package app.card;

/**
 * One renewal-card consumption: the card number, when it was used and the free-use end it gave
 * (ms as text).
 */
public class RenewalCardRecord {

    private String cardNo;
    private String consumeDate;
    private String freeEndTime;

    public String getCardNo() {
        return cardNo;
    }

    public String getConsumeDate() {
        return consumeDate;
    }

    public String getFreeEndTime() {
        return freeEndTime;
    }

    @Override
    public String toString() {
        return "RenewalCardRecord{cardNo=" + cardNo + ", consumeDate=" + consumeDate + ", freeEndTime=" + freeEndTime + '}';
    }
}
