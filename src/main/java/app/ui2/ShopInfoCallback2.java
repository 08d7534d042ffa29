package app.ui2;

import android.os.Bundle;
import android.text.TextUtils;

import app.dialog.LoadingDialog;
import app.net.ResultCallback2;
import imageloader.ImageLoader2;
import shop.ReportPhotoBinder;

public final class ShopInfoCallback2 implements ResultCallback2 {
    public final ShopInfoFragment fragment;

    public ShopInfoCallback2(ShopInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(Bundle result) {
        // Checked before using the fragment's context or views, so a late result for a detached
        // fragment changes nothing.
        if (!fragment.isAdded()) {
            return;
        }
        ShopInfoFragment shopInfoFragment = fragment;
        LoadingDialog.dismissLoading(shopInfoFragment.mContext);
        // A null bundle or one without shopInfo leaves the fragment's previous shopInfo and views
        // untouched.
        if (result == null || !result.containsKey("shopInfo")) {
            return;
        }
        fragment.shopInfo = (ReportPhotoBinder) result
                .getSerializable("shopInfo");
        ShopInfoFragment shopInfoFragment2 = fragment;
        ReportPhotoBinder shopInfo = shopInfoFragment2.shopInfo;
        // The key can still map to null; then shopInfo becomes null and no view is changed.
        if (shopInfo != null) {
            // Each null or empty field is shown as an empty string; fax below uses the same rule
            // with the test inverted.
            shopInfoFragment2.companyNameText.setText(TextUtils.isEmpty(shopInfo.getCompany_fullname()) ? "" : shopInfo.getCompany_fullname());
            shopInfoFragment2.telephoneText.setText(TextUtils.isEmpty(shopInfo.getTelephone()) ? "" : shopInfo.getTelephone());
            shopInfoFragment2.countryText.setText(TextUtils.isEmpty(shopInfo.getCountry()) ? "" : shopInfo.getCountry());
            shopInfoFragment2.addressLine1Text.setText(TextUtils.isEmpty(shopInfo.getAddressline1()) ? "" : shopInfo.getAddressline1());
            shopInfoFragment2.addressLine2Text.setText(TextUtils.isEmpty(shopInfo.getAddressline2()) ? "" : shopInfo.getAddressline2());
            shopInfoFragment2.cityText.setText(TextUtils.isEmpty(shopInfo.getCity()) ? "" : shopInfo.getCity());
            shopInfoFragment2.provinceText.setText(TextUtils.isEmpty(shopInfo.getAddressProvince()) ? "" : shopInfo.getAddressProvince());
            shopInfoFragment2.emailText.setText(TextUtils.isEmpty(shopInfo.getEmail()) ? "" : shopInfo.getEmail());
            shopInfoFragment2.zipcodeText.setText(TextUtils.isEmpty(shopInfo.getZipcode()) ? "" : shopInfo.getZipcode());
            shopInfoFragment2.faxText.setText(!TextUtils.isEmpty(shopInfo.getFax()) ? shopInfo.getFax() : "");
            ShopInfoFragment.photoUrl = shopInfo.getPhoto_url();
            ImageLoader2.getInstance().displayImage(android.os.StringBuilderHelper.newBuilder("file://").append(ShopInfoFragment.photoUrl).toString(), fragment.photoView);
        }
    }

    @Override
    public final void onFailure(int errorCode) {
        if (!fragment.isAdded()) {
            return;
        }
        ShopInfoFragment shopInfoFragment = fragment;
        // A failure only dismisses the loading dialog; the views keep their current content.
        LoadingDialog.dismissLoading(shopInfoFragment.mContext);
    }
}
