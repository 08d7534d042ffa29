/*
 * Adds no fields or methods to BaseResponse and only fixes its own serialVersionUID.
 */
package com.renvenix.x431pro.module.mine.model;

import app.net.BaseResponse;

public class ExpertInfoResponse extends BaseResponse {
	private static final long serialVersionUID = 3366378632084406022L;
}
