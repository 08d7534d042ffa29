package model;

/** Stands in for the wallet service's balance answer: a code and the balance text. */
public class BalanceResponse {

    private int code;
    private String data;

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }
}
