package app.product;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Objects;

import scanresult.BaseTask;

/**
 * Base class for all the product information
 */
public abstract class ProductInfoBase {
    // Retrieved product information data
    public final BaseTask info;

    /**
     * Constructor
     *
     * @param activity Activity context
     * @param info     Product information data
     */
    public ProductInfoBase(Activity activity, BaseTask info) {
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
        return info.getDisplayText().replace("\r", ""); // Don't display carriage return
    }

}
