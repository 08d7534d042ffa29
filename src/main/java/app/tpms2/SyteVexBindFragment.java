/*
 * Lists, binds, selects and unbinds pressure-gun serial numbers for the current user and diagnose
 * serial number. Each network call has a request id: 12577 loads the bound list, 12578 binds
 * pressureSerialNo using verifyCode, and 12579 unbinds unbindSerialNo. doInBackground, onSuccess
 * and onFailure each branch on that id, so those fields must be set before the matching request.
 * The server list is copied into a local TpmsSerialNumber table, and that table is the fallback
 * when the list call fails. The chosen gun is kept in the "SyteVexSerialNo" preference and in the
 * table's isSelected flag, and the grid adapter is given the same gunSerials list.
 */
package app.tpms2;

import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.StringConcatHelper;
import android.os.LogTextHelper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.testablemodels.TestableModelsActivity;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.db.TpmsSerialNumberDao;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.adapter.SyteVexSerialAdapter;
import app.api.SyteVexApi;
import app.bean.TpmsSerialNumber;
import app.device2.LoginHelper;
import app.dialog.LoadingDialog;
import app.dialog.MessageDialog;
import com.renvenix.x431pro.utils.DeviceUtils;
import app.http.RequestException;
import app.http.RequestParams;
import prefs.PreferenceStore;
import app.net.BaseResponse;
import toast.ToastUtils;
import app.tpms4.SytevexBindingBean;
import app.tpms4.SytevexBoundSerialNoBean;
import app.util2.CoreUtils;
import diag.db.DatabaseManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * TPMS绑定枪页面
 */
public class SyteVexBindFragment extends BaseFragment implements View.OnClickListener {
    public GridView serialGrid;
    public Button backButton;
    public Button bindButton;
    public Button testCarButton;
    public String diagnoseSerialNo;
    /**
     * The adapter is handed this same list object, so it must be reassigned to the adapter
     * whenever it is replaced.
     */
    public java.util.List<app.tpms4.SytevexBoundSerialNoBean> gunSerials = new java.util.ArrayList<>();
    public SyteVexSerialAdapter adapter;
    public SyteVexApi api;
    public String userId;
    public PreferenceStore preferences;
    public TpmsSerialNumberDao serialNumberDao;
    public BindingDialog deviceChoiceDialog;
    public MessageDialog messageDialog;
    public MessageDialog bindingDialog;
    public ImageView gunImage;
    public ImageView carImage;

    /**
     * Maps the multi-window share to a column count: 100 gives 3, 67 or 50 gives 2, and any other
     * value (for example 33) gives 1.
     */
    public final void updateColumnsForWindow(int windowPercent) {
        if (windowPercent == 100) {
            serialGrid.setNumColumns(3);
        } else if (windowPercent == 67 || windowPercent == 50) {
            serialGrid.setNumColumns(2);
        } else { // small window
            serialGrid.setNumColumns(1);
        }
    }

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sytevex_bind_fragment, container, false);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        api = new SyteVexApi(mContext);
        preferences = PreferenceStore.getInstance(mContext);
        DatabaseManager dbManager = DatabaseManager.getInstance(mContext);
        serialNumberDao = dbManager.daoSession.tpmsSerialNumberDao;
        String carSerialNo = preferences.getString("carSerialNo");
        diagnoseSerialNo = preferences.getString("serialNo");
        //保证当前选择车型一致
        if (!TextUtils.isEmpty(carSerialNo)) {
            // When a car serial is stored and differs from "serialNo", it replaces the diagnose
            // serial both in this field and in the preference. All later requests and table
            // filters then use the car serial.
            if (!diagnoseSerialNo.equals(carSerialNo)) {
                //更新当前选择车型数据
                diagnoseSerialNo = carSerialNo;
                preferences.putString("serialNo", carSerialNo);
            }
        }
        userId = PreferenceStore.getInstance(mContext).getString("user_id");

        setTitle(GDApplication.hideBrandTitle ? R.string.mine_sytevex_bind_title_no_launch : R.string.mine_sytevex_bind_title);
        resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_home});
        bindButton = mContentView.findViewById(R.id.btn_bind_sytevex);
        backButton = mContentView.findViewById(R.id.btn_back_sytevex);
        testCarButton = mContentView.findViewById(R.id.btn_sytevex_testcar);
        backButton.setOnClickListener(this);
        bindButton.setOnClickListener(this);
        testCarButton.setOnClickListener(this);
        serialGrid = mContentView.findViewById(R.id.gv_sytevex_serial_number);
        LinearLayout ll_tpms_gun = mContentView.findViewById(R.id.ll_tpms_gun);
        gunImage = mContentView.findViewById(R.id.iv_tpms_gun);
        carImage = mContentView.findViewById(R.id.iv_tpms_car);
        adapter = new SyteVexSerialAdapter(mContext);
        //适配器中做按钮点击，位置写到fragment中管理
        adapter.owner = this;
        serialGrid.setAdapter(adapter);
        // Landscape gets 3 columns and portrait gets 2. In multi-window mode the next step
        // overrides this with the window-based count.
        if (DeviceUtils.isLandscape(mContext)) {
            serialGrid.setNumColumns(3);
        } else {
            serialGrid.setNumColumns(2);
        }

        if (isMultiWindow) {
            int windowPercent = getWindowPercent();
            updateColumnsForWindow(windowPercent);
        }
        //请求已绑定列表
        LoadingDialog.showLoading(mContext, mContext.getString(R.string.ait_loading_tip), true);
        // userId is read again right before the request, because the request parameters are built
        // from this field.
        userId = PreferenceStore.getInstance(mContext).getString("user_id");
        // This starts the bound-list load. The loading dialog shown above is dismissed in
        // onSuccess or onFailure.
        request(12577);
        carImage.setImageResource(R.drawable.tpms_bind_car_animation);
        AnimationDrawable frameAnimation = (AnimationDrawable) carImage.getDrawable();
        frameAnimation.start();
        if (AppUtils.isOemVersion(mContext) || AppUtils.isNeutralVersion(mContext) || AppUtils.isPartnerVersion(mContext) || AppUtils.isCustomVersion(mContext) || GDApplication.isThirdPartyBrand) {//非原厂品牌使用无品牌动画
            gunImage.setImageResource(R.drawable.tpms_bind_gun_animation_no_renvenix);
            AnimationDrawable gunFrameAnimation = (AnimationDrawable) gunImage.getDrawable();
            gunFrameAnimation.start();
        } else {
            gunImage.setImageResource(R.drawable.tpms_bind_gun_animation);
            AnimationDrawable gunFrameAnimation = (AnimationDrawable) gunImage.getDrawable();
            gunFrameAnimation.start();
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A configuration change resets the column count by orientation only; the multi-window
        // count is applied again in onMultiWindowChange.
        if (DeviceUtils.isLandscape(mContext)) {
            serialGrid.setNumColumns(3);
        } else {
            serialGrid.setNumColumns(2);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back_sytevex://返回
                handleBack();
                break;
            case R.id.btn_bind_sytevex://选择绑定压力枪
                // Binding needs a logged-in user. Any open BindingDialog is dismissed and dropped
                // first, so only one is open at a time.
                if (LoginHelper.requireLogin(mContext, 1)) {
                    if (deviceChoiceDialog != null) {
                        deviceChoiceDialog.dismiss();
                        deviceChoiceDialog = null;
                    }
                    deviceChoiceDialog = new BindingDialog(this, mContext);
                    deviceChoiceDialog.setCanceledOnTouchOutside(false);
                    deviceChoiceDialog.show();
                }
                break;
            case R.id.btn_sytevex_testcar://无车如何测试
                if (!NetworkUtils.isNetworkAvailable(mContext)) {
                    ToastUtils.show(mContext, R.string.network);
                    // The click is tracked here because the early return skips the tracking call
                    // at the end.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                TestableModelsActivity.launchWithUrl(getActivity(),
                        AppUtils.getTestableModelsUrl(mContext));
                break;

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 选择选中绑定装置
     */
    public final void selectSerial(int index) {
        // The index points into gunSerials, so it must be a valid position in the list the adapter
        // shows.
        CoreUtils.logInfo("SyteVex", LogTextHelper.concatInt("onitem click:", index));
        SytevexBoundSerialNoBean bean = gunSerials.get(index);
        // Check flags are kept exclusive: all are cleared and only the chosen entry is set. If the
        // entry is already checked, the flags stay as they are, but the preference and table are
        // still written.
        if (!bean.isCheck()) {
            for (SytevexBoundSerialNoBean serialNoBean : gunSerials) {
                serialNoBean.setCheck(false);
            }
            bean.setCheck(true);
        }
        preferences.putString("SyteVexSerialNo", bean.getPressure_serial_number());
        // Marks the matching table row as selected and all other rows as unselected.
        updateSelection(bean.getPressure_serial_number(), false);
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onSuccess(int reqId, Object result) {
        // The loading dialog is dismissed for every request id before the detached check.
        LoadingDialog.dismissLoading(mContext);
        switch (reqId) {
            case 12577: // 获取已绑定列表
                if (!isAdded()) {
                    return;
                }
                // The list is cleared first so that a bad reply leaves it empty, which is what
                // loadSerialsFromDb needs before it fills the list from the table.
                gunSerials.clear();
                SytevexBindingBean sytevexBinding = (SytevexBindingBean) result;
                if (sytevexBinding != null && sytevexBinding.getCode() == 0) {
                    if (sytevexBinding.getData() != null && sytevexBinding.getData().size() > 0) {
                        // gunSerials now points at the server's list object instead of the cleared
                        // one.
                        gunSerials = sytevexBinding.getData();
                        for (int i = 0; i < gunSerials.size(); i++) {
                            String tpmsSerialNo = gunSerials.get(i).getPressure_serial_number();
                            //存数据库,判断序列号和devId和诊断序列号是不是为空，不为空的保存
                            if (!TextUtils.isEmpty(tpmsSerialNo) && !TextUtils.isEmpty(diagnoseSerialNo) && !TextUtils.isEmpty(userId)) {
                                TpmsSerialNumber serialNumber = new TpmsSerialNumber();
                                serialNumber.tpmsSerialNo = tpmsSerialNo;
                                serialNumber.diagnoseSerialNo = diagnoseSerialNo;
                                serialNumber.devId = userId;
                                serialNumber.isSelected = Boolean.FALSE;//创建数据库对象
                                // This is an upsert keyed by gun serial. An existing row's id is
                                // copied so update overwrites that row; otherwise a new row is
                                // inserted. In both cases isSelected is written as false.
                                synchronized (serialNumberDao) {//操作数据库
                                    try {
                                        List<TpmsSerialNumber> tempList = serialNumberDao.queryBuilder().where(TpmsSerialNumberDao.Properties.TpmsSerialNo.eq(serialNumber.tpmsSerialNo)).list();
                                        if (tempList == null || tempList.isEmpty()) {
                                            serialNumberDao.insert(serialNumber);
                                        } else {
                                            serialNumber.id = tempList.get(0).id;
                                            serialNumberDao.update(serialNumber);
                                        }
                                    } catch (Exception e) {
                                        CoreUtils.logErrorTag("TpmsDb", e);
                                    }
                                }
                            }
                        }
                        // With no saved selection, the first gun becomes the selected one, and
                        // selectSerial(0) also checks it in the list and marks it in the table.
                        String syteVexSerialNo = preferences.getString("SyteVexSerialNo");
                        if (StringUtils.isEmpty(syteVexSerialNo)) {
                            preferences.putString("SyteVexSerialNo", gunSerials.get(0).getPressure_serial_number());
                            selectSerial(0); // 默认选中第一个
                        }
                        // The bind button hides only when exactly 5 guns are bound: 4 keeps it
                        // visible, 5 hides it.
                        if (gunSerials.size() == 5) {
                            bindButton.setVisibility(View.GONE);
                        } else {
                            bindButton.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // An empty server list clears the saved selection.
                        preferences.putString("SyteVexSerialNo", "");
                    }

                    if (adapter != null) {
                        adapter.serials = gunSerials;
                        adapter.notifyDataSetChanged();
                    }
                    // This return skips super.onSuccess for a valid list reply.
                    return;
                } else {
                    // A null result or a non-zero code falls back to the cached table rows.
                    loadSerialsFromDb(); // 再从本地拿数据
                }
                break;
            case 12578: // 绑定序列号
                if (!isAdded()) {
                    return;
                }
                BaseResponse bindSerial = (BaseResponse) result;
                if (bindSerial != null) {
                    if (bindSerial.getCode() == 0) {
                        if (bindingDialog != null) {
                            bindingDialog.dismiss();
                            bindingDialog = null;
                        }
                        // A successful bind makes the newly bound gun the selected one.
                        preferences.putString("SyteVexSerialNo", pressureSerialNo);
                        bindingDialog = new MessageDialog(mContext, mContext.getString(R.string.dialog_title_default),
                                mContext.getString(R.string.binding_success_finish_tip), false);
                        bindingDialog.setConfirmButton(R.string.common_confirm, false, new ConfirmBindingClickListener(this));
                        bindingDialog.show();
                    } else {
                        ToastUtils.showText(mContext, mContext.getString(R.string.ait_binding_failed_tip));
                    }
                } else {
                    ToastUtils.show(mContext, R.string.ait_binding_failed_tip);
                }
                break;
            case 12579: // 解绑序列号
                if (!isAdded()) {
                    return;
                }
                // For 12579, doInBackground always returns a Boolean, so this cast is valid.
                boolean unbindSuccess = (boolean) result;
                if (unbindSuccess) {
                    // When the unbound gun was the selected one, the selection is cleared. Its
                    // table row is then deleted and the list is requested again under a loading
                    // dialog.
                    if (unbindSerialNo.equals(preferences.getString("SyteVexSerialNo"))) {
                        preferences.putString("SyteVexSerialNo", "");
                    }
                    updateSelection(unbindSerialNo, true);
                    LoadingDialog.showLoading(mContext, mContext.getString(R.string.unbinding_success_tip), true);
                    //调用刷新列表的接口
                    userId = PreferenceStore.getInstance(mContext).getString("user_id");
                    request(12577);
                } else {
                    ToastUtils.show(mContext, R.string.ait_unbinding_failed_tip);
                }
                break;
        }
        super.onSuccess(reqId, result);
    }

    @Override
    public final void onFailure(int reqId, int errorCode, Object result) {
        LoadingDialog.dismissLoading(mContext);
        // When the fragment is detached, this returns before super.onFailure runs.
        if (!isAdded()) {
            return;
        }
        switch (reqId) {
            case 12577:
                // A failed list request shows the cached table rows instead.
                loadSerialsFromDb();
                break;
            case 12578:
                ToastUtils.show(mContext, R.string.ait_binding_failed_tip);
                break;
            case 12579:
                ToastUtils.show(mContext, R.string.ait_unbinding_failed_tip);
                break;
        }
        super.onFailure(reqId, errorCode, result);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed only on key-down and goes through the same handleBack as the
        // back button.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            handleBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onMultiWindowChange(int currentWindowPercent, int prevWindowPercent) {
        super.onMultiWindowChange(currentWindowPercent, prevWindowPercent);
        updateColumnsForWindow(currentWindowPercent);
    }

    /**
     * 有绑定记录时返回上一页，否则切换诊断页菜单
     */
    public final void handleBack() {
        List<SytevexBoundSerialNoBean> gunSerials = this.gunSerials;
        // With no bound guns, the host DiagnoseActivity switches to menu 3, and nothing happens
        // under any other host. With bound guns, the fragment is popped.
        if (gunSerials == null || gunSerials.size() == 0) {
            if (getActivity() != null && getActivity() instanceof DiagnoseActivity) {
                ((DiagnoseActivity) getActivity()).selectMenu(3);
            }
        } else {
            popBackStack();
        }
    }

    /**
     * This is the gun serial sent with request 12578, and it is saved as the selection when the
     * bind succeeds.
     */
    public String pressureSerialNo;

    /**
     * This is the code sent with the bind request 12578.
     */
    public String verifyCode;


    @Override
    public final Object doInBackground(int reqId) throws RequestException {
        switch (reqId) {
            case 12577: {
                // The address is looked up by service key. When the lookup is empty, a fixed
                // address is chosen based on isDomesticServer. The same pattern repeats for bind
                // and unbind.
                String url = api.getServiceUrl("get_sytevex_bingding_devices");
                if (TextUtils.isEmpty(url)) {
                    if (AppUtils.isDomesticServer()) {
                        url = "http://api.service.example/Home/OverseaApi/getPressureDeviceList/";
                    } else {
                        url = "http://api-us.service.example/Home/OverseaApi/getPressureDeviceList/";
                    }
                }
                CoreUtils.logInfo("SyteVex", StringConcatHelper.concat("\u83b7\u53d6\u5df2\u7ed1\u5b9a\u5217\u8868  url:", url));
                RequestParams params = new RequestParams(null);
                params.put("cc_user_id", userId);
                params.put("diagnose_serial_number", diagnoseSerialNo);
                String json = api.httpClient.request(url, params);
                CoreUtils.logInfo("SyteVex", StringConcatHelper.concat("\u7ed1\u5b9a\u80ce\u538b\u67aa\u7684\u8fd4\u56dejson:", json));
                // An empty body returns null, which onSuccess treats like a non-zero code and
                // falls back to the table.
                return !TextUtils.isEmpty(json) ? api.parseJson(json, SytevexBindingBean.class) : null;
            }
            case 12578: {
                String url = api.getServiceUrl("binding_sytevex_device");
                if (TextUtils.isEmpty(url)) {
                    if (AppUtils.isDomesticServer()) {
                        url = "http://api.service.example/Home/OverseaApi/bindingPressureDevice/";
                    } else {
                        url = "http://api-us.service.example/Home/OverseaApi/bindingPressureDevice/";
                    }
                }
                CoreUtils.logInfo("SyteVex", StringConcatHelper.concat("\u7ed1\u5b9a\u5e8f\u5217\u53f7 url:", url));
                RequestParams params = new RequestParams(null);
                params.put("cc_user_id", userId);
                params.put("diagnose_serial_number", diagnoseSerialNo);
                params.put("pressure_serial_number", pressureSerialNo);
                params.put("verify_code", verifyCode);
                String json = api.httpClient.request(url, params);
                CoreUtils.logInfo("SyteVex", StringConcatHelper.concat("\u7ed1\u5b9a\u80ce\u538b\u67aa\u5e8f\u5217\u53f7 json:", json));
                return !TextUtils.isEmpty(json) ? api.parseJson(json, BaseResponse.class) : null;
            }
            case 12579: {
                // The result starts as success and becomes false on an empty body, a non-zero
                // "code", or JSON that cannot be parsed or has no "code" (getInt throws
                // JSONException).
                boolean unbindSuccess = true;
                String url = api.getServiceUrl("unbinding_sytevex_device");
                if (TextUtils.isEmpty(url)) {
                    if (AppUtils.isDomesticServer()) {
                        url = "http://api.service.example/Home/OverseaApi/deletePressureDeviceByCC/";
                    } else {
                        url = "http://api-us.service.example/Home/OverseaApi/deletePressureDeviceByCC/";
                    }
                }
                CoreUtils.logInfo("SyteVex", StringConcatHelper.concat("\u89e3\u7ed1\u80ce\u538b\u67aa url:", url));
                RequestParams params = new RequestParams(null);
                params.put("cc_user_id", userId);
                params.put("diagnose_serial_number", diagnoseSerialNo);
                params.put("pressure_serial_number", unbindSerialNo);
                String json = api.httpClient.request(url, params);
                CoreUtils.logInfo("SyteVex", StringConcatHelper.concat("\u89e3\u7ed1\u80ce\u538b\u67aa\u7684\u8fd4\u56dejson:", json));
                if (!TextUtils.isEmpty(json)) {
                    try {
                        if (new JSONObject(json).getInt("code") != 0) {
                            unbindSuccess = false;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        unbindSuccess = false;
                    }
                } else {
                    unbindSuccess = false;
                }
                return unbindSuccess;
            }
            default:
                // Any other request id is handled by the base fragment.
                return super.doInBackground(reqId);
        }
    }

    /**
     * 从数据库读取绑定装置
     */
    public final void loadSerialsFromDb() {
        // The table is read only when the list is empty, so a server list that was already loaded
        // always takes precedence.
        if (gunSerials.size() == 0) {
            List<TpmsSerialNumber> tmpList = new ArrayList<>();
            try {
                // If loading fails, tmpList stays an empty list, so the loop below adds nothing.
                tmpList = serialNumberDao.loadAll();
            } catch (Exception e) {
                CoreUtils.logErrorTag("TpmsDb", e);
            }
            for (TpmsSerialNumber serialNumber : tmpList) {
                // Only rows saved for the current diagnose serial and user id are shown.
                if (serialNumber.diagnoseSerialNo.equals(diagnoseSerialNo) && serialNumber.devId.equals(userId)) {
                    SytevexBoundSerialNoBean sytevexBoundSerialNoBean = new SytevexBoundSerialNoBean();
                    sytevexBoundSerialNoBean.setPressure_serial_number(serialNumber.tpmsSerialNo);
                    gunSerials.add(sytevexBoundSerialNoBean);
                }
            }
            // Unlike the server path, this only fills in a missing saved selection and hides the
            // bind button at exactly 5 entries. It does not set check flags or make the button
            // visible.
            if (adapter != null && gunSerials.size() > 0) {
                String tmpGunSerial = preferences.getString("SyteVexSerialNo");
                if (StringUtils.isEmpty(tmpGunSerial)) {
                    preferences.putString("SyteVexSerialNo", gunSerials.get(0).getPressure_serial_number());
                }
                if (gunSerials.size() == 5) {
                    bindButton.setVisibility(View.GONE);
                }
                adapter.serials = gunSerials;
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 是当前选中支持绑定  还是 解绑定支持
     * 修改数据库
     */
    public final void updateSelection(String selectedSerialNo, boolean isRemove) {
        // Used in two modes. With isRemove false, isSelected is set true only on rows whose serial
        // matches and false on all others, and all rows are written in one transaction. With
        // isRemove true, the first matching row is deleted and the method returns without writing
        // the rest. For example, rows A and B with selection B end as A=false and B=true.
        List<TpmsSerialNumber> tmpList = serialNumberDao.loadAll();
        // An empty table leaves nothing to select or delete.
        if (tmpList == null || tmpList.isEmpty()) {
            return;
        }
        for (TpmsSerialNumber serialNumber : tmpList) {
            if (!isRemove) {
                serialNumber.isSelected = serialNumber.tpmsSerialNo.equals(selectedSerialNo);
            } else {
                if (serialNumber.tpmsSerialNo.equals(selectedSerialNo)) {
                    serialNumberDao.delete(serialNumber);
                    return;
                }
            }
        }
        synchronized (serialNumberDao) {//操作数据库
            try {
                if (!tmpList.isEmpty()) {
                    serialNumberDao.updateInTx(tmpList);
                }
            } catch (Exception e) {
                CoreUtils.logErrorTag("TpmsDb", e);
            }
        }
    }

    /**
     * 选择序列号，不代表选中该序列号
     */
    public String unbindSerialNo;
}
