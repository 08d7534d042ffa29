/*
 * Builds the single heading row of a report: logo, report type image, title, repair type and
 * subtitle. onBindViewHolder sets these in a fixed order where later steps override earlier ones.
 * It uses the device type and checks from DeviceUtils, global flags on GDApplication, and the
 * remote, Obve and type values of the ElnoRelOrHistoryInfo.
 */
package app.diagnose.report;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.module.diagnose.model.ElnoRelOrHistoryInfo;
import com.renvenix.x431pro.utils.DeviceUtils;

public final class ReportTitleAdapter extends ReportBaseAdapter {

    public ElnoRelOrHistoryInfo reportInfo;
    public Context context;

    /**
     * Inner holder that reads the adapter's context, so that context must be set before any holder
     * is created.
     */
    public final class TitleHolder extends RecyclerView.ViewHolder {
        // logo标识

        public ImageView logoView;
        public TextView titleView;

        public ImageView reportTypeView;
        public View logoLayout;
        public TextView repairTypeView;
        public ImageView redLogoView;
        public LinearLayout subtitleLayout;

        public TextView subtitleView;

        public TitleHolder(final View maskView) {
            super(maskView);

            logoView = (ImageView) maskView.findViewById(R.id.iv_x431_logo);
            repairTypeView = (TextView) maskView.findViewById(R.id.tv_report_repair_type);
            // Looked up only for red-logo devices and null otherwise; onBindViewHolder uses it
            // only under a condition that includes this same check.
            if (DeviceUtils.isRedLogoDevice(context)) {
                redLogoView = (ImageView) maskView.findViewById(R.id.red_report_logo);
            }

            titleView = (TextView) maskView.findViewById(R.id.tv_report_title);

            reportTypeView = (ImageView) maskView.findViewById(R.id.image_report_type);

            subtitleLayout = (LinearLayout) maskView.findViewById(R.id.report_subtitle);
            logoLayout = maskView.findViewById(R.id.layout_logo);
            subtitleView = (TextView) maskView.findViewById(R.id.tv_sub1);
            TextView subtitle2View = (TextView) maskView.findViewById(R.id.tv_sub2);

        }
    }

    /**
     * 通过传入车辆诊断结果对象初始化显示内容
     * 
     * @param context
     * @param data
     *            数据信息
     */
    public ReportTitleAdapter(Context context, ElnoRelOrHistoryInfo data) {
        this.context = context;
        this.reportInfo = data;
    }

    /** The battery report's heading: a local report under the battery edition's title. */
    public ReportTitleAdapter(Context context) {
        this(context, new ElnoRelOrHistoryInfo());
        this.reportInfo.setTitle(context.getString(R.string.battery_ev_title));
    }

    @Override
    public final int getItemCount() {
        return 1;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId = R.layout.item_report_title;
        // The USA layout is chosen here; onBindViewHolder also hides the logo for the USA version.
        if (GDApplication.usaVersion){
            layoutId = R.layout.item_report_title_usa;
        }
        return new TitleHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        TitleHolder titleHolder = (TitleHolder) holder;
        // Aid devices get their own logo, padded 55 px from the left, and a provider image, which
        // the report type steps below can still replace.
        if (DeviceUtils.isAidDevice(context)) {
            titleHolder.logoView.setImageResource(R.drawable.report_aid);
            titleHolder.logoView.setPadding(55, 0, 0, 0);
            titleHolder.reportTypeView.setImageResource(R.drawable.report_aid_provider);
        } else {
            if(!GDApplication.usaVersion) {
                // On other devices, the logo shows only outside the USA version, with the brand
                // not hidden, no third-party logo, and device type 0 or 2.
                if ((!GDApplication.hideBrand) && !GDApplication.thirdPartyLogo &&
                        (DeviceUtils.getDeviceType(context) == 0 || DeviceUtils.getDeviceType(context) == 2)) {
                    titleHolder.logoView.setVisibility(View.VISIBLE);
                } else {
                    titleHolder.logoView.setVisibility(View.GONE);
                }
            }else
                titleHolder.logoView.setVisibility(View.GONE);
        }
        // Report type image, first match wins: the alternate brand logo, then a third-party logo
        // looked up by name in the app package at runtime, then remote or Obve reports by region,
        // then local reports outside the Rrd region. Local reports inside that region keep the
        // image from the layout.
        if(GDApplication.altBrandLogo){
            titleHolder.reportTypeView.setImageResource(R.drawable.asnew_report_logo);
        }else if(GDApplication.thirdPartyLogo){
            titleHolder.reportTypeView.setImageResource(context.getResources().getIdentifier("report_third_logo", "drawable", context.getPackageName()));
        }else if (reportInfo.isRemoteReport() || reportInfo.isObveVia()) {
            if (DeviceUtils.isRrdRegion()) {
                titleHolder.reportTypeView.setImageResource(R.drawable.report_launch_rrd);
            } else {
                titleHolder.reportTypeView.setImageResource(R.drawable.report_launch_rrd_en);
            }
        } else {
            if (!DeviceUtils.isRrdRegion()) {
                if (!reportInfo.isRemoteReport() && !reportInfo.isObveVia()) {
                    titleHolder.reportTypeView.setImageResource(R.drawable.report_launch_x431_en);
                }
            }
        }
        // The subtitle is hidden for device types 1, 3, 4, 5 and 9, for a hidden brand, for the
        // battery variant, and for devices flagged to hide it.
        if ((DeviceUtils.getDeviceType(context) == 1 || DeviceUtils.getDeviceType(context) == 4
             || DeviceUtils.getDeviceType(context) == 5 || DeviceUtils.getDeviceType(context) == 9)
                || GDApplication.hideBrand || DeviceUtils.getDeviceType(context) == 3
                || GDApplication.batteryVariant || DeviceUtils.isSubtitleHidden(context)) {
            titleHolder.subtitleLayout.setVisibility(View.GONE);
        }
        if (DeviceUtils.isRedLogoDevice(context) && !DeviceUtils.isPartnerLogoDevice(context)) {
            titleHolder.redLogoView.setVisibility(View.VISIBLE);
        }

        // Partner logo devices always show their logo, overriding the visibility chosen above; the
        // red logo is kept hidden for them.
        if (DeviceUtils.isPartnerLogoDevice(context)) {
            titleHolder.logoView.setVisibility(View.VISIBLE);
            titleHolder.logoView.setImageResource(R.drawable.audatexnew_report_logo);
        }
        titleHolder.titleView.setText(reportInfo.getTitle());
        String strRepairType = reportInfo.getStrRepairType();
        TextView repairTypeView = titleHolder.repairTypeView;
        // An empty repair type hides its view instead of showing blank text.
        if (TextUtils.isEmpty(strRepairType)) {
            repairTypeView.setVisibility(View.GONE);
        } else {
            repairTypeView.setText(strRepairType);
        }
        if (DeviceUtils.isHideTitleLogo(context)) {
            titleHolder.logoLayout.setVisibility(View.GONE);
        }
        // Type 9 reports replace the subtitle text and hide both the report type image and the
        // repair type, overriding the steps above.
        if (reportInfo.getType() == 9) {
            titleHolder.subtitleView.setText(R.string.adili_report_sub_title);
            titleHolder.reportTypeView.setVisibility(View.GONE);
            titleHolder.repairTypeView.setVisibility(View.GONE);
        }
    }
}
