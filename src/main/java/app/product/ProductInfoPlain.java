package app.product;

import android.app.Activity;

import options.QueryOptions;
import com.google.zxing.client.result.ParsedResult;

/**
 * Concrete implementation showing the plain display text of the base class.
 */
public final class ProductInfoPlain extends ProductInfoBase {

    /**
     * Constructor
     *
     * @param activity Activity context
     * @param info     Product information data
     * @param opts     Query options
     */
    public ProductInfoPlain(Activity activity, ParsedResult info, QueryOptions opts) {
        super(activity, info);
        // opts not used in this implementation
    }

}
