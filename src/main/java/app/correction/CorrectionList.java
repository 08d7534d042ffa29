package app.correction;

import app.net.BaseModel;

import java.util.ArrayList;

/** The data part of a correction answer: the listed corrections. */
public class CorrectionList extends BaseModel {
    private ArrayList<CorrectionItem> list;

    public ArrayList<CorrectionItem> getList() {
        return list;
    }

    public void setList(ArrayList<CorrectionItem> list) {
        this.list = list;
    }
}
