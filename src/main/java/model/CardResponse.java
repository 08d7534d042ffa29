package model;

import java.util.ArrayList;

/** A page of connection cards or card uses from the Renault gateway service; code "1000200" is success. */
public class CardResponse {
    private String code;
    private ArrayList<CardItem> data;

    public String getCode() {
        return code;
    }

    public ArrayList<CardItem> getData() {
        return data;
    }
}
