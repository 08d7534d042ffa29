/*
 * Software term screen that lists the purchased software packages for one serial number, with each
 * package's free-until date and its expired or effective state. loadSoftwareList picks the serial
 * number, registers a broadcast receiver, binds the views and a new adapter, then starts request
 * 10000. doInBackground queries MycarApiClient with the serial number shown on screen, and
 * onSuccess fills the adapter and updates the displayed serial. onResume and the receiver call
 * loadSoftwareList again when the serial number changes or the user logs out. The adapter attaches
 * ProductClickListener and RenewClickListener to each row.
 */
package app.ui2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.module.mine.model.QuerySpListBuyedBean;
import com.renvenix.x431pro.utils.DeviceUtils;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import app.device2.DeviceModelUtils;
import app.diagnose2.MycarApiClient;
import app.dialog.LoadingDialog;
import app.util2.CoreUtils;
import common.ActivityUtils;
import prefs.PreferenceStore;
import app.http.RequestException;
import toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 软件期限
 */
public class SoftwareTermFragment extends BaseFragment {

    /**
     * Replaced with a new instance on each loadSoftwareList call; onSuccess pushes query results
     * into it.
     */
    public SoftwareAdapter adapter;
    /**
     * The serial number from the last successful query, or the stored serialNo when empty on
     * resume. onResume compares it with the saved upgrade serial.
     */
    public String serialNo;
    public TextView serialNumberText;
    /**
     * Also serves as the query input: doInBackground and both click listeners read the serial
     * number from this label's text.
     */
    public TextView serialNumberValue;
    public TextView prompt1View;
    public TextView prompt2View;
    public RecyclerView softwareList;

    /**
     * Initial list handed to each new adapter before any query result arrives.
     */
    public ArrayList softwareData = new ArrayList();

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_software_term, container, false);
        return rootView;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs here because loadSoftwareList finds its views through the activity, which exist by
        // now.
        loadSoftwareList();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    public final void loadSoftwareList() {
        // The saved upgrade serial is preferred. When it is empty, the stored serialNo is used:
        // saved "" and serialNo "A1" show A1.
        String serialNo = PreferenceStore.get(mContext).getString("savedUpgradeSerialNo");
        if (ActivityUtils.isEmpty(serialNo)) {
            serialNo = PreferenceStore.get(mContext).getString("serialNo");
        }
        IntentFilter filter = android.os.GeneralHelper.createIntentFilter("logout", "login_change_serialno");
        // Listens for logout and serial-number changes, both of which rerun this method; onDestroy
        // unregisters it.
        getActivity().registerReceiver(receiver, filter);
        //提示内容1
        prompt1View = getActivity().findViewById(R.id.tv_prompt1);
        //提示内容2
        prompt2View = getActivity().findViewById(R.id.tv_prompt2);
        //序列号
        serialNumberText = getActivity().findViewById(R.id.serialnumber_txt);
        // ASCII colons in the label become full-width ones: "SN:" turns into "SN：".
        serialNumberText.setText(serialNumberText.getText().toString().replace(":", "："));
        serialNumberValue = getActivity().findViewById(R.id.tv_sn);
        serialNumberValue.setText(serialNo);

        softwareList = getActivity().findViewById(R.id.rv_soft_list);
        adapter = new SoftwareAdapter(softwareData);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext,
                RecyclerView.VERTICAL, false);
        softwareList.setLayoutManager(layoutManager);
        DividerItemDecoration decoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        softwareList.addItemDecoration(decoration);
        softwareList.setAdapter(adapter);

        //白色字体
        if (DeviceUtils.isDarkTheme(mContext) ||
                GDApplication.isDarkStyle) {
            // Under a dark theme these labels are drawn white.
            serialNumberText.setTextColor(getResources().getColor(R.color.white));
            serialNumberValue.setTextColor(getResources().getColor(R.color.white));
            prompt1View.setTextColor(getResources().getColor(R.color.white));
            prompt2View.setTextColor(getResources().getColor(R.color.white));
        }

        // The loading dialog shown here is dismissed in both onSuccess and onFailure.
        LoadingDialog.showLoading(mContext);
        // Request code 10000 sends doInBackground to the software query and onSuccess to the list
        // update.
        request(10000);//加载软件期限信息
    }

    @Override
    public void onResume() {
        super.onResume();
        // This local holds the saved upgrade serial, while the field this.serialNo holds the
        // serial last shown.
        String serialNo = PreferenceStore.get(mContext).getString("savedUpgradeSerialNo");
        CoreUtils.logDebugDefault(android.os.TokenNameMapper.appendThree(new StringBuilder(), this.serialNo, "-----", serialNo));
        if (ActivityUtils.isEmpty(this.serialNo)) {
            this.serialNo = PreferenceStore.get(mContext).getString("serialNo");
            // Relies on loadSoftwareList having bound serialNumberValue during onActivityCreated,
            // which runs before onResume.
            serialNumberValue.setText(this.serialNo);
        }
        // With no saved upgrade serial, or one equal to the field, the list is only queried again.
        // A different saved serial triggers a full reload, so the label takes the new number:
        // field "A1" and saved "B2" reload and show B2.
        if (ActivityUtils.isEmpty(serialNo) || this.serialNo.equals(serialNo)) {
            request(10000);//加载软件期限信息
        } else {
            loadSoftwareList();
        }
    }

    @Override
    public final int getSelectItem() {
        return 109;
    }

    @Override
    public final void onSuccess(int requestCode, Object result) {
        LoadingDialog.dismissLoading(mContext);
        // Only request 10000 is handled here; results for other codes go straight to super.
        if (requestCode == 10000) {
            if (result != null) {
                QuerySpListBuyedBean buyedBean = (QuerySpListBuyedBean) result;
                // The response code decides between filling the list and showing the server's
                // message as a toast.
                if (isSuccess(buyedBean.getCode())) {
                    adapter.setNewData(buyedBean.getData().getDataList());
                    // The serial number from the response replaces both the field and the label,
                    // and later queries read the label.
                    serialNo = buyedBean.getData().getSerialNo();
                    serialNumberValue.setText(serialNo);
                } else {
                    ToastUtils.showText(mContext, buyedBean.getMessage());
                }
            }
        }
        super.onSuccess(requestCode, result);
    }

    @Override
    public final void onFailure(int requestCode, int state, Object result) {
        LoadingDialog.dismissLoading(mContext);
        super.onFailure(requestCode, state, result);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver that loadSoftwareList registered.
        mContext.unregisterReceiver(receiver);
    }

    @Override
    public final void request(int requestCode) {
        super.request(requestCode);
    }

    @Override
    public final Object doInBackground(int requestCode) throws RequestException {
        switch (requestCode) {
            case 10000:
                // The query uses the trimmed label text rather than the field, plus the app type
                // from DeviceModelUtils; any other code falls through to super.
                return new MycarApiClient(mContext).querySpListBuyed(serialNumberValue.getText().toString().trim(), DeviceModelUtils.getAppType());
        }
        return super.doInBackground(requestCode);
    }

    public final BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public final void onReceive(Context context, Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            // Broadcasts are ignored once the fragment is not added, since loadSoftwareList needs
            // its activity and context.
            if (isAdded()) {
                final String action = intent.getAction();
                CoreUtils.logDebugDefault(android.os.StringConcatHelper.concat("action------", action));
                if (action.equals("logout")) {
                    loadSoftwareList();
                } else if (action.equals("login_change_serialno")) {
                    loadSoftwareList();
                }
            }
        }
    };

    /**
     * Binds each purchased package to an item_software_term row with its name, expiry line and
     * state, plus click listeners for the list and renew views.
     */
    public final class SoftwareAdapter extends BaseQuickAdapter<QuerySpListBuyedBean.DataBean.DataListBean, BaseViewHolder> {

        public SoftwareAdapter(List<QuerySpListBuyedBean.DataBean.DataListBean> data) {
            super(R.layout.item_software_term, data);
        }

        // Fragment that owns this adapter, used by the item click listeners
        public SoftwareTermFragment getFragment() {
            return SoftwareTermFragment.this;
        }

        @Override
        public final void convert(BaseViewHolder helper, QuerySpListBuyedBean.DataBean.DataListBean item) {
            QuerySpListBuyedBean.DataBean.DataListBean bean = item;
            helper.setText(R.id.tv_software_package_name, bean.getGoodsName());
            helper.setText(R.id.tv_software_expirationdate, getResources().getText(R.string.motor_vehicle_column_tab_2) + "：" + bean.getDateFreeEndTime());
            // Expired packages show the expired text in red. Effective ones show in white under a
            // dark theme and in black otherwise.
            helper.setText(R.id.tv_software_state, bean.isIsExpired() ? getResources().getText(R.string.expired) : getResources().getText(R.string.effective));
            int color;

            if (bean.isIsExpired()) {
                color = mContext.getColor(R.color.red);
            } else {
                color = DeviceUtils.isDarkTheme(mContext) ?
                        mContext.getColor(R.color.white) : mContext.getColor(R.color.black);
            }
            //已过期字体改为红色
            helper.setTextColor(R.id.tv_software_state, color);
            // A new listener is made on each bind, so it always refers to the bean currently shown
            // in that row.
            helper.setOnClickListener(R.id.tv_software_list, new ProductClickListener(this, bean));

            // Under either dark check the renew button is shown and the other texts turn white.
            if (DeviceUtils.isDarkTheme(mContext) ||
                    GDApplication.isDarkStyle) {
                helper.setVisible(R.id.tv_software_renew, true);
                helper.setTextColor(R.id.tv_software_package_name, getResources().getColor(R.color.white));
                helper.setTextColor(R.id.tv_software_expirationdate, getResources().getColor(R.color.white));
                helper.setTextColor(R.id.tv_software_state1, getResources().getColor(R.color.white));
            }

            //如果有过期字体还是显示白色
            if (GDApplication.isDarkStyle) {
                helper.setTextColor(R.id.tv_software_state, getResources().getColor(R.color.white));
            }

            // When hidesConfigPackageRenewal is true, renew is hidden only for packages whose
            // isConfigPackage is "1": "1" hides it, while null or "0" shows it. When it is false,
            // renew is always shown.
            if (DeviceUtils.hidesConfigPackageRenewal()) {
                if (ActivityUtils.isEmpty(bean.getIsConfigPackage())
                        || !bean.getIsConfigPackage().equals("1")) {
                    helper.setVisible(R.id.tv_software_renew, true);
                } else {
                    helper.setGone(R.id.tv_software_renew, false);
                }
            } else {
                helper.setVisible(R.id.tv_software_renew, true);
            }
            helper.setOnClickListener(R.id.tv_software_renew, new RenewClickListener(this, bean));
        }
    }
}
