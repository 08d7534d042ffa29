/*
 * Shows a coding string of hex digits as a row of one-byte frames and, for the chosen frame, a
 * list of bit items built from the window bean's bit definitions, then sends the edited bytes back
 * as feedback. onAttach reads the title and bean from the arguments, and onActivityCreated builds
 * the adapters and lists. onResume seeds the text once from the bean's code data, then re-splits
 * the text and rebuilds the bits, so it relies on onActivityCreated having run. Text edits go
 * through refreshEncodeValue, and the adapters report byte edits and selections through
 * EncodeCallback. Confirm sends the current frames as a length-prefixed byte array, and Back sends
 * a fixed reply.
 */
package app.diagnose;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicVWCodeWindowBean;
import com.renvenix.diagnosemodule.bean.BasicVWCodeWindowBean.BasicBitData;
import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.EncodeTransformationMethod;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

import app.diagnose.report.BitListAdapter;
import app.diagnose.report.SerialListAdapter;
import bean.BitItemBean;
import bean.EncodeFrameBean;
import app.util2.CoreUtils;

/**
 * 车型VM 编码页面
 */
@SuppressLint("DefaultLocale")
public class VmEncodeFragment extends BaseFragment {

    /**
     * Used as the last byte of the fixed reply that Back sends.
     */
    public static final int ZERO = 0x00;
    /**
     * One instance is shared by both adapters in onActivityCreated, so the byte grid and the bit
     * grid reach the page the same way.
     */
    public EncodeCallback callback = new BitCodingCallbackImpl(this);
    public EditText encodeEdit;
    public TextView initEncodeView;
    public TextView serialNoView;
    public TextView serialValueView;
    public GridView bitsGrid;
    public GridView encodeGrid;
    public TextView contextView;
    public Button modifyButton;
    /**
     * Frames split from the current text and rebuilt by refreshEncodeValue on each edit;
     * refreshBitValues and the confirm payload read them.
     */
    public ArrayList<EncodeFrameBean> encodingFrameBeanList;
    public ArrayList<BitItemBean> bitsBeanList;
    public SerialListAdapter encodeAdapter;
    public BitListAdapter bitsAdapter;
    /**
     * Frames from the bean's original code data, or from the text when the modify button is
     * pressed; getNewSerialValue checks only its size.
     */
    public ArrayList<EncodeFrameBean> initFrameBeanList = new ArrayList<>();
    public String title;
    public BasicVWCodeWindowBean windowBean;
    /**
     * Last text passed to refreshEncodeValue; onResume writes it back into the edit box, so edits
     * survive leaving and returning.
     */
    public String encodeStr;
    /**
     * Index of the chosen frame: set from the cursor offset in the text watcher and by the
     * callbacks, and clamped to the last frame by refreshBitValues.
     */
    public int selection;
    /**
     * Last index passed to refreshBitValues, recorded before any clamping.
     */
    public int selectPosition;
    /**
     * Makes onResume seed the text from the bean only on the first resume; later resumes keep what
     * the user typed.
     */
    public boolean initialized = false;

    /**
     * Binds views and listeners only; the adapters and lists they use are created later in
     * onActivityCreated.
     */
    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.vm_encoding_fragment, null);

        initEncodeView = view.findViewById(R.id.init_encode);
        encodeEdit = view.findViewById(R.id.edit_encode);
        serialNoView = view.findViewById(R.id.serial_no);
        if (AppUtils.isDarkTheme(mContext)) {
            serialNoView.setTextColor(mContext.getResources().getColor(com.calleza.cybersdk.R.color.white));
        }
        serialValueView = view.findViewById(R.id.serial_value);
        modifyButton = view.findViewById(R.id.btn_modify);
        encodeGrid = view.findViewById(R.id.grid_encode);
        bitsGrid = view.findViewById(R.id.grid_bits);
        contextView = view.findViewById(R.id.vw_context);

        encodeEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // onPause makes the field unfocusable, so a tap must make it focusable again
                // before it can take focus.
                if (!encodeEdit.hasFocus()) {
                    encodeEdit.setFocusable(true);
                    encodeEdit.setFocusableInTouchMode(true);
                    encodeEdit.requestFocus();
                }
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                // Toggling shows the soft keyboard if hidden and hides it if shown, so a second
                // tap dismisses it.
                imm.toggleSoftInputFromWindow(encodeEdit.getWindowToken(), InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_IMPLICIT_ONLY);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        encodeEdit.setOnFocusChangeListener((v, hasFocus) -> {
            // Hides the keyboard whenever focus leaves, including when onPause clears focus.
            if (!hasFocus) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        });
        encodeEdit.setTransformationMethod(new EncodeTransformationMethod());
        encodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
                CoreUtils.logDebug("VmEncode", "edit_encode.beforeTextChanged i=" + i + ",i1=" + i1 + ",i2=" + i2);
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                CoreUtils.logDebug("VmEncode", "edit_encode.onTextChanged i=" + i + ",i1=" + i1 + ",i2=" + i2);
                // Maps the changed character offset to a frame, two digits per frame: a change at
                // offset 5 selects frame 2. Offset 0 keeps the old selection, so a full setText
                // from the callback keeps the frame it chose.
                if (i != 0) {
                    selection = i / 2;
                }

                CoreUtils.logDebug("VmEncode", "edit_encode.onTextChanged selection=" + selection);
                // Only highlights the selected byte; the frames themselves are rebuilt in
                // afterTextChanged.
                encodeAdapter.setSelection(selection);
                encodeAdapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable str) {
                CoreUtils.logDebug("VmEncode", "edit_encode.afterTextChanged str=" + str.toString());
                // Re-splits the whole text into frames after every edit, not just the changed
                // pair.
                refreshEncodeValue(str.toString());
            }
        });
        modifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Makes the current text the new reference frames, then rebuilds the bits for the
                // selected frame.
                refreshInitValue(VmEncodeFragment.this, encodeEdit.getText().toString());
                VmEncodeFragment.this.refreshBitValues(selection);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return view;
    }

    /**
     * 根据VM编码刷新二进制位列表
     *
     * @param selection 选中的编码帧序号
     */
    public final void refreshBitValues(int selection) {
        selectPosition = selection;
        CoreUtils.logDebug("VmEncode", "refreshBitValues enter,selectPosition=" + selectPosition + ",encodingFrameBeanList.size=" + (encodingFrameBeanList == null ? null : encodingFrameBeanList.size()));
        // With no frames the bit list is emptied, the serial label shows 0 and the binary value is
        // blank.
        if (encodingFrameBeanList == null || encodingFrameBeanList.isEmpty()) {
            bitsBeanList.clear();
            serialNoView.setText(getString(R.string.str_serilno) + " 0");
            serialValueView.setText("");
        } else {
            // Clamps an index past the end to the last frame, in both the parameter and the field:
            // selection 5 with 3 frames becomes 2.
            if (encodingFrameBeanList.size() <= selection) {
                selection = encodingFrameBeanList.size() - 1;
                VmEncodeFragment.this.selection = encodingFrameBeanList.size() - 1;
            }
            EncodeFrameBean frameBean = encodingFrameBeanList.get(selection);
            CoreUtils.logDebug("VmEncode", "refreshBitValues.bean=" + frameBean);
            if (frameBean == null) {
                return;
            }
            String value = frameBean.getValue();
            // The frame's two hex digits are shown as binary text next to its index.
            String binaryStr = ByteHexHelper.hexToBinaryStr(value);
            CoreUtils.logDebug("VmEncode", "value=" + value + ",binaryStr=" + binaryStr);

            serialNoView.setText(getString(R.string.str_serilno) + " " + selection);
            serialValueView.setText(binaryStr);

            bitsBeanList.clear();
            //根据二进制串key
            //来获取对应的功能名，标题，值
            ArrayList<ArrayList<BasicBitData>> arrBitData = windowBean.getArrBitData();
            // Bit definitions are indexed by frame; a frame without a row leaves the bit list
            // empty.
            if (arrBitData != null && arrBitData.size() > selection) {
                ArrayList<BasicBitData> bitDataArrayList = arrBitData.get(selection);//获取每个二进制中的位数
                if (bitDataArrayList != null && !bitDataArrayList.isEmpty()) {
                    for (int i = 0; i < bitDataArrayList.size(); i++) {
                        BasicBitData bitData = bitDataArrayList.get(i);
                        if (bitData == null) continue;
                        BitItemBean bitItemBean = new BitItemBean();
                        bitItemBean.setBitSn(bitData.getBitSn());
                        bitItemBean.setBitAtt(bitData.getBitAtt());
                        ArrayList<Integer> arrFunctionData = bitData.getArrFunctionData();
                        ArrayList<String> arrFunctionTitle = bitData.getArrFunctionTitle();

                        // Attribute 0 is a single-bit flag: the first function value is its mask,
                        // and the item is checked when the byte has that bit set. For byte A4
                        // (164) and mask 0x04, 164 & 4 = 4, so it is checked.
                        if (bitData.getBitAtt() == 0) {
                            if (arrFunctionData != null && !arrFunctionData.isEmpty()) {
                                CoreUtils.logDebug("VmEncode", "value=" + Integer.valueOf(value, 16) + ",bitValue=" + arrFunctionData.get(0));
                                bitItemBean.setCurrentValue(arrFunctionData.get(0));
                                bitItemBean.setChecked((Integer.valueOf(value, 16) & arrFunctionData.get(0)) != 0);
                                bitItemBean.setBitDescs(arrFunctionTitle);
                                bitItemBean.setBitValues(arrFunctionData);
                            }
                        } else {
                            // Otherwise the item is a field of several bits: the low nibble of
                            // bitSn is its highest bit and the high nibble its lowest. For bitSn
                            // 0x25, start 5 and end 2, so the loop writes '1' at bits 2 to 5
                            // (index 7 minus bit), giving 00111100 = 0x3C. If end exceeds start,
                            // the loop never runs and the mask is 0.
                            int bitSn = bitData.getBitSn();
                            int startPosition = bitSn & 0x0f;
                            int endPosition = (bitSn & 0xf0) >> 4;

                            StringBuffer stringBuffer = new StringBuffer();
                            stringBuffer.append("00000000");
                            int l = endPosition;
                            while (l <= startPosition) {
                                stringBuffer.replace((8 - l) - 1, 8 - l, "1");
                                l++;
                            }
                            CoreUtils.logDebug("VmEncode", "binaryData=" + stringBuffer.toString() + ",value=" + value);
                            // The masked value is not shifted, so it is compared in place with the
                            // function values: A4 & 3C = 0x24 (36).
                            int result = Integer.valueOf(value, 16) & Integer.parseInt(stringBuffer.toString(), 2);//spinner-具体要显示的字符串值
                            bitItemBean.setCurrentValue(result);
                            CoreUtils.logDebug("VmEncode", "spinnerValue=" + result);
                            // Stays -1 when no function value equals the masked byte or there are
                            // no function values.
                            int intSelected = -1;
                            for (int j = 0; arrFunctionData != null && !arrFunctionData.isEmpty() && j < arrFunctionData.size(); j++) {
                                if (result == arrFunctionData.get(j)) {
                                    intSelected = j;
                                    break;
                                }
                            }
                            CoreUtils.logDebug("VmEncode", "selectedSpinnerItem=" + intSelected);
                            bitItemBean.setSelectedSpinnerItem(intSelected);
                            bitItemBean.setBitDescs(arrFunctionTitle);
                            bitItemBean.setBitValues(arrFunctionData);
                        }
                        bitsBeanList.add(bitItemBean);
                    }
                }
            }
            CoreUtils.logDebug("VmEncode", "bitsBeanList=" + bitsBeanList);
        }
        // The adapter is handed the same list object each time and then redrawn.
        bitsAdapter.items = bitsBeanList;
        bitsAdapter.notifyDataSetChanged();
    }

    /**
     * 单个串值显示及状态控制
     *
     * @param encodeStr 具体的串值
     */
    public final void refreshEncodeValue(String encodeStr) {
        this.encodeStr = encodeStr;
        CoreUtils.logDebug("VmEncode", "refreshEncodeValue.encodeStr=" + encodeStr);
        if (!TextUtils.isEmpty(encodeStr)) {
            // Frame count is the digit count halved and rounded up: "A4F" has 3 digits, so 2
            // frames.
            int i = encodeStr.length() % 2 == 0 ? encodeStr.length() / 2 : encodeStr.length() / 2 + 1;
            //设置显示：0,1,2,3,4
            encodingFrameBeanList = new ArrayList<>();
            for (int j = 0; j < i; j++) {
                EncodeFrameBean frameBean = new EncodeFrameBean();
                frameBean.setSerialNo(String.valueOf(j));
                // A full pair is taken as is, and an odd trailing digit gets a leading zero: "A4F"
                // gives "A4" and "0F", both upper-cased.
                if (encodeStr.length() > 2 * j + 1) {
                    String substring = encodeStr.substring(2 * j, 2 * j + 2);
                    frameBean.setValue(substring.toUpperCase());
                } else if (encodeStr.length() == 2 * j + 1) {
                    String substring = "0" + encodeStr.charAt(encodeStr.length() - 1);
                    frameBean.setValue(substring.toUpperCase());
                }
                encodingFrameBeanList.add(frameBean);
            }
            CoreUtils.logDebug("VmEncode", "encodingFrameBeanList=" + encodingFrameBeanList);
            encodeAdapter.items = encodingFrameBeanList;
            encodeAdapter.notifyDataSetChanged();
            // getString needs the fragment attached, so the confirm button is enabled only when
            // attached and only while there is text.
            if (isAdded()) {
                resetBottomRightEnableByText(getString(R.string.common_confirm), true);
            }
        } else {
            if (isAdded()) {
                resetBottomRightEnableByText(getString(R.string.common_confirm), false);
            }
            // Empty text disables confirm and empties the frame list in place, so the byte grid
            // shows nothing.
            encodingFrameBeanList.clear();
            encodeAdapter.items = encodingFrameBeanList;
            encodeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 根据修改后的编码串值重建初始帧列表
     *
     * @param modifiedStr 修改后的编码串值
     */
    public static void refreshInitValue(VmEncodeFragment fragment, String modifiedStr) {
        CoreUtils.logDebug("VmEncode", "refreshInitValue.modifiedStr=" + modifiedStr);
        // Cleared first, so empty text leaves no reference frames.
        fragment.initFrameBeanList.clear();
        if (TextUtils.isEmpty(modifiedStr)) return;
        // Same split as refreshEncodeValue, except the digits keep their case.
        int i = modifiedStr.length() % 2 == 0 ? modifiedStr.length() / 2 : modifiedStr.length() / 2 + 1;
        for (int j = 0; j < i; j++) {
            EncodeFrameBean frameBean = new EncodeFrameBean();
            frameBean.setSerialNo(String.valueOf(j));
            if (modifiedStr.length() > 2 * j + 1) {
                String substring = modifiedStr.substring(2 * j, 2 * j + 2);
                frameBean.setValue(substring);
            } else if (modifiedStr.length() == 2 * j + 1) {
                String substring = "0" + modifiedStr.charAt(modifiedStr.length() - 1);
                frameBean.setValue(substring);
            }
            fragment.initFrameBeanList.add(frameBean);
        }
        CoreUtils.logDebug("VmEncode", "iniFrameBeanList=" + fragment.initFrameBeanList);
    }

    /**
     * 根据二进制位列表计算当前编码帧的新值
     */
    public static int getNewSerialValue(VmEncodeFragment fragment) {
        CoreUtils.logDebug("VmEncode", "getNewSerialValue.bitsBeanList=" + fragment.bitsBeanList + ",selection=" + fragment.selection);
        int value = 0;
        // Computes only when a reference frame exists at the selection; otherwise returns 0.
        if (fragment.initFrameBeanList.size() > fragment.selection) {
            String binaryStr = ByteHexHelper.hexToBinaryStr("00");
            for (BitItemBean bitItemBean : fragment.bitsBeanList) {
                if (bitItemBean == null) continue;
                // A flag writes '1' or '0' at index 7 minus bitSn, its bit counted from the right;
                // a field ORs its current value in. With flag bit 2 checked and a field value of
                // 0x20, the result is 4 | 32 = 36.
                if (bitItemBean.getBitAtt() == 0) {
                    StringBuilder builder = new StringBuilder(binaryStr);
                    int position = 8 - bitItemBean.getBitSn();
                    builder.replace(position - 1, position, bitItemBean.isChecked() ? "1" : "0");
                    binaryStr = builder.toString();
                    CoreUtils.logDebug("VmEncode", "binaryStr=" + binaryStr + ",sn=" + bitItemBean.getBitSn());
                } else {
                    CoreUtils.logDebug("VmEncode", "binaryStr=" + binaryStr + "currentValue=" + bitItemBean.getCurrentValue());
                    int newTenValue = Integer.valueOf(binaryStr, 2) | bitItemBean.getCurrentValue();
                    binaryStr = ByteHexHelper.tenToBinaryStr(String.valueOf(newTenValue));
                    CoreUtils.logDebug("VmEncode", "newTenValue=" + newTenValue + ",binaryStr=" + binaryStr);
                }
            }
            value = Integer.parseInt(binaryStr, 2);
            CoreUtils.logDebug("VmEncode", "getNewSerialValue.value" + value);
        }
        return value;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed (returns true) and answers "82" with the fixed four bytes instead of
        // the edited frames.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            commandSender.sendFeedback("82", new byte[]{0x00, 0x00, 0x01, ZERO});
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The print button is disabled on this page.
        resetRightEnable(PRINT_BUTTON, false);
        int with = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        // Splits the display width, less 40 pixels, into 16 byte columns: 1080 pixels gives 65 per
        // column.
        encodeGrid.setColumnWidth((with - 40) / 16);
        setTitle(title);
        String content = windowBean.getContent();
        contextView.setText(content);
        encodeAdapter = new SerialListAdapter(mContext);
        bitsAdapter = new BitListAdapter(mContext);

        // Lists are created here, so the refresh methods and the text watcher can run only after
        // this method.
        encodingFrameBeanList = new ArrayList<>();
        bitsBeanList = new ArrayList<>();

        encodeGrid.setAdapter(encodeAdapter);
        bitsGrid.setAdapter(bitsAdapter);
        // Asks the parent not to intercept touches, so the bit grid can scroll inside a scrolling
        // parent.
        bitsGrid.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                bitsGrid.getParent().requestDisallowInterceptTouchEvent(true);
                return false;//事件向下分发执行，相当于也处理了事件，子控件照样处理，否则子视图不会得到事件
            }
        });
        // Both adapters report through the page's callback: byte edits rewrite the text, and
        // selections rebuild the bits.
        encodeAdapter.selectionCallback = callback;
        bitsAdapter.callback = callback;

        // The bottom bar gets only the confirm button, which refreshEncodeValue enables and
        // disables.
        initBottomView(new String[0], R.string.common_confirm);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Bundle bundle = getArguments();
        // Without arguments, title and windowBean stay null.
        if (bundle != null) {
            title = bundle.getString("title");
            windowBean = (BasicVWCodeWindowBean) bundle.getSerializable("data");
            CoreUtils.logDebug("VmEncode", "mTitle=" + title + ",basicVMCodeWindowBean=" + windowBean);
        }
    }

    @Override
    public void rightBottomClickEvent(int type, View v) {
        super.rightBottomClickEvent(type, v);
        // Type 0 is confirm: sends "82" with the packed frames, which are null when there are
        // none.
        if (type == 0) {//确定
            //发送最终修改的结果
            commandSender.sendFeedback("82", getReturnForVMEncode());
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // One bit column in portrait and two otherwise; onResume applies the same rule.
        int columns = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT ? 1 : 2;
        bitsGrid.setNumColumns(columns);
    }

    @Override
    public void onResume() {
        super.onResume();
        // First resume only: selects frame 0 and shows the bean's original code as the reference
        // text, which also seeds the editable text.
        if (!initialized) {
            encodeAdapter.setSelection(0);
            selection = 0;
            String initEncodeValue = generateInitEncodeValue();
            CoreUtils.logDebug("VmEncode", "generateInitEncodeValue.initEncodeValue=" + initEncodeValue);
            initEncodeView.setText(initEncodeValue);
            initialized = true;
            encodeStr = initEncodeView.getText().toString();
        }
        CoreUtils.logDebug("VmEncode", "initData.initEncodeValue=" + encodeStr);
        // setText fires the text watcher, which already re-splits the text; the explicit call
        // repeats it before the bits are rebuilt.
        encodeEdit.setText(encodeStr);
        refreshEncodeValue(encodeStr);
        // Rebuilds the bits for the kept selection, clamped if the text now has fewer frames.
        refreshBitValues(selection);
        int columns = mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? 1 : 2;
        bitsGrid.setNumColumns(columns);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (encodeEdit != null) {
            // Drops focus, so the focus listener hides the keyboard; the field stays unfocusable
            // until tapped again.
            encodeEdit.clearFocus();
            encodeEdit.setFocusable(false);
        }
    }

    /**
     * 将发送的VM编码修改串值转成具体命令帧的值
     */
    private byte[] getReturnForVMEncode() {
        byte[] result = null;
        if (encodingFrameBeanList != null && !encodingFrameBeanList.isEmpty()) {
            ArrayList<Integer> integers = new ArrayList<>();
            for (EncodeFrameBean bean : encodingFrameBeanList) {
                if (bean == null) continue;
                // Each frame's two hex digits become one integer; null frames are skipped and not
                // counted.
                integers.add(Integer.valueOf(bean.getValue(), 16));
            }
            CoreUtils.logDebug("VmEncode", "getReturnForVMEncode.integers=" + integers);
            // Layout: a zero byte, a two-byte big-endian length covering everything after the
            // first three bytes, the frame count, then one byte per frame. For frames A4, 0F and
            // 10: 00 00 04 03 A4 0F 10.
            result = new byte[integers.size() * 1 + 3 + 1];
            int length = result.length - 3;
            result[0] = 0;
            result[1] = (byte) ((length >> 8) & 0xFF);
            result[2] = (byte) (length & 0xFF);
            result[3] = (byte) (integers.size() & 0xFF);
            for (int i = 0; i < integers.size(); i++) {
                result[i + 4] = (byte) (integers.get(i) & 0xFF);
            }
        }
        return result;
    }

    /**
     * 生成最初的编码串值
     */
    private String generateInitEncodeValue() {
        //只在第一次进入时设置最初的编码内容
        String initEncodeValue = "";
        // Without a bean the initial text is empty.
        if (windowBean == null) {
            return initEncodeValue;
        }
        ArrayList<Integer> arrDefaultCodeData = windowBean.getArrCodeData();
        CoreUtils.logDebug("VmEncode", "generateInitEncodeValue.arrDefaultCodeData=" + arrDefaultCodeData);
        if (arrDefaultCodeData != null && !arrDefaultCodeData.isEmpty()) {
            StringBuffer stringBuffer = new StringBuffer();
            // Rebuilds the reference frames from the same data while it builds the text.
            initFrameBeanList.clear();
            for (int index = 0; index < arrDefaultCodeData.size(); index++) {
                Integer integer = arrDefaultCodeData.get(index);
                // Each code value becomes upper-case hex, and a single digit gets a leading zero:
                // 10 gives "0A" and 255 gives "FF".
                String hexString = Integer.toHexString(integer).toUpperCase();
                if (hexString.length() == 1) {
                    hexString = "0" + hexString;
                }
                stringBuffer.append(hexString);
                EncodeFrameBean frameBean = new EncodeFrameBean();
                frameBean.setSerialNo(String.valueOf(index));
                frameBean.setValue(hexString);
                initFrameBeanList.add(frameBean);
            }
            initEncodeValue = stringBuffer.toString();
        }
        return initEncodeValue;
    }

    /** What the byte list and the bit list tell the page: a byte typed in, or a byte chosen to show its bits. */
    public interface EncodeCallback {
        void callbackRefreshEncode(int position, String value);

        void callbackRefreshBitValues(int position);
    }

    /** The page's own callback; the bit list reaches the page through it. */
    public static final class BitCodingCallbackImpl implements EncodeCallback {
        private final VmEncodeFragment fragment;

        public BitCodingCallbackImpl(VmEncodeFragment fragment) {
            this.fragment = fragment;
        }

        public VmEncodeFragment getFragment() {
            return fragment;
        }

        /** The byte at position now reads value: its two digits of the coding text are replaced. */
        @Override
        public void callbackRefreshEncode(int position, String value) {
            String coding = fragment.encodeEdit.getText().toString();
            // Acts only when the text holds both digits at that position: position 2 needs at
            // least 6 characters. Otherwise neither the text nor the selection changes.
            if (coding.length() >= 2 * position + 2) {
                // Selection is set before setText because the watcher sees a change at offset 0
                // and keeps it, so the rewritten byte stays selected.
                fragment.selection = position;
                fragment.encodeEdit.setText(new StringBuilder(coding).replace(2 * position, 2 * position + 2, value).toString());
            }
        }

        /** The byte at position is chosen: its bits show. */
        @Override
        public void callbackRefreshBitValues(int position) {
            // refreshBitValues only records the index and clamps the field when it is too large,
            // so the field is set here first.
            fragment.selection = position;
            fragment.refreshBitValues(position);
        }
    }
}
