/*
 * Models the 16 pins of an OBD connector as PinItem objects and draws them as eight two-pin
 * columns: column i shows pin i+1 on top and pin i+9 below. Each pin can be given one of seven
 * colour tiers, and its background is redrawn from that tier and from whether it is selected. The
 * chosen pin numbers are packed into a feedback frame and sent to the diagnose activity. activity,
 * layoutActivity, container, viewPager and anchorView must be assigned before initPinViews runs.
 */
package app.diagnose.ui2;

import android.app.Activity;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.viewpager.widget.ViewPager;

import com.renvenix.x431pro.utils.StringUtils;
import app.util2.CoreUtils;
import com.renvenix.diagnosemodule.bean.BasicSelectPINBean;
import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.utils.DialogManager;

import java.util.ArrayList;
import java.util.HashMap;

public class PinSelector {
    public Activity activity, layoutActivity;
    public DiagnoseActivity diagnoseActivity;
    public LinearLayout container;

    public ViewPager viewPager = null;
    public int columnCount;
    public View anchorView;

    public BasicSelectPINBean selectPinBean;
    /**
     * The default of 100 matches no case in initPinViews, so it gives the largest text sizes.
     */
    public int layoutType = 100;
    public boolean multiMode = false;
    public int indexTextSize = 18;

    public DialogManager worker;
    public Button confirmButton;

    public TextView titleView;

    public int textColor;

    public boolean pinsEnabled = false;
    public int pinTextSize;

    /**
     * Tier values are handed out in this order, one per newly levelled pin, through
     * nextLevelIndex.
     */
    public int[] pinLevels = new int[]{100, 200, 300, 400, 500, 600, 700};
    public int nextLevelIndex = 0;

    /**
     * Keyed by pin number 1..16. Only the constructor fills it, and clear empties it.
     */
    public HashMap<Integer, PinItem> pinItems = new HashMap<>();
    /**
     * Holds both pin numbers and register level values as keys, each mapped to a tier from
     * pinLevels.
     */
    public HashMap<Integer, Integer> pinLevelMap = new HashMap<>();

    public PinSelector() {
        // Pins 1..16 of the OBD connector
        for (int i = 1; i < 17; i++) {
            pinItems.put(i, new PinItem(i));
        }
    }

    public final class PinItem {
        public int pinNumber;
        public boolean selectable = false;
        public boolean selected = false;

        /**
         * 1 means pending and 2 means active. The default 0 counts as neither.
         */
        public int state = 0;

        public final boolean isActive(){
            return state == 2;
        }

        public final boolean isPending() {
            return state == 1;
        }

        public int level;
        public TextView view;

        public PinItem(int pinNumber){
            this.pinNumber = pinNumber;
        }

        public final void resetBackground() {
            // Pin 16 keeps the fixed background set in bindPinView.
            if (pinNumber == 16) return;
            selected = false;
            view.setBackgroundResource(R.drawable.rectangle_bk_9);
            view.setOnClickListener(null);
        }

        public final void bindClick(View.OnClickListener onClickListener) {
            // Pins that are not selectable get neither a tier background nor a click listener.
            if (!selectable) return;
            updatePinBackground(pinNumber, view, selected);
            view.setOnClickListener(onClickListener);
        }

        public final void toggleSelect() {
            if (!selectable) return;
            selected = !selected;
            updatePinBackground(pinNumber, view, selected);
            // Notifies the outer hook after each toggle. The hook does nothing in this class.
            onPinChanged();
        }

        public final void deselect(){
            // Redraws only when the selection actually changes.
            if (selected) {
                selected = false;
                updatePinBackground(pinNumber, view, false);
            }
        }

        public final void select(){
            if (selectable) {
                selected = true;
                updatePinBackground(pinNumber, view, true);
            }
        }

        public final void assignLevel(int rgstLevel){
            this.level = rgstLevel;
            // The level itself is always stored. A level of 0 never claims a tier.
            if (rgstLevel != 0 ) {
                // A pin is given a tier only once, and only while tiers remain. For example, the
                // first call on pin 3 with level 7 maps both 3 and 7 to 100 and moves
                // nextLevelIndex to 1. After all seven tiers are used, any further pin has no
                // entry and falls back to the default drawable.
                if (!pinLevelMap.containsKey(pinNumber) && nextLevelIndex < pinLevels.length) {
                    pinLevelMap.put(pinNumber, pinLevels[nextLevelIndex]);
                    pinLevelMap.put(rgstLevel, pinLevels[nextLevelIndex]);
                    nextLevelIndex++;
                }
            }
        }
    }

    public void onPinChanged(){
    }

    public final void sendSelectedPins(ArrayList<Integer> selectPinList, boolean isSelectR) {
        CoreUtils.logInfo("devlog", "selectPin size:" + selectPinList.size() +
                "  selectPin info:"+selectPinList+" 电阻值isSelectR:"+isSelectR);
        // Frame: 0, length high, length low, 0x02, resistance flag, pin count, pins...
        int len = 6 + selectPinList.size();
        byte[] data = new byte[len];
        // The length in bytes 1-2 counts every byte after this three-byte header. For example,
        // pins [4, 6, 14] with isSelectR true give len 9 and the frame 00 00 06 02 01 03 04 06 0E.
        data[0] = (byte) (0);
        data[1] = (byte) (((len - 3) >> 8) & 0xFF);
        data[2] = (byte) ((len - 3) & 0xFF);
        int offset = 0;
        data[3 + offset] = 0x02;
        data[3 + offset + 1] = (byte) (isSelectR ? 0x01 :0x00);
        // The pin count and each pin number are cast to one byte, so only their low 8 bits are
        // kept.
        data[3 + offset + 2] = (byte) (selectPinList.size());
        offset = offset + 3;
        for (int i : selectPinList) {
            data[3 + offset] = (byte) i;
            offset++;
        }
        CoreUtils.logInfo("devlog", "******反馈给诊断的数据 SELECT_PIN_SCAN_CMD**********:" + ByteHexHelper.bytesToHexString(data) +" len:"+len);
        // Without a diagnose activity the frame is only logged, not sent.
        if (diagnoseActivity != null){
            diagnoseActivity.sendFeedbackData("82", data);
        }
    }

    public void updatePinBackground(int number, TextView view, boolean press) {
        if (number == 16) return;
        // A pin with no tier keeps 0 and falls through to the default case.
        int levelValue = 0;
        if (pinLevelMap.containsKey(number)) {
            levelValue = pinLevelMap.get(number);
        }
        @DrawableRes int drawable = 0;
        switch (levelValue) {
            case 100:
                drawable = press ? R.drawable.rectangle_bk_10_press : R.drawable.rectangle_bk_10;
                break;
            case 200:
                drawable = press ? R.drawable.rectangle_bk_11_press : R.drawable.rectangle_bk_11;
                break;
            case 300:
                drawable = press ? R.drawable.rectangle_bk_12_press : R.drawable.rectangle_bk_12;
                break;
            case 400:
                drawable = press ? R.drawable.rectangle_bk_13_press : R.drawable.rectangle_bk_13;
                break;
            case 500:
                drawable = press ? R.drawable.rectangle_bk_14_press : R.drawable.rectangle_bk_14;
                break;
            case 600:
                drawable = press ? R.drawable.rectangle_bk_15_press : R.drawable.rectangle_bk_15;
                break;
            case 700:
                drawable = press ? R.drawable.rectangle_bk_16_press : R.drawable.rectangle_bk_16;
                break;
            default:
                // The plain pressed and unpressed backgrounds, used for any value that is not one
                // of the seven tiers.
                drawable = press ? R.drawable.rectangle_bk_7 : R.drawable.rectangle_bk_8;
                break;
        }
        view.setBackgroundResource(drawable);
    }


    public void initPinViews() {
        int indexTextSize1 = 18;
        pinTextSize = activity.getResources().getDimensionPixelSize(R.dimen.sp_14);
        indexTextSize = indexTextSize1;
        // Layouts 33 and 50 get the smallest text, 67 gets the middle size, and any other value
        // keeps 18 and sp_14.
        switch (layoutType) {
            case 33:
            case 50:
                indexTextSize = 14;
                pinTextSize = activity.getResources().getDimensionPixelSize(R.dimen.sp_10);
                break;
            case 67: {
                indexTextSize = 16;
                pinTextSize = activity.getResources().getDimensionPixelSize(R.dimen.sp_12);
                break;
            }
        }
        columnCount = StringUtils.isWideLayout(activity) ? 2 : 1;
        for (int i = 0; i < 8; i++) {
            View view = layoutActivity.getLayoutInflater().inflate(R.layout.layout_item_obd_pin, null);
            // The single-pin layout is always inflated first and is then replaced in multi mode,
            // but only for layouts 33, 50 and 67.
            if (multiMode) {
                if (layoutType == 33) {
                    view = layoutActivity.getLayoutInflater().inflate(R.layout.layout_item_obd_pin_multi_33, null);
                } else if (layoutType == 50 || layoutType == 67) {
                    view = layoutActivity.getLayoutInflater().inflate(R.layout.layout_item_obd_pin_multi_50, null);
                }
            }

            TextView tvPinTop = view.findViewById(R.id.tv_pin_top);
            // The PinItem is stored as the view's tag, so a click listener can get the pin back
            // from the view.
            tvPinTop.setTag(bindPinView(i + 1, tvPinTop));
            tvPinTop.setTextSize(TypedValue.COMPLEX_UNIT_PX, pinTextSize);
            TextView tvPinBottom = view.findViewById(R.id.tv_pin_bottom);
            tvPinBottom.setTag(bindPinView(i + 9, tvPinBottom));
            tvPinBottom.setTextSize(TypedValue.COMPLEX_UNIT_PX, pinTextSize);
            container.addView(view);
            ((TextView) view.findViewById(R.id.tv_index_top)).setText(String.valueOf(i + 1));
            ((TextView) view.findViewById(R.id.tv_index_bottom)).setText(String.valueOf(i + 9));
            // The first column hides its left divider and the last column hides its right divider.
            if (i == 0) {
                view.findViewById(R.id.view_left).setVisibility(View.INVISIBLE);
            } else if (i == 7) {
                view.findViewById(R.id.view_right).setVisibility(View.INVISIBLE);
            }
        }
        ArrayList<View> viewArrayList = new ArrayList<>();
        viewPager.setAdapter(android.os.TokenNameMapper.addViewToList(viewArrayList, anchorView, viewArrayList));
    }

    public final PinItem bindPinView(int i, TextView textView) {
        PinItem item = pinItems.get(i);
        item.view = textView;
        // Pin 16 gets a fixed background and the configured text colour. It is the pin that
        // resetBackground and updatePinBackground skip.
        if (item.pinNumber == 16) {
            textView.setBackgroundResource(R.drawable.rectangle_bk_3);
            textView.setTextColor(textColor);
        }
        // Returns the same item whose view was just set.
        return pinItems.get(i);
    }

    public void clear() {
        // The dialog is dismissed and dropped before the pin maps are cleared.
        if (worker != null) {
            worker.dismiss();
            worker = null;
        }
        pinItems.clear();
        pinLevelMap.clear();
    }

    public void showPinResult(BasicSelectPINBean data) {
        // The base class does not handle results.
        throw new NullPointerException();
    }

}
