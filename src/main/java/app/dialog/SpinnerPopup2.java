/*
 * Shows a dropdown list of strings in a PopupWindow anchored to a view, at most three rows tall.
 * Each constructor inflates a layout, applies styling chosen by GDApplication flags, and routes
 * item clicks to itemClickListener and then to dismiss. showAt picks an item layout, builds an
 * ArrayAdapter, measures the rows, sets the height, and places the popup above or below the anchor
 * according to the screen space left. dismiss closes the window and then notifies dismissListener.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import common.DensityUtils;

import java.util.List;

public final class SpinnerPopup2 {

    /**
     * 弹窗
     */
    public PopupWindow popupWindow;

    /**
     * 列表
     */
    public ListView listView;

    /**
     * item点击回调
     */
    public AdapterView.OnItemClickListener itemClickListener = null;
    /**
     * dismiss calls it after closing the window, even when the window was not showing.
     */
    public PopupWindow.OnDismissListener dismissListener = null;

    public Context context;
    /**
     * Recomputed by each showAt call; it is 200 only until the first call.
     */
    public int popupHeight = 200;
    /**
     * While it is 200, showAt uses the Matco or Mm5 item layout and hides the scrollbars. Each
     * showAt call with isHaveTabBar adds 40 permanently, so after one such call it is 240 and
     * later calls fall through to the other adapter branches.
     */
    public int listSize = 200;
    /**
     * Added to the y position when the popup is placed for a tab bar.
     */
    public int verticalOffset = 40;
    public SpinnerPopup2(Context context) {
        this.context = context;
        // 样式
        LayoutInflater inflater = LayoutInflater.from(this.context);
        // The window wraps its content in both dimensions; the final true makes it focusable,
        // which is set again below.
        @SuppressWarnings("deprecation")
        View view = inflater.inflate(R.layout.layout_dialog_spinner_for_upgrade, null);
        // 弹窗
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 列表
        listView = (ListView) view.findViewById(R.id.listview);
        //fix For MATCO
        if (GDApplication.isMatco) {
            view.setBackgroundResource(R.drawable.textview_shape_white_corners);
            listView.setDivider(context.getResources().getDrawable(R.drawable.divier_linearlayout_matco));
            listView.setDividerHeight(2);
        } else if(GDApplication.isAutool){
        	view.setBackgroundResource(R.drawable.textview_shape_white_corners_autool);
        	 listView.setSelector(R.drawable.bottom_button_bg_pressed_black);
        }
        // The external listener runs before dismiss, so the popup is still open during that
        // callback. dismiss also fires dismissListener.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            /**
             * item点击事件
             */
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (null != itemClickListener) {
                    itemClickListener.onItemClick(parent, view, position, id);
                }
                // 点击事件后消失
                SpinnerPopup2.this.dismiss();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        // 允许弹窗获取焦点
        popupWindow.setFocusable(true);
        // 允许触摸事件
        popupWindow.setTouchable(true);
        // 外部点击，使窗口自己关闭
        popupWindow.setOutsideTouchable(true);
        // 弹窗的背景：透明
        popupWindow.setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));
    }

    /**
     * 显示下拉列表
     *
     * @param anchor 锚点视图
     * @param list 选项
     * @param isHaveTabBar 有值时向下偏移
     */
    public final void showAt(View anchor, List list, boolean... isHaveTabBar) {
        // Nothing is shown when the anchor or the list is null.
        if (null != anchor && null != list) {

            // Matco builds, or the default listSize of 200, take this branch, and Mm5 picks its
            // own item layout. Because listSize starts at 200, the Autool and upgrade branches are
            // reached only after calls with isHaveTabBar have raised it.
            if (GDApplication.isMatco || listSize == 200) {
            	View utilsView = NetworkUtils.view;
            	int id;
                if(GDApplication.isMm5){
                	id = R.layout.simple_spinner_item_mm5;
                }else{
                	id = R.layout.simple_spinner_item_matco;
                }
                ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(context, id, list);
                listView.setAdapter(arrayAdapter);
            } else if(GDApplication.isAutool){
            	ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(context, R.layout.simple_spinner_item_autool, list);
                listView.setAdapter(arrayAdapter);
            }else {
                // 改变数据source
                ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(context, R.layout.simple_spinner_item_upgrade, list);
                listView.setAdapter(arrayAdapter);
            }
            // A new PopupDismissListener is installed on every call, replacing any earlier one.
            popupWindow.setOnDismissListener(new PopupDismissListener(SpinnerPopup2.this));

            // 重置高度
            int height = 0;
            int doubleHeight = 0;
            int width = 0;
            Adapter listAdapter = listView.getAdapter();
            if (null != listAdapter) {
                // 获得宽度
                for (int cnt = 0; cnt < listAdapter.getCount(); cnt++) {
                    // Each row is measured with unspecified specs, and width keeps the widest
                    // measured row.
                    View view = listAdapter.getView(cnt, null, listView);
                    view.measure(0, 0);
                    if (view.getMeasuredWidth() > width) {
                        width = view.getMeasuredWidth();
                    }
                }
                // 获得高度,单个选项的高度
                height = (int) context.getResources().getDimension(R.dimen.spinner_item_height);
                doubleHeight = height * 2;
                popupHeight = doubleHeight;
                // With item height h: 1 item gives h, 2 items give 2h+1, and 3 or more give 3h+2,
                // adding one pixel per gap between visible rows. For example, with h=48, five
                // items give 146. An empty list keeps 2h.
                if (height > 0) {
                    if (list.size() < 3 && list.size() > 0) {
                        // 少于三个选项时，高度由选项数目决定
                        popupHeight = (list.size() * height) + (list.size() - 1);
                    } else if (list.size() >= 3) {
                        // 最多显示三个选项的高度
                        popupHeight = (height * 3) + 2;
                    }
                }
            }
            // Only the height is set here; the width stays as each constructor created it.
            popupWindow.setHeight(popupHeight);
            // This is applied after the adapter choice, so it affects this call's scrollbar check
            // and the next call's branch.
            if (isHaveTabBar.length > 0) {
                listSize += 40;
            }
            if(listSize == 200){
            	listView.setVerticalScrollBarEnabled(false);
                listView.setFastScrollEnabled(false);
            }
            // 需要获取anchor的位置
            int[] point = new int[2];
            anchor.getLocationOnScreen(point);
            // A reported position of exactly (0,0) skips showing entirely.
            if (0 == point[0] && 0 == point[1]) {
            } else {
                DisplayMetrics screen = context.getResources().getDisplayMetrics();
                // The space below is the screen height minus the anchor's y minus one item height.
                // For example, with a screen of 1920, y=1800 and h=48, 72 is less than 146, so the
                // popup opens above at y=1704.
                if (screen.heightPixels - point[1] - height < popupHeight) {
                    // 下面是展示不下了（当前位置到底部的距离小于需要展示的高度）
                    popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, point[0], point[1] - doubleHeight);
                } else {
                    // 下面是展示得下
                    if (isHaveTabBar.length > 0) {
                        // The popup's screen position is built from the anchor's screen
                        // coordinates: x is shifted by -20, and y is shifted by minus two item
                        // heights, plus verticalOffset, minus 10dp.
                        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, point[0] - 20,
                                            point[1] - doubleHeight + verticalOffset - DensityUtils.dipToPx(10.0F));
                    } else {
                        // Without the tab bar flag, the popup drops directly below the anchor.
                        popupWindow.showAsDropDown(anchor);
                    }
                }
            }
        }
    }

    /**
     * The window is closed only if it is showing, but the listener is notified either way.
     */
    public final void dismiss() {
        if (null != popupWindow && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        if (null != dismissListener) {
            dismissListener.onDismiss();
        }
    }

	/**
	 * Variant using the mm5 layout, with the window as wide as fatherLayout at construction time;
	 * getWidth returns 0 if that layout has not been laid out yet. Only Matco styling is applied
	 * here.
	 */
	public SpinnerPopup2(Context context, LinearLayout fatherLayout) {
		this.context = context;
        // 样式
        LayoutInflater inflater = LayoutInflater.from(this.context);
        @SuppressWarnings("deprecation")
		View view = inflater.inflate(R.layout.layout_dialog_spinner_for_mm5, null);
        // 弹窗
        popupWindow = new PopupWindow(view, fatherLayout.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 列表
        listView = (ListView) view.findViewById(R.id.listview);
        //fix For MATCO
        if (GDApplication.isMatco) {
            view.setBackgroundResource(R.drawable.textview_shape_white_corners);
            listView.setDivider(context.getResources().getDrawable(R.drawable.divier_linearlayout_matco));
            listView.setDividerHeight(2);
        }
        // Same click order as the first constructor: the external listener runs first, then
        // dismiss.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            /**
             * item点击事件
             */
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (null != itemClickListener) {
                    itemClickListener.onItemClick(parent, view, position, id);
                }
                // 点击事件后消失
                SpinnerPopup2.this.dismiss();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        // 允许弹窗获取焦点
        popupWindow.setFocusable(true);
        // 允许触摸事件
        popupWindow.setTouchable(true);
        // 外部点击，使窗口自己关闭
        popupWindow.setOutsideTouchable(true);
        // 弹窗的背景：透明
        popupWindow.setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));
	}
}
