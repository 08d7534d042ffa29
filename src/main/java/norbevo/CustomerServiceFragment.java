/*
 * Shows the customer service screen: it inflates one of two layouts by edition, looks up the
 * contact text views once the activity exists, and then either fills them with fixed
 * dealer-edition text or makes the email line tappable. A tap on the email line passes that line's
 * current text to sendEmail. sendEmail hands a plain-text send intent to the first installed
 * mail-like app it finds.
 */
package norbevo;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.utils.AppUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import toast.ToastUtils;

public class CustomerServiceFragment extends BaseFragment implements View.OnClickListener {
    /* 邮箱 */
    public TextView emailView;

    public TextView companyNameView;

    public TextView companyTelView1;

    public TextView companyTelView2;

    public TextView companyEmailView;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater,
                                     ViewGroup container, Bundle savedInstanceState) {
        // Partner edition gets its own layout; both layouts need every id looked up in
        // onActivityCreated, because the found views are used without null checks.
        int layoutId = GDApplication.isPartnerEdition ? R.layout.fragment_custom_service_as_tech : R.layout.fragment_custom_service;
        return inflater.inflate(layoutId, container, false);
    }

    @Override
    public String getFragmentTitle() {
        return getString(R.string.launch_customer_service);
    }

    @Override
    public int getSelectItem() {
        // 56 is the value HelpFragment's state listener compares against to activate its customer
        // service row.
        return 56;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        emailView = mContentView
                .findViewById(R.id.tv_email);

        companyNameView = mContentView
                .findViewById(R.id.tv_company_name);
        companyTelView1 = mContentView
                .findViewById(R.id.tv_company_tel_1);
        companyTelView2 = mContentView
                .findViewById(R.id.tv_company_tel_2);
        companyEmailView = mContentView
                .findViewById(R.id.tv_company_email);

        // Dealer edition replaces the company line and one phone line with fixed text and blanks
        // the other lines; this method attaches no click listener in that branch.
        if (AppUtils.isDealerEdition()) {
            companyNameView.setText("Example Diagnostics");
            companyTelView1.setText("");
            companyTelView2.setText(
                    "Tel: 555-0100 option 2");
            companyEmailView.setText("");
            emailView.setText("");
        } else {
            emailView.setOnClickListener(this);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View arg0) {
        // A repeated tap inside the fast-click window is still reported to analytics but opens
        // nothing.
        if (AppUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
            return;
        }
        switch (arg0.getId()) {
            case R.id.tv_email:
                // The recipient is whatever text the email view shows at the moment of the tap.
                sendEmail(getActivity(), emailView.getText().toString());
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
    }

    /**
     * Only the recipient is set on the intent; subject and body stay empty.
     */
    public static void sendEmail(Activity activity, String email) {
        String localMail = email;
        Intent i = new Intent(Intent.ACTION_SEND);
        // 设置邮件的格式类型
        i.setType("text/plain");
        // 设置接收的邮件地址(目的邮箱)
        i.putExtra(Intent.EXTRA_EMAIL, new String[]{localMail});
        PackageManager packageManager = activity.getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(i, 0);
        int size = list.size();
        // 遍历所有包含ACTION_SEND属性的组件
        for (int j = 0; j < size; j++) {
            ActivityInfo info = list.get(j).activityInfo;
            // 只跟邮件相关的
            if (info.packageName.equals("com.google.android.gm") || info.packageName.contains("mail") ||
                    info.packageName.equals("com.google.android.gms")) {
                i.setPackage(info.packageName);
                // New-task plus clear-task starts the mail app in a fresh task of its own rather
                // than on top of this activity.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(i);
                return;
            }
        }
        // The toast shows only when nothing at all handles ACTION_SEND; when handlers exist but
        // none passes the filter, the method ends without feedback.
        if (list.isEmpty()) {
            ToastUtils.show(activity, R.string.feature_nonsupport);
        }
    }
}
