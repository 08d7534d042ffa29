/*
 * Carries a list of data stream items plus a flag string, and converts to and from JSON with Gson
 * limited to fields marked @Expose, so the choice-unit map never enters or leaves JSON.
 * getListWithSub flattens items that hold sub-items into one ordered list.
 */
package com.renvenix.x431pro.module.diagnose.model;

import android.text.TextUtils;

import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;
import com.renvenix.diagnosemodule.bean.BasicDataStreamWithSubItemBean;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;

import app.net.BaseModel;

import java.util.ArrayList;
import java.util.HashMap;

public class BasicDataStreamModel extends BaseModel {


    private HashMap<HashMap<String, Integer>, Integer> mapDataStreamID2ChoiceUnit;
    @Expose
    private ArrayList<BasicDataStreamBean> dataStreamList;
    @Expose
    private String haveStandValue;

    public HashMap<HashMap<String, Integer>, Integer> getMapDataStreamID2ChoiceUnit() {
        return mapDataStreamID2ChoiceUnit;
    }

    public void setMapDataStreamID2ChoiceUnit(HashMap<HashMap<String, Integer>, Integer> mapDataStreamID2ChoiceUnit) {
        this.mapDataStreamID2ChoiceUnit = mapDataStreamID2ChoiceUnit;
    }

    public ArrayList<BasicDataStreamBean> getDataStreamList() {
        return dataStreamList;
    }

    public void setDataStreamList(ArrayList<BasicDataStreamBean> dataStreamList) {
        this.dataStreamList = dataStreamList;
    }

    public String getHaveStandValue() {
        return haveStandValue;
    }

    public void setHaveStandValue(String haveStandValue) {
        this.haveStandValue = haveStandValue;
    }

    /**
     * Returns null, not an empty list, when there are no items. Each parent is followed directly
     * by its sub-items: A with sub-items a1 and a2, then B, gives A, a1, a2, B.
     */
    public ArrayList<BasicDataStreamBean> getListWithSub(){
        if(dataStreamList==null||dataStreamList.isEmpty()){
            return null;
        }
        ArrayList<BasicDataStreamBean> arrData=new ArrayList<>();
        for(BasicDataStreamBean parent:dataStreamList){
            arrData.add(parent);
            if(parent instanceof BasicDataStreamWithSubItemBean){
                arrData.addAll(((BasicDataStreamWithSubItemBean) parent).getArrSubItemDataStream());
            }
        }
        return arrData;
    }

    /**
     * Any serialization error is logged and turned into an empty string, so callers get a string
     * rather than an exception.
     */
    public String toJson() {
        String dataStreamJson = "";
        try {
            dataStreamJson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(this);
        } catch (Exception e) {
            e.printStackTrace();
            dataStreamJson = "";
        }
        return dataStreamJson;
    }


    /**
     * Returns null for null or empty content and for content Gson cannot parse, since the catch
     * only logs and the variable stays null.
     */
    public static BasicDataStreamModel getDataStreamModel(String content) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        BasicDataStreamModel dataStreamModel = null;
        try {
            dataStreamModel = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().
                    fromJson(content, BasicDataStreamModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataStreamModel;
    }
}
