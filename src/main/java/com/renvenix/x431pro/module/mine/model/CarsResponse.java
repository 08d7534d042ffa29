/*
 * Adds no fields to BaseResponse; its fixed serialVersionUID keeps the serialized form stable.
 */
package com.renvenix.x431pro.module.mine.model;

import app.net.BaseResponse;

/**
 * 车辆列表的响应
 */
public class CarsResponse extends BaseResponse {

	private static final long serialVersionUID = 7877801971210679370L;

}
