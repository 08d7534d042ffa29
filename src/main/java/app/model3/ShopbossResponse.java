/*
 * Response wrapper that adds a ShopbossModel payload to BaseResponse.
 */
package app.model3;

import app.net.BaseResponse;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@NoArgsConstructor
@Setter
@Getter
public final class ShopbossResponse extends BaseResponse
{
    private ShopbossModel data;
}
