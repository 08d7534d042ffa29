/*
 * Builds the online shop screen's list of home page items. One item asks the presenter to connect
 * at position 0, and the other opens a regional shop page in an in-app web view. Under the Euro
 * 2025 style, each item's icon and title switch to alternate resources. The first item is listed
 * only when GDApplication.showLaunchShop is set and the user is not flagged as Italian, while the
 * second is always listed. The presenter is created in onActivityCreated, which the first item's
 * click handler relies on.
 */
package shop;

import android.os.Bundle;
import android.view.View;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.NormalWebActivity;
import com.renvenix.x431pro.activity.SpeechWindowActivityBase;
import com.renvenix.x431pro.activity.HomePagePresenter;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.RenteBexUtils;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.widget.HomePageItem;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import prefs.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

import account.AccountManager;

import app.locale.LocaleUtils;

public class OnlineShopFragment extends SpeechWindowActivityBase {
    public HomePagePresenter shopPresenter;
    /**
     * Position that the first item's click handler passes to connectSerial.
     */
    public static final int defaultPosition = 0;

    @Override
    public final List<HomePageItem> createItems() {
        List<HomePageItem> list = new ArrayList<>();
        int icon = com.zenmeno.core.R.drawable.newui_mall_euro;
        int title = R.string.launch_shop;
        if(AppUtils.isEuro2025Style()){
            icon = R.drawable.newui_mall_euro2025;
            title = R.string.launch_shop_euro2025;
        }
        HomePageItem shopItem = new HomePageItem(mContext);
        shopItem.setIconRes(icon);
        shopItem.setTitleRes(title);
        shopItem.setOnClick(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                shopPresenter.connectSerial(defaultPosition);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // The item is always built but is listed only when the flag is on and
        // RenteBexUtils.isItalianUser returns false.
        if (GDApplication.showLaunchShop&&!RenteBexUtils.isItalianUser()) {
            list.add(shopItem);
        }
        int icon2 = R.drawable.icon_launch_europe_shop;
        int title2 = R.string.launch_europe_shop;
        if(AppUtils.isEuro2025Style()){
            icon2 = R.drawable.icon_launch_europe_shop_euro2025;
            title2 = R.string.launch_europe_shop_euro2025;
        }
        HomePageItem euroshopItem = new HomePageItem(mContext);
        euroshopItem.setIconRes(icon2);
        euroshopItem.setTitleRes(title2);
        euroshopItem.setOnClick(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                String key = "launch_euro_shop";
                String defaultUrl = "https://eu-shop.example/product-list/?lang=en";
                // Each branch looks up a configured URL by key and passes a fallback, so the last
                // assignment reached decides which page opens.
                String url = NetworkUtils.UrlBuilder.getUrl(key, defaultUrl);

                // French language takes priority over everything else. Otherwise the account check
                // runs before the Italian language check, so a logged-in user with a matching
                // nation id gets the German page even when the language is Italian.
                if("FR".equalsIgnoreCase(LocaleUtils.getLanguage2())) {
                    key = "launch_euro_shop_france";
                    defaultUrl = "https://www.fr-shop.example/fr/11-accessoires";
                    url = NetworkUtils.UrlBuilder.getUrl(key, defaultUrl);
                }else {
                    // logged-in accounts with one of these nation ids use the German shop
                    String nationId = PreferenceStore.getInstance(mContext).getOrDefault("nation_id", "");
                    if(AccountManager.getInstance().isLoggedIn(mContext)
                            && ("113".equalsIgnoreCase(nationId) || "305".equalsIgnoreCase(nationId) || "180".equalsIgnoreCase(nationId))) {
                        key = "launch_euro_shop_germary";
                        defaultUrl = "https://eu-shop.example/produktliste/";
                        url = NetworkUtils.UrlBuilder.getUrl(key, defaultUrl);
                    }else if("IT".equalsIgnoreCase(LocaleUtils.getLanguage2())) {
                        key = "launch_euro_shop_italy";
                        defaultUrl = "https://www.it-shop.example";
                        url = NetworkUtils.UrlBuilder.getUrl(key, defaultUrl);
                    }
                }
                // The page title is always the launch_europe_shop string, whichever branch chose
                // the URL.
                NormalWebActivity.startWebActivity(getActivity(), url, getString(R.string.launch_europe_shop));
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        list.add(euroshopItem);
        return list;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.online_shop);
        // The presenter is built from the hosting activity, which is cast to BaseActivity.
        shopPresenter = new HomePagePresenter((BaseActivity) getActivity());
    }

}
