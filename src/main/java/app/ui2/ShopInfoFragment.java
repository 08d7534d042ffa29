package app.ui2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.utils.AppUtils;

import app.dialog.LoadingDialog;
import app.menu.RepairShopPresenter;
import shop.ReportPhotoBinder;

/** Shop information page of the account screen, filled by ShopInfoCallback2 from RepairShopPresenter. */
public class ShopInfoFragment extends BaseFragment {
    public static String photoUrl;
    public ReportPhotoBinder shopInfo;
    public ImageView photoView;
    public TextView companyNameText, telephoneText, countryText, addressLine1Text, addressLine2Text, cityText,
            provinceText, emailText, zipcodeText, faxText;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setTitle(R.string.shop_information);
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        photoView = new ImageView(mContext);
        layout.addView(photoView);
        companyNameText = addField(layout);
        telephoneText = addField(layout);
        countryText = addField(layout);
        addressLine1Text = addField(layout);
        addressLine2Text = addField(layout);
        cityText = addField(layout);
        provinceText = addField(layout);
        emailText = addField(layout);
        zipcodeText = addField(layout);
        faxText = addField(layout);
        ScrollView scroll = new ScrollView(mContext);
        scroll.addView(layout);
        LoadingDialog.showLoading(mContext);
        new RepairShopPresenter(mContext).loadShopInfo(AppUtils.getSerialNo(mContext), new ShopInfoCallback2(this));
        return scroll;
    }

    private TextView addField(LinearLayout layout) {
        TextView field = new TextView(mContext);
        layout.addView(field);
        return field;
    }
}
