/*
 * Shows two shop web pages in a pager, with a pair of tabs in a custom title bar. onCreate builds
 * the first page's address from a configurable base plus a query carrying user, token, serial
 * number, language, icon and theme values. It takes the second address from AppUtils and hands
 * both addresses to WebFragment pages. A tab click moves the pager, and onPageSelected repaints
 * the tabs through selectTab. The visible page gets key presses before the activity does.
 */
package com.renvenix.x431pro.activity.shopping;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.WebFragment;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.widget.FragmentListPagerAdapter;
import com.renvenix.x431pro.widget.MyViewPager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

import app.device2.LoginHelper;

import app.http.RequestException;

import app.http.RequestParams;

import app.util2.CoreUtils;

import config.ConfigStore;

import prefs.PreferenceStore;

import app.locale.LocaleUtils;

public class ShoppingActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    public MyViewPager pager;

    /**
     * Pages in pager order: index 0 is the first shop and index 1 is the launch shop. onKeyDown
     * indexes this list with the pager position.
     */
    public ArrayList<BaseFragment> fragments = new ArrayList<>();
    public String serialNumber;
    /**
     * Read from the start_index extra. Any non-zero value opens the second page, and the value is
     * also passed into that page's address.
     */
    public int startIndex;

    public TextView cicpTab;
    public TextView launchTab;


    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data);
        // Views, tabs and pages are built only on a fresh start, not when restoring saved state.
        if (savedInstanceState == null) {
            serialNumber = getIntent().getStringExtra("sn");
            startIndex = getIntent().getIntExtra("start_index", 0);
            pager = findViewById(R.id.pager);
            pager.setScrollable(true);

            // Both tab views live in this title layout, so they are looked up in titleView.
            View titleView = inflater.inflate(R.layout.layout_shopping_title, null);
            resetTitleLeftMenu(titleView);

            setTitleRightVisible(false);
            cicpTab = titleView.findViewById(R.id.tv_cicp_shop);
            cicpTab.setOnClickListener(this);

            launchTab = titleView.findViewById(R.id.tv_launch_shop);
            launchTab.setOnClickListener(this);

            BaseFragment webFragment1 = new WebFragment();
            Bundle bundle1 = new Bundle();
            String userId = PreferenceStore.getInstance(activity).getString("user_id");
            String token = LoginHelper.getToken();
            String accessToken = LoginHelper.getAccessToken2();
            // Chinese is sent with its region (TW, HK, otherwise CN)
            String lan;
            if (LocaleUtils.getLanguage2().equalsIgnoreCase("zh")) {
                if (LocaleUtils.getCountryCode().equalsIgnoreCase("TW")) {
                    lan = LocaleUtils.getLangId("TW");
                } else if (LocaleUtils.getCountryCode().equalsIgnoreCase("HK")) {
                    lan = LocaleUtils.getLangId("HK");
                } else {
                    lan = LocaleUtils.getLangId("CN");
                }
            } else {
                lan = LocaleUtils.getLangId(LocaleUtils.getLanguage2());
            }
            String baseUrl;
            // A RequestException or an empty configured value falls back to the built-in shop
            // address.
            try {
                baseUrl = ConfigStore.getInstance(activity).getUrlByKey("shopping_cicp");
            } catch (RequestException e) {
                e.printStackTrace();
                baseUrl = null;
            }
            if (TextUtils.isEmpty(baseUrl)) {
                baseUrl = "https://cicp.shop.example/#/checkscreen?";
            }
            StringBuilder urlBuilder = new StringBuilder(baseUrl);
            RequestParams params = new RequestParams(null);
            params.put("unionid", userId);
            params.put("token", token);
            // access_token is added only when it is non-empty, while the other values are put
            // unconditionally.
            if (!TextUtils.isEmpty(accessToken)) {
                params.put("access_token", accessToken);
            }
            params.put("sn", serialNumber);
            params.put("lan", lan);
            // Either condition sets is_icon to "0". When both hold, the same value is written
            // twice, and when neither holds, the parameter is omitted.
            if (GDApplication.hideIcon) {
                params.put("is_icon", "0");
            }
            if (AppUtils.shouldHideIcon(activity)) {
                params.put("is_icon", "0");
            }
            params.putInt("theme", AppUtils.getThemeType(activity));
            // Makes sure a query separator comes before the parameters. A base without "?" gets
            // one appended, while the fallback address already contains "?" and is used as it is.
            if (!baseUrl.contains("?")) {
                urlBuilder.append("?");
            }
            urlBuilder.append(params.toQueryString());
            String cicpShoppingUrlByKey = urlBuilder.toString();
            // Only the base address is logged, the full URL carries the tokens
            CoreUtils.log("Tools", "getCiCpShoppingUrlByKey=" + baseUrl);
            bundle1.putString("bundle_key_url", cicpShoppingUrlByKey);
            webFragment1.setBundle(bundle1);
            fragments.add(webFragment1);

            BaseFragment webFragment2 = new WebFragment();
            Bundle bundle2 = new Bundle();
            bundle2.putString("bundle_key_url", AppUtils.getLaunchShoppingUrl(activity, serialNumber, startIndex));
            webFragment2.setBundle(bundle2);
            fragments.add(webFragment2);

            // The adapter receives the same list, so each pager position matches the same index in
            // fragments.
            FragmentListPagerAdapter pagerAdapter = new FragmentListPagerAdapter(
                    getSupportFragmentManager(), fragments);
            pager.setAdapter(pagerAdapter);
            pager.addOnPageChangeListener(this);
            // Highlights the first tab up front. If startIndex is non-zero, moving to page 1 then
            // fires onPageSelected, which highlights the second tab instead.
            selectTab(0);
            if (startIndex != 0) {
                pager.setCurrentItem(1);
            }
        }
    }


    /**
     * Resets both tabs to grey and inactive, then whitens and activates only the chosen one. Any
     * position other than 0 or 1 leaves both tabs unhighlighted.
     */
    public final void selectTab(int position) {
        cicpTab.setTextColor(getResources().getColor(R.color.grey_400));
        cicpTab.setActivated(false);
        launchTab.setTextColor(getResources().getColor(R.color.grey_400));
        launchTab.setActivated(false);
        switch (position) {
            case 0:
                cicpTab.setTextColor(getResources().getColor(com.calleza.cybersdk.R.color.white));
                cicpTab.setActivated(true);
                break;
            case 1:
                launchTab.setTextColor(getResources().getColor(com.calleza.cybersdk.R.color.white));
                launchTab.setActivated(true);
                break;
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The base class sees the click first. A tab click then highlights its tab and moves the
        // pager, and tracking runs after either branch.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.tv_cicp_shop) {
            selectTab(0);
            pager.setCurrentItem(0);

        } else if (id == R.id.tv_launch_shop) {
            selectTab(1);
            pager.setCurrentItem(1);

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // The visible page gets the key first, and the size check keeps the pager position within
        // fragments. Only a key the page does not handle reaches the activity's default handling.
        if (fragments != null && pager != null && pager.getCurrentItem() < fragments.size()
                && fragments.get(pager.getCurrentItem()).onKeyDown(keyCode, event)) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        // Keeps the tab highlight in step with swipes as well as with programmatic page changes.
        selectTab(position);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }



}
