/*
 * Pairs a type string with a list of BasicAITHDIMData entries and converts the pair to and from
 * JSON with Gson. Both conversions build a Gson that skips fields lacking @Expose, so only the two
 * annotated fields are written or read, and toJsonString and fromJsonString form a round trip.
 * Conversion errors are printed and swallowed rather than thrown.
 */
package com.renvenix.x431pro.module.diagnose.model;

import android.text.TextUtils;

import com.renvenix.diagnosemodule.bean.BasicAITHDIMData;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 诊断数据结构
 */

public class ImDataModel implements Serializable {
    @Expose
    private String imDataType;
    @Expose
    private ArrayList<BasicAITHDIMData> imDataList;

    /**
     * Gson uses this no-argument constructor when fromJsonString creates an instance.
     */
    public ImDataModel(){}
    public ImDataModel(String imDataType,ArrayList<BasicAITHDIMData> imDataList){
        this.imDataType=imDataType;
        this.imDataList=imDataList;
    }

    public ArrayList<BasicAITHDIMData> getImDataList() {
        return imDataList;
    }

    public String getImDataType() {
        return imDataType;
    }

    public void setImDataList(ArrayList<BasicAITHDIMData> imDataList) {
        this.imDataList = imDataList;
    }

    public void setImDataType(String imDataType) {
        this.imDataType = imDataType;
    }


    /**
     * If serialization throws, result keeps its initial value, so the caller gets an empty string
     * rather than null.
     */
    public String toJsonString() {
        String result = "";
        try {
            Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
            result = gson.toJson(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static ImDataModel fromJsonString(String jsonString) {
        // Null or empty input returns null before any Gson instance is built.
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }
        ImDataModel imDataModel = null;
        try {
            Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
            // Malformed JSON makes Gson throw; the catch leaves imDataModel null, so empty and
            // unparseable input both return null.
            imDataModel = gson.fromJson(jsonString, ImDataModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imDataModel;
    }

    @Override
    public String toString() {
        return "ImDataModel{" +
                "imDataType='" + imDataType + '\'' +
                ", imDataList=" + imDataList +
                '}';
    }
}
