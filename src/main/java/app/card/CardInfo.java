package app.card;

/**
 * One renewal card of a connector: its card type, number and registration time (ms).
 */
public class CardInfo {

    private int type;
    private String cardNo;
    private long regTime;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public long getRegTime() {
        return regTime;
    }

    public void setRegTime(long regTime) {
        this.regTime = regTime;
    }
}
