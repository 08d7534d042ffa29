/*
 * Wraps system status records as typed rows and builds a flat list with a report title, then a
 * fault section, a normal section and, where DeviceUtils.g4 is true for the application context, a
 * not-equipped section. The split comes from SystemStatusCodeListAdapter.filterSystems with a
 * state code, and the static size helpers call the same filters, so their counts match the
 * sections built.
 */
package com.renvenix.x431pro.module.diagnose.model;

import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.DeviceUtils;

import app.net.BaseModel;

import java.util.ArrayList;
import java.util.List;

import app.diagnose.report.SystemStatusCodeListAdapter;

public class BasicSystemStatusBeanWrap extends BaseModel {

    /**
     * Row kinds: each section has a title constant and a bean constant. Title rows are built with
     * the one-argument constructor and carry no bean; bean rows carry the matching record.
     */
    public static final int TYPE_REPORT_TITLE = 0x00;
    public static final int TYPE_ERROR_TITLE = 0x01;
    public static final int TYPE_ERROR_BEAN = 0x02;
    public static final int TYPE_NORMAL_TITLE = 0x03;
    public static final int TYPE_NORMAL_BEAN = 0x04;

    public static final int TYPE_NOT_EQUIP_TITLE = 0x05;
    public static final int TYPE_NOT_EQUIP_BEAN = 0x06;

    /**
     * One of the TYPE_ constants; it stays 0, which is TYPE_REPORT_TITLE, when the no-argument
     * constructor is used.
     */
    private int type;

    private BasicSystemStatusBean bean;

    public BasicSystemStatusBeanWrap() {
    }

    public BasicSystemStatusBeanWrap(int type) {
        this.type = type;
    }

    public BasicSystemStatusBeanWrap(int type, BasicSystemStatusBean bean) {
        this.type = type;
        this.bean = bean;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public BasicSystemStatusBean getBean() {
        return bean;
    }

    public void setBean(BasicSystemStatusBean bean) {
        this.bean = bean;
    }

    public static List<BasicSystemStatusBeanWrap> getWrapList(ArrayList<BasicSystemStatusBean> datas) {
        List<BasicSystemStatusBeanWrap> beanWraps = new ArrayList<>();
        // With no data every section title is still added with no rows beneath it; the
        // not-equipped title depends on the same device check used below.
        if (datas == null || datas.isEmpty()) {
            beanWraps.add(new BasicSystemStatusBeanWrap(TYPE_REPORT_TITLE));
            beanWraps.add(new BasicSystemStatusBeanWrap(TYPE_ERROR_TITLE));
            beanWraps.add(new BasicSystemStatusBeanWrap(TYPE_NORMAL_TITLE));
            if (DeviceUtils.g4(GDApplication.context))
                beanWraps.add(new BasicSystemStatusBeanWrap(TYPE_NOT_EQUIP_TITLE));
            return beanWraps;
        }
        beanWraps.add(new BasicSystemStatusBeanWrap(TYPE_REPORT_TITLE));
        // state codes: 1 = fault, 2 = normal, 3 = not equipped
        List<BasicSystemStatusBean> listNormal = SystemStatusCodeListAdapter.filterSystems(datas, 2);
        List<BasicSystemStatusBean> listError = SystemStatusCodeListAdapter.filterSystems(datas, 1);
        // With data, a section title appears only when its filter returns rows, and faults come
        // before normal systems even though normal ones are filtered first. Example: states 1, 2,
        // 2, 3 give report title, fault title, one fault row, normal title, two normal rows, then,
        // when the device check passes, a not-equipped title and row: eight rows, or six without
        // it.
        if (listError != null && !listError.isEmpty()) {
            beanWraps.add(new BasicSystemStatusBeanWrap(TYPE_ERROR_TITLE));
            for (BasicSystemStatusBean bean : listError) {
                beanWraps.add(new BasicSystemStatusBeanWrap(TYPE_ERROR_BEAN, bean));
            }
        }
        if (listNormal != null && !listNormal.isEmpty()) {
            beanWraps.add(new BasicSystemStatusBeanWrap(TYPE_NORMAL_TITLE));
            for (BasicSystemStatusBean bean : listNormal) {
                beanWraps.add(new BasicSystemStatusBeanWrap(TYPE_NORMAL_BEAN, bean));
            }
        }
        // G4 增加不装备显示
        if (DeviceUtils.g4(GDApplication.context)) {
            List<BasicSystemStatusBean> listNotEquip = SystemStatusCodeListAdapter.filterSystems(datas, 3);
            if (listNotEquip != null && !listNotEquip.isEmpty()) {
                beanWraps.add(new BasicSystemStatusBeanWrap(TYPE_NOT_EQUIP_TITLE));
                for (BasicSystemStatusBean bean : listNotEquip) {
                    beanWraps.add(new BasicSystemStatusBeanWrap(TYPE_NOT_EQUIP_BEAN, bean));
                }
            }
        }
        return beanWraps;
    }

    /**
     * Counts records with state 1; returns 0 for null or empty input or when the filter yields
     * nothing. getNormalSize and getNotEquipSize do the same for states 2 and 3.
     */
    public static int getErrorSize(ArrayList<BasicSystemStatusBean> datas) {
        if (datas == null || datas.isEmpty()) {
            return 0;
        }
        List<BasicSystemStatusBean> listError = SystemStatusCodeListAdapter.filterSystems(datas, 1);
        if (listError != null && !listError.isEmpty()) {
            return listError.size();
        }
        return 0;
    }

    public static int getNormalSize(ArrayList<BasicSystemStatusBean> datas) {
        if (datas == null || datas.isEmpty()) {
            return 0;
        }
        List<BasicSystemStatusBean> listNormal = SystemStatusCodeListAdapter.filterSystems(datas, 2);
        if (listNormal != null && !listNormal.isEmpty()) {
            return listNormal.size();
        }
        return 0;
    }

    public static int getNotEquipSize(ArrayList<BasicSystemStatusBean> datas) {
        if (datas == null || datas.isEmpty()) {
            return 0;
        }
        List<BasicSystemStatusBean> listError = SystemStatusCodeListAdapter.filterSystems(datas, 3);
        if (listError != null && !listError.isEmpty()) {
            return listError.size();
        }
        return 0;
    }
}
