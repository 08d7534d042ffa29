/*
 * Response wrapper that adds an ExtraData payload, with Lombok accessors, to BaseResponse.
 */
package app.model3;

import app.data.ExtraData;
import app.net.BaseResponse;

import lombok.Getter;
import lombok.Setter;

public final class ExtraDataModel extends BaseResponse
{
	@Getter
	@Setter
	public ExtraData data;
}
