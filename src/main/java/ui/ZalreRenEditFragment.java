/*
 * Edits the contact details, region and serial-number list of a stored certificate record.
 * onActivityCreated takes a ZalreRenData from the bundle, registers for the region event and
 * copies the bean and its serials through loadZalreRen. It then builds the views and asks
 * LocationManager for a location to display. The code button validates the visible phone or email
 * field and passes it to OnlineCertManager.fetchOnlineCertificate. The modify button validates the
 * form, writes it into certInfo and runs CertVerifySubscriber on an io thread. Deleting a serial
 * goes through updateCertSerial, which reloads the stored record and rebuilds the views or leaves
 * the screen, depending on the response.
 */
package ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.cert.CertDataUtils;
import app.cert.OnlineCertManager;
import app.zalreren.ZalreRenData;
import app.zalreren.SoftworeCertificateResponse;
import app.dialog.LoadingDialog;
import common.EventBus;
import common.EventListener;
import location.LocationInfo;
import location.LocationManager;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.net.ResultCallback;
import io.reactivex.Observable;
import net.renvotor.ApiResponse;
import io.reactivex.schedulers.Schedulers;
import timer.CountdownTimer;
import toast.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvenix.diagnosemodule.bean.ZalreRenBean;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.mine.CountryLocalActivity;
import com.renvenix.x431pro.activity.mine.adapter.CertSerialNumAdapter;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.StringUtils;

import java.util.List;
import java.util.Locale;

/**
 * 证书信息编辑界面
 */
public class ZalreRenEditFragment extends BaseFragment implements View.OnClickListener, EventListener {

    public EditText phoneEdit;
    public EditText emailEdit;
    public TextView areaText;
    public EditText verifyCodeEdit;
    public View layoutPhone;
    public View layoutEmail;
    public ZalreRenBean zalreRen;
    public RecyclerView serialNumList;
    public Button getCodeButton;
    public Button modifyButton;
    /**
     * This is set only when the bean's serial list is non-empty. The delete path removes entries
     * from it.
     */
    public List<String> serialNumbers;
    /**
     * After each update this is replaced by CertDataUtils.loadCertInfo, so it always holds the
     * last record read from storage.
     */
    public ZalreRenData certInfo;
    public CertSerialNumAdapter serialNumAdapter;
    public CountdownTimer countdownTimer;
    public String verifyCode;
    /**
     * Holds the result of validateContact, which is "" when the code request fails validation.
     */
    public String contact;
    /**
     * Comes from the bean and is replaced by the region event. On modify, its country and language
     * are copied into certInfo.
     */
    public Locale locale;
    public View locationLayout;
    public TextView locationText;
    public LocationInfo location;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The bundle must carry a ZalreRenData under "data".
        this.certInfo = (ZalreRenData)this.getBundle().getSerializable("data");
        // The same event id is matched in onEventReceived, which applies the Locale it carries.
        EventBus.of(ApiResponse.class).register(this, new int[]{10066329});
        // This must run before initViews, which reads zalreRen and serialNumbers.
        this.loadZalreRen();//View和数据绑定
        // If loadZalreRen found no serials it has already called popBackStack, so views that need
        // the bean are not built.
        if (!this.hasSerials()) {
            return;
        }
        this.initViews();
        // The location callback writes to locationLayout and locationText, which initViews looks
        // up, so this request must come after initViews.
        LocationManager.getInstance().requestLocation(mContext, new LocationManager.LocationCallback() {
            @Override
            public void onLocationReceived(LocationInfo locationInfo) {
                location = locationInfo;
                // Address text appears only when the location has a non-empty country; otherwise
                // the layout keeps its current visibility.
                if(! StringUtils.isEmpty(locationInfo.getCountry())) {
                    locationLayout.setVisibility(View.VISIBLE);
                    locationText.setText(locationInfo.getLocationAddress());
                }
            }

            @Override
            public void onLocationFailed() {

            }
        });
    }

    /**
     * Copies the bean and its serial list out of certInfo. When there is no bean or no serials, it
     * pops the fragment and leaves serialNumbers unchanged, so callers check hasSerials
     * afterwards.
     */
    public void loadZalreRen() {
        this.zalreRen = this.certInfo.getZalreRenBean();
        if (this.zalreRen!=null && this.zalreRen.getSnList()!=null && !this.zalreRen.getSnList().isEmpty()) {
            this.serialNumbers = this.zalreRen.getSnList();
        }else{
            this.popBackStack();
        }
    }

    /**
     * Repeats the check in loadZalreRen so that callers can stop right after the pop has been
     * requested.
     */
    private boolean hasSerials() {
        return this.zalreRen != null && this.zalreRen.getSnList() != null && !this.zalreRen.getSnList().isEmpty();
    }

    public void initViews() {
        this.layoutPhone = mContentView.findViewById(R.id.layout_phone);
        this.phoneEdit = (EditText)mContentView.findViewById(R.id.et_phone);
        this.layoutEmail = mContentView.findViewById(R.id.layout_email);
        this.emailEdit = (EditText)mContentView.findViewById(R.id.et_email);
        this.areaText = (TextView)mContentView.findViewById(R.id.tv_area);
        this.modifyButton = (Button)mContentView.findViewById(R.id.btn_modify);
        this.modifyButton.setOnClickListener(this);
        if (this.serialNumbers==null || this.serialNumbers.isEmpty()) {
            this.modifyButton.setEnabled(false);
        }
        this.serialNumList = (RecyclerView)mContentView.findViewById(R.id.rl_serialnum);
        phoneEdit.setText(zalreRen.getPhone());
        emailEdit.setText(zalreRen.getEmail());

        // Only one contact row is shown: phone in phone mode, email otherwise. validateContact and
        // the modify handler choose which field to use by this visibility.
        if (AppUtils.isPhoneMode()) {
            layoutEmail.setVisibility(View.GONE);
        } else {
            layoutPhone.setVisibility(View.GONE);
        }
        // zalreRen must give a non-null locale here, because its display country is read at
        // once.
        this.locale = this.zalreRen.getLocale();
        this.areaText.setText(this.locale.getDisplayCountry());
        this.areaText.setOnClickListener(this);
        this.serialNumAdapter = new CertSerialNumAdapter(this.serialNumbers,true);
        this.serialNumAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                // Only the delete icon acts. It sends the serial at that position with operation
                // type 3.
                if (id==R.id.iv_delete) {
                    String serialNum = ZalreRenEditFragment.this.serialNumAdapter.getData().get(position);
                    ZalreRenEditFragment.this.updateCertSerial(serialNum, ZalreRenEditFragment.this.certInfo, 3);
                }
            }
        });
        this.serialNumList.setAdapter(this.serialNumAdapter);
        this.serialNumList.setLayoutManager(new LinearLayoutManager(this.mContext));
        this.locationLayout = mContentView.findViewById(R.id.layout_location);
        this.locationText = (TextView)mContentView.findViewById(R.id.tv_location);
        this.verifyCodeEdit = (EditText)mContentView.findViewById(R.id.edit_identifycode);
        this.getCodeButton = (Button)mContentView.findViewById(R.id.btn_getidentifycode);
        this.getCodeButton.setOnClickListener(this);
        // A new timer is built on every initViews. Each callback first checks isAdded, because
        // ticks can arrive after the fragment has left its activity.
        this.countdownTimer = new CountdownTimer(this.getCodeButton) {
            @Override
            public void onFinish() {
                if (!isAdded()) {
                    return;
                }
                if (getCodeButton!=null) {
                    getCodeButton.setEnabled(true);
                    getCodeButton.setText(R.string.set_verify_get);
                }
            }

            @Override
            public String formatText(int seconds) {
                String tickCount = "";
                // Returns empty text once the fragment is detached, instead of reading resources
                // through mContext.
                if (!isAdded()) {
                    return tickCount;
                }
                // Fills the set_verify_send string with the seconds that remain.
                tickCount = String.format(mContext.getResources().getString(R.string.set_verify_send), seconds);
                return tickCount;
            }

            @Override
            public void onStart() {
                if (!isAdded()) {
                    return;
                }
                if (getCodeButton!=null) {
                    getCodeButton.setEnabled(false);
                }
            }
        };
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id==R.id.btn_getidentifycode) {
            // With isVerify true, an empty or invalid field shows a toast and gives "", so no
            // request is sent.
            this.contact = this.validateContact(true);
            if (!TextUtils.isEmpty(this.contact)) {
                LoadingDialog.showLoading(this.mContext);
                OnlineCertManager.fetchOnlineCertificate(this.contact, new SendCodeCallback(
                        this));
            }
        }else if (id==R.id.btn_modify) {//修改
            // Without serials, the form is not submitted and only a toast is shown.
            if (this.serialNumbers!=null && !this.serialNumbers.isEmpty()) {
                // Only the visible contact field is checked and written into certInfo. The phone
                // uses isValidPhone here, while validateContact uses isPhoneNumber.
                if (this.layoutPhone.getVisibility()==View.VISIBLE) {
                    String phone = this.phoneEdit.getText().toString();
                    if (TextUtils.isEmpty(phone)) {
                        ToastUtils.show(mContext, R.string.mine_et_mobile_phone_Prompt);
                        return;
                    }else if (!StringUtils.isValidPhone(phone)) {
                        ToastUtils.show(mContext, R.string.mine_bind_phone_error);
                        return;
                    }else{
                        this.certInfo.setPhone(phone);
                    }
                }
                if (this.layoutEmail.getVisibility()==View.VISIBLE) {
                    String email = this.emailEdit.getText().toString();
                    if (TextUtils.isEmpty(email)) {
                        ToastUtils.show(mContext, R.string.mine_et_email_prompt);
                        return;
                    }else if (!StringUtils.isValidEmail(email)) {
                        ToastUtils.show(mContext, R.string.mine_bind_email_error);
                        return;
                    }else{
                        this.certInfo.setEmail(email);
                    }
                }
                // The code is kept in verifyCode rather than in certInfo. CertVerifySubscriber is
                // given this fragment, so the fields set here are what it can read.
                this.verifyCode = this.verifyCodeEdit.getText().toString();
                if(TextUtils.isEmpty(this.verifyCode)) {
                    ToastUtils.showMessage(mContext, mContext.getResources().getString(R.string.verify_code_empty));
                    return;
                }
                // For example, a locale of Germany gives area code "DE" and language "de".
                if (this.locale!=null) {
                    this.certInfo.setAreaCode(this.locale.getCountry());
                    this.certInfo.setLanCode(this.locale.getLanguage());
                }
                // With isVerify false nothing is shown, and the visible field's text is returned
                // as it is; the checks above have already validated it.
                this.contact = this.validateContact(false);
                LoadingDialog.showLoading(this.mContext);
                Observable.create(new CertVerifySubscriber(this)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new VerifyResultObserver(this));
            }else{
                ToastUtils.show(mContext, R.string.connector_product_notexists);
            }
        }else if (id==R.id.tv_area) {
            Intent intent = new Intent(this.mContext, CountryLocalActivity.class);
            // Sends the current country under "area_code", the key that CountryListFragment reads
            // for its selected entry.
            intent.putExtra("area_code", this.locale.getCountry());
            this.mContext.startActivity(intent);
        }
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_device_cert_edit, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Returns the text of whichever contact field is visible. With isVerify true, an empty field
     * shows a "not empty" toast and returns that empty text, and an invalid one shows an error
     * toast and returns "". With isVerify false no toast appears and the text comes back
     * unchecked.
     */
    public String validateContact(boolean isVerify) {
        String info = "";
        if (this.layoutEmail.getVisibility()==View.VISIBLE) {
            info = this.emailEdit.getText().toString();
            if (TextUtils.isEmpty(info)) {
                if (isVerify) {
                    ToastUtils.showText(this.mContext, this.mContext.getResources().getString(R.string.not_empty, this.mContext.getResources().getString(R.string.mine_tv_email)));
                }
            }else if (!StringUtils.isValidEmail(info) && isVerify) {
                ToastUtils.showText(this.mContext, this.mContext.getResources().getString(R.string.mine_bind_email_error));
                return "";
            }
        }else{
            info = this.phoneEdit.getText().toString();
            if (TextUtils.isEmpty(info)) {
                if (isVerify) {
                    ToastUtils.showText(this.mContext, this.mContext.getResources().getString(R.string.not_empty, this.mContext.getResources().getString(R.string.mine_tv_phone)));
                }
            }else if (!StringUtils.isPhoneNumber(info) && isVerify) {
                ToastUtils.showText(this.mContext, this.mContext.getResources().getString(R.string.mine_bind_phone_error));
                return "";
            }
        }
        return info;
    }


    @Override
    public void onEventReceived(Object sender, int eventId, Object... args) {//获取国家地区
        switch (eventId) {
            case 10066329 : {
                if (args == null) {
                    return;
                }
                else {
                    this.locale = (Locale)args[0];
                    if (TextUtils.isEmpty(this.locale.getDisplayCountry())) {
                        return;
                    }else{
                        this.areaText.setText(this.locale.getDisplayCountry());
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void rightTitleClickEvent(int position, View view) {
        if (view == null) {
            return;
        }

        try {
            // Only an Integer tag stored under view_tag_menu is acted on, and only the home
            // drawable id leads to the home page.
            Object tag = view.getTag(R.id.view_tag_menu);
            if (!(tag instanceof Integer)) {
                return;
            }

            if (((Integer)tag).intValue() == R.drawable.select_right_top_btn_home) {
                this.gotoHomePage();
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getFragmentTitle() {
        return this.getString(R.string.cert_manager);
    }

    @Override
    public int getSelectItem() {
        return 98;
    }

    /**
     * Sends sn, data and opType to requestIssuedCert after checking that the network is available.
     * On success it saves the returned cert, drops sn when opType is 3, reloads the record and
     * rebuilds the views. Sub-codes "403-010" and "405-004" remove sn locally and reload the
     * record the same way. "500-001" and "500-002" clear the cert files. Both of those paths then
     * pop the screen. A null response or any other failure shows a toast and stays on the screen.
     */
    public void updateCertSerial(String sn, ZalreRenData data, int opType) {
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            ToastUtils.show(mContext, R.string.network);
            return;
        }
        LoadingDialog.showLoading(mContext);
        // The callback reads this copy of opType to decide whether to remove sn.
        final int operateType = opType;
        OnlineCertManager.getInstance().requestIssuedCert(sn, data, opType, new ResultCallback() {
            @Override
            public void onResult(Object result) {
                SoftworeCertificateResponse response = (SoftworeCertificateResponse)result;
                // Results that arrive after the fragment is detached are ignored.
                if (!isAdded()) {
                    return;
                }
                LoadingDialog.dismissLoading(mContext);
                if (response == null) {
                    ToastUtils.show(mContext, R.string.trail_failure);
                    return;
                }else if (response.isSuccess()) {
                    ToastUtils.show(mContext, R.string.onlineprograming_tip_opertionsuccess);
                    CertDataUtils.saveCert(data, response.getData());
                    // 3 is the operation type that the delete icon sends.
                    if (3==operateType) {
                        ZalreRenEditFragment.this.serialNumbers.remove(sn);
                    }

                    // Reloads the stored cert and rebuilds the views from it. If no serials
                    // remain, loadZalreRen pops the screen.
                    ZalreRenEditFragment.this.certInfo = CertDataUtils.loadCertInfo();
                    ZalreRenEditFragment.this.loadZalreRen();
                    // loadZalreRen has already popped the screen when no serials remain.
                    if (!ZalreRenEditFragment.this.hasSerials()) {
                        return;
                    }
                    ZalreRenEditFragment.this.initViews();
                }else{
                    if ("403-010".equalsIgnoreCase(response.getSubCode()) || "405-004".equalsIgnoreCase(response.getSubCode())) {
                        ToastUtils.showText(mContext, CertDataUtils.getErrorMessage(mContext, response));
                        try {
                            CertDataUtils.removeSn(sn);
                            // The serial is removed from storage before the reload, so the rebuilt
                            // list no longer shows it.
                            ZalreRenEditFragment.this.certInfo = CertDataUtils.loadCertInfo();
                            ZalreRenEditFragment.this.loadZalreRen();
                            if (!ZalreRenEditFragment.this.hasSerials()) {
                                return;
                            }
                            ZalreRenEditFragment.this.initViews();
                        }
                        catch(Exception e) {
                            e.printStackTrace();
                        }
                    }else{
                        // Any other sub-code shows the server's message and keeps the screen open.
                        if (!"500-001".equalsIgnoreCase(response.getSubCode()) && !"500-002".equalsIgnoreCase(response.getSubCode())) {
                            ToastUtils.showText(mContext, response.getUnifiedStateMsg());
                            return;
                        }else{
                            ToastUtils.showText(mContext, CertDataUtils.getErrorMessage(mContext, response));
                            CertDataUtils.clearCertFiles();
                        }
                    }
                }
                // Reached after a success, after the "403-010" or "405-004" handling, and after a
                // "500-001" or "500-002" response.
                ZalreRenEditFragment.this.popBackStack();
            }
        });
    }

}
