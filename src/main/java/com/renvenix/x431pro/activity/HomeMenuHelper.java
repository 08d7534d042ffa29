package com.renvenix.x431pro.activity;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.widget.HomePageItem;

/**
 * The bottom menu of the home pages (home, secondary home, diagnosis, scan, init, inventory,
 * update): each entry opens its page through the page's host or the home presenter.
 */
public final class HomeMenuHelper {
    public final BaseActivity activity;
    public final HomePagePresenter presenter;

    public HomeMenuHelper(BaseActivity activity, HomePagePresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
    }

    /** The full home page, with every tile. */
    public void openHomepage() {
        ((MainActivity) activity.getParent()).switchToActivity(MainActivity.HOME_PAGE);
    }

    public void openSecondaryHomepage() {
        activity.openActivity(SecondaryHomePageActivity.class, null);
    }

    public void openDiag() {
        presenter.startDiagnosis(-1);
    }

    /** The scan of the car: the AI diagnosis, which reads the VIN and scans its systems. */
    public void openScan() {
        presenter.resolveTab(true);
    }

    /** The connector's setup: the settings. */
    public void openInit() {
        presenter.openSettings(null);
    }

    /** The inventory of what was diagnosed: the diagnostic records. */
    public void openInventory() {
        presenter.openDiagnosticRecords();
    }

    public void openUpdate() {
        presenter.openUpgradeScreen();
    }

    /** A row of tiles, sharing the page's height with the others. */
    public static LinearLayout addRow(LinearLayout container) {
        LinearLayout row = new LinearLayout(container.getContext());
        row.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));
        container.addView(row);
        return row;
    }

    public static void addTile(LinearLayout row, int icon, int title, View.OnClickListener listener) {
        HomePageItem item = new HomePageItem(row.getContext(), new boolean[0]);
        item.setIconRes(icon);
        item.setTitleRes(title);
        item.setOnClick(listener);
        item.setWeightMargin(1.0f, (int) row.getResources().getDimension(R.dimen.home_page_item_margin_value));
        row.addView(item.getItemView());
    }

    /** An entry of the bottom menu. */
    public static void addMenu(LinearLayout menu, int title, View.OnClickListener listener) {
        TextView entry = new TextView(menu.getContext());
        entry.setText(title);
        entry.setGravity(Gravity.CENTER);
        entry.setPadding(0, 16, 0, 16);
        entry.setOnClickListener(listener);
        menu.addView(entry, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
    }
}
