/*
 * Shows a string list in a PopupWindow that wraps a ListView, positioned next to an anchor view
 * and styled by the device and brand flags on GDApplication. Each show method follows the same
 * steps: install an adapter, measure the rows, derive a list height (usually capped at three or
 * four rows) and a width, set them as layout params, then show the popup below the anchor or move
 * it above when the screen has too little room. The width and height fields persist between calls,
 * so callers reset them with init(). Width 200 means no width was chosen, and some methods then
 * use the widest row instead. Only the first constructor sets listView and the click handling, so
 * the list methods depend on it; the second constructor makes a text-only tips popup.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.device2.DeviceModelUtils;
import common.DensityUtils;

import java.util.List;

public final class SpinnerPopup {
    /**
     * Made focusable with wrap-content size in the constructor. The show methods resize the
     * ListView inside it, not the window.
     */
    public PopupWindow popup;

    /**
     * Taken from R.id.listview in the inflated layout. Every list method replaces its adapter and
     * layout params on each call.
     */
    public ListView listView;

    public Context context;

    /**
     * Set only by showList, and cleared to null once it has been removed from the anchor's
     * ViewTreeObserver, so it never stays registered after a dismiss.
     */
    public ViewTreeObserver.OnGlobalFocusChangeListener focusListener = null;

    /**
     * Called before the optional auto-dismiss, so it still sees the popup showing.
     */
    public AdapterView.OnItemClickListener itemClickListener = null;

    /**
     * Called by dismiss() on every call, and also from the window's own dismiss callback that
     * showList installs.
     */
    public PopupWindow.OnDismissListener dismissListener = null;

    /**
     * Pixel sizes passed to the ListView's LayoutParams. The show methods overwrite height, and
     * the flagged path of showAtPosition adds 40 to width; both keep their values until init()
     * runs.
     */
    public int height = 300;
    public int width = 200;
    /**
     * When false, a row click leaves the popup open after itemClickListener runs.
     */
    public boolean dismissOnItemClick = true;

    private static final int ALIGN_LEFT = 0;

    /**
     * Used only by the flagged branch of showAtPosition, where it is added to the popup's y
     * position.
     */
    public int verticalOffset = 40;

    public SpinnerPopup(Context mContext) {
        this.context = mContext;
        View contentView = LayoutInflater.from(mContext).inflate(
                R.layout.layout_dialog_spinner, null);
        popup = new PopupWindow(contentView,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        listView = (ListView) contentView
                .findViewById(R.id.listview);

        // Styling is checked in a fixed order: ET device first, then Matco, then the pop-window
        // style, white corners, and Autool. A non-Matco build that matches none of these keeps the
        // layout's own background and divider.
        if (DeviceModelUtils.isEtDevice()) {
            contentView.setBackgroundResource(R.drawable.textview_shape_white_corners);
            listView.setDivider(mContext.getResources().getDrawable(
                    R.drawable.divier_linearlayout_upgrade_et));
            listView.setDividerHeight(2);
        } else {
            if (!GDApplication.isMatco) {
                if (GDApplication.usePopWindowStyle) {
                    contentView.setBackgroundResource(R.drawable.pop_window_background);
                    listView.setDivider(mContext.getResources().getDrawable(
                            R.drawable.divier_linearlayout_matco));
                    listView.setDividerHeight(2);
                    listView.setSelector(R.drawable.upgrade_item_pressed_background);
                } else if (AppUtils.useWhiteCornersBackground()) {
                    contentView
                            .setBackgroundResource(R.drawable.textview_shape_white_corners);
                } else if (GDApplication.isAutool) {
                    contentView
                            .setBackgroundResource(R.drawable.textview_shape_white_corners_autool);
                    listView.setSelector(R.drawable.bottom_button_bg_pressed_black);
                }
            } else {
                contentView.setBackgroundResource(R.drawable.textview_shape_white_corners);
                listView.setDivider(mContext.getResources().getDrawable(
                        R.drawable.divier_linearlayout_matco));
                listView.setDividerHeight(2);
            }
        }

        // A single listener is set here for the popup's lifetime. Later adapter swaps keep it, so
        // clicks always go through itemClickListener and dismissOnItemClick.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(parent, view, position, id);
                }
                if (dismissOnItemClick) {
                    dismiss();
                }
                // Analytics tracking runs last, after the caller's listener and the possible
                // dismiss.
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        popup.setFocusable(true);
        popup.setTouchable(true);
        // Outside touches are combined with the non-null but empty background set below.
        // PopupWindow on older platforms only dismisses on an outside touch or the back key when
        // it has a background drawable.
        popup.setOutsideTouchable(true);
        // 设置下拉框显示的背景
        popup.setBackgroundDrawable(new BitmapDrawable(mContext.getResources(), (Bitmap) null));
    }

    /**
     * Shows the list below the anchor, or above it when there is not enough room.
     * The popup is closed as soon as the global focus changes.
     */
    public final void showList(final View anchor, List<String> items) {
        // A null anchor or list shows nothing and changes no state.
        if (anchor == null || items == null)
            return;
        // Any focus change anywhere in the anchor's window closes the popup. The listener then
        // unregisters itself so it fires at most once.
        focusListener = new ViewTreeObserver.OnGlobalFocusChangeListener() {
            @Override
            public void onGlobalFocusChanged(View oldFocus, View newFocus) {
                dismiss();
                if (focusListener != null) {
                    anchor.getViewTreeObserver().removeOnGlobalFocusChangeListener(focusListener);
                    focusListener = null;
                }

            }
        };
        anchor.getViewTreeObserver().addOnGlobalFocusChangeListener(focusListener);

        // Replaces any dismiss listener set by an earlier show call. Whichever way the popup
        // closes, the focus listener is removed before the caller's dismissListener is told.
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (focusListener != null) {
                    anchor.getViewTreeObserver().removeOnGlobalFocusChangeListener(focusListener);
                    focusListener = null;
                }
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
            }
        });
        ArrayAdapter<String> adapter;
        if (GDApplication.isMatco) {
            adapter = new ArrayAdapter<String>(context,
                    R.layout.simple_spinner_item_matco, items);
        } else if (GDApplication.isAutool) {
            adapter = new ArrayAdapter<String>(context,
                    R.layout.simple_spinner_item_autool, items);
        } else {
            adapter = new ArrayAdapter<String>(context,
                    R.layout.simple_spinner_item, items);
        }
        listView.setAdapter(adapter);


        // Only row 0 is measured, so the height assumes all rows are as tall as the first. An
        // empty list keeps the previous height field.
        Adapter mAdapter = listView.getAdapter();
        if (mAdapter != null && mAdapter.getCount() > 0) {
            // 获取item的高度
            View item = mAdapter.getView(0, null, listView);
            item.measure(0, 0);
            int itemHeight = item.getMeasuredHeight();

            if (itemHeight > 0) {
                // The height is capped at three rows plus one pixel per gap. With itemHeight 48: 2
                // items give 2*48+1 = 97, and 5 items give 3*48+2 = 146, so the rest scroll.
                if (items.size() < 3 && items.size() > 0) {
                    this.height = items.size() * itemHeight + items.size() - 1;
                } else if (items.size() >= 3) {
                    this.height = 3 * itemHeight + 2;
                }
            }
        }


        /*设置每行显示的具体 宽 高*/
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                this.width, this.height);
        listView.setLayoutParams(params);

        int[] viewPos = new int[2];
        anchor.getLocationOnScreen(viewPos);


        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int rawHeight = dm.heightPixels;
        // The list goes above the anchor when the space from the anchor's top to the screen bottom
        // is less than the list plus 50 px. For example, with screen 1920, anchor y 1800 and
        // height 146, 120 < 196, so the popup is placed at y 1800-146 = 1654 with Gravity.TOP and
        // x 0.
        if ((rawHeight - viewPos[1]) < (this.height + 50)) {
            popup.showAtLocation(anchor, Gravity.TOP, 0, viewPos[1] - this.height);
        } else {
            popup.showAsDropDown(anchor);
        }

    }

    /**
     * align picks the row layout: 0 (ALIGN_LEFT), 1, or 2. Any other value keeps whatever adapter
     * the ListView already has. A trailing true or false in arg widens the list by 40 and switches
     * to the offset placement below.
     */
    public final void showAtPosition(View anchor, List<String> items,
                                     int gravityStyle, int align, boolean... arg) {
        if (anchor == null || items == null)
            return;

        switch (align) {
            case ALIGN_LEFT:
                // With the default width of 200, even non-Matco builds get the Matco row layout.
                // The plain or Autool layouts are used only after a caller has set another width.
                if (!GDApplication.isMatco && this.width != 200) {
                    if (!GDApplication.isAutool) {
                        listView.setAdapter(new ArrayAdapter<String>(context,
                                R.layout.simple_spinner_item, items));
                    } else {
                        listView.setAdapter(new ArrayAdapter<String>(context,
                                R.layout.simple_spinner_item_autool, items));
                    }
                } else {
                    listView.setAdapter(new ArrayAdapter<String>(context,
                            R.layout.simple_spinner_item_matco, items));
                }
                break;
            case 1:
                if (!GDApplication.isAutool) {
                    listView.setAdapter(new ArrayAdapter<String>(context,
                            R.layout.simple_spinner_item, items));
                } else {
                    listView.setAdapter(new ArrayAdapter<String>(context,
                            R.layout.simple_spinner_item_autool, items));

                }
                break;
            case 2:
                if (GDApplication.isAutool) {
                    listView.setAdapter(new ArrayAdapter<String>(context,
                            R.layout.simple_spinner_item_autool, items));

                } else {
                    listView.setAdapter(new ArrayAdapter<String>(context,
                            R.layout.simple_spinner_item_main_engine, items));
                }
                // Align 2 also hides the scroll bar by giving it zero size.
                listView.setScrollBarSize(0);
                break;
            default:
                break;
        }

        if (DeviceModelUtils.isEtDevice()) {
            listView.setVerticalScrollBarEnabled(false);
        }
        // Installed before the (0,0) check below, so it is in place even when nothing is shown.
        popup.setOnDismissListener(new DismissForwarder(this));

        Adapter mListAdapter = listView.getAdapter();
        int maxWidth = 0;
        int maxHeight = 0;
        View mView = null;
        if (mListAdapter != null) {

            // Every row is measured to find the widest one. Row heights are not read here: the
            // height comes from the spinner_item_height dimen instead.
            for (int i = 0; i < mListAdapter.getCount(); i++) {
                mView = mListAdapter.getView(i, null, listView);
                mView.measure(0, 0);
                if (mView.getMeasuredWidth() > maxWidth) {
                    maxWidth = mView.getMeasuredWidth();
                }
            }

            maxHeight = (int) context.getResources().getDimension(R.dimen.spinner_item_height);
            // Two rows tall is the fallback, kept when the list is empty or the dimen is 0.
            // Otherwise the three-row cap applies: with maxHeight 50 and 4 items, 3*50+2 = 152.
            this.height = 2 * maxHeight;
            if (maxHeight > 0) {
                if (items.size() < 3 && items.size() > 0) {
                    this.height = items.size() * maxHeight + items.size() - 1;
                } else if (items.size() >= 3) {
                    this.height = 3 * maxHeight + 2;
                }
            }
        }

        // Any trailing argument counts, whatever its value. The +40 is kept in the width field, so
        // later calls see a width other than 200 until init() runs.
        if (arg.length > 0) {
            this.width += 40;
        }

        /*设置每行显示的具体 宽 高*/
        int popupWidth = (mView == null) ? this.width
                : (this.width == 200 ? maxWidth : this.width);
        // popupWidth is the widest measured row only when width is still 200 and at least one row
        // exists. Otherwise it is the width field.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                popupWidth, this.height);

        listView.setLayoutParams(params);
        // Scroll bars and fast scroll are turned off only in the width-200 case. A caller-chosen
        // width leaves them at their current setting.
        if (this.width == 200) {
            listView.setVerticalScrollBarEnabled(false);
            listView.setFastScrollEnabled(false);
        }

        int[] viewPos = new int[2];
        anchor.getLocationOnScreen(viewPos);

        // An anchor reporting screen position (0,0) makes the method return without showing,
        // although the adapter, size and dismiss listener are already set.
        if (viewPos[0] == 0 && viewPos[1] == 0) {
            return;
        }

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int rawHeight = dm.heightPixels;
        // The space below excludes one row height. For example, with screen 1080, anchor y 900,
        // maxHeight 50 and height 152: 1080-900-50 = 130 < 152, so the popup goes at the anchor's
        // x with the caller's gravity and y 900-100 = 800.
        if ((rawHeight - viewPos[1] - maxHeight) < this.height) {
            popup.showAtLocation(anchor, gravityStyle, viewPos[0],
                    viewPos[1] - 2 * maxHeight);
        } else {
            // With a trailing flag, the popup's screen position is built from the anchor's screen
            // position, verticalOffset and 10 dp.
            if (arg.length > 0) {
                // x is shifted 20 px left. For example, with anchor y 600, maxHeight 50,
                // verticalOffset 40 and 10 dp = 20 px: y = 600-100+40-20 = 520.
                popup.showAtLocation(anchor, Gravity.NO_GRAVITY,
                        viewPos[0] - 20,
                        viewPos[1] - (2 * maxHeight) + verticalOffset - DensityUtils.dp2px(10.0F));
            } else {
                popup.showAsDropDown(anchor);
            }
        }

    }

    /**
     * Unlike the other list methods, this one has no row cap: the list grows to the full item
     * count and is limited only by the space below the anchor. items is not null-checked here.
     */
    public final void showListDropDown(View anchor, List items) {
        if (anchor == null)
            return;
        // The Autool row layout, or else the main-engine layout, is used for every other brand,
        // including Matco.
        if (GDApplication.isAutool) {
            listView.setAdapter(new ArrayAdapter<String>(context,
                    R.layout.simple_spinner_item_autool, items));
        } else {
            listView.setAdapter(new ArrayAdapter<String>(context,
                    R.layout.simple_spinner_item_main_engine, items));
        }
        listView.setScrollBarSize(0);
        popup.setOnDismissListener(new DismissForwarder(this));

        Adapter mListAdapter = listView.getAdapter();
        int maxWidth = 0;
        int maxHeight = 0;
        View mView = null;
        if (mListAdapter != null) {
            // Both the widest and the tallest row are tracked. Height uses the tallest, so uneven
            // rows do not get clipped.
            for (int i = 0; i < mListAdapter.getCount(); i++) {
                mView = mListAdapter.getView(i, null, listView);
                mView.measure(0, 0);
                if (mView.getMeasuredWidth() > maxWidth) {
                    maxWidth = mView.getMeasuredWidth();
                }
                if (mView.getMeasuredHeight() > maxHeight) {
                    maxHeight = mView.getMeasuredHeight();
                }
            }
        }

        int[] viewPos = new int[2];
        anchor.getLocationOnScreen(viewPos);

        // As in showAtPosition, an anchor at (0,0) stops the popup from showing after the adapter
        // has been set.
        if (viewPos[0] == 0 && viewPos[1] == 0) {
            return;
        }

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int rawHeight = dm.heightPixels;
        // The space from the anchor's top to the screen bottom, used below as the height limit.
        int temp = rawHeight - viewPos[1];

        // 根据行高和界面的差，设置高度
        this.height = 2 * maxHeight;
        if (maxHeight > 0) {
            if (items.size() < 3 && items.size() > 0) {
                this.height = items.size() * maxHeight + items.size() - 1;
            } else if (items.size() >= 3) {
                // Three or more items use all rows: 10 items of 60 px give 10*60+2 = 602. If temp
                // is 400, the clamp below cuts this to 400 and the list scrolls.
                this.height = items.size() * maxHeight + 2;
            }
        }

        // 设置高度
        if (this.height > temp) {
            this.height = temp;
        }

        /*设置每行显示的具体 宽 高*/
        int popupWidth = (mView == null) ? this.width
                : (this.width == 200 ? maxWidth : this.width);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                popupWidth, this.height);

        listView.setLayoutParams(params);
        if (this.width == 200) {
            listView.setVerticalScrollBarEnabled(false);
            listView.setFastScrollEnabled(false);
        }

        int total = temp - maxHeight;

        // Always shown as a drop-down below the anchor. The height clamp above is the only
        // adjustment for space.
        popup.showAsDropDown(anchor);

    }


    /***
     * 弹出带背景的展示UI
     * */
    public final void showListWithBackground(final View anchor,
                                             List items) {
        if (anchor == null || items == null)
            return;

        if (GDApplication.isAutool) {
            listView.setAdapter(new ArrayAdapter<String>(context,
                    R.layout.simple_spinner_item_autool, items));
        } else {
            listView.setAdapter(new ArrayAdapter<String>(context,
                    R.layout.simple_spinner_item_main_engine, items));
        }

        listView.setScrollBarSize(0);
        // Sets a background color on the ListView itself, on top of the content-view background
        // chosen in the constructor. It is not reset by the other show methods, so it stays for
        // later lists on this popup.
        listView.setBackgroundResource(R.color.table_title_bg_color);

        popup.setOnDismissListener(new DismissForwarder(this));

        Adapter mListAdapter = listView.getAdapter();
        int maxWidth = 0;
        int maxHeight = 0;
        View mView = null;
        if (mListAdapter != null) {
            for (int i = 0; i < mListAdapter.getCount(); i++) {
                mView = mListAdapter.getView(i, null, listView);
                mView.measure(0, 0);
                // the row height is taken from the widest row
                if (mView.getMeasuredWidth() > maxWidth) {
                    maxWidth = mView.getMeasuredWidth();
                    maxHeight = mView.getMeasuredHeight();
                }
            }

            // 根据行高和界面的差，设置高度
            this.height = 2 * maxHeight;
            // A list of three or more uses every row, counted through the adapter: 5 rows of 48 px
            // give 5*48+2 = 242.
            if (maxHeight > 0) {
                if (items.size() < 3 && items.size() > 0) {
                    this.height = items.size() * maxHeight + items.size() - 1;
                } else if (items.size() >= 3) {
                    this.height = mListAdapter.getCount() * maxHeight + 2;
                }
            }

        }

        // This check runs before the layout params are set, but it reads the same width field, so
        // the outcome matches the other methods.
        if (this.width == 200) {
            listView.setVerticalScrollBarEnabled(false);
            listView.setFastScrollEnabled(false);
        }

        int[] viewPos = new int[2];
        anchor.getLocationOnScreen(viewPos);

        if (viewPos[0] == 0 && viewPos[1] == 0) {
            return;
        }

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int rawHeight = dm.heightPixels;
        int temp = rawHeight - viewPos[1];
        // One spinner_item_height is held back from the space below the anchor. With temp 300 and
        // a dimen of 50, a height of 242 becomes 300-50 = 250 only if 242 > 250; here it stays
        // 242.
        if (temp - context.getResources().getDimension(R.dimen.spinner_item_height) < this.height) {
            this.height = temp
                    - (int) context.getResources().getDimension(
                    R.dimen.spinner_item_height);
        }
        /*设置每行显示的具体 宽 高*/
        int popupWidth = (mView == null) ? this.width
                : (this.width == 200 ? maxWidth : this.width);
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(
                        popupWidth, this.height);
        listView.setLayoutParams(params);
        int total = temp - maxHeight;

        // Always placed below the anchor; the clamp above is what keeps it on screen.
        popup.showAsDropDown(anchor);
    }

    /***
     * 弹出列表框，锚定在anchor对象的位置
     * */
    public final void showAnchoredList(View anchor, List items) {

        if (anchor == null || items == null)
            return;

        ArrayAdapter<String> adapter;

        // ET devices get a centered-text row layout whatever the brand flags say. Matco has no
        // separate layout in this method.
        if (DeviceModelUtils.isEtDevice()) {
            adapter = new ArrayAdapter<String>(context,
                    R.layout.simple__text_item_center, items);
        } else {
            if (GDApplication.isAutool) {
                adapter = new ArrayAdapter<String>(context,
                        R.layout.simple_spinner_item_autool, items);
            } else {
                adapter = new ArrayAdapter<String>(context,
                        R.layout.simple_spinner_item, items);
            }
        }
        listView.setAdapter(adapter);

        Adapter mAdapter = listView.getAdapter();

        // As in showList, only the first row is measured, and an empty list keeps the previous
        // height field.
        if (mAdapter != null && mAdapter.getCount() > 0) {
            // 获取item的高度
            View item = mAdapter.getView(0, null, listView);
            item.measure(0, 0);
            int itemHeight = item.getMeasuredHeight();

            // The cap here is four rows. With itemHeight 40: 3 items give 3*40+2 = 122, and 6
            // items give 4*40+3 = 163.
            if (itemHeight > 0) {
                if (items.size() < 4 && items.size() > 0) {
                    this.height = items.size() * itemHeight + items.size() - 1;
                } else if (items.size() >= 4) {
                    this.height = 4 * itemHeight + 3;
                }
            }
        }
        /*设置每行显示的具体 宽 高*/
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(
                        this.width,
                        this.height);
        listView.setLayoutParams(params);

        int[] viewPos = new int[2];
        anchor.getLocationOnScreen(viewPos);

        int winHeight = context.getResources().getDisplayMetrics().heightPixels;
        // The space below the anchor's top edge, reduced by the navigation bar height when
        // GDApplication reports one.
        int avaliableHeight = winHeight - viewPos[1];
        if (GDApplication.hasNavigationBar) {
            avaliableHeight -= getNavigationBarHeight(context);
        }
        // The anchor's measured height and 10 px are needed on top of the list height. Without
        // that room the list is drawn above the anchor, at the anchor's x and y minus the list
        // height, with no gravity.
        if (avaliableHeight < this.height + anchor.getMeasuredHeight() + 10) {
            popup.showAtLocation(anchor, Gravity.NO_GRAVITY, viewPos[0], viewPos[1] - this.height);
        } else {
            popup.showAsDropDown(anchor);
        }

    }

    /**
     * This follows showAnchoredList's steps, but both cases place the popup at absolute screen
     * coordinates. When space is short it goes above the anchor; otherwise it goes directly below,
     * at y plus the anchor's laid-out height.
     */
    public final void showAnchoredListAbove(View anchor, List items) {
        if (anchor == null || items == null)
            return;

        ArrayAdapter<String> adapter;

        if (DeviceModelUtils.isEtDevice()) {
            adapter = new ArrayAdapter<String>(context,
                    R.layout.simple__text_item_center, items);
        } else {
            if (GDApplication.isAutool) {
                adapter = new ArrayAdapter<String>(context,
                        R.layout.simple_spinner_item_autool, items);
            } else {
                adapter = new ArrayAdapter<String>(context,
                        R.layout.simple_spinner_item, items);
            }
        }
        listView.setAdapter(adapter);

        Adapter mAdapter = listView.getAdapter();

        if (mAdapter != null && mAdapter.getCount() > 0) {
            // 获取item的高度
            View item = mAdapter.getView(0, null, listView);
            item.measure(0, 0);
            int itemHeight = item.getMeasuredHeight();

            if (itemHeight > 0) {
                if (items.size() < 4 && items.size() > 0) {
                    this.height = items.size() * itemHeight + items.size() - 1;
                } else if (items.size() >= 4) {
                    this.height = 4 * itemHeight + 3;
                }
            }
        }
        /*设置每行显示的具体 宽 高*/
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(
                        this.width,
                        this.height);
        listView.setLayoutParams(params);
        int[] viewPos = new int[2];
        anchor.getLocationOnScreen(viewPos);

        int winHeight = context.getResources().getDisplayMetrics().heightPixels;
        int avaliableHeight = winHeight - viewPos[1];
        if (GDApplication.hasNavigationBar) {
            avaliableHeight -= getNavigationBarHeight(context);
        }
        if (avaliableHeight < this.height + anchor.getMeasuredHeight() + 10) {
            popup.showAtLocation(anchor, Gravity.NO_GRAVITY, viewPos[0], viewPos[1] - this.height);
        } else {
            // getHeight is the anchor's laid-out height, while the room check above uses
            // getMeasuredHeight.
            popup.showAtLocation(anchor, Gravity.NO_GRAVITY, viewPos[0], viewPos[1] + anchor.getHeight());
        }
    }

    public final void showSimpleList(
            final View anchor, List items) {
        if (anchor == null || items == null)
            return;
        // The 10 px side padding is set on the ListView and is not reset. Any later list shown on
        // this popup keeps it.
        listView.setPadding(10, 0, 10, 0);

        // Rows come from ItemAdapter, which maps vehicle-type codes to labels and icons instead of
        // showing the strings directly.
        listView.setAdapter(new ItemAdapter(context, items));

        popup.setOnDismissListener(new DismissForwarder(this));

        ItemAdapter mListAdapter = (ItemAdapter) listView.getAdapter();
        int maxWidth = 0;
        int maxHeight = 0;
        View mView = null;
        if (mListAdapter != null) {
            for (int i = 0; i < mListAdapter.getCount(); i++) {
                mView = mListAdapter.getView(i, null, listView);
                mView.measure(0, 0);
                // 40 px is added to each measured row width. Here popupWidth uses the widest
                // padded row whatever the width field is, as long as one row exists.
                if (mView.getMeasuredWidth() + 40 > maxWidth) {
                    maxWidth = mView.getMeasuredWidth() + 40;
                }
            }

            // The row height comes from the progressbar_margin dimen. The height computed from it
            // only decides placement below, because the ListView is laid out with WRAP_CONTENT
            // height.
            maxHeight = (int) context.getResources().getDimension(R.dimen.progressbar_margin);
            this.height = 2 * maxHeight;
            if (maxHeight > 0) {
                if (items.size() < 3 && items.size() > 0) {
                    this.height = items.size() * maxHeight + items.size() - 1;
                } else if (items.size() >= 3) {
                    this.height = 3 * maxHeight + 2;
                }
            }
        }
        /*设置每行显示的具体 宽 高*/
        int popupWidth = (mView == null) ? this.width
                : maxWidth;
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(
                        popupWidth,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
        listView.setLayoutParams(params);
        if (this.width == 200) {
            listView.setVerticalScrollBarEnabled(false);
            listView.setFastScrollEnabled(false);
        }

        int[] viewPos = new int[2];
        anchor.getLocationOnScreen(viewPos);

        if (viewPos[0] == 0 && viewPos[1] == 0) {
            return;
        }

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int rawHeight = dm.heightPixels;
        // Same above-or-below test as showAtPosition. When space is short, the popup moves up by
        // two of these dimen heights from the anchor's top, at the anchor's x.
        if ((rawHeight - viewPos[1] - maxHeight) < this.height) {
            popup.showAtLocation(anchor, Gravity.NO_GRAVITY, viewPos[0],
                    viewPos[1] - 2 * maxHeight);
        } else {
            popup.showAsDropDown(anchor);
        }
    }

    /**
     * Spinner默认pop显示
     */
    public final void showAtDefault(View anchor, List items,
                                    boolean... arg) {

        // Passes NO_GRAVITY and align 0, so it takes the ALIGN_LEFT row-layout choice and forwards
        // any trailing flag unchanged.
        showAtPosition(anchor, items, Gravity.NO_GRAVITY, ALIGN_LEFT, arg);

    }

    /**
     * Each row is a label and an icon built from an item string. Strings "1" to "6" become
     * localized vehicle-type names, the uppercased "all" string is shown as it is, and any other
     * text leaves the label empty.
     */
    public static final class ItemAdapter extends BaseAdapter {
        public List<String> items;
        public final Context context;

        public ItemAdapter(Context context, List<String> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public final int getCount() {
            // A null list counts as empty, so measuring loops run zero times. getItem and getView
            // still need a non-null list.
            return items != null ? items.size() : 0;
        }

        @Override
        public final Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public final long getItemId(int position) {
            // The position doubles as the id, so ids are only unique within one list.
            return position;
        }

        @SuppressLint("NewApi")
        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            String text = items.get(position);

            // A recycled row is reused as it is, which requires it to come from the same
            // simple_spinner_item_type layout with a LinearLayout root.
            LinearLayout layout = (LinearLayout) (convertView != null ? convertView
                    : LayoutInflater.from(context).inflate(
                    R.layout.simple_spinner_item_type, null));

            TextView name = (TextView) layout.findViewById(R.id.text1);

            ImageView type_icon = (ImageView) layout
                    .findViewById(R.id.cartype_img);
            String item = "";
            String[] vehicleTypeStrs = AppUtils.vehicleTypes;
            // Null or empty text leaves the label blank. The icon lookup below still receives the
            // raw text.
            if (!StringUtils.isEmpty(text)) {
                // The match is case-sensitive against the uppercased resource string, so "all" in
                // another case falls through to the code mapping and shows no label.
                if (GDApplication.appContext.getResources()
                        .getString(R.string.all_str).toUpperCase()
                        .equals(text)) {
                    item = text;
                } else {
                    int type = -1;
                    try {
                        // The codes "1" to "6" become indexes 0 to 5. Any other string keeps -1,
                        // and no branch below matches it.
                        switch (text) {
                            case "1":
                                type = 0;
                                break;
                            case "2":
                                type = 1;
                                break;
                            case "3":
                                type = 2;
                                break;
                            case "4":
                                type = 3;
                                break;
                            case "5":
                                type = 4;
                                break;
                            case "6":
                                type = 5;
                                break;
                            default:
                                break;
                        }
                        if (type == 0) {
                            item = GDApplication.appContext
                                    .getString(R.string.upgrade_hd);
                        } else if (type == 1) {
                            item = GDApplication.appContext
                                    .getString(R.string.upgrade_pc);
                        } else if (type == 2) {
                            item = GDApplication.appContext
                                    .getString(R.string.upgrade_ev);
                        } else if (type == 3) {
                            // Code "4" picks between two labels, depending on
                            // AppUtils.showPowersports for the app context.
                            item = AppUtils.showPowersports(GDApplication.appContext) ?
                                    GDApplication.appContext.getString(R.string.powersports) : GDApplication.appContext.getString(R.string.upgrade_moto);
                        } else if (type == 4) {
                            item = GDApplication.appContext
                                    .getString(R.string.upgrade_bp);
                        } else if (type == 5) {
                            item = GDApplication.appContext
                                    .getString(R.string.upgrade_immo);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            name.setText(item);
            // The icon is chosen from the raw code text, not the shown label, with black as the
            // color argument.
            type_icon.setBackgroundResource(AppUtils.getVehicleTypeIcon(text, com.calleza.cybersdk.R.color.black));
            return layout;
        }
    }

    /**
     * Safe to call when nothing is showing. dismissListener is notified on every call, even if the
     * popup was already closed.
     */
    public final void dismiss() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }

        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    /** Back to the default size (width 200 marks "no width chosen"), before a caller sizes a new list. */
    public final void init() {
        // 200 is the value the show methods treat as meaning the width should come from the widest
        // row. 300 is only a starting height and is replaced once rows can be measured.
        width = 200;
        height = 300;
    }

    /** The status bar's height; 0 for a null context or where the platform has no such dimen. */
    public final int getStatusBarHeight(Context context) {
        if (context == null)
            return 0;
        Resources resources = context.getResources();
        // getIdentifier returns 0 when the platform has no such resource, and that case gives a
        // height of 0.
        int heightAddr = resources.getIdentifier("status_bar_height", "dimen", "android");
        return heightAddr > 0 ? resources.getDimensionPixelSize(heightAddr) : 0;
    }

    /*-------------------------------获取导航栏的高度 start------------------------------*/
    public final int getNavigationBarHeight(Context context) {

        if (context == null)
            return 0;
        Resources resources = context.getResources();
        // Resolved by name at runtime, like the status bar height. showAnchoredList and
        // showAnchoredListAbove subtract the result from the space below the anchor when
        // GDApplication.hasNavigationBar is set.
        int heightAddr = resources.getIdentifier(
                "navigation_bar_height", "dimen", "android");

        if (heightAddr > 0) {
            int result = resources.getDimensionPixelSize(heightAddr);
            return result;
        } else
            return 0;
    }
    /*-------------------------------获取导航栏的高度 end------------------------------*/

    public final boolean isShowing() {
        // The null check makes this safe on any instance, though both constructors assign popup.
        return popup != null && popup.isShowing();
    }

    /**
     * With a zero fade duration and fading turned off, the ListView's scroll bars stay drawn
     * instead of fading out after scrolling.
     */
    public final void hideScrollBar() {
        if (listView != null) {
            listView.setScrollBarFadeDuration(0);
            listView.setScrollbarFadingEnabled(false);
        }
    }

    /**
     * Shows a fixed text from the tips layout. listView, the click handling and the style branches
     * of the first constructor are not set up here.
     */
    public SpinnerPopup(Context mContext, String text) {
        this.context = mContext;
        View contentView = LayoutInflater.from(mContext).inflate(
                R.layout.layout_dialog_tips, null);
        popup = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        TextView tips = (TextView) contentView.findViewById(R.id.text_tips);
        tips.setText(text);

        popup.setFocusable(true);
        popup.setTouchable(true);
        // The same empty background as the list popup, paired with outside-touch dismissal.
        popup.setOutsideTouchable(true);
        // 设置下拉框显示的背景
        popup.setBackgroundDrawable(new BitmapDrawable(mContext.getResources(), (Bitmap) null));
    }
}
