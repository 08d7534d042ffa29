/*
 * Binds the header block of a diagnostic report as a single RecyclerView item: shop, contact,
 * serial number, time, fees, notes and logo. onCreateViewHolder picks a layout from variant flags.
 * The holder looks up the fields and applies logo visibility once. onBindViewHolder fills each
 * field from the ElnoRelOrHistoryInfo through ReportTextBinder.bindLabel, hiding rows (visibility
 * 8 is GONE) according to device flags. Later blocks can override earlier ones for the same view,
 * so their order matters.
 */
package app.diagnose.report;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.module.diagnose.model.ElnoRelOrHistoryInfo;
import com.renvenix.x431pro.utils.DeviceUtils;

import report.ReportTextBinder;
import datetime.DateFormatter;
import imageloader.ImageLoader2;
import prefs.PreferenceStore;
import scanner.VehicleCertData;

import java.io.File;

public final class ReportInfoRecyclerAdapter extends ReportBaseAdapter {
    public Context context;
    public ElnoRelOrHistoryInfo reportInfo;

    public ReportInfoRecyclerAdapter(Context context, ElnoRelOrHistoryInfo reportInfo) {
        this.context = context;
        this.reportInfo = reportInfo;
    }

    /**
     * Null or empty text hides the view. Non-empty text is set, but the view is not made visible
     * again, so a view hidden earlier stays hidden.
     */
    public final void setTextOrHide(TextView view, String text) {
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(8);
        } else {
            view.setText(text);
        }
    }

    @Override
    public final int getItemCount() {
        // The whole header is one item.
        return 1;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ReportInfoViewHolder reportInfoViewHolder = (ReportInfoViewHolder) holder;
        // Product types 0, 1, 4, 5 and 9 get the test-institutions title, and every other type
        // gets the test-info title.
        if (DeviceUtils.getProductType(this.context) == 0 || DeviceUtils.getProductType(this.context) == 1 || DeviceUtils.getProductType(this.context) == 4 || DeviceUtils.getProductType(this.context) == 5 || DeviceUtils.getProductType(this.context) == 9) {
            reportInfoViewHolder.testInfoTitle.setText(R.string.report_test_institutions);
        } else {
            reportInfoViewHolder.testInfoTitle.setText(R.string.report_test_info);
        }
        // For plain-serial-label or OEM devices, or when either application flag is set, a fixed
        // substring is removed from the serial number label's format string.
        String strSnFormat = (DeviceUtils.isPlainSerialLabel(this.context) || DeviceUtils.isOemBrand(this.context) || GDApplication.plainSerialLabel || GDApplication.oemLogoVariant) ? this.context.getString(R.string.report_test_sn).replace("X431", "") : this.context.getString(R.string.report_test_sn);
        ReportTextBinder.bindLabel(reportInfoViewHolder.serialNo, strSnFormat, this.reportInfo.getStrSerialNo(), false, false);
        // The new report style formats the time through DateFormatter. The older style shows the
        // stored time string as it is.
        if (GDApplication.newReportStyle) {
            ReportTextBinder.bindLabel(reportInfoViewHolder.date, this.context.getString(R.string.report_diagnose_time), DateFormatter.formatReportTime(this.reportInfo.getStrTime()), false, false);
        } else {
            ReportTextBinder.bindLabel(reportInfoViewHolder.date, this.context.getString(R.string.report_diagnose_time), this.reportInfo.getStrTime(), false, false);
        }
        ReportTextBinder.bindLabel(reportInfoViewHolder.orderNo, this.context.getString(R.string.order_no2), this.reportInfo.getOrderNo(), true, false);
        // Hiding fax here is undone for the address-line layout below, which makes fax visible
        // again and rebinds it.
        if (DeviceUtils.isContactInfoHidden()) {
            reportInfoViewHolder.fax.setVisibility(8);
        } else {
            ReportTextBinder.bindLabel(reportInfoViewHolder.fax, this.context.getString(R.string.diagnose_report_telmail), this.reportInfo.getStrFax(), true, false);
        }
        // Reads a key from preferences, loads certificate data from it, and shows the HTML text
        // without the licence plate. The view is made visible only when that text is non-empty.
        // The holder looks up jpCertificate only under this same flag.
        if (DeviceUtils.isJpCertificateEnabled()) {
            PreferenceStore config = PreferenceStore.getInstance(this.context);
            String key = config.getString("licensePlateNumberDiagnew");
            if (!TextUtils.isEmpty(key)) {
                VehicleCertData certData = new VehicleCertData();
                certData.fillDataFromFile(key);
                String info = certData.toStringWithoutlicensePlate(this.context);
                if (!TextUtils.isEmpty(info)) {
                    reportInfoViewHolder.jpCertificate.setVisibility(0);
                    reportInfoViewHolder.jpCertificate.setText(Html.fromHtml(info));
                }
            }
        }
        // The address-line layout hides the shop name when it is empty, forces the fax row
        // visible, and shows the address either as one field or assembled from its parts.
        if (DeviceUtils.isAddressLineLayout(this.context)) {
            setTextOrHide(reportInfoViewHolder.shopName, this.reportInfo.getStrShopName());
            reportInfoViewHolder.fax.setVisibility(0);
            ReportTextBinder.bindLabel(reportInfoViewHolder.fax, this.context.getString(R.string.diagnose_report_telmail), this.reportInfo.getStrFax(), false, false);
            if (DeviceUtils.isSingleAddressField()) {
                setTextOrHide(reportInfoViewHolder.address, this.reportInfo.getStrAddr());
                setTextOrHide(reportInfoViewHolder.zipCode, this.reportInfo.getStrZipCode());
            } else {
                // Example: lines "A" and "B" give "A B". City, province, country and zip code go
                // into the zipCode view, also joined by single spaces.
                String strAddressLine = this.reportInfo.getStrAddressLine1() + " " + this.reportInfo.getStrAddressLine2();
                setTextOrHide(reportInfoViewHolder.address, strAddressLine);
                String strAddressMore = this.reportInfo.getStrCity() + " " + this.reportInfo.getStrProvince() + " " + this.reportInfo.getStrCountry() + " " + this.reportInfo.getStrZipCode();
                setTextOrHide(reportInfoViewHolder.zipCode, strAddressMore);
            }
        } else {
            // Other layouts show each value after its own label string.
            ReportTextBinder.bindLabel(reportInfoViewHolder.address, this.context.getString(R.string.diagnose_report_address), this.reportInfo.getStrAddr(), false, false);
            ReportTextBinder.bindLabel(reportInfoViewHolder.zipCode, this.context.getString(R.string.diagnose_report_zipcode), this.reportInfo.getStrZipCode(), true, false);
            ReportTextBinder.bindLabel(reportInfoViewHolder.shopName, this.context.getString(R.string.diagnose_report_repairplant), this.reportInfo.getStrShopName(), false, false);
        }
        // Runs after the address block, so it hides zipCode even when that block filled it.
        if (DeviceUtils.isEmailHidden(this.context) || DeviceUtils.isContactInfoHidden()) {
            reportInfoViewHolder.email.setVisibility(8);
            reportInfoViewHolder.zipCode.setVisibility(8);
        }
        // Some layouts have no soft-version view, so the lookup in the holder can return null.
        if (reportInfoViewHolder.softVersion != null) {
            ReportTextBinder.bindLabel(reportInfoViewHolder.softVersion, this.context.getString(R.string.Historical_records_car_model_software_version_txt), this.reportInfo.getStrSoftVer(), true, false);
        }
        if (TextUtils.isEmpty(this.reportInfo.getStrServiceFee())) {
            reportInfoViewHolder.serviceFee.setVisibility(8);
        } else {
            // The fee string is shown with " USD" appended. Without a fee the row is hidden.
            ReportTextBinder.bindLabel(reportInfoViewHolder.serviceFee, this.context.getString(R.string.diagnose_report_service_fee), this.reportInfo.getStrServiceFee() + " USD", true, false);
        }
        // Shown only for merged reports with a positive total. For example, 12.5 becomes "12.5"
        // plus " USD". A total of zero or less hides the row.
        if (this.reportInfo.isMergerReport() && this.reportInfo.getTotalServiceFee() > 0.0d) {
            ReportTextBinder.bindLabel(reportInfoViewHolder.totalFee, this.context.getString(R.string.diagnose_report_total_fee), this.reportInfo.getTotalServiceFee() + " USD", true, false);
        } else {
            reportInfoViewHolder.totalFee.setVisibility(8);
        }
        // Type 9 reports hide the notes, tester, date and serial rows. The other types bind the
        // remark as notes.
        if (this.reportInfo.getType() == 9) {
            reportInfoViewHolder.notes.setVisibility(8);
            reportInfoViewHolder.tester.setVisibility(8);
            reportInfoViewHolder.date.setVisibility(8);
            reportInfoViewHolder.serialNo.setVisibility(8);
        } else {
            ReportTextBinder.bindLabel(reportInfoViewHolder.notes, this.context.getString(R.string.diagloghistorydetail_remark), this.reportInfo.getStrRemark(), true, false);
        }
        // The logo loads from a file URI unless the new style is active and the path is empty. In
        // that case the whole photo container is hidden.
        if (!GDApplication.newReportStyle || !TextUtils.isEmpty(this.reportInfo.getReportLogoPath())) {
            ImageLoader2.getInstance().displayImage("file://" + this.reportInfo.getReportLogoPath(), reportInfoViewHolder.photo);
        } else {
            reportInfoViewHolder.photoContainer.setVisibility(8);
        }
        // The Euro layout uses its own labels, may hide the tester, always hides the customer, and
        // returns early so the default bindings below do not run.
        if (DeviceUtils.isEuroLayout(this.context)) {
            ReportTextBinder.bindLabel(reportInfoViewHolder.shopName, this.context.getString(R.string.report_garage_name_euro), this.reportInfo.getStrShopName(), false, false);
            ReportTextBinder.bindLabel(reportInfoViewHolder.telephone, this.context.getString(R.string.report_phonenumber_euro), this.reportInfo.getStrPhone(), false, false);
            ReportTextBinder.bindLabel(reportInfoViewHolder.email, this.context.getString(R.string.report_email_euro), this.reportInfo.getStrEmail(), false, false);
            if (DeviceUtils.isTesterHidden()) {
                reportInfoViewHolder.tester.setVisibility(8);
            } else {
                ReportTextBinder.bindLabel(reportInfoViewHolder.tester, this.context.getString(R.string.diagnose_report_tester_euro), this.reportInfo.getStrTester(), true, false);
            }
            reportInfoViewHolder.customer.setVisibility(8);
            return;
        }
        // Default labels, used only when the Euro layout is off.
        ReportTextBinder.bindLabel(reportInfoViewHolder.telephone, this.context.getString(R.string.diagnose_report_tel), this.reportInfo.getStrPhone(), false, false);
        ReportTextBinder.bindLabel(reportInfoViewHolder.email, this.context.getString(R.string.diagnose_report_email), this.reportInfo.getStrEmail(), false, false);
        ReportTextBinder.bindLabel(reportInfoViewHolder.tester, this.context.getString(R.string.diagnose_report_tester), this.reportInfo.getStrTester(), true, false);
        ReportTextBinder.bindLabel(reportInfoViewHolder.customer, this.context.getString(com.zenmeno.core.R.string.diagnose_report_customer), this.reportInfo.getStrCustomer(), true, false);
    }

    /**
     * Priority order: the max-lite layout, then the address-line layout, then the new or older
     * factory-info layout by report style.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        int resId;
        if (GDApplication.maxLiteVariant) {
            resId = R.layout.view_factory_info_maxlite;
        } else if (DeviceUtils.isAddressLineLayout(this.context)) {
            resId = R.layout.view_factory_info_matco;
        } else {
            resId = GDApplication.newReportStyle ? R.layout.view_factory_info_new : R.layout.view_factory_info;
        }
        return new ReportInfoViewHolder(LayoutInflater.from(this.context).inflate(resId, parent, false));
    }

    public final class ReportInfoViewHolder extends RecyclerView.ViewHolder {
        public TextView address;
        public TextView customer;
        public TextView date;
        public TextView email;
        public TextView fax;
        public TextView jpCertificate;
        public TextView notes;
        public TextView orderNo;
        public ImageView photo;
        public View photoContainer;
        public TextView serialNo;
        public TextView serviceFee;
        public TextView shopName;
        public TextView softVersion;
        public TextView telephone;
        public TextView testInfoTitle;
        public TextView tester;
        public TextView totalFee;
        public TextView zipCode;

        public ReportInfoViewHolder(View itemView) {
            super(itemView);
            this.shopName = (TextView) itemView.findViewById(R.id.tv_report_shopname);
            this.address = (TextView) itemView.findViewById(R.id.tv_report_address);
            this.telephone = (TextView) itemView.findViewById(R.id.tv_report_telephone);
            this.email = (TextView) itemView.findViewById(R.id.tv_report_email);
            this.serialNo = (TextView) itemView.findViewById(R.id.tv_report_serialno);
            this.date = (TextView) itemView.findViewById(R.id.tv_report_date);
            this.testInfoTitle = (TextView) itemView.findViewById(R.id.tv_report_title_testinfo);
            this.zipCode = (TextView) itemView.findViewById(R.id.tv_report_zipcode);
            this.fax = (TextView) itemView.findViewById(R.id.tv_report_fax);
            this.tester = (TextView) itemView.findViewById(R.id.tv_report_tester);
            this.orderNo = (TextView) itemView.findViewById(R.id.tv_report_order);
            this.photo = (ImageView) itemView.findViewById(R.id.iv_factory_photo);
            this.serviceFee = (TextView) itemView.findViewById(R.id.tv_report_service_fee);
            this.softVersion = (TextView) itemView.findViewById(R.id.tv_soft_version);
            this.customer = (TextView) itemView.findViewById(R.id.tv_report_customer);
            // Not every layout has a customer view, hence the null check before hiding it.
            if (DeviceUtils.isContactInfoHidden() && this.customer != null) {
                this.customer.setVisibility(8);
            }
            this.testInfoTitle = (TextView) itemView.findViewById(R.id.tv_report_title_testinfo);
            this.photoContainer = itemView.findViewById(R.id.ll_factory_photo);
            // jpCertificate stays null unless this flag is on. onBindViewHolder uses it only under
            // the same flag.
            if (DeviceUtils.isJpCertificateEnabled()) {
                this.jpCertificate = (TextView) itemView.findViewById(R.id.tv_report_jpcertificate);
            }
            this.notes = (TextView) itemView.findViewById(R.id.tv_report_notes);
            // OEM logo devices, OEM brands and the OEM logo flag all get a fixed drawable in the
            // photo view.
            if (DeviceUtils.isOemLogoDevice(ReportInfoRecyclerAdapter.this.context) || DeviceUtils.isOemBrand(ReportInfoRecyclerAdapter.this.context) || GDApplication.oemLogoVariant) {
                this.photo.setImageDrawable(ReportInfoRecyclerAdapter.this.context.getResources().getDrawable(R.drawable.u2_normal_topdon));
            }
            // Hide the photo when the logo file is required but missing
            if (DeviceUtils.isLogoFileRequired(ReportInfoRecyclerAdapter.this.context) && (TextUtils.isEmpty(ReportInfoRecyclerAdapter.this.reportInfo.getReportLogoPath()) || !new File(ReportInfoRecyclerAdapter.this.reportInfo.getReportLogoPath()).exists())) {
                this.photo.setVisibility(8);
            }
            // Looked up last. onBindViewHolder either labels or hides it on every bind.
            this.totalFee = (TextView) itemView.findViewById(R.id.tv_report_total_fee);
        }
    }
}
