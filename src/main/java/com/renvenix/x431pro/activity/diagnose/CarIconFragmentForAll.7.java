package com.renvenix.x431pro.activity.diagnose;

import android.os.Handler;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import account.UserInfo;
import app.velrevo.ApiClient;
import app.bean.CarIcon;
import callback.ActivityResultHandler;
import carlist.CarIconAdapterBase;
import carlist.CarIconListener;
import caricon.CarIconManager;
import caricon.CarIconSettings;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.widget.MyViewPager;
import app.dialog.LoadingDialog;
import app.dialog.LoadingDialog2;
import disposable.Disposable;
import event.EventListener;
import app.diagnose.report.PageGridView;
import app.util2.CoreUtils;
import mainthread.MainScheduler;
import observer.Observer2;
import prefs.PreferenceStore;
import product.ProductInfo;
import schedulers.IoScheduler;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * Fragment that shows car icons as grid pages. Each page is built once, kept in its fields and
 * reused on later calls.
 */
public class CarIconFragmentForAll extends BaseFragment
        implements CarIconListener, ActivityResultHandler, EventListener {
    public static boolean debugFlag;

    public View contentView;
    public CarIconSettings carIconSettings;
    public boolean pagesReady;
    public MyViewPager firstPager;
    public PageGridView mainAdapter;
    public PageGridView adapter39;
    public PageGridView adapter40;
    public PageGridView adapter41;
    public PageGridView adapter42;
    public PageGridView adapter43;

    public String carSerialNo;
    public ApiClient carService;
    public LoadingDialog2 loadingDialog;
    public String serialNo;
    public View errorView;
    public MyViewPager secondPager;
    public MyViewPager fifthPager;
    public GridView gridView40;
    public GridView gridView39;
    public GridView gridView41;
    public GridView gridView42;
    public boolean showMoreIcons;
    /**
     * Keyed 39 to 43, one key per grid page. createGridPages fills it and creates it lazily.
     */
    public SparseArray<CarIconAdapterBase> adapterMap;
    public String title;
    public AdapterView<?> adapterView;
    public boolean batchUpdateMode;
    public boolean historyOnly;

    public View pageView39;
    public View pageView41;
    public View pageView42;
    public View pageView43;



    public GridView extraGridView;
    public boolean commonlyMode = false;

    public Handler handler = new Handler();
    public boolean isGuardTheft = false;
    public boolean isNesEnergy = false;

    public boolean hdIndexMode = false;

    public boolean playbackMode;

    /**
     * One listener instance serves click and long click on every grid page.
     */
    public CarIconItemListener itemClickListener = new CarIconItemListener(this);




    /**
     * Builds or reuses a page for each requested index: 2, 5, 6, 7 and 8 map to keys 39 to 43.
     * Only pages whose index is in indexSet appear in the returned array. Icons are loaded only
     * when notify is set and fifthPager is on that page's position, 0 to 4.
     */
    public final SparseArray<View> createGridPages(Set<Integer> indexSet, SparseArray<List<CarIcon>> carIconArray, int columnCnt, boolean notify) {
        LayoutInflater httpAPI = getActivity().getLayoutInflater();
        SparseArray<View> pageViewArray = new SparseArray<>();

        if (adapterMap == null)
            adapterMap = new SparseArray<>();

        // An empty array makes each later get return null instead of failing on a null array.
        if (carIconArray == null)
            carIconArray = new SparseArray<>();

        if (CarIconManager.containsIndex(indexSet, 2)) {
            // The item layout and commonlyMode are fixed when the adapter is created. Later
            // changes to either do not reach an existing page.
            if (adapter39 == null) {
                pageView39 = httpAPI.inflate(com.renvenix.x431.diag.R.layout.item_grid_diagnose_viewpage, null);
                gridView39 = ((GridView) pageView39.findViewById(com.renvenix.location.R.id.gridview));
                adapter39 = new PageGridView(mContext, this,
                        commonlyMode,
                        AppUtils.isMatco()
                                ? com.renvenix.x431.diag.R.layout.diagnose_caricon_item_matco
                                : com.renvenix.x431.diag.R.layout.diagnose_caricon_item_glide);
                gridView39.setAdapter(adapter39);
                gridView39.setOnItemClickListener(itemClickListener);
                gridView39.setOnItemLongClickListener(itemClickListener);
            }
            // Columns are reapplied on every call, so a reused page picks up a new columnCnt.
            gridView39.setNumColumns(columnCnt);
            adapter39.setColumns(columnCnt, null);
            // Only the page for index 2 reads batchUpdateMode here.
            if (batchUpdateMode)
                adapter39.batchMode = true;
            else
                adapter39.batchMode = false;
            pageViewArray.put(39, pageView39);
            if (notify && fifthPager.getCurrentItem() == 0)
                adapter39.setCarIcons(carIconArray.get(2),
                        GDApplication.iconDisplayOption);
            adapterMap.put(39, adapter39);
        }
        if (CarIconManager.containsIndex(indexSet, 5)) {
            if (adapter40 == null) {
                errorView = httpAPI.inflate(com.renvenix.x431.diag.R.layout.item_grid_diagnose_viewpage, null);
                gridView40 = ((GridView) errorView.findViewById(com.renvenix.location.R.id.gridview));
                adapter40 = new PageGridView(mContext, this,
                        commonlyMode,
                        AppUtils.isMatco()
                                ? com.renvenix.x431.diag.R.layout.diagnose_caricon_item_matco
                                : com.renvenix.x431.diag.R.layout.diagnose_caricon_item_glide);
                gridView40.setAdapter(adapter40);
                gridView40.setOnItemClickListener(itemClickListener);
                gridView40.setOnItemLongClickListener(itemClickListener);
            }
            gridView40.setNumColumns(columnCnt);
            adapter40.setColumns(columnCnt, null);
            pageViewArray.put(40, errorView);

            // In commonlyMode this page loads whenever notify is set, whatever page is showing.
            // Without commonlyMode, fifthPager is read even when notify is false, so it must be
            // set before this page is requested.
            if ((commonlyMode || fifthPager.getCurrentItem() == 1) && notify)
                adapter40.setCarIcons(carIconArray.get(5),
                        GDApplication.iconDisplayOption);
            adapterMap.put(40, adapter40);
        }
        if (CarIconManager.containsIndex(indexSet, 6)) {
            if (adapter41 == null) {
                pageView41 = httpAPI.inflate(com.renvenix.x431.diag.R.layout.item_grid_diagnose_viewpage, null);
                gridView41 = ((GridView) pageView41.findViewById(com.renvenix.location.R.id.gridview));
                adapter41 = new PageGridView(mContext, this,
                        commonlyMode,
                        AppUtils.isMatco()
                                ? com.renvenix.x431.diag.R.layout.diagnose_caricon_item_matco
                                : com.renvenix.x431.diag.R.layout.diagnose_caricon_item_glide);
                gridView41.setAdapter(adapter41);
                gridView41.setOnItemClickListener(itemClickListener);
                gridView41.setOnItemLongClickListener(itemClickListener);
            }
            gridView41.setNumColumns(columnCnt);
            adapter41.setColumns(columnCnt, null);
            pageViewArray.put(41, pageView41);

            if (notify && fifthPager.getCurrentItem() == 2)
                adapter41.setCarIcons(carIconArray.get(6),
                        GDApplication.iconDisplayOption);

            adapterMap.put(41, adapter41);
        }
        if (CarIconManager.containsIndex(indexSet, 7)) {
            if (adapter42 == null) {
                pageView42 = httpAPI.inflate(com.renvenix.x431.diag.R.layout.item_grid_diagnose_viewpage, null);
                gridView42 = ((GridView) pageView42.findViewById(com.renvenix.location.R.id.gridview));
                adapter42 = new PageGridView(mContext, this,
                        commonlyMode,
                        AppUtils.isMatco()
                                ? com.renvenix.x431.diag.R.layout.diagnose_caricon_item_matco
                                : com.renvenix.x431.diag.R.layout.diagnose_caricon_item_glide);
                gridView42.setAdapter(adapter42);
                gridView42.setOnItemClickListener(itemClickListener);
                gridView42.setOnItemLongClickListener(itemClickListener);
            }
            adapter42.setColumns(columnCnt, null);
            gridView42.setNumColumns(columnCnt);
            pageViewArray.put(42, pageView42);

            if (notify && fifthPager.getCurrentItem() == 3)
                adapter42.setCarIcons(carIconArray.get(7),
                        GDApplication.iconDisplayOption);

            adapterMap.put(42, adapter42);
        }
        if (CarIconManager.containsIndex(indexSet, 8)) {
            if (adapter43 == null) {
                pageView43 = httpAPI.inflate(com.renvenix.x431.diag.R.layout.item_grid_diagnose_viewpage, null);
                extraGridView = ((GridView) pageView43.findViewById(com.renvenix.location.R.id.gridview));
                adapter43 = new PageGridView(mContext, this,
                        commonlyMode,
                        AppUtils.isMatco()
                                ? com.renvenix.x431.diag.R.layout.diagnose_caricon_item_matco
                                : com.renvenix.x431.diag.R.layout.diagnose_caricon_item_glide);
                extraGridView.setAdapter(adapter43);
                extraGridView.setOnItemClickListener(itemClickListener);
                extraGridView.setOnItemLongClickListener(itemClickListener);
            }
            adapter43.setColumns(columnCnt, null);
            extraGridView.setNumColumns(columnCnt);
            pageViewArray.put(43, pageView43);

            if (notify && fifthPager.getCurrentItem() == 4)
                adapter43.setCarIcons(carIconArray.get(8),
                        GDApplication.iconDisplayOption);

            adapterMap.put(43, adapter43);
        }
        return pageViewArray;
    }


    /**
     * The first flag that is set decides the result, in this order: hdIndexMode, isGuardTheft,
     * isNesEnergy, then the default set.
     */
    public final Set<Integer> getIndexSet() {
        CoreUtils.logDebug("xyz", "getIndexArray.isGuardTheft=" + isGuardTheft);
       Set<Integer> result =  new HashSet<>();
        if (hdIndexMode) {
            // Fails fast if no manager instance is available, even though the HD set does not come
            // from it.
            Objects.requireNonNull(CarIconManager.getInstance(getActivity()));
            // fixed index set used in HD mode
            HashSet<Integer> hdSet = new HashSet<>();
            // HD mode always returns this fixed set and ignores commonlyMode, history and
            // playback.
            hdSet.add(14);
            hdSet.add(24);
            hdSet.add(25);
            hdSet.add(26);
            hdSet.add(27);
            hdSet.add(28);
            result = hdSet;
            CoreUtils.logDebug("xyz", "getHDIndexArray index=" + result);
        } else if (isGuardTheft)
            result = CarIconManager.getInstance(getActivity()).getBasicIndexSet(
                    commonlyMode ? 4 : 0);
        else if (isNesEnergy)
            result = CarIconManager.getInstance(getActivity()).getEnergyIndexSet(
                    commonlyMode ? 4 : 0);
        else {
            // The mode argument is 1 for history or playback, 4 for commonlyMode, and 0 otherwise.
            // History and playback take precedence over commonlyMode. The guard-theft and energy
            // branches never pass 1.
            result = CarIconManager.getInstance(getActivity()).getIndexSet((historyOnly || playbackMode) ? 1 : (commonlyMode ? 4 : 0));
        }
        return result;
    }

    /**
     * Asks the service for product info tied to carSerialNo. The result only closes the loading
     * dialog; nothing in the fragment changes.
     */
    public final void loadCarIcons() {
        // Returns before the dialog is shown, so an empty serial leaves no dialog open.
        if (StringUtils.isEmpty(carSerialNo))
            return;
        loadingDialog.show();

        UserInfo user = (UserInfo) PreferenceStore.getInstance(mContext).getObject(UserInfo.class);
        // Without a stored user no request is made.
        if (user == null) {
            LoadingDialog.dismissLoading(mContext);
            return;
        }
        // The request runs on the IO scheduler, and the callbacks run on the main thread so the
        // dialog can be dismissed from them.
        carService.getProductInfo(carSerialNo, user.getUser_id()).subscribeOn(IoScheduler.IO).observeOn(MainScheduler.mainThread()).subscribe(new Observer2() {
            @Override
            public void onError(Throwable e) {
                // The dialog is dismissed only while the fragment still has a context.
                if (mContext != null)
                    loadingDialog.dismiss();
            }

            @Override
            public void onNext(Object o) {
                ProductInfo productInfo = (ProductInfo) o;
                // The dialog closes before the result is checked, so it closes for any code,
                // including a null result.
                loadingDialog.dismiss();
                if (productInfo != null && productInfo.getCode() == 0) {
                    if (productInfo.getPdt_category() != 1) {
                        productInfo.getPdt_category();
                    }
                } else if (productInfo != null)

                    productInfo.getMessage();
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable disposable) {

            }
        });
    }


}
