package app.card;

import java.util.List;

import app.net.BaseResponse;

/**
 * The renewal cards of a connector and the free-use end time (ms, 0 when none) they give.
 */
public class CardListResult extends BaseResponse {

    private long freeEndTime;
    private List<CardInfo> cardList;

    public long getFreeEndTime() {
        return freeEndTime;
    }

    public void setFreeEndTime(long freeEndTime) {
        this.freeEndTime = freeEndTime;
    }

    public List<CardInfo> getCardList() {
        return cardList;
    }

    public void setCardList(List<CardInfo> cardList) {
        this.cardList = cardList;
    }
}
