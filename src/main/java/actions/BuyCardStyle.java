package actions;

import android.view.View;

import com.renvenix.x431pro.widget.HomePageItems;

/**
 * Click handler of a row of blank placeholder cards on the renewal screen: a blank card has no action.
 */
public final class BuyCardStyle implements HomePageItems.ItemClickListener {
    public static final BuyCardStyle INSTANCE = new BuyCardStyle();

    @Override
    public void onItemClick(int i, View view) {
    }
}
