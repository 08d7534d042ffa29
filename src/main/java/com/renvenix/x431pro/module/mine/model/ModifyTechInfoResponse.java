/*
 * Adds no fields; carries only BaseResponse data plus its own serialization id.
 */
package com.renvenix.x431pro.module.mine.model;

import app.net.BaseResponse;

public class ModifyTechInfoResponse extends BaseResponse {

	private static final long serialVersionUID = 7002485848688557233L;

}
