/*
 * Builds the login dialog from its layout and wires separate listeners to the register link,
 * forgot-password link, confirm button and help link. A region type of 3 shows a two-entry region
 * drop-down. That drop-down restores, and through its select listener stores, a 1-based region
 * number in preferences. Any other region type is kept as the fixed region, and the drop-down is
 * hidden. The layout branch depends on loginType. Type 1 shows the license ID and code fields and
 * a press-to-reveal password. Otherwise the auto-auth icon and registration links are shown.
 */
package fca.auth;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.info.PdfSearchActivity;
import com.renvenix.x431pro.utils.StorageUtils;
import com.renvenix.x431pro.widget.BaseDropDownEditText;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.ListDropDownEditText;

import app.dialog.BaseDialog;
import prefs.PreferenceStore;
import toast.ToastUtils;

import java.io.File;
import java.util.ArrayList;

public final class FcaLoginDialog extends BaseDialog {
    public ClearEditText accountInput;
    public Context context;
    public TextView forgotPasswordLink;
    public int loginType;
    public ClearEditText licenseCodeInput;
    public ClearEditText licenseIdInput;
    public TextView helpLink;
    public TextView registerLink;
    public ClearEditText passwordInput;
    public String pendingAccount;
    public String pendingPassword;
    public ListDropDownEditText regionDropDown;
    /**
     * 1-based region number: list position i is stored as i + 1, so 1 is Europe and 2 is America.
     * 3, the preference default, means nothing was chosen. When the drop-down is hidden, this
     * holds the region type passed in.
     */
    public int regionIndex;
    /**
     * Entry order matters, because the position-to-region mapping in the select listener depends
     * on it.
     */
    public ArrayList<String> regionList;
    public View rootView;
    /** The registration and password-reset pages the two links open. */
    public String primaryUrl;
    public String secondaryUrl;

    public FcaLoginDialog(Context context, int regionType) {
        super(context);
        this.context = context;
        this.loginType = 0;
        this.rootView = LayoutInflater.from(context).inflate(R.layout.layout_fca_login_dialog, null);
        // Visibility 0 is View.VISIBLE and 8 is View.GONE, here and below.
        this.confirmButton.setVisibility(0);
        this.accountInput = (ClearEditText) this.rootView.findViewById(R.id.edit_fca_account);
        this.passwordInput = (ClearEditText) this.rootView.findViewById(R.id.edit_fca_password);
        this.licenseIdInput = (ClearEditText) this.rootView.findViewById(R.id.edit_license_id);
        this.licenseCodeInput = (ClearEditText) this.rootView.findViewById(R.id.edit_license_code);
        this.registerLink = (TextView) this.rootView.findViewById(R.id.tv_fca_regist);
        this.forgotPasswordLink = (TextView) this.rootView.findViewById(R.id.tv_fca_password);
        this.helpLink = (TextView) this.rootView.findViewById(R.id.btn_fca_help);
        TextView messageTip = (TextView) this.rootView.findViewById(R.id.tv_fca_message_tip);
        setTitle(R.string.fca_login_title);
        // Together with setCancelable(false), this leaves the dialog's own buttons as the only way
        // to close it; outside taps and the back key are ignored.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        this.registerLink.setOnClickListener(new RegisterClickListener(this));
        this.forgotPasswordLink.setOnClickListener(new ForgotPasswordClickListener(this));
        // underline the link texts
        this.registerLink.getPaint().setFlags(8);
        // setFlags replaces every paint flag, so anti-aliasing is switched back on after each
        // underline call.
        this.registerLink.getPaint().setAntiAlias(true);
        this.forgotPasswordLink.getPaint().setFlags(8);
        this.forgotPasswordLink.getPaint().setAntiAlias(true);
        this.helpLink.getPaint().setFlags(8);
        this.helpLink.getPaint().setAntiAlias(true);
        this.confirmButton.setOnClickListener(new ConfirmClickListener(this));
        this.helpLink.setOnClickListener(new GuideClickListener(this));
        // The view is looked up for both branches. The else branch uses only the local alias, to
        // hide it.
        ListDropDownEditText dropDown = this.regionDropDown = (ListDropDownEditText) this.rootView.findViewById(R.id.edit_select_region);
        if (regionType == 3) {
            // Reads the last stored region, falling back to 3 when nothing has been saved.
            this.regionIndex = PreferenceStore.getInstance(this.context).getInt("NISSAN_SGW_region", 3);
            (this.regionList = new ArrayList<>()).add(context.getString(R.string.diagnose_europe_title));
            this.regionList.add(context.getString(R.string.region_america));
            BaseDropDownEditText baseDropDown = this.regionDropDown;
            baseDropDown.setView(baseDropDown);
            this.regionDropDown.setList(this.regionList);
            this.regionDropDown.setVisibility(0);
            this.regionDropDown.setSelectItemCallBack(new RegionSelectListener(this));
            int savedIndex = this.regionIndex;
            // Converts back to a list position. For example, a stored 2 selects position 1
            // (America), while a stored 3 leaves no item selected.
            if (savedIndex != 3) {
                this.regionDropDown.setSelectItemPostion(savedIndex - 1);
            }
        } else {
            this.regionIndex = regionType;
            dropDown.setVisibility(8);
        }
        setCancelButtonVisible(false);
        this.accountInput.setVisibility(0);
        this.passwordInput.setVisibility(0);
        this.rootView.findViewById(R.id.view_sub_title).setVisibility(0);
        // License ID and code fields appear only for loginType 1. In that mode, touching the
        // sub-title view switches the password between plain and hidden text.
        if (this.loginType == 1) {
            this.licenseIdInput.setVisibility(0);
            this.licenseCodeInput.setVisibility(0);
            this.rootView.findViewById(R.id.view_registration).setVisibility(8);
            this.rootView.findViewById(R.id.btn_fca_help).setVisibility(8);
            this.rootView.findViewById(R.id.view_sub_title).setOnTouchListener(new PasswordVisibilityTouchListener(this));
        } else {
            this.rootView.findViewById(R.id.image_autoauth_icon).setVisibility(0);
            this.rootView.findViewById(R.id.view_registration).setVisibility(0);
            this.rootView.findViewById(R.id.view_mail_to).setVisibility(8);
            // 6 is EditorInfo.IME_ACTION_DONE, so the keyboard offers a done action on the
            // password field.
            this.passwordInput.setImeOptions(6);
        }
    }

    @Override // app.dialog.BaseDialog
    public final View getRootView() {
        return this.rootView;
    }

    /**
     * Looks for the guide PDF in the app directory. If it is present, opens it in the in-app PDF
     * viewer; otherwise shows a file-missing toast and returns without starting anything.
     */
    public static void openGuidePdf(FcaLoginDialog fcaLoginDialog) {
        File file = new File(StorageUtils.getAppDir(fcaLoginDialog.context) + "AutoAuth_Guide_WebPortal.pdf");
        if (!file.exists()) {
            ToastUtils.showToast(fcaLoginDialog.context, fcaLoginDialog.context.getString(R.string.file_unexists));
            return;
        }
        // The extras configure the viewer: document type 5, an empty remote report URL, and its
        // extra button and home control hidden.
        Intent intent = new Intent(fcaLoginDialog.context, PdfSearchActivity.class);
        intent.putExtra("file_path", file.getAbsolutePath());
        intent.putExtra("docType", 5);
        intent.putExtra("remoteReportURL", "");
        intent.putExtra("isShowBtn", false);
        intent.putExtra("is_hide_home", true);
        fcaLoginDialog.context.startActivity(intent);
    }
}
