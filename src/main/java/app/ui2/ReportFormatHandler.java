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

/**
 * Print information page: the repair shop details printed on reports, loaded by
 * RepairShopPresenter and written into the fields by ShopInfoCallback.
 */
public class ReportFormatHandler extends BaseFragment {
    public static String tag = ReportFormatHandler.class.getSimpleName();
    public static String photoUrl;
    public ReportPhotoBinder shopInfo;
    public boolean loadingPhoto;
    public ImageView photoView;
    public TextView companyNameView, telephoneView, countryView, faxView, storeIdView, addressView, storeTypeView,
            startHoursView, endHoursView, addressLine1View, addressLine2View, cityView, provinceView;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setTitle(R.string.setting_printinfo_txt);
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        photoView = new ImageView(mContext);
        layout.addView(photoView);
        companyNameView = addField(layout);
        telephoneView = addField(layout);
        countryView = addField(layout);
        faxView = addField(layout);
        storeIdView = addField(layout);
        addressView = addField(layout);
        storeTypeView = addField(layout);
        startHoursView = addField(layout);
        endHoursView = addField(layout);
        addressLine1View = addField(layout);
        addressLine2View = addField(layout);
        cityView = addField(layout);
        provinceView = addField(layout);
        ScrollView scroll = new ScrollView(mContext);
        scroll.addView(layout);
        LoadingDialog.showLoading(mContext);
        new RepairShopPresenter(mContext).loadShopInfo(AppUtils.getSerialNo(mContext), new ShopInfoCallback(this));
        return scroll;
    }

    private TextView addField(LinearLayout layout) {
        TextView field = new TextView(mContext);
        layout.addView(field);
        return field;
    }
}
