package com.renvenix.x431pro.activity.upgrade;

import app.upgrade.ui.BaseUpgradeAdapter;
import adapter.UpgradePagerAdapter;
import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.db.SerialNumberDao;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.PagerSlidingTabStrip;
import com.renvenix.x431pro.widget.PagerSlidingTabStripMatco;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.velrevo.ServiceInfoCall;
import app.velrevo.ShopInfoCall;
import app.velrevo.SoftwareManager;
import app.dialog.LoadingDialog2;
import app.dialog.SpinnerPopup;
import app.dialog.SpinnerPopup2;
import dialog.TipsDialog;
import app.dialog.UpgradeDialog;
import event.EventListener;
import app.model.software.CarDivisionSoft;
import app.model.software.HistoryVelreVoResult;
import app.model.software.LocalSoftInfo;
import app.model.software.SoftGroup;
import app.model.software.SoftItem;
import net.RequestException;
import ui.transition.ObserverBase;
import session.SessionInfo;
import session.SessionState;
import app.rentebex.SoftDatabase;
import app.upgrade.BottomBarListener;
import app.upgrade.SoftDataHelper;
import app.softupdate.SoftUpdateLoader;
import softupgrade.UpgradeHandler;
import app.upgrade.VersionComparator;
import app.device2.ThemeUtils;
import toast.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Upgrade screen holding the pages of soft lists, their adapters and the bottom menu state. Both
 * the version popup and the detail view depend on serialNo and the two language codes being set.
 */
@SuppressLint("NewApi")
public class UpgradeFragment extends BaseFragment implements View.OnClickListener, ViewPager.j_2, EventListener {
	public static boolean sFlagQ;
	public static boolean sFlagR;
	public ExpandableListView downloadableListView;
	public SoftDatabase softDatabase;
	public ExpandableListView otherListView;
	public boolean isLoading;
	public ExpandableListView updatedListView;
	public ClearEditText searchEditText;
	public ExpandableListView allListView;
	public SoftDataHelper dataProcessor;
	public ExpandableListView searchListView;
	public RelativeLayout emptyLayout;
	public MyViewPager viewPager;
	public boolean loadingFlag;
	public PagerSlidingTabStrip tabStrip;
	public PagerSlidingTabStripMatco tabStripMatco;
	public List<CarDivisionSoft> dataList;
	public ArrayList<View> pageViews;
	public UpgradePagerAdapter pagerAdapter;
	public SessionInfo sessionInfo;
	public String lastUserId;
	public boolean isFirstLogin;
	public String searchKey;
	public String serialNo;
	public String languageCode;
	public boolean hasExpired;
	public String fallbackLanguageCode;
	public int selectedPosition;
	public boolean oneClickUpgrade;
	public List<SoftGroup> softGroups;
	public UpgradeDialog upgradeDialog;
	public Map<String, LocalSoftInfo> softDivisionMap;
	public String currentSoftId;
	public List<SoftItem> softList;
	public List<SoftItem> allSoftList;
	public String freeUseTime;
	public ArrayList updateList;
	public SessionState sessionState;
	public ArrayList downloadList;
	public boolean oneClickDownload;
	public ArrayList otherList;
	public boolean needsNetworkCheck;
	public List<SoftItem> padSoftList;
	public ImageView iconImage;
	public List<SoftItem> checkedSofts;
	public LinearLayout emptyGuideLayout;
	public LinearLayout assemblyLayout;
	public TextView otherTextTitle;
	public TextView assemblyTitle;
	public ImageView updateImageView;
	public RelativeLayout bottomMenuLayout;
	public ImageView arrowImage;
	public SoftwareManager bundleHolder;
	public SpinnerPopup dataAdapter;
	public BaseUpgradeAdapter adapterAll;
	public BaseUpgradeAdapter adapterCached;
	public ArrayList checkedList;
	public BaseUpgradeAdapter adapterUpgrade;
	public TextView allTextTitle2;
	public BaseUpgradeAdapter adapterDownloadable;
	public TextView updateText2;
	public BaseUpgradeAdapter bottomAdapter;
	public TextView otherText2;
	public BaseUpgradeAdapter softAdapterLocal;
	public SpinnerPopup autoAdapter;
	public BaseUpgradeAdapter secondaryAdapter;
	public SpinnerPopup2 spinnerPopup2;
	public BaseUpgradeAdapter divisionAdapter;
	public a90.b_2 disposable;
	public BaseUpgradeAdapter adapterOther;
	public BaseUpgradeAdapter extraAdapter;
	public boolean dataLoaded;
	public BaseUpgradeAdapter primaryAdapter;
	public ArrayList groupList;
	public ArrayList oldList;
	public LinearLayout containerLayout;
	public ArrayList oldListCopy;
	public BaseUpgradeAdapter softAdapter;
	public ArrayList checkedListCopy;
	public ExpandableListView divisionListView;
	public ArrayList installedSoftList;
	public SerialNumberDao serialNumberDao;
	public ArrayList versionList;
	public TextView allTextTitle;
	public List<SoftItem> oldSoftList;
	public TextView updateTextTitle;
	public int tabIndex;
	public View selectedView;
	public ExpandableListView downloadedListView;
	public final String TAG = UpgradeFragment.class.getSimpleName();
	public UpgradeHandler handler = null;
	public TipsDialog tipsDialog = null;
	public boolean hasSelection = false;
	public boolean destroyedFlag = false;
	public int requestCount = 0;
	public SoftUpdateLoader presenter = null;
	public boolean showAllTabs = true;
	public boolean isCertificateSeparation = false;
	public boolean isPageLoading = false;
	public boolean isLoadFlag = false;
	public boolean oldHasExpired = false;
	public boolean showBottomMenu = false;
	public boolean divisionTabSelected = false;
	public ArrayList selectedList = new ArrayList<>();
	public ArrayList pendingList = new ArrayList<>();

    /**
     * Handles the row actions in the upgrade lists: the version popup, changes to the check state,
     * and the detail view.
     */
    public BottomBarListener bottomBarListener = new BottomBarListener() {
        @Override
        public void onVersionClick(View v, final String id, final int position) {
            // Kept in fields so the response handler and the popup callbacks can find the anchor
            // view and the row that was clicked.
            selectedView = v;
            selectedPosition = position;
            LoadingDialog2.show2(mContext, mContext.getString(R.string.refresh_txt));
            ObserverBase.create(new y80.f_2<Object>() {
                @Override
                public void e(y80.e_2<Object> emitter) throws RequestException {
                    // The fragment-wide language is the default; a non-empty language id stored on
                    // a matching soft replaces it. The first match wins.
                    String lang = languageCode;
                    // a locally stored language id of the same soft takes precedence
                    if (allSoftList != null) {
                        for (SoftItem it : allSoftList) {
                            if (it != null) {
                                String softId = it.getSoftId();
                                if (!TextUtils.isEmpty(softId) && softId.equals(id) && !StringUtils.isEmpty(it.getLanId())) {
                                    lang = it.getLanId();
                                    break;
                                }
                            }
                        }
                    }
                    // Either language may be the one the lookup uses, so the fallback is passed
                    // along as well.
                    emitter.onNext(bundleHolder.getHistoryDiagSofts(serialNo, id, lang, fallbackLanguageCode));

                }
            }).Y0(m90.a_2.c)
                    .d0(z80.a_2.a())
                    .W0(new y80.g_2<Object>() {
                        @Override
                        public void onSubscribe(a90.b_2 d) {

                        }

                        @Override
                        public void onError(Throwable t) {

                        }

                        @Override
                        public void onComplete() {
                        }

                        @Override
                        public void onNext(Object o) {
                            if (o != null) {
                                HistoryVelreVoResult historyDiagSofts = (HistoryVelreVoResult) o;

                                if(isSuccess(historyDiagSofts.getCode())){
                                    List<String> versions = new ArrayList<>();
                                    padSoftList = historyDiagSofts.getX431PadSoftList();
                                    if (padSoftList != null) {
                                        // The sort happens in place on the field, before versions
                                        // is built, so that item i of the popup is padSoftList[i].
                                        Collections.sort(padSoftList, new VersionComparator());
                                        for (SoftItem s : padSoftList) {
                                            versions.add(s.getVersionNo());
                                        }
                                    }
                                    // The popup anchors to the clicked view and takes its width
                                    // from it, so there is nothing to show without it.
                                    if (selectedView == null) {
                                        return;
                                    }

                                    autoAdapter = new SpinnerPopup(mContext);
                                    autoAdapter.width = selectedView.getWidth();
                                    autoAdapter.itemClickListener =  new AdapterView.OnItemClickListener() {
                                        @Override
                                        @SensorsDataInstrumented
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                            try {
                                                // Popup positions map straight onto padSoftList,
                                                // because the versions list was filled from it in
                                                // the same sorted order.
                                                SoftItem softItem = padSoftList.get(position);
                                                BaseUpgradeAdapter adapter = null;
                                                // The same page index selects different adapters
                                                // depending on whether the division tab layout is
                                                // active, so both tables must be kept in step with
                                                // the pager pages.
                                                if (divisionTabSelected) {
                                                    if (viewPager.getCurrentItem() == 0) {
                                                        adapter = primaryAdapter;
                                                    } else if (1 == viewPager.getCurrentItem()) {
                                                        adapter = secondaryAdapter;
                                                    } else if (2 == viewPager.getCurrentItem()) {
                                                        adapter = adapterOther;
                                                    } else if (3 == viewPager.getCurrentItem()) {
                                                        adapter = adapterUpgrade;
                                                    }
                                                } else if (viewPager.getCurrentItem() == 0) {
                                                    adapter = primaryAdapter;
                                                } else if (1 == viewPager.getCurrentItem()) {
                                                    adapter = adapterAll;
                                                } else if (2 == viewPager.getCurrentItem()) {
                                                    adapter = adapterUpgrade;
                                                } else if (3 == viewPager.getCurrentItem()) {
                                                    adapter = bottomAdapter;
                                                }
                                                // only a version other than the listed one is taken over
                                                if (adapter != null && ((SoftItem) adapter.getSoftList().get(selectedPosition)).getVersionNo().compareToIgnoreCase(softItem.getVersionNo()) != 0) {
                                                    updateSoftInfo(UpgradeFragment.this, adapter, softItem, position);
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                                        }
                                    };
                                    autoAdapter.dismissListener = new PopupWindow.OnDismissListener() {
                                        @Override
                                        public void onDismiss() {
                                            if(selectedView != null && selectedView instanceof CheckBox){
                                                int icon = com.zenmeno.core.R.drawable.matco_arrow_down;
                                                // Theme type 15 on Matco uses the red-black variant
                                                // of the arrow.
                                                if(GDApplication.isMatco&&ThemeUtils.getThemeType(mContext)==15){
                                                    icon = R.drawable.matco_arrow_down_redblack;
                                                }
                                                // Matco style uses the PadX drawable or the Matco
                                                // arrow; every other style uses the selector. The
                                                // arrow is restored to the down state when the popup
                                                // closes.
                                                Drawable downDrawable = mContext.getResources().getDrawable(AppUtils.isMatcoStyle()?(GDApplication.isPadX?R.drawable.padx_upgrade_down:icon):R.drawable.upgrade_vesion_down_selector);
                                                // setCompoundDrawables draws nothing without bounds,
                                                // so the drawable is sized to its own minimum width
                                                // and height first.
                                                downDrawable.setBounds(0,0,downDrawable.getMinimumWidth(),downDrawable.getMinimumHeight());
                                                ((CheckBox)selectedView).setCompoundDrawables(null,null,downDrawable,null);
                                            }
                                        }
                                    };
                                    // The popup is shown only when this call on the fragment
                                    // manager returns 0.
                                    if(requireActivity().getSupportFragmentManager().M()==0){
										autoAdapter.show(selectedView,versions);
									}
                                }else {
                                    // Code -1 is routed to the handler as message 0x05; any other
                                    // failure code shows the server message as a toast.
                                    if(-1 == historyDiagSofts.getCode()){
                                        Message message = handler.obtainMessage(0x05,0,0);
                                        handler.sendMessage(message);
                                    }else {
                                        ToastUtils.show(mContext,historyDiagSofts.getMessage());
                                    }
                                }

                            }
                            // The loading dialog is dismissed here only when destroyedFlag is set.
                            if (destroyedFlag) {
                                LoadingDialog2.dismiss(mContext);
                            }
                        }
                    });
        }

        @Override
        public void onCheckChanged() {
            // hasSelection is recomputed first, and every branch below reads it.
            updateSelectedState();
            if(hasSelection){
                // The select-all button is slot 0 in the compact bottom menu and slot 1 otherwise;
                // the same index must be used for enable, check and text.
                resetBottomRightEnable((GDApplication.bottomMenuCompact) ? 0:1, true);
                setBottomRightCheck((GDApplication.bottomMenuCompact) ? 0:1, true);
                resetBottomRightViewText((GDApplication.bottomMenuCompact) ? 0:1,getString(R.string.common_unselect));
                // On page 1, slot 2 is enabled only while something is selected.
                if(1 == viewPager.getCurrentItem()){
                    resetBottomRightEnable(2,true);
                }
            }else {
                resetBottomRightEnable((GDApplication.bottomMenuCompact) ? 0:1, true);
                setBottomRightCheck((GDApplication.bottomMenuCompact) ? 0:1, false);
                resetBottomRightViewText((GDApplication.bottomMenuCompact) ? 0:1,getString(R.string.select_all));
                if(1 == viewPager.getCurrentItem()){
                    resetBottomRightEnable(2,false);
                }
            }
        }

        @Override
        public void onShowDetail(Object obj, String value) {
            final SoftItem softItem = (SoftItem) obj;
            // Lite mode, or showUpgradeInfoPage, opens the separate info page instead of filling
            // the in-place detail view.
            if (!GDApplication.isLiteMode) {
                if(GDApplication.showUpgradeInfoPage){
                    openUpgradeInfo(UpgradeFragment.this,softItem,value);
                    return;
                }

                ((TextView) mContentView.findViewById(R.id.name)).setText(softItem.getSoftName());
                ((TextView) mContentView.findViewById(R.id.version)).setText(String.format(getString(R.string.current_version), softItem.getVersionNo()));

                TextView version1 = (TextView) mContentView.findViewById(R.id.version1);
                TextView content1 = (TextView) mContentView.findViewById(R.id.content1);
                TextView version2 = (TextView) mContentView.findViewById(R.id.version2);
                TextView content2 = (TextView) mContentView.findViewById(R.id.content2);
                TextView version3 = (TextView) mContentView.findViewById(R.id.version3);
                TextView content3 = (TextView) mContentView.findViewById(R.id.content3);
                TextView version4 = (TextView) mContentView.findViewById(R.id.version4);
                TextView content4 = (TextView) mContentView.findViewById(R.id.content4);
                // All four version/content slots are cleared before loading, so no text left from
                // a previously shown soft stays visible.
                version1.setText("");
                content1.setText("");
                version2.setText("");
                content2.setText("");
                version3.setText("");
                content3.setText("");
                version4.setText("");
                content4.setText("");

                View menuLayout = bottomMenuLayout;
                if (menuLayout != null) {
                    menuLayout.setVisibility(View.VISIBLE);
                }
                // The detail layout is made visible and the bottom menu hidden before loading
                // starts.
                setBottomMenuVisibility(false);

                LoadingDialog2.show2(mContext, mContext.getString(R.string.common_loading_tips));
                try {
                    // Diagnostic softs, universal tools and all other softs each use their own
                    // request and observer. Only the diagnostic request passes the "1" flag from
                    // value and whether the soft has a package list.
                    if(softItem.isVelreVo()){
                        // languageCode and fallbackLanguageCode must hold decimal integers. A
                        // NumberFormatException from parseInt is not caught by the
                        // RequestException handler.
                        bundleHolder.createSoftObservable(serialNo, softItem.getRenteBexID(), Integer.parseInt(languageCode), Integer.parseInt(fallbackLanguageCode), AppUtils.getClientType(),("1".equals(value))?true :false, null != softItem.getRenteBexList()).Y0(m90.a_2.c)
                                .d0(z80.a_2.a())
                                .W0(new RenteBexObserver(this));
                    }else if(softItem.isUniversalTool()) {
                        new h90.b_2<>(new ShopInfoCall(bundleHolder, serialNo, softItem.getRenteBexID(), Integer.parseInt(languageCode)))
                                .Y0(m90.a_2.c)
                                .d0(z80.a_2.a())
                                .W0(new UniversalToolObserver(this));
                    }else {
                        new h90.b_2<>(new ServiceInfoCall(bundleHolder, serialNo, softItem.getRenteBexID(), Integer.parseInt(languageCode), Integer.parseInt(fallbackLanguageCode)))
                                .Y0(m90.a_2.c)
                                .d0(z80.a_2.a())
                                .W0(new ServicePackageObserver(this));
                    }

                } catch (RequestException e) {
                    // The loading dialog is closed here only when the request cannot be created;
                    // otherwise it stays up until the subscribed observer runs.
                    LoadingDialog2.dismiss(mContext);
                    e.printStackTrace();
                }


            } else {
                openUpgradeInfo(UpgradeFragment.this,softItem,value);
            }
        }

        @Override
        public void onSoftItemClick(SoftItem softItem, View v) {

        }
    };
}
