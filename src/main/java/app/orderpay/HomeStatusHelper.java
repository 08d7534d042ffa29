package app.orderpay;

import android.content.Context;
import android.util.SparseIntArray;

import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.SuperActivity;
import com.renvenix.x431pro.activity.other.FeedbackFromCustomersActivity;
import com.renvenix.x431pro.widget.HomePageItem;

/**
 * The count badges of the home page tiles: 32 unread messages (remote diagnosis tile), 4 updates
 * (upgrade tile), 1024 shop notices (seller tile). refresh shows the counts set since.
 */
public final class HomeStatusHelper {
    public final Context context;
    public HomePageItem remoteDiagItem;
    public HomePageItem upgradeItem;
    public HomePageItem goloSellerItem;
    public HomePageItem settingItem;
    public HomePageItem feedbackItem;
    private final SparseIntArray counts = new SparseIntArray();

    public HomeStatusHelper(Context context, HomePageItem remoteDiagItem, HomePageItem upgradeItem,
                            HomePageItem goloSellerItem, HomePageItem settingItem, HomePageItem feedbackItem) {
        this.context = context;
        this.remoteDiagItem = remoteDiagItem;
        this.upgradeItem = upgradeItem;
        this.goloSellerItem = goloSellerItem;
        this.settingItem = settingItem;
        this.feedbackItem = feedbackItem;
    }

    public HomeStatusHelper(Context context, HomePageItem remoteDiagItem, HomePageItem upgradeItem) {
        this(context, remoteDiagItem, upgradeItem, null, null, null);
    }

    /** A screen without badge tiles: counts are kept, nothing is shown. */
    public HomeStatusHelper(Context context) {
        this(context, null, null, null, null, null);
    }

    public void setCount(int type, int count) {
        counts.put(type, count);
        refresh();
    }

    public void refresh() {
        show(remoteDiagItem, counts.get(32));
        show(upgradeItem, counts.get(4));
        show(goloSellerItem, counts.get(1024));
    }

    private static void show(HomePageItem item, int count) {
        if (item != null && item.tipView != null) {
            item.setTipNum(count);
        }
    }

    /** The feedback tile: opens the customer feedback screen. */
    public void handleClick() {
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).launchActivity(FeedbackFromCustomersActivity.class, SuperActivity.getLaunchArgs(context));
        }
    }

    /** Drops the tiles when the screen goes away. */
    public void release() {
        remoteDiagItem = null;
        upgradeItem = null;
        goloSellerItem = null;
        settingItem = null;
        feedbackItem = null;
    }
}
