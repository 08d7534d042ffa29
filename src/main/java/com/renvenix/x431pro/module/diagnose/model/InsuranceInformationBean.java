/*
 * Holds vehicle insurance details as seven strings and moves them between the app's
 * PreferenceStore and JSON. initFromPreference builds a bean by reading one preference key per
 * field through a given context. clearInsuranceInfo writes an empty string under the same seven
 * keys through the application context. toBaseJson serializes the @Expose fields with Gson. The
 * key names in the read and clear methods must match one for one, or a cleared field would still
 * be read back with its old value.
 */
package com.renvenix.x431pro.module.diagnose.model;

import android.content.Context;

import com.renvenix.x431pro.activity.GDApplication;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;

import app.net.BaseModel;

import prefs.PreferenceStore;

/**
 * 汽车保险信息
 */

public class InsuranceInformationBean extends BaseModel {
    @Expose
    private String insuredName; //投保人姓名
    @Expose
    private String contactInformation; //联系方式
    @Expose
    private String insuranceCompany; //保险公司
    @Expose
    private String insuredAddress; //投保人车辆地址
    @Expose
    private String claimNumber; //车险归案号
    @Expose
    private String cityStateZip; //城市、州、邮编
    @Expose
    private String primaryImpact; //初级影响

    public String getCityStateZip() {
        return cityStateZip;
    }

    public String getClaimNumber() {
        return claimNumber;
    }

    public String getContactInformation() {
        return contactInformation;
    }

    public String getInsuranceCompany() {
        return insuranceCompany;
    }

    public String getInsuredAddress() {
        return insuredAddress;
    }

    public String getInsuredName() {
        return insuredName;
    }

    public String getPrimaryImpact() {
        return primaryImpact;
    }

    public void setCityStateZip(String cityStateZip) {
        this.cityStateZip = cityStateZip;
    }

    public void setClaimNumber(String claimNumber) {
        this.claimNumber = claimNumber;
    }

    public void setContactInformation(String contactInformation) {
        this.contactInformation = contactInformation;
    }

    public void setInsuranceCompany(String insuranceCompany) {
        this.insuranceCompany = insuranceCompany;
    }

    public void setInsuredAddress(String insuredAddress) {
        this.insuredAddress = insuredAddress;
    }

    public void setInsuredName(String insuredName) {
        this.insuredName = insuredName;
    }

    public void setPrimaryImpact(String primaryImpact) {
        this.primaryImpact = primaryImpact;
    }

    /**
     * Each read passes an empty string as the default for a key that is not stored, and the bean
     * is filled field by field through its setters.
     */
    public static InsuranceInformationBean initFromPreference(Context context) {
        InsuranceInformationBean insuranceInformationBean = new InsuranceInformationBean();
        PreferenceStore preferenceStore = PreferenceStore.getInstance(context);
        insuranceInformationBean.setInsuredName(preferenceStore.getString("insured_name", ""));
        insuranceInformationBean.setContactInformation(preferenceStore.getString("contact_information", ""));
        insuranceInformationBean.setInsuranceCompany(preferenceStore.getString("insurance_company", ""));
        insuranceInformationBean.setInsuredAddress(preferenceStore.getString("insured_address", ""));
        insuranceInformationBean.setClaimNumber(preferenceStore.getString("claim_number", ""));
        insuranceInformationBean.setCityStateZip(preferenceStore.getString("city_state_zip", ""));
        insuranceInformationBean.setPrimaryImpact(preferenceStore.getString("primary_impact", ""));
        return insuranceInformationBean;
    }

    /**
     * Uses the global application context, so it needs no Context argument; it overwrites the
     * values with empty strings instead of removing the keys, and a later initFromPreference reads
     * them back as empty fields.
     */
    public static void clearInsuranceInfo() {
        PreferenceStore preferenceStore = PreferenceStore.getInstance(GDApplication.appContext);
        preferenceStore.putString("insured_name", "");
        preferenceStore.putString("contact_information", "");
        preferenceStore.putString("insurance_company", "");
        preferenceStore.putString("insured_address", "");
        preferenceStore.putString("claim_number", "");
        preferenceStore.putString("city_state_zip", "");
        preferenceStore.putString("primary_impact", "");
    }

    public String toBaseJson() {
        String result = "";
        try {
            Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
            result = gson.toJson(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Lists all seven fields in declaration order, each quoted, and prints null for a field that
     * was never set.
     */
    @Override
    public String toString() {
        return "InsuranceInformationBean{" +
                "insuredName='" + insuredName + '\'' +
                ", contactInformation='" + contactInformation + '\'' +
                ", insuranceCompany='" + insuranceCompany + '\'' +
                ", insuredAddress='" + insuredAddress + '\'' +
                ", claimNumber='" + claimNumber + '\'' +
                ", cityStateZip='" + cityStateZip + '\'' +
                ", primaryImpact='" + primaryImpact + '\'' +
                '}';
    }
}
