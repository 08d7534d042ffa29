/*
 * Shows the EV safety check as a row of flow points above a sectioned list of data streams.
 * onActivityCreated builds one view group per step and may seed the basic-info section from the
 * arguments. Each later onDataReceived call decodes a category packet and highlights its step. It
 * then either appends a spacer, header and item adapter for a new category or refreshes the
 * existing section, and finally sends command "82" again. dataStreamAdapters ties each category
 * byte to its item adapter, and the report button only opens a report once the 0x55 category has
 * arrived.
 */
package app.diagnose;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData.EP_CommonData;
import com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData.EP_EV_DataStreamBean;
import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.diagnosemodule.utils.DiagnoseProcessInfoUtil;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.ReportShowActivity;
import com.renvenix.x431pro.utils.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import paths.PathBuilder;
import result.ActivityResultHandler;
import app.codec.ClientLock;
import adapter.DiagGroupAdapter;
import adapter.DiagItemAdapter;
import app.diag.DiagnoseFlowManager;
import app.diagnose.menu.BlankSpaceAdapter;
import app.util2.CoreUtils;
import toast.ToastUtils;
import battery.report.DataStreamReport;

/**
 * 新能源电动汽车安全检测界面
 */
public class EvEnergyProtectionFragment extends BaseFragment implements ActivityResultHandler {

    /**
     * Index of the flow point highlighted when the view is first built.
     */
    public static final int INITIAL_STEP = 0;
    /**
     * Per step, the views gathered from its flow point layout in layout order; highlightStep
     * addresses them by index 0 to 3.
     */
    public ArrayList<List<View>> stepViewGroups;//每个Step的view集合
    public RecyclerView recyclerView;
    public DelegateAdapter layoutAdapter;
    /**
     * Maps a category byte to the item adapter showing that category, so a repeated category
     * updates its section instead of adding a new one.
     */
    public HashMap<Integer, DiagItemAdapter> dataStreamAdapters;
    /**
     * Set once category 0x55 arrives; it gates the report button in rightBottomClickEvent.
     */
    public boolean otherDataStreamChecked;//是否已收到其他数据流

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_new_energy_obd_detection, container, false);
    }

    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        commandSender.register(this);
        setTitle(R.string.ev_ep_title);
        recyclerView = (RecyclerView) mContentView.findViewById(R.id.recycler_detection_data);
        // Each instance gets its own new view pool instead of one shared with other lists.
        RecyclerView.RecycledViewPool pool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(pool);
        pool.clear();
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        layoutAdapter = new DelegateAdapter(layoutManager, false);
        //添加流程同点view视图
        LinearLayout flowContainer = mContentView.findViewById(R.id.view_flow_container);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        stepViewGroups = new ArrayList<>();
        int pointCount;
        // A sixth point is built only when the extra step is available and MainActivity has not
        // disabled it; otherwise five points are built.
        boolean hasExtraStep = AppUtils.hasExtraEpStep(mContext) && !MainActivity.extraEpStepDisabled;
        if (hasExtraStep) {
            pointCount = 6;
        } else {
            pointCount = 5;
        }
        for (int p_idx = 0; p_idx < pointCount; ++p_idx) {
            List<View> viewGroup = new ArrayList<>();
            LinearLayout pointLayout = (LinearLayout) inflater.inflate(R.layout.ep_flow_point_view, null);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
            pointLayout.setLayoutParams(param);
            // Children of each nested LinearLayout are added in order, followed by the first child
            // of a FrameLayout if it is a TextView; this order fixes which views highlightStep
            // treats as indexes 0 to 3.
            for (int child_idx = 0; child_idx < pointLayout.getChildCount(); ++child_idx) {
                View child = pointLayout.getChildAt(child_idx);
                if (child instanceof LinearLayout) {
                    for (int cc_idx = 0; cc_idx < ((LinearLayout) child).getChildCount(); ++cc_idx) {
                        viewGroup.add(((LinearLayout) child).getChildAt(cc_idx));
                    }
                    continue;
                } else if (child instanceof FrameLayout) {
                    if (((FrameLayout) child).getChildCount() > 0) {
                        View childChild = ((FrameLayout) child).getChildAt(0);
                        if (childChild instanceof TextView) {
                            viewGroup.add(childChild);
                            // Labels follow step order 0 to 4; a sixth point gets no label from
                            // this switch.
                            switch (p_idx) {
                                case 0:
                                    ((TextView) childChild).setText(R.string.ev_ep_basic_info);
                                    break;
                                case 1:
                                    ((TextView) childChild).setText(R.string.ev_ep_battery_safe);
                                    break;
                                case 2:
                                    ((TextView) childChild).setText(R.string.ev_ep_motor_safe);
                                    break;
                                case 3:
                                    ((TextView) childChild).setText(R.string.ev_ep_ele_system_safe);
                                    break;
                                case 4:
                                    ((TextView) childChild).setText(R.string.ev_ep_other_data_stream);
                                    break;
                            }
                        }
                    }
                }
            }
            stepViewGroups.add(viewGroup);
            flowContainer.addView(pointLayout);
        }
        // Highlighting runs after all groups exist, because highlightStep returns early for a step
        // index beyond the list.
        highlightStep(INITIAL_STEP);
        List<EP_EV_DataStreamBean> allList = new ArrayList<>();
        //存储类别和DataStreamAdapter对应，用于接收到新的类别数据时判断model如何刷新
        dataStreamAdapters = new HashMap<>();
        if (getArguments() != null) {
            int dataSunType = getArguments().getInt("dataSunType");
            // Only a basic-info packet passed in the arguments seeds the list. Its header gets
            // result -1, the same value the 0x51 path in onDataReceived uses, and its adapter is
            // stored under 0x51 so later 0x51 packets refresh it rather than add a section.
            if (dataSunType == 0x51) {
                DiagGroupAdapter mStepHeaderAdapter = new DiagGroupAdapter(mContext, mContext.getString(R.string.ev_ep_basic_info), -1);
                mStepHeaderAdapter.setExpandable(true);
                mStepHeaderAdapter.listener = new ReportSoftwareLoader(this, mStepHeaderAdapter);
                layoutAdapter.addAdapter(mStepHeaderAdapter);
                recyclerView.setAdapter(layoutAdapter);
                // The hex string is decoded into the same packet layout that onDataReceived
                // receives, so parseDataStreamList can read it from offset 2.
                byte[] data = ByteHexHelper.hexStringToBytes(getArguments().getString("data"));
                ArrayList<EP_EV_DataStreamBean> basicDataList = parseDataStreamList(data);
                DiagItemAdapter basicInfoAdapter = new DiagItemAdapter(mContext, basicDataList, 0);
                layoutAdapter.addAdapter(basicInfoAdapter);
                dataStreamAdapters.put(0x51, basicInfoAdapter);
                // The first stream's value is kept as the report VIN unless it is empty or equals
                // the not-supported text, compared case-insensitively.
                if (!basicInfoAdapter.dataStreams.isEmpty() && basicInfoAdapter.dataStreams.get(0) != null && !mContext.getString(R.string.ev_ep_not_support).equalsIgnoreCase(basicInfoAdapter.dataStreams.get(0).getValue()) && !TextUtils.isEmpty(basicInfoAdapter.dataStreams.get(0).getValue())) {//保存VIN号码
                    DiagnoseFlowManager.getInstance().getCurrentReport().setVin(basicInfoAdapter.dataStreams.get(0).getValue());
                }
            }
        }
        // Adds the report button; its clicks arrive in rightBottomClickEvent.
        initBottomView(new String[]{}, R.string.btn_report);
        resetRightVisible(FEEDBACK_BUTTON, false);
    }

    /**
     * Each call handles one packet. Only the first list element is read, as an EP_CommonData whose
     * hex payload holds the category byte at index 1.
     */
    @Override
    public final void onDataReceived(ArrayList data) {
        if (data != null && !data.isEmpty()) {
            EP_CommonData commonData = (EP_CommonData) data.get(0);
            if (commonData != null) {
                byte[] bytes = ByteHexHelper.hexStringToBytes(commonData.getHexData());
                //处理不同的数据流
                String title = "";
                // Known categories set the section title, and 0x52 through 0x55 move the highlight
                // to steps 1 through 4. 0x51 never moves the highlight, and any other byte leaves
                // the title empty and the highlight unchanged.
                switch (bytes[1]) {
                    case 0x51: {
                        title = getString(R.string.ev_ep_basic_info);
                        break;
                    }
                    case 0x52: {
                        title = getString(R.string.ev_ep_battery_safe);
                        highlightStep(1);
                        break;
                    }
                    case 0x53: {
                        title = getString(R.string.ev_ep_motor_safe);
                        highlightStep(2);
                        break;
                    }
                    case 0x54: {
                        title = getString(R.string.ev_ep_ele_system_safe);
                        highlightStep(3);
                        break;
                    }
                    case 0x55: {
                        highlightStep(4);
                        title = getString(R.string.ev_ep_other_data_stream);
                        otherDataStreamChecked = true;
                        break;
                    }
                }
                //得到每组数据流列表
                ArrayList<EP_EV_DataStreamBean> dataStreamList = parseDataStreamList(bytes);
                // The int cast makes the lookup key equal the int constants used with put, so a
                // 0x52 byte finds the entry stored under 0x52.
                DiagItemAdapter dataStreamAdapter = dataStreamAdapters.get((int) bytes[1]);
                if (dataStreamAdapter == null) {
                    //向layoutAdapter依次加入间隔、类别标题和类别下的数据流三个Adapter
                    int evaluateResult = bytes[1] == 0x51 ? -1 : evaluateResult(dataStreamList);
                    DiagGroupAdapter mStepHeaderAdapter = new DiagGroupAdapter(mContext, title, evaluateResult);
                    mStepHeaderAdapter.setExpandable(true);
                    mStepHeaderAdapter.listener = new ReportSoftwareLoader(this, mStepHeaderAdapter);
                    // The header is added directly before its item adapter, and the update branch
                    // relies on that when it reads the adapter at index i - 1 as the header.
                    layoutAdapter.addAdapter(new BlankSpaceAdapter(mContext, getResources().getDimensionPixelOffset(com.renvenix.location.R.dimen.dp_20)));
                    layoutAdapter.addAdapter(mStepHeaderAdapter);
                    // Basic info uses column count 0, and every other category uses 1.
                    int columnCount = bytes[1] == 0x51 ? 0 : 1;
                    dataStreamAdapter = new DiagItemAdapter(mContext, dataStreamList, columnCount);
                    layoutAdapter.addAdapter(dataStreamAdapter);
                    dataStreamAdapters.put((int) bytes[1], dataStreamAdapter);
                } else {
                    //若不是基础信息
                    if (bytes[1] != 0x51) {
                        int result = evaluateResult(dataStreamList);
                        //先找到要更新的adapter
                        for (int i = 0; i < layoutAdapter.getAdaptersCount(); ++i) {
                            RecyclerView.Adapter adapter = layoutAdapter.findAdapterByIndex(i);
                            if (adapter == dataStreamAdapters.get((int) bytes[1])) {
                                DiagGroupAdapter stepHeaderAdapter = (DiagGroupAdapter) layoutAdapter.findAdapterByIndex(i - 1);
                                stepHeaderAdapter.result = result;
                                stepHeaderAdapter.notifyItemChanged(0);//只绘制头部
                            }
                        }
                    }
                    // The list is replaced, not merged, so the section shows exactly the latest
                    // packet for that category.
                    dataStreamAdapter.dataStreams = dataStreamList;
                    //更新列表中的每个Item的spanCount
                    int newSpanCount = 0;
                    // Span count stays 0 unless hasMore is set. With column count 0, six streams
                    // give 6 / 3 = 2 and seven give 7 + 1 = 8; with column count 1 it is always
                    // size + 1.
                    if (dataStreamAdapter.hasMore) {
                        if (dataStreamAdapter._columnCount == 0) {
                            //整除
                            if (dataStreamList.size() % 3 == 0) {
                                newSpanCount = dataStreamList.size() / 3;
                            } else {
                                newSpanCount = dataStreamList.size() + 1;
                            }
                        } else {
                            newSpanCount = dataStreamList.size() + 1;
                        }
                    }
                    dataStreamAdapter.spanCount = newSpanCount;
                    dataStreamAdapter.notifyDataSetChanged();
                }
            }
        }
        // Command "82" is sent after every call, including one with a null or empty list or a null
        // first element.
        commandSender.sendCommand("82", new byte[]{});
    }

    /**
     * 传入每组数据
     *
     * @param bytes 每组数据流
     */
    public final ArrayList<EP_EV_DataStreamBean> parseDataStreamList(byte[] bytes) {
        // Reads the record count from bytes 2 and 3 as a big-endian unsigned value (0x00 0x03
        // gives 3), then reads records starting at offset 4.
        ArrayList<EP_EV_DataStreamBean> dataStreamList = new ArrayList<>();
        try {
            int DataSteamCount = ((bytes[2] & 255) << 8) | (bytes[3] & 255);
            int base = 4;
            for (int i = 0; i < DataSteamCount; ++i) {
                EP_EV_DataStreamBean stream = new EP_EV_DataStreamBean();
                /**
                 * -----------------------------------
                 * | name长度 |name名称|值长度2|值|单位长度|单位|范围长度|范围|结果码|
                 * |   2字节   |  n字节| 2字节|值|2字节   |单位|2字节   |范围| 1字节|
                 * -----------------------------------
                 */
                int nameLen = ((bytes[base] & 255) << 8) | (bytes[base + 1] & 255);
                // Every length is a big-endian unsigned 16-bit value, and the offset moves by 2
                // plus that length. For example, a name length of 0x00 0x05 read at offset 4
                // leaves base at 6 and then 11.
                base += 2;
                // ClientLock.decodeString turns the given slice into text; the same call reads
                // value, unit and range below.
                String name = ClientLock.decodeString(bytes, base, nameLen);
                stream.setDsName(name);
                base += nameLen;
                //值长度
                int valueLen = ((bytes[base] & 255) << 8) | (bytes[base + 1] & 255);
                base += 2;
                //值
                String value = ClientLock.decodeString(bytes, base, valueLen);
                stream.setValue(value);
                base += valueLen;
                //单位长度
                int unitLen = ((bytes[base] & 255) << 8) | (bytes[base + 1] & 255);
                base += 2;
                //单位
                String unit = ClientLock.decodeString(bytes, base, unitLen);
                stream.setDsUnit(unit);
                base += unitLen;
                //范围长度
                int rangeLen = ((bytes[base] & 255) << 8) | (bytes[base + 1] & 255);
                base += 2;
                //范围
                String range = ClientLock.decodeString(bytes, base, rangeLen);
                stream.setRange(range);
                base += rangeLen;
                //结果码
                stream.setResult(bytes[base]);
                base += 1;
                CoreUtils.logDebug("", "getDataStreamList :" + i + "," + stream);
                // A record is added only after all its fields are read, so a record cut short is
                // dropped.
                dataStreamList.add(stream);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataStreamList;
    }


    @Override
    public final long getTimeout() {
        return 0;
    }

    @Override
    public final boolean onKeyEvent(KeyEvent event) {
        // Key events are not consumed here; the back key is handled in onKeyDown.
        return false;
    }

    @Override
    public final void handleActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * 根据列表内的数据值返回结果
     *
     * @return -1:列表为空, 0:正常, 1:故障
     */
    public final int evaluateResult(ArrayList<EP_EV_DataStreamBean> dataStreamList) {
        // For example, results 0, 1, 0 return 1 at the second entry, and results 0, 0 return 0;
        // any code other than 1 counts as normal.
        if (dataStreamList.size() == 0) return -1;
        for (int i = 0; i < dataStreamList.size(); ++i) {
            if (dataStreamList.get(i).getResult() == 1)
                return 1;//故障
        }
        return 0;
    }

    /**
     * 对id为step的流程点进行高亮设置
     */
    public final void highlightStep(int step) {
        // The guard skips steps that have no group, such as step 5 when only five points were
        // built.
        if (stepViewGroups == null || stepViewGroups.size() < step + 1) return;
        List<View> viewGroup = stepViewGroups.get(step);
        //高亮当前步骤中除第3个view外的其他view
        for (int i = 0; i < 4; ++i) {
            if (i == 2) continue;
            viewGroup.get(i).setActivated(true);
        }
        //如果此步骤不是第一步,则设置当前步骤上方的流程点
        if (step > 0) {
            // Every earlier point is given the finished state: views 0 and 2 activated, views 1
            // and 3 deactivated and disabled. Points after the current step are not touched.
            for (int i = step - 1; i >= 0; --i) {
                stepViewGroups.get(i).get(0).setActivated(true);
                stepViewGroups.get(i).get(1).setActivated(false);
                stepViewGroups.get(i).get(1).setEnabled(false);
                stepViewGroups.get(i).get(2).setActivated(true);
                stepViewGroups.get(i).get(3).setActivated(false);
                stepViewGroups.get(i).get(3).setEnabled(false);
            }
        }
        // Steps 4 and 5 also activate view 2 of the current point.
        if (step == 4 || step == 5) viewGroup.get(2).setActivated(true);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Clears the EP data held by DiagnoseProcessInfoUtil when the fragment is destroyed.
        DiagnoseProcessInfoUtil.getInstance().clearEPData();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back leaves the diagnosis through exitDiag and consumes the key; other keys are passed
        // on.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitDiag();
            return true;
        }
        return false;
    }

    @Override
    public final void rightBottomClickEvent(int id, View v) {
        super.rightBottomClickEvent(id, v);
        switch (id) {
            // Until category 0x55 has arrived, a toast asks the user to wait and no report opens.
            case 0:
                if (!otherDataStreamChecked) {
                    ToastUtils.showToast(mContext, R.string.wait_after_check_end);
                    return;
                }
                Bundle bundle = PathBuilder.bundleOf("CheckDataForEvEP", "1");
                DataStreamReport dataStreamReport = new DataStreamReport();
                HashMap<Integer, ArrayList<EP_EV_DataStreamBean>> map = new HashMap<>();
                // The report receives each category's current stream list, keyed by category byte,
                // so it reflects the latest packet per category.
                for (Map.Entry<Integer, DiagItemAdapter> entry : dataStreamAdapters.entrySet()) {
                    map.put(entry.getKey(), entry.getValue().dataStreams);
                }
                dataStreamReport.setDataStreamBeanArrayListMap(map);
                bundle.putSerializable("dataStream", dataStreamReport);
                Intent alertIntent = new Intent(getActivity(), ReportShowActivity.class);
                alertIntent.putExtras(bundle);
                getActivity().startActivity(alertIntent);
                break;
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Sends the same "82" command that onDataReceived sends after each packet, here when the
        // fragment attaches.
        commandSender.sendCommand("82", new byte[]{});
    }
}
