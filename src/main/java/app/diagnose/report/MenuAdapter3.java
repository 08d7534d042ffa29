/*
 * Fills a grid menu, one tile per BasicMenuBean, with an uppercased title, an optional help button
 * and a car icon sized by computeItemLayout. A help click either passes the item to the compressor
 * test helper or builds a hex help command from the row position and groupIndex and sends it
 * through commandSender, choosing the command by menuCode. The handler applies a list posted as
 * message 1, then redraws. commandSender, menuCode, groupIndex and typeface are set from outside;
 * menuCode must be non-null before a help click, and computeItemLayout must run before binding for
 * the icon size to take effect.
 */
package app.diagnose.report;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicMenuBean;
import com.renvenix.diagnosemodule.bean.BasicMenuWithLabelBean;
import com.renvenix.diagnosemodule.bean.CompressorTest.CompressorTestUtl;
import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.DeviceUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import command.CommandSender;
import prefs.PreferenceStore;
import app.device2.DeviceModelUtils;
import common.DensityUtils;

import java.util.ArrayList;
import java.util.Locale;

public final class MenuAdapter3 extends BaseAdapter {
    public Context context;
    public ArrayList<BasicMenuBean> menuItems;
    public LayoutInflater inflater;
    public CommandSender commandSender;
    public Typeface typeface;
    /**
     * Static, so the preference is read once, when the class is first loaded, and shared by every
     * instance.
     */
    public static String serialNoPrefix = PreferenceStore.getInstance(GDApplication.appContext).getString("serialNo_Prefix");
    public int groupIndex;
    public String menuCode;

    /**
     * A single holder field, reassigned on every getView call to the holder of the row being
     * bound.
     */
    public MenuItemHolder holder = null;

    public final class MenuItemHolder {
        public TextView titleView;
        public ImageView helpButton;
        public RelativeLayout carIconView;
    }

    public MenuAdapter3(ArrayList<BasicMenuBean> menuItems, Context context) {
        this.context = context;
        this.menuItems = menuItems;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Stores the given list reference as is and asks the attached view to bind every row again.
     */
    public final void updateItems(ArrayList<BasicMenuBean> menuItems) {
        this.menuItems = menuItems;
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        // menuItems must be non-null, since its size is read directly.
        return menuItems.size();
    }

    @Override
    public final Object getItem(int position) {
        return menuItems.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    /**
     * Created with the no-argument constructor, so messages run on the looper of the thread that
     * built the adapter. Only what 1 is handled, and its obj must be an ArrayList of
     * BasicMenuBean; other codes are ignored.
     */
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    MenuAdapter3.this.updateItems((ArrayList<BasicMenuBean>) msg.obj);
                    break;
            }
        }
    };

    public RelativeLayout.LayoutParams itemLayoutParams;

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        // A new tile is inflated and styled once, and its holder is stored in the tag; recycled
        // tiles only fetch the holder back.
        if (null == convertView) {
            holder = new MenuItemHolder();
            convertView = inflater.inflate(R.layout.item_sytevex_menu, parent, false);
            // The new car icon background takes priority; the alternate menu background applies
            // only when it is not used.
            if (DeviceUtils.useNewCarIconBackground()) {
                convertView.findViewById(R.id.caricon).setBackgroundResource(DeviceUtils.getAttrResId(context, R.attr.throttle_caricon_bg_new_one));
            } else if (GDApplication.isAltMenuStyle) {
                convertView.findViewById(R.id.caricon).setBackgroundResource(R.drawable.share_tsap_muti_bg_matco);
            }
            holder.titleView = convertView.findViewById(androidx.room.R.id.title);
            holder.helpButton = convertView.findViewById(R.id.helpbt);
            holder.carIconView = convertView.findViewById(R.id.caricon);
            if (GDApplication.isThemedMenu || DeviceUtils.isBrandingHidden() || GDApplication.hideBranding) {
                convertView.findViewById(R.id.diagnostic_for).setVisibility(View.GONE);
                convertView.findViewById(R.id.by_launch).setVisibility(View.GONE);
            }
            if (GDApplication.isThemedMenu || DeviceUtils.useWhiteMenuTitle(context) || DeviceUtils.useLargeMenuTitle(context)) {
                holder.titleView.setTextColor(context.getResources().getColor(com.calleza.cybersdk.R.color.white));
            }
            convertView.setTag(holder);
        } else {
            holder = (MenuItemHolder) convertView.getTag();
        }
        // Applied on every bind, with fake bold added only for the one serial prefix checked here.
        if (typeface != null && !DeviceUtils.useSystemTypeface(context)) {
            holder.titleView.setTypeface(typeface);
            if ("98569".equals(serialNoPrefix)) {
                holder.titleView.getPaint().setFakeBoldText(true);
            }
        }
        // Only the exact string "1" shows the help button.
        boolean isHelpActive = "1".equals(menuItems.get(position).getHasHelp());

        if (isHelpActive) {
            holder.helpButton.setVisibility(View.VISIBLE);
            // A new listener per bind captures the current position, so a recycled tile reports
            // the row it now shows.
            holder.helpButton.setOnClickListener(new View.OnClickListener() {

                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    // Menu code 149 skips the command and hands this item, which must be a
                    // BasicMenuWithLabelBean, to the compressor test helper as a one-item list.
                    if (menuCode.equals("149")) {//压缩机气压测试
                        ArrayList<BasicMenuWithLabelBean> list = new ArrayList<>();
                        BasicMenuWithLabelBean basicMenuWithLabelBean = (BasicMenuWithLabelBean) menuItems.get(position);
                        list.add(basicMenuWithLabelBean);
                        CompressorTestUtl.getInstance().retForMenuWithLabelClick(list, true);
                    } else {
                        // Help data starts with "1", followed by the position and then groupIndex,
                        // each converted by intToTwoHexString.
                        String data = new StringBuilder("1")//help标识
                                .append(ByteHexHelper.intToTwoHexString(position))//help命令位置
                                .append(ByteHexHelper.intToTwoHexString(groupIndex))//组位置
                                .toString();
                        // Only menu codes 330, 340 and 350 send a command; any other code sends
                        // nothing, but the click is still tracked.
                        switch (menuCode) {
                            case "330":
                                commandSender.sendCommand("78", data, 3);
                                break;
                            case "340":
                                commandSender.sendCommand("77", data, 3);
                                break;
                            case "350":
                                // Menu code 350 uses "01" as the prefix and adds a fourth field
                                // encoding 0 before sending command 85.
                                data = new StringBuilder("01")//help标识
                                        .append(ByteHexHelper.intToTwoHexString(position))//help命令位置
                                        .append(ByteHexHelper.intToTwoHexString(groupIndex))//组位置
                                        .append(ByteHexHelper.intToTwoHexString(0))//空白数据
                                        .toString();
                                commandSender.sendCommand("85", data, 3);
                                break;
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        } else {
            // Hiding the button here stops a recycled tile from keeping a visible help button from
            // an earlier row.
            if (holder.helpButton != null) {
                holder.helpButton.setVisibility(View.GONE);
            }
        }

        // itemLayoutParams stays null until computeItemLayout sets it, and then the same instance
        // is shared by every car icon.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && itemLayoutParams != null) {
            holder.carIconView.setLayoutParams(itemLayoutParams);
        }

        String title = menuItems.get(position).getTitle();
        // getTitle must not return null; the text is uppercased with the default locale, while the
        // length checks below use the original title.
        holder.titleView.setText(title.toUpperCase(Locale.getDefault()));
        // Adaptive sizing: more than 14 characters gives 18, 10 to 14 gives 20, and 9 or fewer
        // gives 22; a 12-character title gets 20.
        if (DeviceModelUtils.isTitleSizeAdaptive()) {
            if (title.length() > 14) {
                holder.titleView.setTextSize(18f);
            } else if (title.length() > 9) {
                holder.titleView.setTextSize(20f);
            } else {
                holder.titleView.setTextSize(22f);
            }
        }
        // Runs after the adaptive sizing, so when both apply this one wins: more than 15
        // characters gives 20, otherwise 24.
        if (DeviceUtils.useLargeMenuTitle(context)) {
            if (title.length() > 15) {
                holder.titleView.setTextSize(20f);
            } else {
                holder.titleView.setTextSize(24f);
            }
        }
        return convertView;
    }

    /**
     * Tile width is the usable width minus two outer margins and (column − 1) gaps, divided by
     * column; height equals width unless shrunk. With screenWidth 1280, spaceDp2 20 and column 4:
     * (1280 − 40 − 60) / 4 = 295, so the tile is 295 by 295, or 295 by 265 when shrinking applies.
     */
    public final void computeItemLayout(int column) {
        // spaceDp1 is used only for the gaps in the narrow six-column case.
        int spaceDp1 = (int) context.getResources().getDimension(com.renvenix.location.R.dimen.dp_5);
        int spaceDp2 = DensityUtils.dp2px(10.0F);
        if (GDApplication.useCompactSpacing) {
            spaceDp2 = (int) context.getResources().getDimension(com.renvenix.location.R.dimen.dp_5);
        }
        // context must be an Activity here or the cast fails.
        int screenWidth = DensityUtils.getScreenSize((Activity) context)[0];
        if (GDApplication.hasMainSidePadding) {
            // The side padding is removed from both sides, and one spacing is added back.
            screenWidth = screenWidth - (context.getResources().getInteger(
                    R.integer.padxpro_main_padding_left_right) * 2) + spaceDp2;
        }
        switch (column) {
            case 3:
                int width3 = (screenWidth - spaceDp2 * 2 - spaceDp2 * 2) / 3;
                int height3 = width3;
                // The alternate menu style fixes the height at 100 dp whatever the width;
                // otherwise shrinking takes 30 px off.
                if (GDApplication.isAltMenuStyle) {
                    height3 = DensityUtils.dp2px(100.0F);
                } else if (DeviceUtils.shouldShrinkItemHeight()) {
                    height3 = width3 - 30;//调整高度
                }
                itemLayoutParams = new RelativeLayout.LayoutParams(width3, height3);
                break;
            case 4:
                int width4 = (screenWidth - spaceDp2 * 2 - spaceDp2 * 3) / 4;
                int height4 = width4;
                if (DeviceUtils.shouldShrinkItemHeight()) height4 = width4 - 30;//调整高度
                itemLayoutParams = new RelativeLayout.LayoutParams(width4, height4);
                break;
            case 5:
                int width5 = (screenWidth - spaceDp2 * 2 - spaceDp2 * 4) / 5;
                int height5 = width5;
                if (DeviceUtils.shouldShrinkItemHeight()) {
                    // Five columns take off 60 px when there is side padding and 120 px when there
                    // is not.
                    int rowHeightDubtractValue = GDApplication.hasMainSidePadding ? 60 : 120;
                    height5 = width5 - rowHeightDubtractValue;//调整高度
                }
                itemLayoutParams = new RelativeLayout.LayoutParams(width5, height5);
                break;
            case 6:
                int width6;
                // 第一列 + 第二列 + 第三列 + 第四列 + 第五列 + 第六列 + 5 * 间隔 = 总宽度
                if (DeviceUtils.useNarrowSpacing(context)) {
                    // Narrow spacing keeps spaceDp2 for the outer margins but uses the smaller
                    // spaceDp1 for the five gaps.
                    width6 = (screenWidth - spaceDp2 * 2 - spaceDp1 * 5) / 6;
                } else {
                    width6 = (screenWidth - spaceDp2 * 2 - spaceDp2 * 5) / 6;
                }

                int height6 = width6;
                if (DeviceUtils.shouldShrinkItemHeight()) height6 = width6 - 60;//调整高度
                itemLayoutParams = new RelativeLayout.LayoutParams(width6, height6);
                break;
            case 7:
                int width7 = (screenWidth - spaceDp2 * 2 - spaceDp2 * 6) / 7;
                int height7 = width7;
                if (DeviceUtils.shouldShrinkItemHeight()) height7 = width7 - 30;//调整高度
                itemLayoutParams = new RelativeLayout.LayoutParams(width7, height7);
                break;
            case 8:
                int width8 = (screenWidth - spaceDp2 * 2 - spaceDp2 * 7) / 8;
                int height8 = width8;
                if (DeviceUtils.shouldShrinkItemHeight()) height8 = width8 - 30;//调整高度
                itemLayoutParams = new RelativeLayout.LayoutParams(width8, height8);
                break;
            // Any other column count leaves itemLayoutParams unchanged, either null or from an
            // earlier call.
            default:
                break;
        }
    }
}
