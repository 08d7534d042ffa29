/*
 * Lists the purchased software items for one serial number, taken from the arguments
 * "product_list", "goodsName" and "sn". The list and serial are shared with the inner adapter,
 * which draws every row. The page closes itself through reloadFragments in several cases: a tap on
 * the title, a "logout" or "login_change_serialno" broadcast, or a resume where the saved upgrade
 * serial differs from this page's serial. The broadcast receiver is registered when the activity
 * is created and unregistered in onDestroy.
 */
package app.ui2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.module.mine.model.QuerySpListBuyedBean;
import com.renvenix.x431pro.utils.AppUtils;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import common.ActivityUtils;
import app.util2.CoreUtils;
import prefs.PreferenceStore;

public class SoftwareTermDetailsFragment extends BaseFragment {
    public static final int defaultFlag = 0;
    public TermDetailsAdapter adapter;
    public RecyclerView recyclerView;
    public String serialNo;
    public TextView titleView;
    /**
     * The adapter wraps this same list, so items added here are the ones it shows.
     */
    public ArrayList<QuerySpListBuyedBean.DataBean.DataListBean.ItemListBean> productList = new ArrayList<>();
    public final LogoutReceiver logoutReceiver = new LogoutReceiver();

    @Override
    public final View onCreateFragmentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_software_term_details, viewGroup, false);
    }

    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // The filter matches the two actions LogoutReceiver handles.
        IntentFilter createIntentFilter = android.os.GeneralHelper.createIntentFilter("logout", "login_change_serialno");
        getActivity().registerReceiver(this.logoutReceiver, createIntentFilter);
        // The arguments must hold a list under "product_list"; its size also feeds the title.
        List<QuerySpListBuyedBean.DataBean.DataListBean.ItemListBean> list = (List) getArguments().getSerializable("product_list");
        this.productList.addAll(list);
        this.titleView = (TextView) getActivity().findViewById(R.id.tv_act_title);
        // The title uses full-width parentheses; for example, name "Pack" with 3 items shows
        // "Pack（3）".
        this.titleView.setText(getArguments().getString("goodsName") + "（" + list.size() + "）");
        this.serialNo = getArguments().getString("sn");
        this.titleView.setOnClickListener(new ReloadClickListener(this));
        this.recyclerView = (RecyclerView) getActivity().findViewById(R.id.rv_soft_list_details);
        this.adapter = new TermDetailsAdapter(this.productList);
        // Orientation 1 is LinearLayoutManager.VERTICAL, not reversed.
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.mContext, 1, false));
        this.recyclerView.addItemDecoration(new DividerItemDecoration(this.mContext, DividerItemDecoration.VERTICAL));
        this.recyclerView.setAdapter(this.adapter);
        // Dark theme and the alternate style both switch the title to white text and swap in the
        // back drawable.
        if (AppUtils.isDarkTheme(this.mContext) || GDApplication.useAltStyle) {
            this.titleView.setTextColor(getResources().getColor(com.calleza.cybersdk.R.color.white));
            Drawable drawable = ContextCompat.getDrawable(this.mContext, R.drawable.padx_back);
            this.titleView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page closes only when both serials are non-empty and differ. Page "A" with saved "B"
        // closes, but an empty saved value leaves the page open.
        String string = PreferenceStore.get(this.mContext).getString("savedUpgradeSerialNo");
        CoreUtils.logDebugDefault(this.serialNo + "-----" + string);
        if (!ActivityUtils.isEmpty(this.serialNo) && !ActivityUtils.isEmpty(string) && !this.serialNo.equals(string)) {
            reloadFragments();
        }
    }

    /**
     * Pops this page from the parent manager. After state is saved, popBackStack would throw
     * IllegalStateException, so the pop is posted to the decor view and runs on a later pass of
     * the main thread.
     */
    public final void reloadFragments() {
        FragmentManager parentFragmentManager = getParentFragmentManager();
        if (!parentFragmentManager.isStateSaved()) {
            parentFragmentManager.popBackStack();
        } else {
            requireActivity().getWindow().getDecorView().post(parentFragmentManager::popBackStack);
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // This unregisters the receiver registered in onActivityCreated, so the receiver stays
        // active until onDestroy.
        this.mContext.unregisterReceiver(this.logoutReceiver);
    }

    /**
     * Both actions close the page the same way. The isAdded check skips broadcasts that arrive
     * while the fragment is detached.
     */
    public final class LogoutReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            if (!SoftwareTermDetailsFragment.this.isAdded()) {
                return;
            }
            String action = intent.getAction();
            CoreUtils.logDebugDefault("action------" + action);
            if (action.equals("logout")) {
                SoftwareTermDetailsFragment.this.reloadFragments();
            } else if (action.equals("login_change_serialno")) {
                SoftwareTermDetailsFragment.this.reloadFragments();
            }
        }
    }

    /**
     * Binds each purchased item to a row, with colours chosen from expiry, theme and style.
     */
    public final class TermDetailsAdapter extends BaseQuickAdapter<QuerySpListBuyedBean.DataBean.DataListBean.ItemListBean, BaseViewHolder> {
        public TermDetailsAdapter(List<QuerySpListBuyedBean.DataBean.DataListBean.ItemListBean> list) {
            super(R.layout.item_software_term_details, list);
        }

        @Override
        public final void convert(BaseViewHolder baseViewHolder, QuerySpListBuyedBean.DataBean.DataListBean.ItemListBean itemListBean) {
            // Every row shows the fragment's single serial, not a value from the item.
            baseViewHolder.setText(R.id.tv_serialNo, SoftwareTermDetailsFragment.this.serialNo);
            baseViewHolder.setText(R.id.tv_vehicle_name, itemListBean.getGoodsName());
            baseViewHolder.setText(R.id.tv_free_end_date, itemListBean.getDateFreeEndTime());
            // Expired items show red. Otherwise the date is white in dark theme and black in light
            // theme.
            baseViewHolder.setTextColor(R.id.tv_free_end_date, itemListBean.isIsExpired() ? this.mContext.getColor(com.renvenix.location.R.color.red) : AppUtils.isDarkTheme(this.mContext) ? this.mContext.getColor(com.calleza.cybersdk.R.color.white) : this.mContext.getColor(com.calleza.cybersdk.R.color.black));
            if (AppUtils.isDarkTheme(this.mContext) || GDApplication.useAltStyle) {
                baseViewHolder.setTextColor(R.id.tv_serialNo, this.mContext.getColor(com.calleza.cybersdk.R.color.white));
                baseViewHolder.setTextColor(R.id.tv_vehicle_name, this.mContext.getColor(com.calleza.cybersdk.R.color.white));
            }
            // The alternate style applies last, so a non-expired date is white even in light
            // theme.
            if (GDApplication.useAltStyle) {
                baseViewHolder.setTextColor(R.id.tv_free_end_date, itemListBean.isIsExpired() ? this.mContext.getColor(com.renvenix.location.R.color.red) : this.mContext.getColor(com.calleza.cybersdk.R.color.white));
            }
        }
    }
}
