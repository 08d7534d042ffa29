/*
 * Declares nothing beyond BaseResponse except a fixed serialVersionUID for Java serialization.
 */
package com.renvenix.x431pro.module.mine.model;

import app.net.BaseResponse;

public class ClassificationResponse extends BaseResponse {

	private static final long serialVersionUID = -8832426466291272116L;

}
