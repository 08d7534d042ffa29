/*
 * Lists vehicle property records for the user to mark correct or incorrect, then opens a report
 * screen with the results. onAttach reads the arguments, a one-VIN flag and a list of serialized
 * car records, before onActivityCreated builds the RecyclerView and adapter over that list. On the
 * report button, onClick copies each incorrect property's entered value from its row and sets each
 * car's all-consistent flag. It then rejects empty or unchanged values with a toast, and otherwise
 * serializes the list into the intent for ReportShowActivity.
 */
package app.vin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.ViewHelper;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.diagnose.BaseFragment;
import listener.Callback;
import toast.ToastUtils;
import app.ui2.Pair2;
import app.vinadapter.CarInfoVerifyAdapter;
import app.vinadapter.CarPropertyAdapter;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.ReportShowActivity;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import nordemex.NordeMexUtils;

import nordemex.model.NordeMexCarInfoAll;
import nordemex.model.NordeMexCarPropertyInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class VinCarInfoVerifyFragment extends BaseFragment {
    public RecyclerView carInfoRecycler;
    public Button reportButton;
    public CarInfoVerifyAdapter carInfoAdapter;
    /**
     * This list is replaced in onAttach when the arguments carry "nordeMexCarInfo". onAttach runs
     * before onActivityCreated, so the adapter receives the replaced list.
     */
    public ArrayList carInfos = new ArrayList();
    /**
     * Defaults to false when the argument is absent. In that case onClick marks every car as not
     * all-consistent, whatever the user chose.
     */
    public boolean isOneVin;

    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        setTitle(R.string.vin_diag_car_info_verify);
        resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_home});
        carInfoRecycler = (RecyclerView) mContentView.findViewById(R.id.rv_car_info_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        carInfoRecycler.setLayoutManager(linearLayoutManager);
        reportButton = (Button) mContentView.findViewById(R.id.vin_diag_bt_report);
        reportButton.setOnClickListener(this);
        reportButton.setMinimumWidth(180);
        StateListDrawable drawable = AppUtils.createButtonSelector(mContext, Boolean.TRUE);
        reportButton.setBackgroundDrawable(drawable);
        // The adapter is built over carInfos as it stands after onAttach, so replacing carInfos
        // later would not reach the adapter.
        carInfoAdapter = new CarInfoVerifyAdapter(mContext, carInfos);
        carInfoRecycler.setAdapter(carInfoAdapter);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        Bundle arguments = getArguments();
        if (arguments != null) {
            if (arguments.containsKey("isOneVin")) {
                isOneVin = arguments.getBoolean("isOneVin");
            }
            if (arguments.containsKey("nordeMexCarInfo")) {
                // Each string in the list is parsed back into a car record by NordeMexUtils.
                // onClick later turns the list back into strings with toJsonList.
                carInfos = (ArrayList) NordeMexUtils.parseCarInfoList(arguments.getStringArrayList("nordeMexCarInfo"));
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public final View onCreateFragmentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.vin_diag_car_info_verify, viewGroup, false);
    }

    @Override
    public final boolean onKeyDown(int i, KeyEvent keyEvent) {
        // Back is consumed and handed to commandSender.goBack(0); every other key goes to the base
        // class.
        if (i != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(i, keyEvent);
        }
        commandSender.goBack(0);
        return true;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // A click flagged by isFastClick is only tracked for analytics and is otherwise ignored.
        if (NetworkUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        if (view.getId() == R.id.vin_diag_bt_report) {
            CarInfoVerifyAdapter adapter = carInfoAdapter;
            boolean oneVin = isOneVin;
            // This pass walks the adapter's items, while the checks below walk carInfos. They see
            // the values written here only when both hold the same record objects.
            Iterator it = adapter.items.iterator();
            while (it.hasNext()) {
                NordeMexCarInfoAll carInfo = (NordeMexCarInfoAll) it.next();
                boolean allConsistent = true;
                List<NordeMexCarPropertyInfo> carInfoList = carInfo.getCarInfoList();
                for (NordeMexCarPropertyInfo next : carInfoList) {
                    Callback onReportButtonClickListener = next.getOnReportButtonClickListener();
                    if (!next.isCorrect()) {
                        // 取出界面上填写的实际数据
                        if (onReportButtonClickListener != null) {
                            Pair2 pair = (Pair2) onReportButtonClickListener;
                            CarPropertyAdapter.ViewHolder holder = (CarPropertyAdapter.ViewHolder) pair.first;
                            NordeMexCarPropertyInfo info = (NordeMexCarPropertyInfo) pair.second;
                            info.setRealData(holder.resultGroup.getCheckedRadioButtonId() == R.id.vin_diag_rb_incorrect ? ViewHelper.getTrimmedText(holder.realDataInput) : info.getPropertyValue());
                        }
                        allConsistent = false;
                    }
                }
                // allConsistent ends false as soon as one property is not correct. With isOneVin
                // false, the flag is forced to false for every car.
                if (!oneVin) {
                    carInfo.setAllConsistent(false);
                } else {
                    carInfo.setAllConsistent(allConsistent);
                }
            }
            ArrayList<NordeMexCarInfoAll> nordeMexCarInfoAlls = carInfos;
            boolean isVerifyDataHasEmptyValue = false;
            if (nordeMexCarInfoAlls != null && !nordeMexCarInfoAlls.isEmpty()) {
                emptyCheck:
                for (final NordeMexCarInfoAll carInfo : nordeMexCarInfoAlls) {
                    for (NordeMexCarPropertyInfo carPropertyInfo : carInfo.getCarInfoList()) {
                        // TextUtils.isEmpty treats null and "" alike, so a missing realData is
                        // caught here. This check has to run first, because the next one calls
                        // getRealData().equals without a null test.
                        if (!carPropertyInfo.isCorrect() && TextUtils.isEmpty(carPropertyInfo.getRealData())) {
                            Log.d("nordeMexUtils", android.os.StringBuilderHelper.newBuilder("isVerifyDataHasEmptyValue ").append(carPropertyInfo.getPropertyName()).append(" real data is empty").toString());
                            isVerifyDataHasEmptyValue = true;
                            break emptyCheck;
                        }
                    }
                }
            }

            if (isVerifyDataHasEmptyValue) {
                ToastUtils.showToast(mContext, getResources().getString(R.string.vin_diag_real_data_cannot_empty));

            } else {

                ArrayList<NordeMexCarInfoAll> nordeMexCarInfoAlls2 = carInfos;
                boolean isRealDataConsistentWithRawData = false;
                if (nordeMexCarInfoAlls2 != null && !nordeMexCarInfoAlls2.isEmpty()) {
                    sameCheck:
                    for (final NordeMexCarInfoAll carInfo : nordeMexCarInfoAlls2) {
                        for (NordeMexCarPropertyInfo nordeMexCarPropertyInfo : carInfo.getCarInfoList()) {
                            // Take a property that is not correct and whose row left the incorrect
                            // radio unchecked. It got its propertyValue copied as realData above,
                            // so it matches here and the report is blocked with the same-as-raw
                            // toast. Typing the raw value into the field has the same effect.
                            if (!nordeMexCarPropertyInfo.isCorrect() && nordeMexCarPropertyInfo.getRealData().equals(nordeMexCarPropertyInfo.getPropertyValue())) {
                                Log.d("nordeMexUtils", android.os.StringBuilderHelper.newBuilder("isRealDataConsistentWithRawData ").append(nordeMexCarPropertyInfo.getPropertyName()).append(" real data same as raw data").toString());
                                isRealDataConsistentWithRawData = true;
                                break sameCheck;
                            }
                        }
                    }
                }
                if (isRealDataConsistentWithRawData) {
                    ToastUtils.showToast(mContext, getResources().getString(R.string.vin_diag_real_data_same_as_raw_data_tips));
                } else {
                    Intent intent = new Intent(getActivity(), ReportShowActivity.class);
                    Bundle bundle = new Bundle();
                    // The report screen receives mode 1, a "msvin" marker and the car list
                    // re-serialized with the realData and consistency flags set above.
                    bundle.putInt("msvin_mode", 1);
                    bundle.putString("msvin", "msvin");
                    bundle.putStringArrayList("nordeMexCarInfo",  NordeMexUtils.toJsonList(carInfos));
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            }
        }
        // Reached on every click that was not a fast click, whichever branch ran, so each handled
        // click is tracked once.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
