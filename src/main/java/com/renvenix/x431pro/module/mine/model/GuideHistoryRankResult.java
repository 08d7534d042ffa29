/*
 * Wraps a BaseResponse around a list of GuideHistoryVO entries; the list is stored and returned by
 * reference, not copied.
 */
package com.renvenix.x431pro.module.mine.model;

import app.net.BaseResponse;

import java.util.List;

public class GuideHistoryRankResult extends BaseResponse {

    private static final long serialVersionUID = -2407217813289095599L;
    private List<GuideHistoryVO> data;

    public List<GuideHistoryVO> getData() {
        return data;
    }

    public void setData(List<GuideHistoryVO> data) {
        this.data = data;
    }

}
