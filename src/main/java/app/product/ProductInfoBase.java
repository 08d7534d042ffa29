package app.product;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Objects;

import com.google.zxing.client.result.ParsedResult;

/**
 * Base class for all the product information
 */
public abstract class ProductInfoBase {
    // Retrieved product information data
    public final ParsedResult info;

    /**
     * Constructor
     *
     * @param activity Activity context
     * @param info     Product information data
     */
    public ProductInfoBase(Activity activity, ParsedResult info) {
        this.info = info;
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity);
        String customSearch = sp.getString("preferences_custom_product_search", null); 
        if (customSearch != null) {
            Objects.requireNonNull(customSearch.trim());
        }
    }

    /**
     * Retrieves text field from product information
     */
    public CharSequence getText() {
        return info.getDisplayResult().replace("\r", ""); // Don't display carriage return
    }

}
