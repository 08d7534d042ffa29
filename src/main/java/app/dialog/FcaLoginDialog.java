/*
 * Non-cancelable FCA login dialog whose content switches on loginMode: 0 hides the credential
 * form, 1 shows a read-only AutoAuth form, and 2 shows an editable Europe form. The constructor
 * reads the stored mode, inflates the view, and wires the links, guide PDFs and support mail. In
 * mode 0 it also sets up a region drop-down, then refreshLayout renders the stored mode. login()
 * first builds an FcaAuthManager and runs an offline-permission check on a new thread, re-entering
 * itself when that check finishes. It then reports success through loginCallback or tries a login
 * with the current diagnosis report, falling back to the Europe form.
 */
package app.dialog;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.CarInfo;
import app.diag.DiagnoseFlowManager;
import app.util2.CoreUtils;
import callback.ResultCallback;
import fca.auth.FcaAuthManager;
import fca.auth.FcaLoginLogic;
import fca.auth.OfflinePermissionTask;
import prefs.PreferenceStore;
import toast.ToastUtils;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.info.PdfSearchActivity;
import com.renvenix.x431pro.utils.DialogManager;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.StorageUtils;
import com.renvenix.x431pro.widget.BaseDropDownEditText;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.ListDropDownEditText;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class FcaLoginDialog extends BaseDialog {
    public static final int DEFAULT_CODE = 0;
    /**
     * Region names shown in the drop-down; America is listed first only when americaEnabled, so
     * item indexes shift by one between the two cases.
     */
    public ArrayList<String> regionList;
    /**
     * AutoAuth credentials copied into the form by showAutoAuthForm, and by showEuropeForm when
     * autoAuthPossible is true.
     */
    public String autoAuthAccount;
    public String autoAuthPassword;

    /**
     * Links that showAutoAuthForm copies into registUrl and passwordUrl.
     */
    public String autoAuthRegistUrl;
    public String autoAuthPasswordUrl;

    /**
     * Links opened by the register and password text views; they are read at click time, so they
     * follow whichever form was shown last.
     */
    public String registUrl;
    public String passwordUrl;

    public ListDropDownEditText regionDropDown;
    public TextView tipText;
    public ClearEditText accountEdit;
    public ClearEditText passwordEdit;
    public View rootView;
    public Context context;
    /**
     * Empty by default; passed to FcaAuthManager on the first login and placed in the AutoAuth tip
     * as "SN:" plus this value.
     */
    public String serialNo = "";


    /**
     * True only when the euro_fca_login_flag string is empty and the stored mode was 0 at
     * construction; it makes the Europe form prefill AutoAuth credentials and getEffectiveMode
     * report 1.
     */
    public boolean autoAuthPossible;
    /**
     * Form state: 0 hidden, 1 AutoAuth, 2 Europe; any other stored value makes refreshLayout do
     * nothing.
     */
    public int loginMode;
    public boolean americaEnabled;
    /**
     * Receives code 1 with the FcaAuthManager as data when login succeeds.
     */
    public ResultCallback loginCallback;
    /**
     * Null until the first login() on a non-Europe path; once it is set, the offline check is not
     * run again.
     */
    public FcaAuthManager loginManager;

    public TextView helpText;
    public TextView guideView;
    public TextView registText;
    public TextView passwordText;
    public TextView mailMessageText;
    public ImageView mailIcon;

    /**
     * Europe credentials used by showEuropeForm when autoAuthPossible is false; the Europe links
     * are used by that form in every case.
     */
    public String europeAccount;
    public String europePassword;
    public String europeRegistUrl;
    public String europePasswordUrl;
    public String supportEmail;
    /**
     * File name opened by openPdf, appended to the external storage path.
     */
    public String guidePdfName;


    public FcaLoginDialog(Context context, boolean americaEnabled, ResultCallback callback) {
        super(context);
        this.context = context;
        loginCallback = callback;
        this.americaEnabled = americaEnabled;
        loginMode = PreferenceStore.get(context).getInt("FCA_region", 0);
        String k = NetworkUtils.getString(context, "euro_fca_login_flag", "");
        // The ternary binds looser than &&, so this is false whenever the flag is non-empty and
        // otherwise equals loginMode == 0; e.g. an empty flag with stored mode 2 gives false.
        autoAuthPossible = !TextUtils.isEmpty(k) ? false : true && loginMode == 0;

        rootView = LayoutInflater.from(context).inflate(R.layout.layout_fca_login_dialog, null);
        guideView = rootView.findViewById(R.id.tv_fca_guide);
        guideView.setVisibility(View.VISIBLE);
        accountEdit = rootView.findViewById(R.id.edit_fca_account);
        passwordEdit = rootView.findViewById(R.id.edit_fca_password);
        registText = rootView.findViewById(R.id.tv_fca_regist);
        passwordText = rootView.findViewById(R.id.tv_fca_password);
        mailIcon = rootView.findViewById(R.id.btn_mail_to);
        tipText = rootView.findViewById(R.id.tv_fca_message_tip);
        helpText = rootView.findViewById(R.id.btn_fca_help);
        mailMessageText = rootView.findViewById(R.id.tv_mail_to_message);

        setTitle(R.string.fca_login_title);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        registText.setOnClickListener(v -> {
            openUrl(this, registUrl);
        });
        passwordText.setOnClickListener(v -> {
            openUrl(this, passwordUrl);
        });
        registText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        registText.getPaint().setAntiAlias(true);//抗锯齿
        passwordText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        passwordText.getPaint().setAntiAlias(true);//抗锯齿

        helpText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        helpText.getPaint().setAntiAlias(true);//抗锯齿

        guideView.setOnClickListener(v -> {
            openPdf(this, guidePdfName);
        });
        helpText.setOnClickListener(v -> {
            openPdf(this, guidePdfName);
        });

        regionDropDown = rootView.findViewById(R.id.edit_select_region);
        // The region picker is only configured when the stored mode is 0; in other modes it is
        // left as inflated.
        if (loginMode == 0) {
            regionList = new ArrayList<>();
            if (this.americaEnabled) {
                regionList.add(context.getString(R.string.region_america));
            }
            regionList.add(context.getString(R.string.diagnose_europe_title));
            regionList.add(context.getString(R.string.other_name));
            regionDropDown.setView(regionDropDown);
            regionDropDown.setList(regionList);
            regionDropDown.setVisibility(View.VISIBLE);

            regionDropDown.setSelectItemCallBack(new BaseDropDownEditText.SelectItemCallback() {
                @Override
                public void onItemSelected(int index, String data) {
                    // With America enabled, index 0 shows AutoAuth, 1 logs in and 2 hides the
                    // form; without it the list has two items, so 0 logs in, 1 hides, and case 2
                    // cannot be picked.
                    switch (index) {
                        case 0:
                            if (americaEnabled) {
                                //使用美洲区授权码
                                showAutoAuthForm();
                            } else {
                                //使用欧洲区授权码
                                login(); //直接登录
                            }
                            break;
                        case 1:
                            //使用欧洲区授权码
                            if (americaEnabled) {
                                login();
                            } else {
                                //非当前厂商，隐藏表单
                                hideForm();
                            }
                            break;
                        case 2:
                            //非当前厂商，隐藏表单
                            hideForm();
                            break;
                    }
                }
            });
        }

        mailIcon.setOnClickListener(v -> {
            String[] email = new String[]{supportEmail};
            String title = context.getString(R.string.fca_email_subject);
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
            emailIntent.setData(Uri.parse("mailto:"));
            // 需要发送的人
            emailIntent.putExtra(Intent.EXTRA_EMAIL, email);
            // 邮件的主题
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, title);
            PackageManager packageManager = context.getPackageManager();
            List<ResolveInfo> activities = packageManager.queryIntentActivities(emailIntent,
                    PackageManager.MATCH_ALL);
            // Starting only when some activity resolves the mailto intent avoids
            // ActivityNotFoundException on devices without a mail app.
            boolean isIntentSafe = activities != null && !activities.isEmpty();

            if (isIntentSafe) {
                context.startActivity(emailIntent);
            }
        });

        // Must run after every view is looked up, since each show method touches them.
        refreshLayout();
    }

    public static void openPdf(FcaLoginDialog dialog, String fileName) {
        // The file name is concatenated onto the external path with no separator added; a missing
        // file only shows a toast.
        File file = new File(StorageUtils.getExternalPath(dialog.context) + fileName);
        if (!file.exists()) {
            ToastUtils.showToast(dialog.context, dialog.context.getString(R.string.file_unexists));
            return;
        }

        Intent intent = new Intent(dialog.context, PdfSearchActivity.class);
        intent.putExtra("file_path", file.getAbsolutePath());
        intent.putExtra("docType", 5);
        intent.putExtra("remoteReportURL", "");
        intent.putExtra("isShowBtn", false);/*hide button*/
        intent.putExtra("is_hide_home", true);/*hide home button*/
        dialog.context.startActivity(intent);
    }

    /**
     * Reports AutoAuth (1) while the Europe form holds AutoAuth credentials, and otherwise returns
     * loginMode unchanged. For example, stored mode 0 with an empty flag and then Europe chosen
     * gives loginMode 2 and autoAuthPossible true, so the result is 1.
     */
    public final int getEffectiveMode() {
        if (loginMode == 2 && autoAuthPossible)
            return 1;

        return loginMode;
    }

    /**
     * Shows prefilled, disabled AutoAuth fields with the AutoAuth links, and sets loginMode to 1
     * so that a later login() takes the manager path.
     */
    public final void showAutoAuthForm() {
        guideView.setVisibility(View.VISIBLE);
        guidePdfName = "AutoAuth_Guide_WebPortal.pdf";

        loginMode = 1;
        registUrl = autoAuthRegistUrl;
        passwordUrl = autoAuthPasswordUrl;
        accountEdit.setText(autoAuthAccount);
        passwordEdit.setText(autoAuthPassword);
        setFormEnabled(false);
        tipText.setVisibility(View.GONE);
        // The SN text is set while the tip stays hidden.
        tipText.setText("SN:" + serialNo);

        rootView.findViewById(R.id.view_sub_title).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.image_autoauth_icon).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.view_registration).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.view_mail_to).setVisibility(View.GONE);
        accountEdit.setVisibility(View.VISIBLE);
        passwordEdit.setVisibility(View.VISIBLE);
    }
    /** Locks or unlocks the account and password fields. */
    public final void setFormEnabled(boolean enabled) {
        accountEdit.setEnabled(enabled);
        passwordEdit.setEnabled(enabled);
    }

    /**
     * Silently returns when no network is available, so a click on either link then has no visible
     * effect.
     */
    public static void openUrl(FcaLoginDialog dialog, String url) {
        if (!NetworkUtils.isNetworkAvailable(dialog.context))
            return;
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        dialog.context.startActivity(intent);
    }
    /**
     * Sets loginMode to 2, which makes any later login() call come straight back here. The fields
     * are editable and are prefilled with AutoAuth credentials when autoAuthPossible, else with
     * the Europe ones.
     */
    public final void showEuropeForm() {
        guidePdfName = "europe-fca.pdf";

        loginMode = 2;
        registUrl = europeRegistUrl;
        passwordUrl = europePasswordUrl;

        guideView.setVisibility(View.GONE);
        if (autoAuthPossible) {
            accountEdit.setText(autoAuthAccount);
            passwordEdit.setText(autoAuthPassword);
        } else {
            accountEdit.setText(europeAccount);
            passwordEdit.setText(europePassword);
        }
        setFormEnabled(true);
        tipText.setVisibility(View.VISIBLE);
        tipText.setText(R.string.fca_login_message_tip);

        rootView.findViewById(R.id.view_sub_title).setVisibility(View.GONE);
        rootView.findViewById(R.id.image_autoauth_icon).setVisibility(View.GONE);
        rootView.findViewById(R.id.view_registration).setVisibility(View.GONE);
        rootView.findViewById(R.id.view_mail_to).setVisibility(View.VISIBLE);
        accountEdit.setVisibility(View.VISIBLE);
        passwordEdit.setVisibility(View.VISIBLE);
    }

    /**
     * Mode 0 clears the guide name and hides the form; the account field is INVISIBLE rather than
     * GONE, so it keeps its space while the password field collapses.
     */
    public final void hideForm() {
        loginMode = 0;
        guidePdfName = "";
        guideView.setVisibility(View.GONE);
        setFormEnabled(true);
        tipText.setVisibility(View.GONE);

        rootView.findViewById(R.id.view_sub_title).setVisibility(View.GONE);
        rootView.findViewById(R.id.image_autoauth_icon).setVisibility(View.GONE);
        rootView.findViewById(R.id.view_registration).setVisibility(View.GONE);
        rootView.findViewById(R.id.view_mail_to).setVisibility(View.GONE);
        accountEdit.setVisibility(View.INVISIBLE);
        passwordEdit.setVisibility(View.GONE);
    }

    /**
     * Case 2 goes through login(), which with loginMode 2 only shows the Europe form.
     */
    public final void refreshLayout() {
        int mode = loginMode;
        switch (mode) {
            case 0:
                hideForm();
                break;
            case 1:
                showAutoAuthForm();
                break;
            case 2:
                login();
                break;
            default:
                break;
        }
    }

    /**
     * The first call with loginMode other than 2 creates loginManager and returns early. A later
     * login() call, from the isOffline branch or the offline callback, then continues past that
     * block to the authorization and report checks.
     */
    public final void login() {
        if (loginMode == 2) {
            showEuropeForm();
        } else {
            if (loginManager == null) {
                loginManager = new FcaAuthManager(context, serialNo);
                if (loginManager.isOffline()) {
                    // loginManager is now set, so this recursive call skips the permission task
                    // and goes straight to the authorized check.
                    login();
                    return;
                }
                LoadingDialog.showLoading(context);
                // Stores the offline result in the FcaLoginLogic.authorized flag and in
                // EURO_OFFLINE (1 or 0), then re-enters login().
                ResultCallback offlineCallback = new ResultCallback() {
                    @Override
                    public void onResult(int statusCode, Object additionalData) {
                        LoadingDialog.dismissLoading(context);
                        if (statusCode == 0) {
                            FcaLoginLogic.authorized = true;
                            // 写入SP
                            PreferenceStore.get(context).putInt("EURO_OFFLINE", 1);
                        } else {
                            FcaLoginLogic.authorized = false;
                            PreferenceStore.get(context).putInt("EURO_OFFLINE", 0);
                        }
                        CoreUtils.logInfo("haizhi", "是否支持FCA离线模式(Dialog):" + FcaLoginLogic.authorized);
                        login();
                    }
                };
                // The permission check runs on a new thread, and the loading indicator stays up
                // until its callback dismisses it.
                new Thread(new OfflinePermissionTask(loginManager, offlineCallback)).start();
                return;
            }
            // Read through the class, so whatever value the last offline check stored decides
            // whether the online login is skipped.
            if (FcaLoginLogic.authorized) {
                loginCallback.onResult(1, loginManager);
                return;
            }
            // Without a current diagnosis report there is no VIN or package to log in with, so the
            // Europe form is shown instead.
            CarInfo report = DiagnoseFlowManager.getInstance().getCurrentReport();
            if (report != null) {
                LoadingDialog.showLoading(context);
                // The context is cast to DiagnoseActivity, so this path needs the dialog to be
                // created from that activity, else a ClassCastException is thrown.
                loginManager.ensureLoggedIn((DiagnoseActivity) context, report.getVin(), report.getSerialNo(), report.getPackageId(), new ResultCallback() {
                    @Override
                    public void onResult(int statusCode, Object additionalData) {
                        if (statusCode == 0) {
                            CoreUtils.logInfo("haizhi", "-------支持免登录 功能正常------");
                            loginCallback.onResult(1, loginManager);
                        } else if (statusCode == -3) {
                            showEuropeForm();
                        } else {
                            CoreUtils.logErrorTag("haizhi", "******FCA不支持免登录**********");
                            new DialogManager().showSingleButtonDialog(context, additionalData + " Code:" + statusCode,
                                    R.string.fca_remote_tip2, R.string.btn_confirm, true, new DialogManager.DialogCallback() {
                                        @Override
                                        public void onConfirm() {
                                            CoreUtils.logErrorTag("haizhi", "******FCA支持免登录 功能已经到期**********");
                                            showEuropeForm();
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                        }
                        // Dismissed after every outcome, including when the error dialog is shown.
                        LoadingDialog.dismissLoading(context);
                    }
                });
            } else {
                showEuropeForm();
            }
        }
    }

    @Override
    public final View getCustomView() {
        return rootView;
    }
}
