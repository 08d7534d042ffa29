/*
 * Fills the report's shop fields on ReportFormatHandler from a shopInfo object that arrives in a
 * result bundle, after closing the loading dialog. Each callback first checks isAdded, so a
 * detached fragment's views are never touched. Feature flags choose between two layouts: a
 * structured address form with store type and business hours, or plain address lines. After the
 * fields are set, the photo URL is stored in the static ReportFormatHandler.photoUrl, which all
 * instances share. The image is then loaded into photoView unless loadingPhoto is set or there is
 * no view.
 */
package app.ui2;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.StringUtils;

import app.dialog.LoadingDialog;
import app.dialog.RepairCategoryDialog;
import imageloader.ImageLoader2;
import app.net.ResultCallback2;
import shop.ReportPhotoBinder;

public final class ShopInfoCallback implements ResultCallback2 {
    public final ReportFormatHandler fragment;

    public ShopInfoCallback(ReportFormatHandler reportFormatHandler) {
        this.fragment = reportFormatHandler;
    }

    /**
     * An error only closes the loading dialog, and only while the fragment is attached.
     */
    @Override
    public final void showError(int i) {
        if (this.fragment.isAdded()) {
            ReportFormatHandler reportFormatHandler = this.fragment;
            String str = ReportFormatHandler.tag;
            LoadingDialog.dismissLoading(reportFormatHandler.mContext);
        }
    }

    @Override
    public final void onSuccess(Bundle bundle) {
        if (this.fragment.isAdded()) {
            ReportFormatHandler reportFormatHandler = this.fragment;
            String str = ReportFormatHandler.tag;
            LoadingDialog.dismissLoading(reportFormatHandler.mContext);
            // A missing bundle or key returns early and leaves every field and shopInfo unchanged.
            if (bundle == null || !bundle.containsKey("shopInfo")) {
                return;
            }
            // The bundle's value replaces shopInfo outright; when it is null, both the field
            // filling and the photo step are skipped.
            this.fragment.shopInfo = (ReportPhotoBinder) bundle.getSerializable("shopInfo");
            ReportFormatHandler reportFormatHandler2 = this.fragment;
            if (reportFormatHandler2.shopInfo != null) {
                TextView textView = reportFormatHandler2.companyNameView;
                // Empty values are written as "" instead of skipped, so text from an earlier load
                // is cleared.
                String str2 = "";
                textView.setText(TextUtils.isEmpty(reportFormatHandler2.shopInfo.getCompany_fullname()) ? str2 : this.fragment.shopInfo.getCompany_fullname());
                this.fragment.telephoneView.setText(TextUtils.isEmpty(this.fragment.shopInfo.getTelephone()) ? str2 : this.fragment.shopInfo.getTelephone());
                this.fragment.countryView.setText(TextUtils.isEmpty(this.fragment.shopInfo.getCountry()) ? str2 : this.fragment.shopInfo.getCountry());
                this.fragment.faxView.setText(TextUtils.isEmpty(this.fragment.shopInfo.getFax()) ? str2 : this.fragment.shopInfo.getFax());
                // The store ID is written only when that feature is enabled; otherwise storeIdView
                // keeps whatever it had.
                if (AppUtils.isStoreIdEnabled()) {
                    this.fragment.storeIdView.setText(TextUtils.isEmpty(this.fragment.shopInfo.getStoreId()) ? str2 : this.fragment.shopInfo.getStoreId());
                }
                // The structured form is used only when all four conditions hold; failing any one
                // of them falls to the plain address lines below.
                if (AppUtils.isAddressFormEnabled() && !AppUtils.isHomeButtonHidden() && !GDApplication.isMatco && !AppUtils.isRegionLocked(this.fragment.mContext)) {
                    if (!StringUtils.isEmpty(this.fragment.shopInfo.getCompany_address())) {
                        if (!StringUtils.isEmpty(this.fragment.shopInfo.getProvince())) {
                            this.fragment.shopInfo.getProvince();
                        }
                        if (!StringUtils.isEmpty(this.fragment.shopInfo.getCity())) {
                            this.fragment.shopInfo.getCity();
                        }
                        if (!StringUtils.isEmpty(this.fragment.shopInfo.getDistrict())) {
                            this.fragment.shopInfo.getDistrict();
                        }
                        if (!TextUtils.isEmpty(this.fragment.shopInfo.getCompany_address())) {
                            this.fragment.shopInfo.getCompany_address();
                        }
                        // The address view is set only when company_address is non-empty, and it
                        // then shows the manually modified address.
                        this.fragment.addressView.setText(this.fragment.shopInfo.getManualModifyAddr());
                    }
                    if (!StringUtils.isEmpty(this.fragment.shopInfo.getStore_type())) {
                        // store_type must be a decimal integer string, since Integer.valueOf
                        // throws on anything else. The tag keeps the raw code, the same string
                        // form StoreTypeCallback writes.
                        this.fragment.storeTypeView.setText(RepairCategoryDialog.getCategoryName(Integer.valueOf(this.fragment.shopInfo.getStore_type()).intValue()));
                        this.fragment.storeTypeView.setTag(this.fragment.shopInfo.getStore_type());
                    }
                    // Unlike the other fields, the hours are only written when non-empty, so empty
                    // values keep the previous text.
                    if (!StringUtils.isEmpty(this.fragment.shopInfo.getStart_business_hours())) {
                        this.fragment.startHoursView.setText(this.fragment.shopInfo.getStart_business_hours());
                    }
                    if (!StringUtils.isEmpty(this.fragment.shopInfo.getEnd_business_hours())) {
                        this.fragment.endHoursView.setText(this.fragment.shopInfo.getEnd_business_hours());
                    }
                } else {
                    this.fragment.addressLine1View.setText(TextUtils.isEmpty(this.fragment.shopInfo.getAddressline1()) ? str2 : this.fragment.shopInfo.getAddressline1());
                    this.fragment.addressLine2View.setText(TextUtils.isEmpty(this.fragment.shopInfo.getAddressline2()) ? str2 : this.fragment.shopInfo.getAddressline2());
                    this.fragment.cityView.setText(TextUtils.isEmpty(this.fragment.shopInfo.getCity()) ? str2 : this.fragment.shopInfo.getCity());
                    this.fragment.provinceView.setText(TextUtils.isEmpty(this.fragment.shopInfo.getAddressProvince()) ? str2 : this.fragment.shopInfo.getAddressProvince());
                    ReportFormatHandler reportFormatHandler3 = this.fragment;
                    reportFormatHandler3.startHoursView.setText(TextUtils.isEmpty(reportFormatHandler3.shopInfo.getEmail()) ? str2 : this.fragment.shopInfo.getEmail());
                    this.fragment.storeTypeView.setText(TextUtils.isEmpty(this.fragment.shopInfo.getZipcode()) ? str2 : this.fragment.shopInfo.getZipcode());
                    ReportFormatHandler reportFormatHandler4 = this.fragment;
                    TextView textView2 = reportFormatHandler4.faxView;
                    if (!TextUtils.isEmpty(reportFormatHandler4.shopInfo.getFax())) {
                        str2 = this.fragment.shopInfo.getFax();
                    }
                    textView2.setText(str2);
                }
            }
            if (this.fragment.shopInfo == null) {
                return;
            }
            // photoUrl is updated even when the image is not shown below, so later readers of the
            // static field see this shop's photo.
            ReportFormatHandler.photoUrl = this.fragment.shopInfo.getPhoto_url();
            if (this.fragment.loadingPhoto || this.fragment.photoView == null) {
                return;
            }
            ImageLoader2.getInstance().displayImage("file://" + ReportFormatHandler.photoUrl, this.fragment.photoView);
        }
    }
}
