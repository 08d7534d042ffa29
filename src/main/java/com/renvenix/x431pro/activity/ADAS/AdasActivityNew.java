/*
 * Builds a tabbed ADAS screen with up to two AdasFragment pages: one for the passenger serial
 * number and one for the commercial (heavy-duty) serial number. Which pages appear depends on
 * stored preferences and device checks. onCreate has to call initFragments first, then configure
 * the tab strip taken from the title layout, and only then call initView, which binds that strip
 * to the pager. Speech commands and key presses go to the page the pager is showing before they
 * fall back to BaseActivity. A receiver for serial-number change broadcasts is registered in
 * onCreate and unregistered in onDestroy.
 */
package com.renvenix.x431pro.activity.ADAS;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.mine.AdasUpgradeActivity;
import com.renvenix.x431pro.utils.AdasManager;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.widget.FragmentListPagerAdapter;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.PagerSlidingTabStrip;

import app.device2.DeviceModelUtils;
import app.device2.LoginHelper;
import diag.menu.DiagSpeechCmdResult;
import common.DensityUtils;
import prefs.PreferenceStore;
import security.ClientLock;
import ui.adas2.AdasFragment;
import ui.dialog.SerialNoChangeReceiver;

import java.util.ArrayList;

public class AdasActivityNew extends BaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * Raw list of BaseFragment pages handed to the pager adapter; resolve and onKeyDown cast
     * entries back to BaseFragment using the pager's current index.
     */
    public ArrayList fragmentList = new ArrayList();
    public ArrayList extraList = new ArrayList();
    public SerialNoChangeReceiver serialNoReceiver;
    public MyViewPager viewPager;
    public PagerSlidingTabStrip tabStrip;


    // 包含两个Fragment，车辆序列号下和重卡序列号下，顺序为车辆、重卡
    public ArrayList<String> pageTitles = new ArrayList<>();


    /**
     * Rebuilds the page and title lists from scratch, so calling it again does not duplicate
     * pages. Each page is added together with its title, which keeps the two lists index-aligned.
     * Depending on the stored serial numbers, both pages, one page or no page may be added.
     */
    public final void initFragments(){
        fragmentList.clear();
        pageTitles.clear();
        extraList.clear();

        String carSerialNo = PreferenceStore.getInstance(context).getString("carSerialNo","");
        String heavydutySerialNo = PreferenceStore.getInstance(context).getString("heavydutySerialNo","");

        // The passenger page is added only when a car serial number is stored and
        // GDApplication.isOverseas is false.
        if(!TextUtils.isEmpty(carSerialNo) && !GDApplication.isOverseas){
            BaseFragment carAdasFragment = new AdasFragment();
            Bundle carAdasBundle = new Bundle();
            carAdasBundle.putString("serialNo",carSerialNo);
            // adasType tells AdasFragment which page it is: 0 here and 1 for the commercial page
            // below.
            carAdasBundle.putInt("adasType",0);
            carAdasFragment.setBundle(carAdasBundle);
            fragmentList.add(carAdasFragment);
            pageTitles.add(getString(R.string.adas_for_passenger));
        }

        // Lite devices never get the commercial page, so on them fragmentList holds at most one
        // page.
        boolean isSupportHeavydutyAdas = !DeviceModelUtils.isLiteVersion()
                && !TextUtils.isEmpty(heavydutySerialNo)
                && !AdasManager.isAdasUnsupported(context);
        if(isSupportHeavydutyAdas){
            BaseFragment heavyAdasFragment = new AdasFragment();
            Bundle heavyAdasBundle = new Bundle();
            heavyAdasBundle.putString("serialNo",heavydutySerialNo);
            heavyAdasBundle.putInt("adasType",1);
            heavyAdasFragment.setBundle(heavyAdasBundle);
            fragmentList.add(heavyAdasFragment);
            pageTitles.add(getString(R.string.adas_for_commercial));
        }

    }

    /**
     * Needs tabStrip to be set already by onCreate. The adapter receives fragmentList and
     * pageTitles directly, so both must be filled before this runs.
     */
    public final void initView() {
        viewPager = findViewById(R.id.pager);
        viewPager.setScrollable(true);
        FragmentListPagerAdapter fragmentListPagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragmentList);
        fragmentListPagerAdapter.titles = pageTitles;
        viewPager.setAdapter(fragmentListPagerAdapter);
        tabStrip.setViewPager(viewPager);
        tabStrip.setSameWidth(true);
        viewPager.addOnPageChangeListener(this);
        // Index 0 is the passenger page when it exists and the commercial page otherwise.
        viewPager.setCurrentItem(DEFAULT_PAGE_INDEX);
    }

    public static final int DEFAULT_PAGE_INDEX = 0;

    @Override
    public final void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public final void onPageSelected(int position) {


    }

    @Override
    public final void onPageScrollStateChanged(int i) {

    }


    public ImageView modelSettingIcon;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data);
        initFragments();
        View linearLayout = inflater.inflate(R.layout.layout_adas_title_middle, null);
        // Lite devices hold at most one page, so every lite device takes this branch and gets a
        // plain title instead of the tab strip. The strip below is still configured because
        // initView needs it.
        if (DeviceModelUtils.isLiteVersion() && fragmentList.size() < 2) {
            setTitle(R.string.adas);
        } else {
            resetTitleMiddleMenu(linearLayout);
        }
        tabStrip = (PagerSlidingTabStrip) linearLayout.findViewById(R.id.tabs);
        tabStrip.setShouldExpand(false);
        tabStrip.setOnPageChangeListener(this);
        tabStrip.setIsdividerPaddingShow(false);
        // The dimension is in pixels and is converted to sp for setTextSize; the isThrottle branch
        // then overrides it with another dimension.
        int textSize = DensityUtils.px2sp(context, getResources().getDimension(R.dimen.textsize_normal_M));
        tabStrip.setTextSize(textSize);
        if(GDApplication.isThrottle){
            tabStrip.setCarIconTitleTheme(true);
            tabStrip.setTextSize(getResources().getDimensionPixelSize(com.chad.library.R.dimen.sp_14));
        }
        tabStrip.setCurrentTab(0);
        // The settings icon exists only when this ClientLock check passes. Otherwise
        // modelSettingIcon stays null and no click reaches its branch in onClick.
        if (ClientLock.isUnlocked(context, "OLATBEx")) {
            View linearLayout1 = inflater.inflate(R.layout.layout_adas_title_right, null);
            modelSettingIcon = linearLayout1.findViewById(R.id.iv_model_setting);
            setRightMenuView(linearLayout1, true);
            modelSettingIcon.setOnClickListener(this);
        }
        initView();
        IntentFilter intentFilter = new IntentFilter("login_change_serialno");
        intentFilter.addAction("changeSerialnum");
        serialNoReceiver = new SerialNoChangeReceiver(this);
        context.registerReceiver(serialNoReceiver, intentFilter);
        if(GDApplication.isThrottle){
            rootView.setBackgroundResource(AppUtils.getAttrResId(context, R.attr.home_page_bg));
        }
    }



    @Override
    public final DiagSpeechCmdResult resolve(String voiceCommand) {
        DiagSpeechCmdResult lastResult = new DiagSpeechCmdResult();
        // If the current page's speechGotoModel returns an empty string, the command is answered
        // here with result 0 and BaseActivity is not asked. A non-empty return, or having no
        // pages, defers to super.resolve.
        if( fragmentList != null && !fragmentList.isEmpty() && TextUtils.isEmpty(((BaseFragment)fragmentList.get(viewPager.getCurrentItem())).speechGotoModel(voiceCommand)) ) {
            lastResult.setResult(0);
            return lastResult;
        }
        return super.resolve(voiceCommand);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_model_setting) {
            // The upgrade screen opens only when LoginHelper.requireLogin returns true.
            if (LoginHelper.requireLogin(context, 1)) {
                Intent intent = new Intent(context, AdasUpgradeActivity.class);
                intent.putExtra("isDialog", false);
                startActivity(intent);
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Unregister failures, such as a receiver that was never registered, are swallowed so
        // destruction still completes.
        try {
            if (serialNoReceiver != null) {
                this.context.unregisterReceiver(serialNoReceiver);
            }
        } catch (Exception unused) {
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // The shown page gets the key first, and BaseActivity handles it only when the page
        // returns false. The emptiness check keeps getCurrentItem from indexing an empty list.
        if( fragmentList != null && !fragmentList.isEmpty() && ((BaseFragment)fragmentList.get(viewPager.getCurrentItem())).onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
