/*
 * Response wrapper that adds a HolderData payload, with Lombok accessors, to BaseResponse.
 */
package app.model3;

import app.data.HolderData;
import app.net.BaseResponse;

import lombok.Getter;
import lombok.Setter;

public final class DataHolderModel extends BaseResponse
{
	@Setter
	@Getter
	private HolderData data;
}
