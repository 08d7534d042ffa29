/*
 * Wraps a single CarDtcGuideStateVO in a BaseResponse subclass, returned and replaced as-is by its
 * accessors.
 */
package com.renvenix.x431pro.module.mine.model;

import app.net.BaseResponse;

public class DtcGuideResult extends BaseResponse {

	private static final long serialVersionUID = -2407217813289095599L;

	private CarDtcGuideStateVO data;

	public CarDtcGuideStateVO getData() {
		return data;
	}

	public void setData(CarDtcGuideStateVO data) {
		this.data = data;
	}

}
