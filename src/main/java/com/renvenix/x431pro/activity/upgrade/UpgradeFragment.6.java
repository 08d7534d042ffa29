package com.renvenix.x431pro.activity.upgrade;

import app.upgrade.ui.BaseUpgradeAdapter;
import app.upgrade.ui.BatteryPagerAdapter;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;
import async.Disposable;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.login.LoginDialog;
import com.renvenix.x431pro.utils.db.SerialNumberDao;
import com.renvenix.x431pro.utils.HostFragment2;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.PagerSlidingTabStrip;
import com.renvenix.x431pro.widget.PagerSlidingTabStripMatco;

import common.DensityUtils;
import common.EventBus;
import common.EventListener;
import app.util2.CoreUtils;
import diag.db.DatabaseManager;
import app.device2.AreaUpdater;
import app.device2.DeviceModelUtils;
import app.device2.ThemeUtils;
import app.velrevo.SoftwareManager;
import app.dialog.LoadingDialog2;
import app.dialog.SpinnerPopup;
import download.DownloadManager2;
import net.renvotor.ApiResponse;
import java.util.ArrayList;
import java.util.List;
import app.locale.LocaleUtils;
import prefs.PreferenceStore;
import app.rentebex.SoftDatabase;
import app.model.software.SoftItem;
import app.softupdate.SoftUpdateLoader;
import app.softupdate.SoftwareListManager;

import upgradeui.AvailableTabClickListener;
import app.upgrade.ChildClickListener;
import upgradeui.DownloadableChildClickListener;
import upgradeui.DownloadableGroupClickListener;
import upgradeui.DownloadedChildClickListener;
import upgradeui.DownloadedGroupClickListener;
import app.upgrade.FilterClickListener;
import upgradeui.FilterDownloadedClickListener;
import app.upgrade.FirstTabClickListener;
import upgradeui.FourthGroupClickListener;
import app.upgrade.GroupClickListener;
import app.upgrade.ProgressDialog2;
import upgradeui.SearchClickListener;
import app.upgrade.SecondTabClickListener;
import app.upgrade.SoftDataHelper;
import app.upgrade.SoftwareStatusClickListener;
import upgradeui.ThirdChildClickListener;
import upgradeui.ThirdGroupClickListener;
import upgradeui.UpgradeReceiver;
import upgradeui.UpgradeTypeTipsClickListener;

/**
 * Upgrade screen: a ViewPager of expandable software lists, with tabs or, on Matco builds, a
 * custom title switch. The fragment itself receives clicks, page changes and ApiResponse events.
 */
@SuppressLint({"NewApi"})
public class UpgradeFragment extends BaseFragment implements View.OnClickListener,
		ViewPager.OnPageChangeListener, EventListener {

    public static boolean certificateSeparated = false;
    public static boolean autoWakeUpGuideFlag = false;

    public SoftDatabase pendingRequest;
    public ExpandableListView downloadedListView;
    public ExpandableListView divisionListView;
    public ClearEditText searchEditText;
    public ExpandableListView otherListView;
    public SoftDataHelper loadingDialog;
    public RelativeLayout searchView;
    public MyViewPager viewPager;
    public boolean dataLoaded;
    public PagerSlidingTabStrip tabStrip;
    public PagerSlidingTabStripMatco tabStripMatco;
    public ArrayList<View> pageViews;
    public BatteryPagerAdapter pagerAdapter;
    public SoftwareListManager pageHelper;
    public String searchKey;
    public String lastUserId;
    public String serialNo;
    public String languageCode;
    public String fallbackLanguageCode;
    public boolean isCertificateSeparation;
    public String currentSoftId;
    public List<SoftItem> softList;
    public SoftUpdateLoader presenter;
    public boolean oneClickUpgrade;
    public boolean oneClickDownload;
    public ImageView arrowImage;//Upgrade type tip image
    public List<SoftItem> allSoftList;
    public LinearLayout emptyGuideLayout;
    public LinearLayout containerLayout;
    public TextView allLabel;
    public TextView allLabelAlt;
    public ImageView arrowIcon;
    public RelativeLayout bottomMenuLayout;
    public ImageView iconImage;
    public SoftwareManager mSoftwareManager;
    public SpinnerPopup autoAdapter;
    public BaseUpgradeAdapter adapterAll;
    public BaseUpgradeAdapter adapterDownloadable;
    public BaseUpgradeAdapter listAdapter;
    public TextView titleText;
    public TextView actionText;
    public BaseUpgradeAdapter bottomAdapter;
    public TextView subtitleText;
    public BaseUpgradeAdapter adapterPending;
    public SpinnerPopup spinnerPopup;
    public BaseUpgradeAdapter adapterSelected;
    public BaseUpgradeAdapter adapterCached;
    public Disposable disposable;
    public BaseUpgradeAdapter adapterOther;
    public BaseUpgradeAdapter softAdapterLocal;
    public BaseUpgradeAdapter resultAdapter;
    public ArrayList serialNoItems;
    public LinearLayout bottomButtonLayout;
    public BaseUpgradeAdapter secondaryAdapter;
    public ExpandableListView pendingListView;
    public SerialNumberDao serialNumberDao;
    public TextView versionText;
    public TextView serialNoText;
    public ExpandableListView diagListView;
    public ProgressDialog2 handler = null;
    public UpgradeReceiver upgradeReceiver = null;
    public boolean dataLoaded2 = false;
    public boolean divisionTabSelected = false;
    public ArrayList pendingItems = new ArrayList<>();

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered before any other setup in this method, so the fragment is already a listener
        // when the loads started at the end are under way.
        EventBus.get(ApiResponse.class).register(this, new int[]{146});
        dataLoaded = false;
        // Only the presence of these bundle keys matters for the two one-click flags; their values
        // are never read. "renteBexId" and "targetSoft" are read as strings and otherwise leave
        // the fields null.
        if (getBundle() != null && getBundle().containsKey("renteBexId")) {
            currentSoftId = getBundle().getString("renteBexId");
        }
        if (getBundle() != null && getBundle().containsKey("one_click_upgrade")) {
            oneClickUpgrade = true;
        }
        if (getBundle() != null && getBundle().containsKey("one_click_download")) {
            oneClickDownload = true;
        }
        if (getBundle() != null && getBundle().containsKey("targetSoft"))
            searchKey = getBundle().getString("targetSoft");
        // pageHelper and the presenter below both work on this one SoftDatabase instance.
        pendingRequest = SoftDatabase.getInstance(mContext);
        pageHelper = new SoftwareListManager(mContext, pendingRequest);
        // Defaults to false when the preference is absent. The result is passed to loadSoftList as
        // its second argument.
        dataLoaded2 = PreferenceStore.getInstance(mContext).getBoolean("is_division_upgrade_show", false);
        // The division tabs are never shown on this product variant
        boolean isPro3V5 = "X431_PRO3_V5_APP".equals(PreferenceStore.getInstance(mContext).getString("apk_soft_name"))
                && DeviceModelUtils.isRestrictedModel();
        // Forced off on the variant described above, whatever the stored preference says.
        dataLoaded2 = dataLoaded2 && !isPro3V5;
        isCertificateSeparation = PreferenceStore.getInstance(mContext).getBoolean("is_certificate_separation", false);
        PreferenceStore.getInstance(mContext).getBoolean("enable_breakpointresume", false);
        setBGNoTransparent(false);
        CoreUtils.logDebug("dev", "onActivityCreated，isDivisionUpgradeShow=" + dataLoaded2);
        // Must be created before the presenter, which keeps this ProgressDialog2.
        handler = new ProgressDialog2(this);
        presenter = new SoftUpdateLoader(getActivity(), pageHelper, isCertificateSeparation, handler, this);

        arrowImage = (ImageView) mContentView.findViewById(R.id.upgrade_type_tips);
        if (AppUtils.isProduct("asTech_AIO_Audatex_APP"))
            arrowImage.setBackgroundResource(R.drawable.upgrade_type_tips_white);
        // All the filter widgets below are looked up and given listeners only inside this block.
        // If the tips image is not in the layout, emptyGuideLayout, containerLayout, allLabel,
        // allLabelAlt, arrowIcon and iconImage stay null.
        if (arrowImage != null) {
            arrowImage.setOnClickListener(new UpgradeTypeTipsClickListener(this));
            if (GDApplication.isShowCatalog) {
                mContentView.findViewById(R.id.catalog).setVisibility(View.VISIBLE);
            } else if (GDApplication.isThrottle) {
                mContentView
                        .findViewById(R.id.textView3)
                        .setPadding(
                                DensityUtils.dp2px(60), 0, 0, 0);
            }

            emptyGuideLayout = (LinearLayout) mContentView.findViewById(R.id.type_select);
            emptyGuideLayout.setOnClickListener(new FilterClickListener(this));
            containerLayout = (LinearLayout) mContentView.findViewById(R.id.type_select_downloaded);
            containerLayout.setOnClickListener(new FilterDownloadedClickListener(this));
            allLabel = (TextView) mContentView.findViewById(R.id.type);
            arrowIcon = (ImageView) mContentView.findViewById(R.id.type_arrow);
            allLabelAlt = (TextView) mContentView.findViewById(R.id.type_downloaded);
            if (AppUtils.isWhiteTheme(mContext)) {
                allLabel.setBackgroundResource(R.drawable.cartype_all_w);
                allLabelAlt.setBackgroundResource(R.drawable.cartype_all_w);
            } else {
                allLabel.setBackgroundResource(R.drawable.cartype_all);
                allLabelAlt.setBackgroundResource(R.drawable.cartype_all);
            }
            iconImage = (ImageView) mContentView.findViewById(R.id.type_arrow_downloaded);
        }
        bottomMenuLayout = (RelativeLayout) mContentView.findViewById(R.id.more_area);
        divisionTabSelected = GDApplication.isDivisionTabEnabled;
        allSoftList = new ArrayList<>();
        // softList is created only in open-diag mode and stays null otherwise.
        if (GDApplication.isOpenDiag) {
            DownloadManager2 downloadManager2 = DownloadManager2.getInstance();
            boolean devServer = GDApplication.isTestServer;
            // Only the open-diag test server overrides the three download base URLs; otherwise
            // DownloadManager2 keeps its own.
            if (devServer) {
                // Download addresses of the test server
                downloadManager2.publicSoftUrl = "http://dlcenter.test.example:8000/opendiag/downloadPublicSoftForDiag.action?";
                downloadManager2.freeSoftUrl = "http://dlcenter.test.example:8000/opendiag/downloadFreeVelreVoForDiag.action?";
                downloadManager2.velreVoUrl = "http://dlcenter.test.example:8000/opendiag/downloadVelreVoForDiag.action?";
            }
            // These flags are set on the shared DownloadManager2 instance, and nothing in this
            // method clears them again.
            DownloadManager2.getInstance().publicMode = true;
            softList = new ArrayList<SoftItem>();
        }
        DownloadManager2.getInstance().upgradeMode = true;
        if (GDApplication.isHttVersion) {
            getActivity().findViewById(R.id.size).setVisibility(View.GONE);
        }
        if (AppUtils.isInstallMode() || GDApplication.isThrottle) {
            setTitle("");
        } else {
            setTitle(AppUtils.useUpgradeTitle(mContext) ? R.string.home_item_name_uptate
                    : com.zenmeno.core.R.string.home_softupdate_text);
        }
        resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_home});
        // The order of the bottom buttons differs by build. On Maxlite the select button comes
        // first and refresh second; elsewhere refresh comes first. Both arrays have five entries,
        // and the buy button is always the fifth.
        if (GDApplication.isMaxlite){
            initBottomView(new String[]{}, new int[]{
                    GDApplication.isMatco ? R.string.select_all : R.string.common_unselect,
                    R.string.btn_refresh, R.string.btn_delmode,
                    !AppUtils.isInstallMode() ? R.string.upgrade_download_txt : R.string.install
                    ,
                    R.string.cy_buy });
        }else {
            initBottomView(new String[]{}, new int[]{R.string.btn_refresh,
                    GDApplication.isMatco ? R.string.select_all : R.string.common_unselect,
                    R.string.btn_delmode,
                    !AppUtils.isInstallMode() ? R.string.upgrade_download_txt : R.string.install
                    ,
                    R.string.cy_buy });
        }
        // Index 4 is the fifth entry, the buy button, in both arrays above, so it starts hidden on
        // every build.
        resetBottomRightVisibility(4, false);
        // The delete-mode button is found by its label rather than its position, and it also
        // starts hidden.
        resetBottomRightVisibilityByText(getString(R.string.btn_delmode), false);
        versionText = (TextView) mContentView.findViewById(R.id.tv_upgrade_num);
        // Let the counter and its parent grow with the text size
        ViewGroup.LayoutParams lp = versionText.getLayoutParams();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        versionText.setLayoutParams(lp);
        ViewGroup vp = (ViewGroup) versionText.getParent();
        ViewGroup.LayoutParams lpVp = vp.getLayoutParams();
        lpVp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        vp.setLayoutParams(lpVp);
        // The counter starts at zero, for example "… (0)", until a list has been loaded.
        versionText.setText(getString(R.string.scalable_software) + " (0)");
        serialNoText = (TextView) mContentView.findViewById(R.id.tv_spinner_serialNo);
        if (GDApplication.isThrottle) {
            mContentView.findViewById(R.id.upgrade_subtitle).setBackgroundResource(AppUtils.getAttrResId(mContext, R.attr.upgrade_subtitle_bg));
            android.os.l_2.o(mContext, com.zenmeno.core.R.color.successful_installation,
                    versionText);
        }
        TextView tv_remarks = (TextView) mContentView
                .findViewById(R.id.tv_remarks);
        TextView upgradeVersion = (TextView) mContentView
                .findViewById(R.id.upgrade_version);
        RelativeLayout.LayoutParams laypa = new RelativeLayout.LayoutParams(
                DensityUtils.dp2px(60),
                DensityUtils.dp2px(60));
        laypa.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        laypa.addRule(RelativeLayout.CENTER_VERTICAL);
        // HTT builds hide the default search field and use a separate one from the same layout.
        // From here on, searchEditText refers to that second field.
        if (GDApplication.isHttVersion) {
            searchEditText = (ClearEditText) mContentView
                    .findViewById(R.id.edit_search_cars);
            searchEditText.setVisibility(View.GONE);
            searchEditText = (ClearEditText) mContentView
                    .findViewById(R.id.edit_search_cars_htt);
            searchEditText.setVisibility(View.VISIBLE);
        } else if (GDApplication.isMatco) {
            // The relabelling below depends on the title row's child order: children 2 and 3 are
            // the downloaded and latest version columns. On Throttle builds child 1 is hidden
            // instead.
            LinearLayout linearLayout = (LinearLayout) mContentView.findViewById(androidx.room.R.id.title);
            float fontScale = getResources().getConfiguration().fontScale;// system font scale
            if (!GDApplication.isThrottle) {
                versionText.setVisibility(View.GONE);
                ((TextView) mContentView.findViewById(R.id.textView3))
                        .setText(R.string.matco_upgrade_app);
                ((TextView) linearLayout.getChildAt(2))
                        .setText(R.string.matco_upgrade_downloaded_version);
                ((TextView) linearLayout.getChildAt(3))
                        .setText(R.string.matco_upgrade_late_version);
            } else {
                linearLayout.getChildAt(1).setVisibility(View.GONE);
            }
            LayoutInflater mLayoutInflater = (LayoutInflater) getActivity()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // searchView is inflated only on this Matco path and stays null on every other build.
            // The new-style Matco code further down depends on it being set.
            searchView = (RelativeLayout) mLayoutInflater.inflate(
                    R.layout.search_view_matco, null);
            searchEditText = (ClearEditText) searchView.findViewById(R.id.edit_search_cars);
            // Only these two exact font scales shrink the search text (1.15 → 18sp, 1.3 → 16sp).
            // Any other scale keeps the size from the layout.
            if (fontScale == 1.15f) {
                searchEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            } else if (fontScale == 1.3f) {
                searchEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            }
            if (!GDApplication.isThrottle) {
                TextView sizeView = (TextView) mContentView.findViewById(R.id.size);
                sizeView.setVisibility(View.GONE);
            } else {
                searchEditText.setTextColor(getResources().getColor(com.calleza.cybersdk.R.color.black));
            }
            if (GDApplication.isMaxlite) {
                // setMaxWidth takes pixels, so 130 dp is converted first.
                searchEditText.setMaxWidth(DensityUtils.dp2px(130));
            }
        } else {
            searchEditText = (ClearEditText) mContentView.findViewById(R.id.edit_search_cars);
            if (GDApplication.isNarrowSearch) {
                // These widths are raw pixel values, not dp, unlike the Matco width above.
                searchEditText.setMaxWidth(300);
                searchEditText.setEllipsize(TextUtils.TruncateAt.END);
            } else if (GDApplication.isSmallSearch) {
                searchEditText.setMaxWidth(250);
                searchEditText.setEllipsize(TextUtils.TruncateAt.END);
                searchEditText.setTextSize(NetworkUtils.getTextSize(getActivity(), R.dimen.common_text_size));
            } else if (GDApplication.isBlackSearchStyle) {
                searchEditText.setBackgroundResource(R.drawable.edit_text_border_black);
                searchEditText.setTextColor(mContext.getResources().getColor(com.calleza.cybersdk.R.color.white));
                searchEditText.setHintTextColor(mContext.getResources().getColor(com.renvenix.location.R.color.edit_color_hint));
            } else if (GDApplication.isBlackSearchText) {
                searchEditText.setTextColor(getResources().getColor(com.calleza.cybersdk.R.color.black));
            }
        }
        // searchEditText can only be null here if a layout lacks the field; in that case no
        // filter, watcher or click listener is attached.
        if (searchEditText != null) {
            // Search input is capped at 20 characters.
            searchEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
            // SoftDataHelper is kept in loadingDialog and acts as the search field's text watcher.
            loadingDialog = new SoftDataHelper(this);
            searchEditText.addTextChangedListener(loadingDialog);

            searchEditText.setOnClickListener(new SearchClickListener(this));
        }

        String countryCode = "HK";
        // Chinese locales map by country. TW uses the TW id with an EN fallback. HK and MO both
        // use the HK id with an EN fallback, so zh-MO gets the HK id. Any other Chinese country
        // uses CN, and CN is also its fallback. Non-Chinese locales use their own language id with
        // an EN fallback.
        if (LocaleUtils.getLanguage2().equalsIgnoreCase("zh")){
            final String tw = "TW";
           if(LocaleUtils.getCountryCode().equalsIgnoreCase(tw)){
                languageCode= LocaleUtils.getLangId(tw);
                fallbackLanguageCode = LocaleUtils.getLangId("EN");
           }else if((LocaleUtils.getCountryCode().equalsIgnoreCase(countryCode)) || (LocaleUtils.getCountryCode().equalsIgnoreCase("MO"))){
                languageCode = LocaleUtils.getLangId(countryCode);
                fallbackLanguageCode = LocaleUtils.getLangId("EN");
            }else {
                languageCode = LocaleUtils.getLangId("CN");
                fallbackLanguageCode = languageCode;
           }
        }else {
            languageCode = LocaleUtils.getLanguage2();
            languageCode = LocaleUtils.getLangId(languageCode);
            fallbackLanguageCode = LocaleUtils.getLangId("EN");
        }

        serialNumberDao = DatabaseManager.getInstance(mContext).session.serialNumberDao;
        mSoftwareManager = new SoftwareManager(mContext);
        LayoutInflater mLayoutInflater = getActivity().getLayoutInflater();
        // Page order matters: index 1 must be a "downloaded" layout and index 2 a "downloadable"
        // one, because the list setup below reads pageViews.get(1) and get(2). Pages 0 and 1
        // inflate the same layout. Optional pages are only appended after the first three.
        pageViews = new ArrayList<>();
        if (GDApplication.isThrottle) {
            pageViews.add(mLayoutInflater.inflate(
                    R.layout.t_upgrade_downloaded_list_view, null));
            pageViews.add(mLayoutInflater.inflate(
                    R.layout.t_upgrade_downloaded_list_view, null));
            pageViews.add(mLayoutInflater.inflate(
                    R.layout.t_upgrade_downloadable_list_view, null));
        } else {
            pageViews.add(mLayoutInflater.inflate(
                    R.layout.upgrade_downloaded_list_view, null));
            pageViews.add(mLayoutInflater.inflate(
                    R.layout.upgrade_downloaded_list_view, null));
            pageViews.add(mLayoutInflater.inflate(
                    R.layout.upgrade_downloadable_list_view, null));
            if (GDApplication.isAdas1) {
                pageViews.add(mLayoutInflater.inflate(
                        R.layout.upgrade_downloaded_list_view, null));
            }
            if (GDApplication.isGranularDiagnosisEnabled()) {
                pageViews.add(mLayoutInflater.inflate(
                        R.layout.upgrade_downloaded_list_view, null));
            }
            if (divisionTabSelected) {
                pageViews.add(mLayoutInflater.inflate(R.layout.upgrade_downloadable_list_view, null));
            }
        }

        // Title sets are chosen in this priority: Adas1, then granular diagnosis, then division
        // tabs, then the default three titles.
        if (GDApplication.isAdas1) {
            pagerAdapter = new BatteryPagerAdapter(pageViews, getString(R.string.to_upgrade),
                    getString(R.string.matco_upgrade_available),
                    !GDApplication.isMainSoftMode ? getString(R.string.downloaded) : getString(R.string.update_main_soft),
                    getString(R.string.carproblem_mine));
        } else if (GDApplication.isGranularDiagnosisEnabled()) {
            pagerAdapter = new BatteryPagerAdapter(pageViews, getString(R.string.to_upgrade),
                    getString(R.string.matco_upgrade_available),
                    !GDApplication.isMainSoftMode ? getString(R.string.downloaded) : getString(R.string.update_main_soft),
                    getString(R.string.particle_soft));
        } else if (divisionTabSelected) {
            pagerAdapter = new BatteryPagerAdapter(pageViews,getString(R.string.to_upgrade),
                    getString(R.string.upgrade_tab_immo_downloadable),
                    getString(R.string.upgrade_tab_common_downloadable),
                    getString(R.string.downloaded));
        } else {
            pagerAdapter = new BatteryPagerAdapter(pageViews,
                    getString(R.string.to_upgrade),
                    getString(R.string.matco_upgrade_available),
                    !GDApplication.isMainSoftMode ? getString(R.string.downloaded) : getString(R.string.update_main_soft));
        }
        // The pager and tab strips belong to the activity layout, not to mContentView.
        viewPager = (MyViewPager) getActivity().findViewById(R.id.pager);
        viewPager.setAdapter(pagerAdapter);
        // Matco replaces the visible tab strip with a three-button title switch. The Matco strip
        // is still bound to the pager with this fragment as its page listener, but it is hidden.
        if (GDApplication.isMatco) {
            ViewGroup view;
            // A Matco2023 build always takes the Matco2023 layout, even when it is also Maxlite;
            // there the button container is a child of the inflated view. In the other layouts the
            // inflated view is the container itself.
            if (!GDApplication.isMaxlite || GDApplication.isMatco2023) {
                if (GDApplication.isMatco2023) {
                    view = (RelativeLayout) mLayoutInflater.inflate(
                            R.layout.diag_module_title_swtich_matco2023_for_upgrade, null);
                    bottomButtonLayout = (LinearLayout) view.findViewById(R.id.module);
                } else {
                    view = (LinearLayout) mLayoutInflater.inflate(
                            R.layout.diag_module_title_swtich_upgrade, null);
                    bottomButtonLayout = (LinearLayout) view;
                }
            } else {
                view = (LinearLayout) mLayoutInflater.inflate(
                        R.layout.diag_module_title_swtich_maxlite, null);
                bottomButtonLayout = (LinearLayout) view;
            }
            resetTitleMiddleMenu(view);
            titleText = (TextView) bottomButtonLayout.findViewById(R.id.new_session);
            titleText.setText(getString(R.string.matco_upgrade_available));
            titleText.setTextColor(getResources().getColor(AppUtils.getAttrResId(mContext,R.attr.matco_theme_shade_font_color)));
            actionText = (TextView) bottomButtonLayout.findViewById(R.id.pervious_sessions);
            if (GDApplication.isThrottle)
                //Downloaded
                actionText.setText(getString(R.string.downloaded));
            else
                //Downloaded
                actionText.setText(getString(R.string.downloaded));

            // Mapping of buttons to handlers: titleText opens the available tab, actionText the
            // second tab and subtitleText the first tab.
            titleText.setOnClickListener(new AvailableTabClickListener(this));
            actionText
                    .setOnClickListener(new SecondTabClickListener(this));

            subtitleText = (TextView) bottomButtonLayout.findViewById(R.id.expired);
            subtitleText
                    .setOnClickListener(new FirstTabClickListener(this));
            tabStripMatco = (PagerSlidingTabStripMatco) getActivity().findViewById(
                    R.id.table);
            tabStripMatco.setShouldExpand(false);
            tabStripMatco.setViewPager(viewPager);
            tabStripMatco.setOnPageChangeListener(this);
            tabStripMatco.setCurrentTab(0);
            tabStripMatco.setIsdividerPaddingShow(false);
            tabStripMatco.setVisibility(View.GONE);

            // The new style needs searchView, which was inflated only on the Matco branch above.
            if (DeviceModelUtils.isNewMatcoStyle()) {
                searchView.findViewById(R.id.et_search).setVisibility(View.VISIBLE);
                bottomButtonLayout.findViewById(R.id.placeholder_left).setVisibility(View.VISIBLE);
                bottomButtonLayout.findViewById(R.id.placeholder_right).setVisibility(View.VISIBLE);
                android.os.l_2.o(mContext, com.calleza.cybersdk.R.color.black,
                        titleText);
                titleText.setTypeface(Typeface.DEFAULT_BOLD);
                tabStripMatco.setUnlineShow(true);
                android.os.l_2.o(mContext, com.calleza.cybersdk.R.color.black,
                        actionText);
                titleText.setBackgroundResource(AppUtils.getAttrResId(mContext, R.attr.diag_module_top_button_left));
                actionText.setBackgroundResource(0);
                mContentView.findViewById(R.id.upgrade_subtitle).setBackgroundColor(getResources().getColor(R.color.color_E8E8E8));
            } else if(GDApplication.isThrottle){
                titleText.setBackgroundResource(AppUtils.getAttrResId(mContext, R.attr.diag_module_top_button_left));
                actionText.setBackgroundResource(AppUtils.getAttrResId(mContext, R.attr.diag_module_top_button_right_pressed));
                if(AppUtils.isBlackTextStyle()){
                    android.os.l_2.o(mContext, com.calleza.cybersdk.R.color.black,
                            titleText);
                    android.os.l_2.o(mContext, com.calleza.cybersdk.R.color.black,
                            actionText);
                } else {
                    android.os.l_2.o(mContext, com.calleza.cybersdk.R.color.black,
                            titleText);
                    titleText.setPadding(0,0,0,0);
                    android.os.l_2.o(mContext, com.calleza.cybersdk.R.color.white,
                            actionText);
                    actionText.setPadding(0,0,0,0);
                }
            }

            // With focus adaptation all three buttons are marked selected.
            if (GDApplication.isFocusAdapt) {
                subtitleText.setSelected(true);
                titleText.setSelected(true);
                actionText.setSelected(true);
            }

        } else {
            // Each tab style differs only in padding, colours and backgrounds. Every branch binds
            // the strip to the same pager and registers this fragment for page changes.
            if (AppUtils.isCompactTab(mContext)) {
                tabStrip = (PagerSlidingTabStrip) getActivity().findViewById(
                        R.id.table);
                tabStrip.setTabPaddingTop(7);
                tabStrip.setTabPaddingLeftRight(5);
                tabStrip.setShouldExpand(false);
                tabStrip.setViewPager(viewPager);
                tabStrip.setIsdividerPaddingShow(false);
                tabStrip.setOnPageChangeListener(this);
                tabStrip.setTextColorResource(ThemeUtils.getThemeColor(getActivity()));
                tabStrip.setIndicatorColorResource(ThemeUtils.getThemeColor(getActivity()));
                tabStrip.setSameWidth(true);
            } else if (AppUtils.isClassicBlueTheme(mContext)) {
                tabStrip = (PagerSlidingTabStrip) getActivity().findViewById(R.id.table);
                tabStrip.setTabPaddingTop(15);
                tabStrip.setTabPaddingLeftRight(20);
                tabStrip.setShouldExpand(false);
                tabStrip.setViewPager(viewPager);
                tabStrip.setIsdividerPaddingShow(false);
                tabStrip.setOnPageChangeListener(this);
                tabStrip.setTextColorResource(ThemeUtils.getThemeColor(getActivity()));
                tabStrip.setIndicatorHeight(8);
                tabStrip.setIndicatorColorResource(com.renvenix.location.R.color.classic_blue);
                tabStrip.setSameWidth(true);
            } else if (AppUtils.isRoundedTab()) {
                tabStrip = (PagerSlidingTabStrip) getActivity().findViewById(
                        R.id.table);
                tabStrip.setTabBackgroundNormal(R.drawable.tab_normal_white_bg);
                tabStrip.setTabBackgroundSelected(R.drawable.tab_selected_dark_red_bg);
                View shadeBgView = tabStrip;
                int aa = DensityUtils.dp2px(5);
                if (shadeBgView != null) {
                    // The strip is clipped to the outline from HostFragment2, built with 5 dp
                    // converted to pixels.
                    ViewOutlineProvider mOutlineProvider = new HostFragment2(
                            aa);
                    shadeBgView.setOutlineProvider(mOutlineProvider);
                    shadeBgView.setClipToOutline(true);
                }
                tabStrip.setTabPaddingTop(7);
                tabStrip.setShouldExpand(false);
                tabStrip.setViewPager(viewPager);
                tabStrip.setIsdividerPaddingShow(false);
                tabStrip.setOnPageChangeListener(this);
                tabStrip.setTextColorResource(ThemeUtils.getThemeColor(getActivity()));
                tabStrip.setIndicatorColorResource(ThemeUtils.getThemeColor(getActivity()));
                tabStrip.setSameWidth(true);
                tabStrip.setTabMarginRight((int) GDApplication.appContext.getResources().getDimension(com.chad.library.R.dimen.dp_10));
            } else {
                tabStrip = (PagerSlidingTabStrip) getActivity().findViewById(
                        R.id.table);
                if (!GDApplication.isDarkTabStyle && !DeviceModelUtils.isDarkTheme(mContext)) {
                    tabStrip.setTabBackgroundNormal(R.drawable.tab_selected_bg_white);
                }
                tabStrip.setTabPaddingTop(7);
                tabStrip.setShouldExpand(false);
                tabStrip.setViewPager(viewPager);
                tabStrip.setIsdividerPaddingShow(false);
                tabStrip.setOnPageChangeListener(this);
                tabStrip.setTextColorResource(ThemeUtils.getThemeColor(getActivity()));
                tabStrip.setIndicatorColorResource(ThemeUtils.getThemeColor(getActivity()));
                tabStrip.setSameWidth(true);
                tabStrip.setTabMarginRight((int) GDApplication.appContext.getResources().getDimension(com.chad.library.R.dimen.dp_10));
                if (GDApplication.isHideDivider)
                    tabStrip.setTextSize(NetworkUtils.getTextSize(getActivity(), R.dimen.common_text_size));
            }
        }
        // In each pair below, both fields hold the same adapter object, for example
        // adapterSelected and adapterCached. Each adapter is given its list view through listView.
        boolean divisionTabs = divisionTabSelected;
        initDownloadedList();
        if(divisionTabs){
            adapterSelected = new BaseUpgradeAdapter(mContext, itemListener);
            adapterCached = adapterSelected;
            // With division tabs, page 1 holds one list and page 2 holds another from the
            // downloadable layout, each with its own group and child handlers.
            divisionListView = (ExpandableListView)pageViews.get(1).findViewById(R.id.pull_refresh_downloaded_list_view);
            if (GDApplication.isHideDivider)
                divisionListView.setDivider(null);
            if (GDApplication.isFocusAdapt)
                divisionListView.setSelector(getResources().getDrawable(R.drawable.matco_bg_focus_transparent));
            divisionListView.setGroupIndicator(null);
            divisionListView.setAdapter(adapterSelected);
            adapterCached.listView = divisionListView;
            divisionListView.setOnGroupClickListener(new DownloadedGroupClickListener(this));
            divisionListView.setOnChildClickListener(new DownloadedChildClickListener(this));

            softAdapterLocal = new BaseUpgradeAdapter(mContext, itemListener);
            adapterOther = softAdapterLocal;
            otherListView = (ExpandableListView)pageViews.get(2).findViewById(R.id.pull_refresh_downloadable_list_view);
            if (GDApplication.isHideDivider)
                otherListView.setDivider(null);
            if (GDApplication.isFocusAdapt)
                otherListView.setSelector(getResources().getDrawable(R.drawable.matco_bg_focus_transparent));
            otherListView.setGroupIndicator(null);
            otherListView.setAdapter(adapterOther);
            softAdapterLocal.listView = otherListView;
            otherListView.setOnGroupClickListener(new DownloadableGroupClickListener(this));
            otherListView.setOnChildClickListener(new DownloadableChildClickListener(this));
            // Called only after both division adapters are attached. On the other path it is
            // likewise called after the page 1 adapter is set.
            initDownloadableList();
        }else {
            adapterDownloadable = new BaseUpgradeAdapter(mContext, itemListener);
            adapterAll = adapterDownloadable;
            diagListView = (ExpandableListView)pageViews.get(1).findViewById(R.id.pull_refresh_downloaded_list_view);
            diagListView.setGroupIndicator(null);
            if (GDApplication.isHideDivider)
                diagListView.setDivider(null);
            if (GDApplication.isFocusAdapt)
                diagListView.setSelector(getResources().getDrawable(R.drawable.matco_bg_focus_transparent));
            diagListView.setAdapter(adapterAll);
            adapterDownloadable.listView = diagListView;
            diagListView.setOnGroupClickListener(
                    new GroupClickListener(UpgradeFragment.this));
            diagListView.setOnChildClickListener(
                    new ChildClickListener(UpgradeFragment.this));
            initDownloadableList();
            // The Adas1 and granular-diagnosis lists both look up their list view on page 2. The
            // granular list gets only a group click handler.
            if (GDApplication.isAdas1) {
                adapterPending = new BaseUpgradeAdapter(mContext,itemListener);
                bottomAdapter = adapterPending;
                downloadedListView = (ExpandableListView)pageViews.get(2).findViewById(R.id.pull_refresh_downloaded_list_view);
                downloadedListView.setGroupIndicator(null);
                downloadedListView.setAdapter(bottomAdapter);
                adapterPending.listView = downloadedListView;
                downloadedListView.setOnGroupClickListener(new ThirdGroupClickListener(UpgradeFragment.this));
                downloadedListView.setOnChildClickListener(new ThirdChildClickListener(UpgradeFragment.this));
            }
            if (GDApplication.isGranularDiagnosisEnabled()) {
                secondaryAdapter = new BaseUpgradeAdapter(mContext,itemListener);
                pendingListView = (ExpandableListView)pageViews.get(2).findViewById(R.id.pull_refresh_downloaded_list_view);
                pendingListView.setGroupIndicator(null);
                pendingListView.setAdapter(secondaryAdapter);
                secondaryAdapter.listView = pendingListView;
                pendingListView.setOnGroupClickListener(new FourthGroupClickListener(UpgradeFragment.this));
            }
        }
        // The software status entry is shown if any one of these four checks holds.
        if (AppUtils.showsSoftwareStatus() || AppUtils.isProduct("X431_EURO_LINK_APP") || AppUtils.hasSoftwareStatus(mContext) || AppUtils.isSoftwareStatusEnabled()) {
            TextView softwareStatus = ((TextView) mContentView.findViewById(R.id.tv_softwore_status));
            softwareStatus.setVisibility(View.VISIBLE);
            softwareStatus.setOnClickListener(new SoftwareStatusClickListener(this));
        }
        // serialNo and serialNoItems are loaded here, before any path below reads them.
        loadSerialNo();
        // The user id is recorded at creation time.
        lastUserId = PreferenceStore.getInstance(mContext).getString("user_id");
        sendRefreshMessage();
        reloadData();
        // Registered on mContext with this fragment's UpgradeReceiver, for login, logout,
        // serial-number change, screen-off, system-dialog close and explicit refresh broadcasts.
        IntentFilter filter = new IntentFilter();
        filter.addAction("login_and_change_serialno");
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        filter.addAction("logout");
        filter.addAction("login");
        filter.addAction("need_refresh_upgradefragment");
        upgradeReceiver = new UpgradeReceiver(UpgradeFragment.this);
        mContext.registerReceiver(upgradeReceiver, filter);
        // In open-diag mode with no area update, the connection state is marked disconnected and
        // no software list is requested.
        if(GDApplication.isOpenDiag && !AreaUpdater.isAreaUpdated(mContext)){
            DeviceConnectionManager.ConnectionState.connected = false;
        } else {
        	// An empty serial number gets one more load attempt. If it is still empty, the title
        	// is adjusted and the method returns without requesting any list.
        	if(StringUtils.isEmpty(serialNo)){
        		// Try to load the serial number once more before giving up
        		loadSerialNo();
        		if(StringUtils.isEmpty(serialNo)){
        			adjustTitleLayout();
        			return;
        		}
        	}
            // On the open-diag test server, the serial number is replaced with the stored token
            // serial. The loading dialog is always shown, and no login check is made.
            if (GDApplication.isOpenDiag && GDApplication.isTestServer) {
                serialNo = PreferenceStore.getInstance(mContext).getString("tokenseriralno");
                LoadingDialog2.show2(mContext, mContext.getString(R.string.refresh_txt));
                presenter.loadSoftList(serialNo,dataLoaded2,divisionTabSelected);
         	} else if (checkLoginState()) {
         		// A login with no serial numbers shows the login dialog instead of loading.
         		if (serialNoItems.size() == 0) {
         			new LoginDialog(mContext).show();
         		} else {
                    if(searchEditText!=null){
                        // If the search field held text, clearing it fires the SoftDataHelper
                        // watcher added above before the list is requested.
                        searchEditText.setText("");
                    }
         			// The loading dialog is shown only while the fragment is visible, but the list
         			// is requested either way.
         			if (isVisible()) {
         				LoadingDialog2.show2(mContext, mContext.getString(R.string.refresh_txt));
         			}
         			presenter.loadSoftList(serialNo, dataLoaded2, divisionTabSelected);
         		}
         	}
        }
        // Reached on every path except the early return above, which makes the same call itself.
        adjustTitleLayout();
    }
}
