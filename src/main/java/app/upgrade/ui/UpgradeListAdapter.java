/*
 * Binds each software update entry to a group row of an expandable list, reusing recycled rows
 * through a ViewHolder kept as the view tag. getGroupView picks the layout for the device type
 * once, at inflation, then on every bind resets and fills the names, versions, size, checkbox,
 * expiry badge, division arrow and detail area from the SoftItem. Clicks go to the base class's
 * BottomBarListener or expand and collapse the group, and each handler also reports the click to
 * analytics. The adapter-wide expanded flag decides whether rows show their content area.
 */
package app.upgrade.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.device2.DeviceModelUtils;
import app.model.software.SoftItem;
import app.upgrade.BottomBarListener;
import common.DensityUtils;

public final class UpgradeListAdapter extends BaseUpgradeAdapter {

    public UpgradeListAdapter(Context context, BottomBarListener listener) {
        super(context, listener);
    }

    /**
     * Read on every bind to show or hide the content area; setExpanded only stores it, so rows
     * already on screen change when they are next bound.
     */
    public boolean expanded;

    @Override
    public final void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    public final View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {

        final SoftItem item = items.get(groupPosition);
        ViewHolder holder=null;
        // Layout depends on device flags: isPadx first, then isMatcoDevice with or without
        // isThrottleDevice, then the default; a recycled row keeps the layout it was inflated
        // with.
        if(convertView==null){
            holder = new ViewHolder();
            if (GDApplication.isPadx) {
                convertView = inflater.inflate(R.layout.expired_list_item_padx, null);
            } else {
                if (AppUtils.isMatcoDevice()) {
                    if (AppUtils.isThrottleDevice()){
                        convertView = inflater.inflate(R.layout.expired_list_item_throttle, null);
                    }else {
                        convertView = inflater.inflate(R.layout.expired_list_item_matco, null);
                    }
                } else {
                    convertView = inflater.inflate(R.layout.expired_list_item, null);
                }
            }
            holder.itemBase = (LinearLayout) convertView.findViewById(R.id.expired_item_base);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.cbox_item);
            // Runs only at inflation, so the custom checkbox background stays with the recycled
            // view.
            if (AppUtils.isMatcoDevice()) {
                holder.checkBox.setBackgroundDrawable(AppUtils.getCheckBoxBackground(context));
            }
            holder.carName = (TextView) convertView.findViewById(R.id.tv_carname_item);
            holder.curVersion =  (TextView) convertView.findViewById(R.id.tv_curversion_item);
            holder.upgradeVersion =  (CheckBox) convertView.findViewById(R.id.tv_upgradeversion_item);
            holder.fileSize =  (TextView) convertView.findViewById(R.id.tv_filesize_item);
            RelativeLayout expiredItem = (RelativeLayout) convertView.findViewById(R.id.iv_expired_item);
            ImageView expiredItemImg = (ImageView) convertView.findViewById(R.id.iv_expired_item_img);
            LinearLayout upItem1 = (LinearLayout) convertView.findViewById(R.id.upgrade_item_part1);
            RelativeLayout upItem2=(RelativeLayout) convertView.findViewById(R.id.upgrade_item_part2);
            Button upgrade_intro= (Button) convertView.findViewById(R.id.upgrade_intro);
            Button soft_intro= (Button) convertView.findViewById(R.id.soft_intro);
            Button test_car_model=(Button) convertView.findViewById(R.id.test_car_model);
            Button warnning=(Button) convertView.findViewById(R.id.warnning);
            holder.softInfoArea = (LinearLayout) convertView.findViewById(R.id.soft_info_area);
            holder.linExpand=(RelativeLayout) convertView.findViewById(R.id.lin_expand);
            holder.divisionExpand=(ImageView) convertView.findViewById(R.id.division_expand);
            holder.softExpired=(ImageView)convertView.findViewById(R.id.upgrade_soft_expired);
            holder.upgradeMore=(RelativeLayout) convertView.findViewById(R.id.upgrade_more);
            holder.contentArea = (RelativeLayout) convertView.findViewById(R.id.upgrade_content_area);
            holder.contentText = (TextView) convertView.findViewById(R.id.upgrade_content_text);
            ImageView contentMore = (ImageView) convertView.findViewById(R.id.upgrade_content_more);

            TextView price = (TextView)convertView.findViewById(R.id.price);

            convertView.setTag(holder);
        }else{
            holder=(ViewHolder) convertView.getTag();
        }

        // Only hides; nothing in this method shows fileSize again, so a row hidden once stays
        // hidden.
        if (AppUtils.isFileSizeHidden()) {
            // 隐藏soft版本界面的文件大小文本
            holder.fileSize.setVisibility(View.GONE);
        }

        if (holder.contentText != null) {
            TextView contentText = holder.contentText;
            // A blank explanation shows the generic optimization-update text instead.
            if (StringUtils.isBlank(item.getSoftExplain())) {
                contentText.setText(context.getString(R.string.software_optimization_update));
            }else{
                contentText.setText(item.getSoftExplain());
            }
        }
        // The version dropdown is offered only to optional items of type 3; every other item has
        // the arrow, click, check state and listeners cleared and its info area hidden, undoing a
        // recycled row's earlier binding.
        if (item == null || item.isMust() || item.getType()!=3) {
            holder.upgradeVersion.setCompoundDrawables(null, null, null, null);
            holder.upgradeVersion.setClickable(false);
            holder.upgradeVersion.setChecked(false);
            holder.upgradeVersion.setOnClickListener(null);

            holder.softInfoArea.setVisibility(View.GONE);
            holder.fileSize.setCompoundDrawables(null, null, null, null);
            holder.fileSize.setClickable(false);
            holder.fileSize.setOnClickListener(null);
        } else {
            Drawable downdraw = context.getResources().getDrawable(AppUtils.isMatcoDevice() ? (GDApplication.isPadx ? R.drawable.padx_upgrade_down : com.zenmeno.core.R.drawable.matco_arrow_down) : R.drawable.upgrade_vesion_down_selector);
            // setCompoundDrawables draws nothing until bounds are set, so bounds are set to the
            // drawable's minimum size.
            downdraw.setBounds(0, 0, downdraw.getMinimumWidth(), downdraw.getMinimumHeight());

            holder.upgradeVersion.setCompoundDrawables(null, null, downdraw, null);
            holder.softInfoArea.setVisibility(View.VISIBLE);
            holder.upgradeVersion.setClickable(true);
            holder.upgradeVersion.setChecked(false);
            // Clicking swaps in the up arrow and passes the soft id and group position to
            // onVersionClick; the down arrow and unchecked state come back only on the next bind.
            holder.upgradeVersion.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (v instanceof CheckBox) {
                        //更换图标
                        Drawable updraw = context.getResources().getDrawable(AppUtils.isMatcoDevice() ? (GDApplication.isPadx ? R.drawable.padx_upgrade_up : com.zenmeno.core.R.drawable.matco_arrow_up) : R.drawable.upgrade_vesion_up_selector);
                        updraw.setBounds(0, 0, updraw.getMinimumWidth(), updraw.getMinimumHeight());
                        ((CheckBox) v).setCompoundDrawables(null, null, updraw, null);
                    }

                    listener.onVersionClick(v, item.getSoftId(), groupPosition);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        if (item!=null) {
            ViewGroup.LayoutParams params = holder.itemBase.getLayoutParams();
            int height;
            // Height comes from the upgrade_item_main_height dimension converted by dpToPx; tall
            // models in portrait add 45 after the conversion, so that 45 is not scaled by density,
            // e.g. a converted 120 becomes 165.
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                height = DensityUtils.dpToPx(NetworkUtils.getDimension(context, R.dimen.upgrade_item_main_height));
                if (DeviceModelUtils.isTallModel()) {
                    height = height + 45;
                }
            } else {
                height = DensityUtils.dpToPx(NetworkUtils.getDimension(context, R.dimen.upgrade_item_main_height));
            }
            params.height = height;
            ViewHolder finalHolder1 = holder;
            holder.itemBase.setLayoutParams(params);
            holder.carName.setText(item.getSoftName());
            holder.curVersion.setText(item.getMaxOldVersion());
            holder.upgradeVersion.setText(item.getVersionNo());
            holder.fileSize.setText(AppUtils.formatFileSize(item.getFileSize()));
            // Mandatory items keep the checkbox disabled so the user cannot change their
            // selection.
            holder.checkBox.setEnabled(!item.isMust());
            // The old listener must go before the checked state is restored, or setChecked on a
            // recycled row would fire the previous item's listener, mark the wrong item and call
            // onCheckChanged.
            holder.checkBox.setOnCheckedChangeListener(null);
            holder.checkBox.setChecked(item.isChecked());
            // Each change writes back to the item, tells the listener to refresh, and installs a
            // TrackingClickListener on the file-size text.
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                @SensorsDataInstrumented
                public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    item.setChecked(isChecked);
                    listener.onCheckChanged();
                    finalHolder1.fileSize.setOnClickListener(new TrackingClickListener());
                    SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
                }
            });

            // The badge shows for expired and soon-to-expire items alike.
            if((item.getExpired() || item.isExpiring())){
                holder.softExpired.setVisibility(View.VISIBLE);
            }else{
                holder.softExpired.setVisibility(View.GONE);
            }

            // Uses isExpanded as it was at bind time to choose collapse or animated expand; with
            // no listView only the analytics call runs.
            holder.linExpand.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (listView != null) {
                        if (isExpanded) {
                            listView.collapseGroup(groupPosition);
                        } else {
                            listView.expandGroup(groupPosition, true);
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });


            // RESET packages never show the division arrow, even when they have divisions.
            // getRenteBexID must not be null here.
            if(item.isHaveDivisions() && !item.getRenteBexID().startsWith("RESET")){
                // Rows without divisions hide the expand area, so its click listener set above
                // cannot be reached there.
                holder.linExpand.setVisibility(View.VISIBLE);
                int expandRes;
                if (AppUtils.isMatcoDevice()) {
                    expandRes = GDApplication.isMatcoPlainExpand ? R.drawable.matco_selector_expand_division : R.drawable.matco_selector_redgreen_expand_division;
                } else {
                    expandRes = R.drawable.selector_expand_division;
                }
                holder.divisionExpand.setImageResource(expandRes);
            }else{
                holder.linExpand.setVisibility(View.GONE);
            }
        }
        // The activated state lets the arrow selector show whether the group is open; it is set on
        // every row, with or without divisions.
        holder.divisionExpand.setActivated(isExpanded);

        ViewHolder finalHolder = holder;
        // Passes the item together with the more button view itself.
        holder.upgradeMore.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                listener.onSoftItemClick(item, finalHolder.upgradeMore);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Runs after the dropdown setup, so when isMaxlite is set the dropdown is disabled for
        // every item; focusable devices also make the whole row focusable with a selector
        // background.
        if (GDApplication.isMaxlite){
            holder.upgradeVersion.setCompoundDrawables(null, null, null, null);
            holder.upgradeVersion.setClickable(false);
            holder.upgradeVersion.setChecked(false);
            holder.upgradeVersion.setOnClickListener(null);
            if (NetworkUtils.isFocusableDevice()) {
                holder.itemBase.setFocusable(true);
                holder.itemBase.setBackgroundResource(R.drawable.selector_diagnose_list_itme_bg_matco);
            }
        }

        // findViewById gives null when a layout lacks a view, hence the null checks here and for
        // contentText; a click asks for the detail with null as the second argument.
        if (holder.contentArea != null) {
            if (expanded) {
                holder.contentArea.setVisibility(View.VISIBLE);
            } else {
                holder.contentArea.setVisibility(View.GONE);
            }
            holder.contentArea.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    listener.onShowDetail(item, null);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        return convertView;
    }

    /**
     * Caches a row's child views so that recycled rows skip findViewById; fields for views that a
     * layout lacks hold null.
     */
    public static final class ViewHolder {
        /**
         * Row container whose height is set on each bind and which takes focus on focusable
         * isMaxlite devices.
         */
        public LinearLayout itemBase;
        /** 勾选框 该控件用来更新软件 必须更新软件不可勾选 */
        public CheckBox checkBox;
        /** 车辆名称 */
        public TextView carName;
        /** 当前版本号 */
        public TextView curVersion;
        /** 更新版本号 */
        public CheckBox upgradeVersion;
        /** 更新包大小 */
        public TextView fileSize;
        /**
         * Division arrow whose activated state mirrors the group's expansion.
         */
        public ImageView divisionExpand;
        /**更多**/
        public RelativeLayout upgradeMore;
        /**
         * Visible only while the version dropdown is offered.
         */
        public LinearLayout softInfoArea;
        public RelativeLayout linExpand;//expand区域

        /**
         * Exists in some layouts only; visible when the adapter's expanded flag is set.
         */
        public RelativeLayout contentArea;
        public TextView contentText;
        /**
         * Badge shown for expired or expiring items.
         */
        public ImageView softExpired;
    }
}
