package news;

import android.app.Activity;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;

import app.home2.ProductNewsFragment;

/**
 * The product news outside the domestic edition (HomePagePresenter.openDiagNews): the page of the product news
 * documents, ProductNewsFragment, in the personal centre's page host.
 */
public final class NewsHelper {

    private NewsHelper() {
    }

    public static void openNews(Activity activity) {
        ((BaseActivity) activity).openMineFragment(activity, ProductNewsFragment.class.getName(), R.string.product_consultation);
    }
}
