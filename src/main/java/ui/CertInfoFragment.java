/*
 * Shows the locally saved cloud certificate. On each resume it binds the views, loads the
 * certificate data through CertDataUtils, and then shows one of two layouts: the certificate
 * layout with id, contact, region, expiry and a serial-number list, or the empty layout. The bind
 * button checks the saved contact and area fields, then either opens CertInfoDialog or hands off
 * to HomePagePresenter.resolveTab. The edit button passes the certInfo loaded on resume to
 * ZalreRenEditFragment, so onResume must run before that click.
 */
package ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.cert.CertDataUtils;
import app.dialog.CertInfoDialog;
import app.zalreren.ZalreRenData;
import com.renvenix.diagnosemodule.bean.ZalreRenBean;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.HomePagePresenter;
import com.renvenix.x431pro.activity.mine.adapter.CertSerialNumAdapter;
import com.renvenix.x431pro.utils.AppUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;
import java.util.Locale;

/**
 * 云端证书管理界面
 */
public class CertInfoFragment extends BaseFragment implements View.OnClickListener {

    public View layoutCert; // 有云端证书的布局
    public View layoutEmpty; // 无云端证书的布局
    public TextView tvCertId; // 证书id
    public View layoutPhone;
    public TextView tvPhone; // 证书手机号
    public View layoutEmail;
    public TextView tvEmail; // 证书邮箱号
    public TextView tvArea; // 证书区域
    public TextView tvExpiredTime; // 证书过期时间
    public RecyclerView rlSerialNum;
    public ZalreRenData certInfo; // 本地保存云端证书数据
    public ZalreRenBean certBean;

    public CertInfoFragment() {
    }

    @Override
    public final String getFragmentTitle() {
        return this.getString(R.string.cert_manager);
    }

    @Override
    public final int getSelectItem() {
        return 98;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
    }

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_device_cert_info, container, false);
    }

    /**
     * View lookups, listener wiring and data loading all happen here rather than at view creation,
     * so each return to the foreground reloads the saved certificate and redraws the screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Replaces the right title menu with a single home button; rightTitleClickEvent matches
        // this same drawable id to route the click.
        this.resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_home});
        layoutCert  = mContentView.findViewById(R.id.layout_cert);
        layoutEmpty = mContentView.findViewById(R.id.layout_empty);
        tvCertId = mContentView.findViewById(R.id.tv_cert_id);
        layoutPhone = mContentView.findViewById(R.id.layout_phone);
        tvPhone = mContentView.findViewById(R.id.tv_phone);
        layoutEmail = mContentView.findViewById(R.id.layout_email);
        tvEmail = mContentView.findViewById(R.id.tv_email);
        tvArea = mContentView.findViewById(R.id.tv_area);
        tvExpiredTime = mContentView.findViewById(R.id.tv_expired_time);
        Button btnCertEdit = mContentView.findViewById(R.id.btn_cert_edit);
        btnCertEdit.setOnClickListener(this);

        rlSerialNum = mContentView.findViewById(R.id.rl_serialnum);
        Button btnCert = mContentView.findViewById(R.id.btn_cert);
        btnCert.setOnClickListener(this);
        certInfo = CertDataUtils.loadCertInfo();
        if (certInfo.getZalreRenBean() != null) {
            certBean = certInfo.getZalreRenBean();

            // The certificate layout is shown only when there is at least one serial number; a
            // bean with a null or empty list falls through to the empty layout, just like a
            // missing bean.
            if (certBean.getSnList() != null && !certBean.getSnList().isEmpty()) {
                layoutEmpty.setVisibility(View.GONE);
                layoutCert.setVisibility(View.VISIBLE);

                tvCertId.setText(certBean.getCertId());
                tvPhone.setText(certBean.getPhone());
                tvEmail.setText(certBean.getEmail());
                // 默认手机号时隐藏邮箱,否则隐藏手机号
                (AppUtils.isPhoneDefault() ? layoutEmail : layoutPhone).setVisibility(View.GONE);
                Locale locale = certBean.getLocale();
                // getDisplayCountry gives the country's name in the default locale's language
                // rather than a country code.
                tvArea.setText(locale.getDisplayCountry());
                tvExpiredTime.setText(certBean.getExpireTime());
                List<String> serialNumbers = certBean.getSnList();
                CertSerialNumAdapter adapter = new CertSerialNumAdapter(serialNumbers, false);
                rlSerialNum.setAdapter(adapter);
                rlSerialNum.setLayoutManager(new LinearLayoutManager(mContext));
                // Returning here skips the two lines below that switch to the empty layout.
                return;
            }
        }
        layoutEmpty.setVisibility(View.VISIBLE);
        layoutCert.setVisibility(View.GONE);
    }

    /**
     * The menu view carries its drawable id as a tag under view_tag_menu; a null view, a
     * non-Integer tag or an unmatched drawable id does nothing.
     */
    @Override
    public final void rightTitleClickEvent(int flag, View titleMenuView) {
        if (titleMenuView != null) {
            try {
                Object object = titleMenuView.getTag(R.id.view_tag_menu);
                if (object instanceof Integer) {
                    int tag = (int) object;
                    if (tag == R.drawable.select_right_top_btn_exit_diag) {
                        // 关闭界面
                        getActivity().finish();
                    } else if (tag == R.drawable.select_right_top_btn_home) {
                        // 返回首页
                        this.gotoHomePage();
                    }
                }
            } catch (Exception e) {
                // Any exception, for example from finishing when getActivity returns null, is
                // printed and swallowed so a title click never propagates it.
                e.printStackTrace();
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_cert) {
            // This local shadows the certInfo field, so the check reads what is saved now rather
            // than what was loaded on resume.
            ZalreRenData certInfo = CertDataUtils.loadCertInfo();
            // True when the contact needed for the current mode is empty (phone in phone mode,
            // email otherwise) or the area code is empty; for example, phone mode with phone and
            // area code set but no email gives false, so the presenter path runs.
            boolean areEmpty = TextUtils.isEmpty(certInfo.getPhone()) && AppUtils.isPhoneMode()
                || TextUtils.isEmpty(certInfo.getEmail()) && !AppUtils.isPhoneMode()
                || TextUtils.isEmpty(certInfo.getAreaCode());
            if (areEmpty) { // 没有手机讯息或邮箱或地区
                CertInfoDialog dialog = new CertInfoDialog(mContext);
                dialog.show();
            } else {
                BaseActivity activity = (BaseActivity) getActivity();
                HomePagePresenter homePresenter = new HomePagePresenter(activity);
                homePresenter.resolveTab(false);
            }
        } else if (id == R.id.btn_cert_edit) {
            Bundle bundle = new Bundle();
            // Sends the certInfo field loaded in onResume, not the local copy read in the branch
            // above, under the key data.
            bundle.putSerializable("data", certInfo);
            replaceFragment(ZalreRenEditFragment.class.getName(), bundle);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
