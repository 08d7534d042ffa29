package app.diagnose.ui2;

import android.util.SparseArray;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import app.bean.CarIcon;
import app.device2.AreaUpdater;
import app.diagnose.report.CarIconAdapter;
import app.diagnose.report.CarIconAdapter2;
import app.diagnose.report.CarIconAdapter3;
import app.dialog.LoadingDialog2;
import app.net.ProgressHelper;
import app.rentebex.SoftDatabase;
import caricon.DialogHelper;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.button.IconButton;
import event.EventListener;
import handler.ConfigurationManager;
import handler.DiagSessionFactoryOnline;
import host.ActivityResultHandler;
import host.FragmentHost;
import java.util.HashMap;
import java.util.List;
import listener.CarIconListener;

public class CarIconFragment2 extends BaseFragment implements CarIconListener, ActivityResultHandler, EventListener {
    public MyViewPager viewPager;
    public MyViewPager heavyDutyPager;
    public RelativeLayout pageLayout;
    public IconButton mechanicsButton;
    public IconButton truckButton;
    // Page views keyed by category
    public SparseArray<View> pageViews = null;
    public GridView pageGridView;
    public CarIconAdapter2 categoryAdapter4;
    public CarIconAdapter2 categoryAdapter22;
    public CarIconAdapter2 adapter24;
    public CarIconAdapter2 categoryAdapter14;
    public CarIconAdapter2 categoryAdapter5;
    public CarIconAdapter2 categoryAdapter19;
    public CarIconAdapter2 categoryAdapter6;
    public CarIconAdapter2 categoryAdapter7;
    public CarIconAdapter2 categoryAdapter8;
    public CarIconAdapter2 categoryAdapter23;
    public CarIconAdapter3 iconAdapter;
    public DialogHelper heavyDutyAdapter;
    public LoadingDialog2 progressDialog;
    public LoadingDialog2 loadingDialog2;
    public SearchTextWatcher pageListener;
    public View gridPanel;
    public View headerView;
    public View emptyView;
    public View footerView;
    public int selectedPosition = -1;
    public LinearLayout bottomLayout;
    public ProgressHelper loadingDialog;
    public SoftDatabase carDataHelper;
    public boolean addMode = false;               //true:Adding car model; false:Not adding car model
    public boolean hasPendingSearch = false;      // true: checked car models are being removed
    public ClearEditText searchEdit;
    public RelativeLayout emptyLayout;
    public boolean hidePages = false;
    public String selectedSoft;
    public String selectedArea;

    public TextView titleText;
    // Activity with functional communication interfaces
    public FragmentHost activityListener = null;
    public boolean carIconsLoaded = false;
    public GridView airbagGridView;
    public GridView batteryCodingGridView;
    public GridView categoryGridView;
    public GridView carGridView;
    public GridView moduleGridView;
    public GridView softGridView;
    /**
     * Checked car models waiting for the apply button, keyed by renteBexId. Checking the same
     * id again replaces the entry. Its size decides whether bottom button 2 (apply) is enabled.
     */
    public HashMap<String, CarIcon> cacheMap = new HashMap<>();

    @Override
    public final void rightBottomClickEvent(int event, View view) {
        super.rightBottomClickEvent(event, view);
        if (carIconsLoaded) {
            // Forward the click to the active diagnose handler
            if (!GDApplication.isThrottle && !AppUtils.isNewHandlerEnabled()) {
                ConfigurationManager.getInstance(mContext).onRightBottomClick(event, view);
            } else {
                DiagSessionFactoryOnline.getInstance(mContext).onRightBottomClick(event, view);
            }
        }
        if (addMode || hasPendingSearch) {
            switch (event) {
                case 0:// Select All
                    // The current page position is turned into its category key through pageViews.
                    // buttonData_ always stays the categorized list, because only its first entry
                    // carries the all-selected flag.
                    List<CarIcon> list_ = getCategorizedSofts().get(pageViews.keyAt(getCarPosition()));
                    List<CarIcon> buttonData_ = getCategorizedSofts().get(pageViews.keyAt(getCarPosition()));
                    boolean isSelect_;
                    CarIconAdapter carIconAdapter_;
                    // In add mode the loop works on the list the page's adapter shows; a key with
                    // no adapter here keeps the categorized list. Removal mode always works on
                    // categoryAdapter4.
                    if (addMode) {
                        switch (pageViews.keyAt(getCarPosition())) {
                            case 4:
                                carIconAdapter_ = categoryAdapter4;
                                list_ = carIconAdapter_.items;
                                break;
                            case 22:
                                carIconAdapter_ = categoryAdapter22;
                                list_ = carIconAdapter_.items;
                                break;
                            case 23:
                                carIconAdapter_ = categoryAdapter23;
                                list_ = carIconAdapter_.items;
                                break;
                            case 19:
                                carIconAdapter_ = categoryAdapter19;
                                list_ = carIconAdapter_.items;
                                break;
                            case 14:
                                carIconAdapter_ = categoryAdapter14;
                                list_ = carIconAdapter_.items;
                                break;
                            case 6:
                                carIconAdapter_ = categoryAdapter6;
                                list_ = carIconAdapter_.items;
                                break;
                            case 8:
                                carIconAdapter_ = categoryAdapter8;
                                list_ = carIconAdapter_.items;
                                break;
                            case 5:
                                carIconAdapter_ = categoryAdapter5;
                                list_ = carIconAdapter_.items;
                                break;
                            case 7:
                                carIconAdapter_ = categoryAdapter7;
                                list_ = carIconAdapter_.items;
                                break;
                            default:
                                break;
                        }
                    } else {
                        carIconAdapter_ = categoryAdapter4;
                        list_ = carIconAdapter_.items;
                    }

                    // The button's current text sets the direction: if it reads "unselect",
                    // everything is cleared, otherwise everything is checked. An empty list still
                    // flips the button but sets no flag.
                    String text = getBottomRightViewText(0);
                    if (getString(com.renvenix.x431.diag.R.string.common_unselect).equals(text)) {
                        resetBottomRightViewText(0, getString(com.renvenix.x431.diag.R.string.common_select));
                        setBottomRightCheck(0, false);
                        isSelect_ = false;
                        if (buttonData_.size() > 0) {
                            buttonData_.get(0).isAllSelected = false;
                        }
                    } else {
                        resetBottomRightViewText(0, getString(com.renvenix.x431.diag.R.string.common_unselect));
                        setBottomRightCheck(0, true);
                        isSelect_ = true;
                        if (buttonData_.size() > 0) {
                            buttonData_.get(0).isAllSelected = true;
                        }
                    }

                    // Only icons whose checked state actually changes touch cacheMap, so icons
                    // queued from other pages stay queued.
                    for (CarIcon carIcon : list_) {
                        // Protected car models are never checked for removal
                        if (hasPendingSearch && AreaUpdater.isProtectedSoft(carIcon.renteBexId)) {
                            continue;
                        }
                        if (isSelect_) {
                            if (!carIcon.isChecked) {
                                carIcon.isChecked = true;
                                cacheMap.put(carIcon.renteBexId, carIcon);
                            }
                        } else {
                            if (carIcon.isChecked) {
                                cacheMap.remove(carIcon.renteBexId);
                                carIcon.isChecked = false;
                            }
                        }
                    }

                    if (cacheMap.size() == 0) {
                        resetBottomRightEnable(2, false);
                    } else {
                        resetBottomRightEnable(2, true);
                    }

                    notifyCategoryChanged();

                    break;
                case 1:// Cancel selection
                    // In removal mode only the current page is unchecked, although the whole queue
                    // is dropped, and select mode ends. Outside removal mode the queue is dropped
                    // and the activity is closed.
                    if (hasPendingSearch) {
                        cacheMap.clear();
                        List<CarIcon> list = getCategorizedSofts().get(pageViews.keyAt(getCarPosition()));
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).isChecked = false;
                        }
                        categoryAdapter4.setSelectMode(false);
                        hasPendingSearch = false;
                        setBottomMenuVisibility(false);
                        resetBottomRightViewText(0, getString(com.renvenix.x431.diag.R.string.common_select));
                        setBottomRightCheck(0, false);
                    } else {
                        cacheMap.clear();
                        getActivity().finish();
                    }
                    break;
                case 2:// Apply: remove the checked car models, or add them
                    // The dialog is shown before either branch. The removal branch dismisses it in
                    // onNext; the add branch finishes the activity instead.
                    loadingDialog2.setMessage(getResources().getString(com.renvenix.x431.diag.R.string.custom_diaglog_message));
                    loadingDialog2.show();
                    if (hasPendingSearch) {
                        y80.f_2<String> onSubscribe = new y80.f_2<String>() {
                            @Override
                            public void e(y80.e_2<String> emitter) {
                                for (String key : cacheMap.keySet()) {
                                    CarIcon carIcon = cacheMap.get(key);
                                    if (carIcon.isChecked) {
                                        carIcon.isCommon = false;
                                        carIcon.isChecked = false;

                                        // Update the local database
                                        if (!"DEMO".equals(carIcon.renteBexId.toUpperCase()) && !"EOBD2".equals(carIcon.renteBexId.toUpperCase())) {
                                            carDataHelper.updateCommonState(carIcon);
                                        } else {
                                            carDataHelper.updateCommonStateById(carIcon.renteBexId, 2, false);   //Set DEMO/EOBD2 to invalid
                                        }
                                    }
                                    // This sits outside the isChecked test, so it runs with order
                                    // 0 for every queued entry.
                                    carDataHelper.updateCommonOrder(carIcon, carIcon.groupId, 0);
                                    // Update the data source
                                    if (MainActivity.categorySofts != null && MainActivity.categorySofts.get(4) != null) {
                                        // Only one entry per renteBexId is removed: the first
                                        // match found scanning back from the end. Scanning
                                        // backward keeps the indexes still to be visited valid
                                        // after a remove.
                                        for (int i = MainActivity.categorySofts.get(4).size() - 1; i >= 0; i--) {
                                            if (carIcon.renteBexId.equals(MainActivity.categorySofts.get(4).get(i).renteBexId)) {
                                                MainActivity.categorySofts.get(4).remove(i);
                                                break;
                                            }
                                        }
                                    }
                                    // The list shown by categoryAdapter4 is trimmed the same way
                                    // only when h_2.t(searchEdit) is false.
                                    if (!android.os.h_2.t(searchEdit)) {
                                        List<CarIcon> shownList = categoryAdapter4.items;
                                        if (shownList != null) {
                                            for (int j = shownList.size() - 1; j >= 0; j--) {
                                                CarIcon carIcon_ = categoryAdapter4.items.get(j);
                                                if (carIcon.renteBexId.equals(carIcon_.renteBexId)) {
                                                    categoryAdapter4.items.remove(j);
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                                // A single value is sent after the whole queue is processed, so
                                // onNext resets the select state once per apply.
                                emitter.onNext("");
                            }
                        };
                        new h90.b_2<>(onSubscribe).Y0(m90.a_2.c).d0(z80.a_2.a()).W0(new y80.g_2<String>() {
                            @Override
                            public void onSubscribe(a90.b_2 d) {}

                            @Override
                            public void onNext(String t) {
                                cacheMap.clear();
                                categoryAdapter4.notifyDataSetChanged();
                                loadingDialog2.dismiss();
                                resetBottomRightEnable(2, false);
                                categoryAdapter4.setSelectMode(false);
                                hasPendingSearch = false;
                                setBottomMenuVisibility(false);
                            }


                            @Override
                            public void onError(Throwable e) {
                                // Only the stack trace is printed here; the queue and select mode
                                // are left as they were.
                                e.printStackTrace();
                            }

                            @Override
                            public void onComplete() {

                            }
                        });

                    } else {
                        // The add path runs on a plain thread and finishes the activity from that
                        // thread after clearing the queue.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                for (String key : cacheMap.keySet()) {
                                    CarIcon carIcon = cacheMap.get(key);
                                    if (carIcon.isChecked) {
                                        carIcon.isCommon = true;
                                        carIcon.isChecked = false;

                                        // Update the local database
                                        if (!"DEMO".equals(carIcon.renteBexId.toUpperCase()) && !"EOBD2".equals(carIcon.renteBexId.toUpperCase())) {
                                            carDataHelper.updateCommonState(carIcon);
                                        } else {
                                            carDataHelper.updateCommonStateById(carIcon.renteBexId, 2, true);   // Set DEMO/EOBD2 to valid
                                        }
                                        // Unlike the removal path, order 1 is written only for
                                        // checked entries.
                                        carDataHelper.updateCommonOrder(carIcon, carIcon.groupId, 1);
                                        // Update the data source
                                        if (MainActivity.categorySofts != null && MainActivity.categorySofts.get(4) != null) {
                                            // DEMO goes to index 2; ECUAID goes to index 2, or right after DEMO when DEMO is there
                                            if (!"DEMO".equalsIgnoreCase(carIcon.renteBexId)) {
                                                if ("ECUAID".equalsIgnoreCase(carIcon.renteBexId) && MainActivity.categorySofts.get(4).size() > 2) {
                                                    if ("DEMO".equalsIgnoreCase(MainActivity.categorySofts.get(4).get(2).renteBexId)) {
                                                        if (MainActivity.categorySofts.get(4).size() > 3) {
                                                            MainActivity.categorySofts.get(4).add(3, carIcon);
                                                        } else {
                                                            MainActivity.categorySofts.get(4).add(carIcon);
                                                        }
                                                    } else {
                                                        MainActivity.categorySofts.get(4).add(2, carIcon);
                                                    }
                                                } else {
                                                    MainActivity.categorySofts.get(4).add(carIcon);
                                                }
                                            } else {
                                                MainActivity.categorySofts.get(4).add(2, carIcon);
                                            }
                                        }
                                    }
                                }
                                cacheMap.clear();
                                getActivity().finish();
                            }
                        }).start();
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
