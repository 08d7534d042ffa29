package com.renvenix.x431.diag;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import com.renvenix.diagnosemodule.bean.GraphDSUtl;
import com.renvenix.diagnosemodule.JsonConstText;
import com.renvenix.diagnosemodule.utils.MessagerInfo;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.renvenix.x431pro.activity.HomePageActivityNew;
import com.renvenix.x431pro.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import app.cert.CertDataUtils;
import app.rentebex.SoftDatabase;
import app.cert2.MasKeyOperateDialog;
import app.cert2.MasOnLineProgrammingDialog;
import app.download.EcuRefreshFragment;
import app.diag.DiagnoseFlowManager;
import callback.ResultCallback;
import command.CommandSender;
import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import fca.auth.FcaAuthManager;
import fca.auth.IvecoAuthHandler;
import fca.auth.TokenResponseCallback;
import report.ReportInfo;

import org.json.JSONObject;

import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import app.cert.OnlineCertManager;
import app.rename.EcuDataUploadFragment;
import app.datarecord.ConditionData;
import app.datarecord.ConditionDataStore;
import app.zalreren.ZalreRenData;
import prefs.PreferenceStore;
import app.zalreren.SoftworeCertificateResponse;
import ui.CertInfoFragment;
import ui.CertUnbindFragment;
import com.renvenix.x431pro.activity.mine.OnlineCertActivity;
import org.robolectric.Robolectric;
import ui.ZalreRenEditFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The ECU programming, security-gateway and certificate jobs, each from where the app opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class EcuSecurityCertsTest {

    @Test
    public void certificateManagementShowsTheIssuedCertificateAndUnbindsItsSerialNumber() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        signIn(app);
        // An edition with online device certificates.
        PreferenceStore.getInstance(app).putBoolean("feature_Online_key", true);
        String sn = PreferenceStore.getInstance(app).getString("serialNo");
        MainActivity main = (MainActivity) AppLauncher.start();

        // The certificate the diagnosis asks the service for, for this tablet's serial number and contact data.
        ZalreRenData info = CertDataUtils.loadCertInfo();
        info.setPhone("13800138000");
        info.setAreaCode("CN");
        AtomicReference<SoftworeCertificateResponse> issued = new AtomicReference<>();
        OnlineCertManager.getInstance().requestIssuedCert(sn, info, 1, issued::set);
        waitFor(() -> issued.get() != null);
        assertTrue(issued.get().getMsg(), issued.get().isSuccess());
        CertDataUtils.saveCert(info, issued.get().getData());

        HomePageTest.clickTile(main.getLocalActivityManager().getCurrentActivity(), com.zenmeno.core.R.string.personal_center);
        Activity mine = main.getLocalActivityManager().getCurrentActivity();
        mine.findViewById(R.id.ll_cert_manage).performClick();
        ShadowLooper.idleMainLooper();
        CertInfoFragment certPage = shown(mine, CertInfoFragment.class);
        String certId = CertDataUtils.loadCertInfo().getZalreRenBean().getCertId();
        assertEquals(certId, certPage.tvCertId.getText().toString());
        assertTrue(text(certPage.rlSerialNum).contains(sn));

        // Edit, then the serial number's delete mark: the service unbinds it and the page shows no certificate.
        certPage.getView().findViewById(R.id.btn_cert_edit).performClick();
        ShadowLooper.idleMainLooper();
        ZalreRenEditFragment edit = shown(mine, ZalreRenEditFragment.class);
        // A new contact is verified by the code sent to it: a wrong code gets the app's own message, the right one
        // re-issues the certificate with that contact.
        String contact = edit.layoutPhone.getVisibility() == View.VISIBLE ? "13900139000" : "new.owner@example.com";
        edit.phoneEdit.setText("13900139000");
        edit.emailEdit.setText("new.owner@example.com");
        edit.getCodeButton.performClick();
        waitFor(() -> !edit.getCodeButton.isEnabled());
        edit.verifyCodeEdit.setText("99999");
        edit.modifyButton.performClick();
        waitFor(() -> app.getString(R.string.register_fail_prompt_1025).equals(ShadowToast.getTextOfLatestToast()));
        edit.verifyCodeEdit.setText(cloud.CloudServer.current().data().table("codes").get(contact).getAsString());
        edit.modifyButton.performClick();
        waitFor(() -> text(edit.getView()).contains(contact) && contact.equals(contact.contains("@")
                ? CertDataUtils.loadCertInfo().getZalreRenBean().getEmail() : CertDataUtils.loadCertInfo().getZalreRenBean().getPhone()));
        edit.serialNumList.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        edit.serialNumList.layout(0, 0, 800, 400);
        edit.serialNumList.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        waitFor(() -> CertDataUtils.loadCertInfo().getZalreRenBean().getSnList().isEmpty());
        assertEquals(certId, CertDataUtils.loadCertInfo().getZalreRenBean().getCertId());
    }

    @Test
    public void ecuDataRecordUploadedFromFlashDataManagementIsListed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        signIn(app);
        MainActivity main = (MainActivity) AppLauncher.start();
        ((HomePageActivityNew) main.getLocalActivityManager().getCurrentActivity()).presenter.openFlashDataManage();
        ShadowLooper.idleMainLooper();
        Activity host = main.getLocalActivityManager().getCurrentActivity();
        EcuDataUploadFragment page = shown(host, EcuDataUploadFragment.class);

        // Page 1: a file picked from the system picker, then uploaded.
        File picked = new File(app.getCacheDir(), "ecu_flash.bin");
        Files.write(picked.toPath(), new byte[]{1, 2, 3, 4});
        page.viewPager.setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        page.handleActivityResult(4097, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertTrue(page.uploadButton.isEnabled());
        page.uploadButton.performClick();
        Dialog done = waitFor(() -> ShadowDialog.getLatestDialog() != null
                && text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(app.getString(R.string.tbox_upload_success)));
        // Confirming returns to the list page, whose refresh lists the uploaded file from the server.
        click(done.getWindow().getDecorView(), app.getString(com.renvenix.location.R.string.yes));
        assertEquals(0, page.viewPager.getCurrentItem());
        page.requestData();
        waitFor(() -> page.dataAdapter.items.size() == 1);
        assertEquals("ecu_flash.bin", page.dataAdapter.items.get(0).getData_info());
    }

    @Test
    public void ecuDataRecordWhoseFileTheServerNoLongerHoldsDownloadsAsFailedAndWritesNothing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        signIn(app);
        MainActivity main = (MainActivity) AppLauncher.start();
        ((HomePageActivityNew) main.getLocalActivityManager().getCurrentActivity()).presenter.openFlashDataManage();
        ShadowLooper.idleMainLooper();
        EcuDataUploadFragment page = shown(main.getLocalActivityManager().getCurrentActivity(), EcuDataUploadFragment.class);

        // The server answers 404 for the record's file: the download reports failure (1), not a saved file.
        File target = new File(app.getCacheDir(), "ecu_removed.bin");
        AtomicReference<Integer> status = new AtomicReference<>();
        page.dataAdapter.serverApi.download(cloud.CloudServer.current().baseUrl() + "/ecu_data_file/9_ecu_removed.bin",
                target.getPath(), new ResultCallback() {
                    @Override
                    public void onResult(int code, Object result) {
                        status.set(code);
                    }
                });
        // The status is posted half a second after the body is read.
        waitFor(() -> {
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            return status.get() != null;
        });
        assertEquals(Integer.valueOf(1), status.get());
        assertFalse(target.exists());
    }

    @Test
    public void ecuConditionRecordWhoseConditionHoldsACommaIsSavedAndFound() {
        // A condition text such as an engine "2.0T, 155kW" is stored and listed again as it was saved.
        ConditionDataStore store = new ConditionDataStore(RuntimeEnvironment.getApplication());
        ConditionData record = new ConditionData();
        record.setPackage_id("BENZ");
        record.setFunction_type("1");
        record.setCondition1("C200");
        record.setCondition2("2.0T, 155kW");
        record.setData_type("0");
        record.setData_info("0A1B2C");
        record.setCreate_time("2026-12-17 10:00:00");
        assertTrue(store.saveCondition(record) > 0);
        ArrayList<ConditionData> saved = store.queryConditions("BENZ", 1, null);
        assertEquals(1, saved.size());
        assertEquals("2.0T, 155kW", saved.get(0).getCondition2());
    }

    @Test
    public void securityGatewayStopsAtItsLicenceAndBehindItIssuesTheEcuCertificateAndSignsTheChallenge() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        signIn(app);
        MainActivity main = (MainActivity) AppLauncher.start();
        // A vehicle under diagnosis whose engine asks for the gateway unlock; its answers go back on the 82 channel.
        DiagnoseFlowManager.getInstance().reportInfo = new ReportInfo();
        DiagnoseFlowManager.getInstance().reportInfo.setVin("ZCFC135A005123456");
        DiagnoseFlowManager.getInstance().saveReportInfo();
        IvecoAuthHandler gateway = new IvecoAuthHandler(main.getLocalActivityManager().getCurrentActivity());
        List<JSONObject> toEngine = new ArrayList<>();
        gateway.diagChannel = (CommandSender) Proxy.newProxyInstance(CommandSender.class.getClassLoader(),
                new Class<?>[]{CommandSender.class}, (proxy, method, args) -> {
                    if (method.getName().equals("sendCommand") && "82".equals(args[0])) {
                        byte[] frame = (byte[]) args[1];
                        toEngine.add(new JSONObject(new String(frame, 3, frame.length - 3, StandardCharsets.UTF_8)));
                    }
                    return null;
                });

        AtomicReference<Integer> login = new AtomicReference<>();
        gateway.loginBySerial("985690001234", new ResultCallback() {
            @Override
            public void onResult(int code, Object result) {
                login.set(code);
            }
        });
        waitFor(() -> login.get() != null);
        assertEquals(403, (int) login.get());

        // Behind the licence, the signed-in gateway session: the ECU's certificate, then its challenge signed.
        gateway.handleEcuStep("0x02", new JSONObject().put("ecu_uuid", "A1B2").put("ecu_sn", "ECU-7").put("ecu_pt", "1"));
        waitFor(() -> toEngine.size() == 1);
        assertEquals(0, toEngine.get(0).getInt("code"));
        JSONObject cert = new JSONObject(new String(Base64.getDecoder().decode(
                toEngine.get(0).getJSONObject("rsp_param").getString("sgw_cert")), StandardCharsets.UTF_8));
        assertEquals("ECU-7", cert.getString("ecu_sn"));
        gateway.handleEcuStep("0x03", new JSONObject().put("ecu_chlg", "0102A0FF"));
        waitFor(() -> toEngine.size() == 2);
        String signed = toEngine.get(1).getJSONObject("rsp_param").getString("ecu_chlgres");
        Signature verifier = Signature.getInstance("SHA256withRSA");
        verifier.initVerify(KeyFactory.getInstance("RSA").generatePublic(
                new X509EncodedKeySpec(Base64.getDecoder().decode(cert.getString("cespk")))));
        verifier.update(new byte[]{1, 2, (byte) 0xA0, (byte) 0xFF});
        assertTrue(verifier.verify(ByteHexHelper.hexStringToBytes(signed)));
    }

    /** The gateway's sign-in dialog sends the password to the service but keeps none in the preferences. */
    @Test
    public void gatewaySignInKeepsNoPasswordInThePreferences() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = (MainActivity) AppLauncher.start();
        DiagnoseFlowManager.getInstance().elnoRel = new app.common.CarInfo();
        IvecoAuthHandler gateway = new IvecoAuthHandler(main.getLocalActivityManager().getCurrentActivity());
        gateway.showLoginDialog(2);
        gateway.loginDialog2.accountInput.setText("user-1");
        gateway.loginDialog2.passwordInput.setText("pw-1");
        gateway.loginDialog2.onPositiveClick(gateway.loginDialog2.positiveButton);
        assertEquals("user-1", PreferenceStore.getInstance(app).getString("FCA_LOGIN_USERNAME_USA", ""));
        assertEquals("", PreferenceStore.getInstance(app).getString("FCA_LOGIN_PASSWORD_USA", ""));
    }

    @Test
    public void keyOperationBindsItsAuthCodeThenChecksTheKeyAndEndsAtTheAppsOwnMessageWithTheServiceAddressHidden() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        signIn(app);
        MainActivity main = (MainActivity) AppLauncher.start();
        // The diagnosis's key request: add a key (opType 1), checking it first (update flag 248).
        Map<String, String> request = new HashMap<>();
        request.put("factoryType", "1");
        request.put("jsonData", new JSONObject().put("vin", "LVXDB11A5PC123456").put("opType", "1")
                .put("fobId", "FOB-1").put("updateflag", 248).toString());

        // Not bound to the programming service yet: its auth code is asked for; the service's addresses are hidden
        // in MasAction, so the bind gets no answer and the app asks to retry.
        MasKeyOperateDialog unbound = new MasKeyOperateDialog(main.getLocalActivityManager().getCurrentActivity(), request);
        unbound.positiveButton.performClick();
        unbound.authDialog.codeInput.setText("123456");
        unbound.authDialog.positiveButton.performClick();
        waitFor(() -> app.getString(R.string.bind_auth_code_fail_retry_tips).equals(ShadowToast.getTextOfLatestToast()));

        // Bound: the key check is sent and, with no answer, the dialog shows the app's own failure message.
        PreferenceStore.getInstance(app).putString("mas_flash_token_985690001234", "token-1");
        MasKeyOperateDialog bound = new MasKeyOperateDialog(main.getLocalActivityManager().getCurrentActivity(), request);
        waitFor(() -> bound.positiveButton.getVisibility() == View.VISIBLE);
        assertEquals(app.getString(R.string.operation_failed) + " (code:-1 , msg:Request not success)", bound.messageView.getText().toString());
    }

    @Test
    public void onlineProgrammingUnzipsALocalFlashPackageAndRefusesItsFileThatTheServiceDidNotSign() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        signIn(app);
        MainActivity main = (MainActivity) AppLauncher.start();
        // A local flash package (update flag 255) of a MAS vehicle: an encrypted ECU file whose signature file the
        // service's key did not make.
        File pkg = new File(app.getCacheDir(), "ecu_local.zip");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(pkg))) {
            zip.putNextEntry(new ZipEntry("ecm.bin.enc"));
            zip.write(new byte[]{1, 2, 3, 4});
            zip.putNextEntry(new ZipEntry("ecm.bin.enc.sig"));
            zip.write((Base64.getEncoder().encodeToString(new byte[256]) + "###00").getBytes(StandardCharsets.UTF_8));
        }
        Map<String, String> request = new HashMap<>();
        request.put("factoryType", "1");
        request.put("jsonData", new JSONObject().put("updateflag", 255).put("vendorcode", pkg.getPath())
                .put("sysname", "ECM").toString());

        MasOnLineProgrammingDialog dialog = new MasOnLineProgrammingDialog(
                main.getLocalActivityManager().getCurrentActivity(), request, null, "MAS_FLASH");
        assertEquals(app.getString(R.string.onlineprogramming_unzip), dialog.messageView.getText().toString());
        waitFor(() -> dialog.confirmButton.getVisibility() == View.VISIBLE);
        assertTrue(new File(app.getFilesDir(), "unzip/ecm.bin.enc").exists());
        assertEquals(app.getString(R.string.onlineprograming_zipfile_md5_check_failed), dialog.messageView.getText().toString());
    }

    /** An ECU file that the service sends base64-encoded in lines and over a megabyte long is decoded and decrypted whole. */
    @Test
    public void onlineProgrammingDecryptsALargeEcuFileSentInBase64Lines() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = (MainActivity) AppLauncher.start();
        Map<String, String> request = new HashMap<>();
        request.put("factoryType", "1");
        request.put("jsonData", new JSONObject().put("updateflag", 1).put("sysname", "ECM").toString());
        MasOnLineProgrammingDialog dialog = new MasOnLineProgrammingDialog(
                main.getLocalActivityManager().getCurrentActivity(), request, null, "ECU_FLASH");
        dialog.downloadInfo.setFileid("FILE-0001");
        // The file's key is made from its file id.
        byte[] plain = new byte[900 * 1024];
        new java.util.Random(7).nextBytes(plain);
        javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(javax.crypto.Cipher.ENCRYPT_MODE, javax.crypto.SecretKeyFactory.getInstance("DES").generateSecret(
                new javax.crypto.spec.DESKeySpec(Base64.getEncoder().encodeToString("FILE-0001".getBytes(StandardCharsets.UTF_8))
                        .substring(0, 8).getBytes(StandardCharsets.UTF_8))));
        File unzipped = new File(app.getFilesDir(), "unzip/ecm.bin");
        unzipped.getParentFile().mkdirs();
        Files.write(unzipped.toPath(), Base64.getMimeEncoder().encode(cipher.doFinal(plain)));

        dialog.new DecryptTask(unzipped.getParent()).run();
        assertTrue(Arrays.equals(plain, Files.readAllBytes(new File(app.getFilesDir(), "decrypt/ecm.bin").toPath())));
    }

    /** The gateway token renewed on its timer is kept without the invalid-token message. */
    @Test
    public void gatewayTokenRenewedOnItsTimerIsKeptWithoutTheInvalidTokenMessage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FcaAuthManager manager = new FcaAuthManager(app, "985690001234");
        new TokenResponseCallback(manager, true, null).onResult(0, "{\"success\":true,\"result\":{\"errorCode\":0,"
                + "\"data\":{\"access_token\":\"token-2\",\"refresh_token\":\"refresh-2\"}}}");
        ShadowLooper.idleMainLooper();
        assertEquals("token-2", manager.accessToken);
        assertFalse(app.getString(R.string.invalid_token).equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * The DFPV download of an ECU file: with no token kept the dialog asks for the OEM service's sign-in, which refuses
     * a wrong password and then signs the account in; the service answers the ECU's file by its part number, which is
     * downloaded with its start reported to the service; its signature cannot be checked (the app's key is hidden in
     * the code), so the dialog offers to download it again.
     */
    @Test
    public void dfpvEcuFileIsDownloadedAfterTheOemSignInAndItsUncheckableSignatureOffersADownloadAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = (MainActivity) AppLauncher.start();
        cloud.CloudData data = cloud.CloudServer.current().data();
        com.google.gson.JsonObject accounts = new com.google.gson.JsonObject();
        accounts.addProperty("dealer-1", "pw-1");
        data.saveTable("dfpv_accounts", accounts);
        File ecuFile = new File(data.folder("dfpv_files"), "PN-100/V2.zip");
        ecuFile.getParentFile().mkdirs();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(ecuFile))) {
            zip.putNextEntry(new ZipEntry("ecm.bin"));
            zip.write(new byte[]{1, 2, 3, 4});
            zip.putNextEntry(new ZipEntry("ecm.json"));
            zip.write("{\"signature\":\"AAAA\"}".getBytes(StandardCharsets.UTF_8));
        }
        // The DFPV software of the serial is installed: its version goes with the file request.
        PreferenceStore.getInstance(app).putString("serialNo", "985690001234");
        File software = new File(com.renvenix.x431pro.utils.StorageUtils.getVehiclesDir(app, "985690001234"), "EUROPE/DFBF/V1.00");
        software.mkdirs();
        Files.write(new File(software, "DFBF_EN.INI").toPath(), "[Version]\n".getBytes());
        SoftDatabase.getInstance(app).updateSoftInfo("985690001234", "DFBF", software.getPath(), "DFBF");
        Map<String, String> request = new HashMap<>();
        request.put("factoryType", "2");
        request.put("jsonData", new JSONObject().put("vin", "LDP12345678901234").put("partnum", "PN-100")
                .put("sysname", "ECM").put("updateflag", 0).toString());

        download.dfpv.DfpvDownloadDialog dialog = new download.dfpv.DfpvDownloadDialog(
                main.getLocalActivityManager().getCurrentActivity(), 7, request, null);
        dialog.show();
        waitFor(() -> dialog.state == 1);
        dialog.primaryButton.performClick();
        download.dfpv.DfpvLoginDialog login = (download.dfpv.DfpvLoginDialog) ShadowDialog.getLatestDialog();
        login.userInput.setText("dealer-1");
        login.passwordInput.setText("pw-0");
        login.positiveButton.performClick();
        waitFor(() -> "wrong account or password".equals(ShadowToast.getTextOfLatestToast()));
        login.passwordInput.setText("pw-1");
        login.positiveButton.performClick();
        waitFor(() -> dialog.state == 2);
        assertEquals("PN-100_V2", dialog.currentItem.getFileid());

        dialog.primaryButton.performClick();
        waitFor(() -> dialog.state == 28);
        assertEquals(app.getString(R.string.onlineprograming_zipfile_md5_check_failed), dialog.messageView.getText().toString());
        assertTrue(new File(app.getFilesDir(), "down/V2.zip").isFile());
        com.google.gson.JsonArray notices = data.table("dfpv_download_notices").getAsJsonArray("PN-100_V2");
        assertEquals(1, notices.size());
        assertEquals(1, notices.get(0).getAsJsonObject().get("downflag").getAsInt());
    }

    /**
     * The GWM ECU file download dialog (no first-commit code opens it, so it is hosted directly): with no token kept
     * the service refuses the ECU's file info, the sign-in refuses a wrong password and asks again, then signs the
     * account in; the file tree is kept, the ECU's newest file downloaded and checked against its MD5, and its folder
     * and version handed to the vehicle software.
     */
    @Test
    public void gwmEcuFileIsDownloadedThroughTheDownloadDialogAfterARefusedSignIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = (MainActivity) AppLauncher.start();
        cloud.CloudData data = cloud.CloudServer.current().data();
        com.google.gson.JsonObject accounts = new com.google.gson.JsonObject();
        accounts.addProperty("station-1", "pw-1");
        data.saveTable("gwm_ecu_accounts", accounts);
        File ecuFile = new File(data.folder("gwm_ecu_files"), "277/V5/ecm.bin");
        ecuFile.getParentFile().mkdirs();
        Files.write(ecuFile.toPath(), new byte[]{7, 7, 7, 7, 7});
        List<String> sent = new ArrayList<>();
        com.renvenix.x431pro.module.diagnose.model.DiagnoseRunningInfo running = new com.renvenix.x431pro.module.diagnose.model.DiagnoseRunningInfo();
        CommandSender engine = (CommandSender) Proxy.newProxyInstance(CommandSender.class.getClassLoader(),
                new Class<?>[]{CommandSender.class}, (proxy, method, args) -> {
                    if (method.getName().equals("getDiagnoseInfo")) {
                        return running;
                    }
                    sent.add(method.getName() + " " + Arrays.toString(args));
                    return null;
                });
        Map<String, String> request = new HashMap<>();
        request.put("jsonData", "{\"id\":\"277\",\"text\":\"4C20/MT92\",\"carType\":\"H8\"}");

        app.download2.DownloadEcuDialog dialog = new app.download2.DownloadEcuDialog(
                main.getLocalActivityManager().getCurrentActivity(), 5, request, engine);
        dialog.show();
        waitFor(() -> dialog.state == 13);
        dialog.buttonA.performClick();
        app.download2.DualWifiController login = (app.download2.DualWifiController) ShadowDialog.getLatestDialog();
        ((TextView) ((ViewGroup) login.contentView).getChildAt(0)).setText("station-1");
        ((TextView) ((ViewGroup) login.contentView).getChildAt(1)).setText("pw-0");
        login.positiveButton.performClick();
        app.download2.DualWifiController again = (app.download2.DualWifiController) waitFor(() -> ShadowDialog.getLatestDialog() != login);
        ((TextView) ((ViewGroup) again.contentView).getChildAt(0)).setText("station-1");
        ((TextView) ((ViewGroup) again.contentView).getChildAt(1)).setText("pw-1");
        again.positiveButton.performClick();
        waitFor(() -> dialog.state == 6);
        assertTrue(new File(app.getFilesDir(), "tree/tree.txt").isFile());
        assertEquals("277/V5", dialog.fileInfo.getId());

        dialog.buttonA.performClick();
        // the downloaded file is checked half a second after its end
        waitFor(() -> {
            org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
            return dialog.state == 9;
        });
        assertTrue(Arrays.equals(new byte[]{7, 7, 7, 7, 7}, Files.readAllBytes(new File(app.getFilesDir(), "down/ecm.bin").toPath())));
        dialog.buttonA.performClick();
        waitFor(() -> !sent.isEmpty());
        assertEquals("sendCommand [86, 00" + app.getFilesDir() + "/down/|V5, 3]", sent.get(0));
    }

    /** The GWM anti-theft configuration of the vehicle's ECU reaches the vehicle software whole, non-ASCII text too. */
    @Test
    public void gwmEcuConfigurationIsHandedToTheVehicleSoftwareAsWholeUtf8Json() throws Exception {
        MainActivity main = (MainActivity) AppLauncher.start();
        Application app = RuntimeEnvironment.getApplication();
        cloud.CloudData data = cloud.CloudServer.current().data();
        com.google.gson.JsonObject tokens = new com.google.gson.JsonObject();
        tokens.addProperty("token-1", "station-1");
        data.saveTable("gwm_ecu_tokens", tokens);
        data.saveTable("gwm_ecu_pzz_config", com.google.gson.JsonParser.parseString(
                "{\"LGWEF6A5XMH000001\":[{\"ecuCode\":\"BCM\",\"eigenvalueCode\":\"E1\",\"configInfo\":\"Zündschloss=1\"}]}").getAsJsonObject());
        PreferenceStore.getInstance(app).putString("GWMECU_SERVICE_TOKEN", "token-1");
        List<byte[]> sent = new ArrayList<>();
        CommandSender engine = (CommandSender) Proxy.newProxyInstance(CommandSender.class.getClassLoader(),
                new Class<?>[]{CommandSender.class}, (proxy, method, args) -> {
                    if (method.getName().equals("sendCommand") && args.length == 2 && "106".equals(args[0])) {
                        sent.add((byte[]) args[1]);
                    }
                    return null;
                });
        com.renvenix.diagnosemodule.bean.BasicChangChengECUCfgBean ecu = new com.google.gson.Gson().fromJson(
                "{\"vin\":\"LGWEF6A5XMH000001\",\"ECUCode\":\"BCM\"}", com.renvenix.diagnosemodule.bean.BasicChangChengECUCfgBean.class);

        app.download2.DownloadEcuDialog dialog = new app.download2.DownloadEcuDialog(
                main.getLocalActivityManager().getCurrentActivity(), ecu, 25, engine, false);
        dialog.show();
        waitFor(() -> !sent.isEmpty());

        byte[] frame = sent.get(0);
        assertEquals(0, frame[frame.length - 1]);
        String json = new String(frame, 2, frame.length - 3, java.nio.charset.StandardCharsets.UTF_8);
        assertEquals("Zündschloss=1", com.google.gson.JsonParser.parseString(json).getAsJsonArray()
                .get(0).getAsJsonObject().get("configInfo").getAsString());
    }

    /**
     * The Chery ECU upgrade dialog: the vehicle software's ECU that has an upgrade task is listed with its current and
     * new versions; starting its upgrade first asks the service for the VIN's history versions, and an earlier brush
     * back to an old version is shown for confirmation before the flash goes on.
     */
    @Test
    public void ecuUpgradeListsTheEcuOfItsTaskAndShowsItsBrushBackHistoryBeforeTheFlash() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = (MainActivity) AppLauncher.start();
        cloud.CloudServer.current().data().saveTable("chery_history", com.google.gson.JsonParser.parseString(
                "{\"LVVDB11B5PD123456\":[{\"ecu\":\"BCM\",\"taskCode\":\"Brush back to the old version\","
                        + "\"appSoftWareVer\":\"A0\",\"calSoftWareVer\":\"C0\",\"updateTime\":\"2026-01-02\"}]}").getAsJsonObject());
        PreferenceStore.getInstance(app).putString("VIN", "LVVDB11B5PD123456");
        // A tablet with room for the flash files: 1 GB free where the app keeps its files.
        org.robolectric.shadows.ShadowStatFs.registerStats(com.renvenix.x431pro.utils.StorageUtils.getStorageRoot(), 262144, 262144, 262144);
        // The flash report of the Chery vehicle's diagnosis, which the start of its software opens.
        chery.report.ReportUtils.flashReportsInfo = new chery.report.ReportInfo();
        chery.report.ReportUtils.flashReportsInfo.setReportFlashProcess(new HashMap<>());
        List<String> sent = new ArrayList<>();
        CommandSender connector = (CommandSender) Proxy.newProxyInstance(CommandSender.class.getClassLoader(),
                new Class<?>[]{CommandSender.class}, (proxy, method, args) -> {
                    sent.add(method.getName() + " " + args[0]);
                    return null;
                });
        app.ecu.update.EcuUpgradeDialog2 dialog = new app.ecu.update.EcuUpgradeDialog2(
                main.getLocalActivityManager().getCurrentActivity(), connector);
        dialog.show();
        com.google.gson.Gson gson = new com.google.gson.Gson();
        Map<String, Object> records = new HashMap<>();
        records.put("T1", gson.fromJson("{\"code\":\"T1\",\"ecu\":\"BCM\",\"index\":\"1\",\"isForceUpdate\":\"0\","
                + "\"partNumber\":\"P1\",\"appSoftWareVer\":\"A2\",\"calSoftWareVer\":\"C2\"}", chery.report.UpgradeRecord.class));
        Map<String, Object> tasks = new HashMap<>();
        tasks.put("BCM", records);
        ArrayList<com.renvenix.diagnosemodule.bean.BasicECUFlashShowBean.ECUFlashInfo> ecus = new ArrayList<>();
        ecus.add(gson.fromJson("{\"ecuName\":\"BCM\",\"version\":\"A1&C1\"}",
                com.renvenix.diagnosemodule.bean.BasicECUFlashShowBean.ECUFlashInfo.class));
        dialog.updateEcuTasks(tasks, ecus);
        assertEquals(1, dialog.ecuAdapter.getCount());
        chery.report.EcuUpgradeTask bcm = dialog.ecuAdapter.items.get(0);
        assertEquals("A1", bcm.getCurrentAppVer());
        assertEquals("A2", bcm.getUpdateAppVer());

        bcm.setChecked(true);
        dialog.operationButton.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof app.ecu.update.HistoryVersionDialog);
        app.ecu.update.HistoryVersionDialog history = (app.ecu.update.HistoryVersionDialog) ShadowDialog.getLatestDialog();
        String shown = text(history.contentView);
        assertTrue(shown, shown.contains("BCM") && shown.contains("A0") && shown.contains("2026-01-02"));
        assertTrue(sent.isEmpty());
    }

    /**
     * One ECU upgraded: the VIN has no brush back, so starting the checked ECU's upgrade asks the Chery VDS service
     * for its task's files, downloads the package into the ECU's flash folder and hands that folder to the vehicle
     * software (the connector's 82 frame) to flash.
     */
    @Test
    public void ecuUpgradeDownloadsTheTaskPackageOfTheCheckedEcuAndHandsItsFlashFolderToTheConnector() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = (MainActivity) AppLauncher.start();
        cloud.CloudData data = cloud.CloudServer.current().data();
        Files.write(new File(data.folder("chery_files"), "bcm_sw.zip").toPath(), new byte[]{80, 75, 5, 6, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0});
        data.saveTable("chery_tasks", com.google.gson.JsonParser.parseString(
                "{\"T1\":{\"files\":[{\"fileName\":\"bcm_sw.zip\",\"Code\":\"Zip_Sw\"}]}}").getAsJsonObject());
        List<byte[]> frames = new ArrayList<>();
        app.ecu.update.EcuUpgradeDialog2 dialog = openCheryUpgrade(main, frames, "0");

        dialog.ecuAdapter.items.get(0).setChecked(true);
        dialog.operationButton.performClick();
        waitFor(() -> !frames.isEmpty());
        String flashFolder = chery.report.ConnectivityUtils.getFlashPath(app, "") + "BCM";
        String frame = new String(frames.get(0), StandardCharsets.UTF_8);
        assertTrue(frame, frame.contains(flashFolder + "\u0000"));
        assertTrue(new File(flashFolder + "/1", "ZIP_SW_bcm_sw.zip").isFile());
        assertEquals(10, dialog.ecuAdapter.items.get(0).getState());
    }

    /**
     * On an encrypting tablet a checked ECU's package, once unpacked (state 8), goes to the connector; a difference
     * package's download sets no package description on the ECU, and its folder is handed over all the same.
     */
    @Test
    public void unpackedDifferencePackageOfTheCheckedEcuIsHandedToTheConnector() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = (MainActivity) AppLauncher.start();
        List<byte[]> frames = new ArrayList<>();
        app.ecu.update.EcuUpgradeDialog2 dialog = openCheryUpgrade(main, frames, "0");
        chery.report.EcuUpgradeTask bcm = dialog.ecuAdapter.items.get(0);
        bcm.setChecked(true);
        bcm.setState(8);

        dialog.sendFlashData();

        String frame = new String(frames.get(0), StandardCharsets.UTF_8);
        assertTrue(frame, frame.contains(chery.report.ConnectivityUtils.getFlashPath(app, "") + "BCM\u0000"));
        assertEquals(10, bcm.getState());
    }

    /**
     * The skip: skipping an upgrade that is not forced closes its flash report with the listed ECU and hands it to
     * the report service to save as the Chery flash PDF.
     */
    @Test
    public void skippingAnUnforcedEcuUpgradeSavesItsFlashReportWithTheListedEcu() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = (MainActivity) AppLauncher.start();
        app.ecu.update.EcuUpgradeDialog2 dialog = openCheryUpgrade(main, new ArrayList<>(), "0");

        dialog.skipButton.performClick();
        AtomicReference<Intent> save = new AtomicReference<>();
        waitFor(() -> {
            Intent started = org.robolectric.Shadows.shadowOf(app).getNextStartedService();
            if (started != null && "chery_flash_pdf".equals(started.getStringExtra("reprot_type"))) {
                save.set(started);
            }
            return save.get() != null;
        });
        assertEquals(chery.report.ReportUtils.flashReportsInfo.getReportFileName(), save.get().getStringExtra("reportInfo"));
        chery.report.EcuTaskList ecus = (chery.report.EcuTaskList) chery.report.ReportUtils.flashReportsInfo
                .getCheryFlashProcessBean("UPGRADE_RESULT").getOntherInfo();
        assertEquals("BCM", ecus.getCheryEcuList().get(0).getEcu());
    }

    /** The open upgrade dialog hears the report service's answer on its flash report, and closes without a fault. */
    @Test
    public void ecuUpgradeDialogShowsTheReportServicesAnswerAndCloses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.ecu.update.EcuUpgradeDialog2 dialog = openCheryUpgrade((MainActivity) AppLauncher.start(), new ArrayList<>(), "0");
        app.sendBroadcast(new Intent("com.renvenix.report.action_result").setPackage(app.getPackageName())
                .putExtra("reprot_type", "chery_flash_pdf").putExtra("save_result", false));
        ShadowLooper.idleMainLooper();
        assertEquals(app.getString(R.string.diagnose_report_create_pdf_file_err), ShadowToast.getTextOfLatestToast());
        dialog.dismiss();
        assertFalse(dialog.isShowing());
    }

    /** The Chery ECU upgrade dialog over a recording connector, listing the BCM of task T1 (forced when force is "1"). */
    static app.ecu.update.EcuUpgradeDialog2 openCheryUpgrade(MainActivity main, List<byte[]> frames, String force) {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceStore.getInstance(app).putString("VIN", "LVVDB11B5PD654321");
        org.robolectric.shadows.ShadowStatFs.registerStats(com.renvenix.x431pro.utils.StorageUtils.getStorageRoot(), 262144, 262144, 262144);
        // The flash reports of the Chery vehicle's diagnosis, which the start of its software opens.
        chery.report.ReportUtils.flashReportsInfo = new chery.report.ReportInfo();
        chery.report.ReportUtils.flashReportsInfo.setReportFlashProcess(new HashMap<>());
        chery.report.ReportUtils.defaultFlashInfo = new chery.report.ReportInfo();
        chery.report.ReportUtils.defaultFlashInfo.setReportFlashProcess(new HashMap<>());
        CommandSender connector = (CommandSender) Proxy.newProxyInstance(CommandSender.class.getClassLoader(),
                new Class<?>[]{CommandSender.class}, (proxy, method, args) -> {
                    if ("sendCommand".equals(method.getName()) && args.length == 2 && "82".equals(args[0])) {
                        frames.add((byte[]) args[1]);
                    }
                    return null;
                });
        app.ecu.update.EcuUpgradeDialog2 dialog = new app.ecu.update.EcuUpgradeDialog2(
                main.getLocalActivityManager().getCurrentActivity(), connector);
        dialog.show();
        com.google.gson.Gson gson = new com.google.gson.Gson();
        Map<String, Object> records = new HashMap<>();
        records.put("T1", gson.fromJson("{\"code\":\"T1\",\"ecu\":\"BCM\",\"index\":\"1\",\"isForceUpdate\":\"" + force
                + "\",\"isWholePackage\":\"2\",\"partNumber\":\"P1\",\"appSoftWareVer\":\"A2\",\"calSoftWareVer\":\"C2\"}",
                chery.report.UpgradeRecord.class));
        Map<String, Object> tasks = new HashMap<>();
        tasks.put("BCM", records);
        ArrayList<com.renvenix.diagnosemodule.bean.BasicECUFlashShowBean.ECUFlashInfo> ecus = new ArrayList<>();
        ecus.add(gson.fromJson("{\"ecuName\":\"BCM\",\"version\":\"A1&C1\"}",
                com.renvenix.diagnosemodule.bean.BasicECUFlashShowBean.ECUFlashInfo.class));
        dialog.updateEcuTasks(tasks, ecus);
        return dialog;
    }

    /**
     * The WD online programming of an ECU: the WD server answers the ECU's programming file by its part number, which
     * is downloaded and its MD5 checked; its decryption needs the WD certificate, which the tablet has not imported
     * (the certificate SDK holds none), so the dialog offers to try the decryption again.
     */
    @Test
    public void wdProgrammingFileIsDownloadedByItsPartNumberAndStopsAtItsDecryptionWithoutTheWdCertificate() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = (MainActivity) AppLauncher.start();
        File ecuFile = new File(cloud.CloudServer.current().data().folder("wd_files"), "WD-7/V3.bin");
        ecuFile.getParentFile().mkdirs();
        Files.write(ecuFile.toPath(), new byte[]{9, 8, 7, 6, 5});
        Map<String, String> request = new HashMap<>();
        request.put("factoryType", "9");
        request.put("jsonData", new JSONObject().put("vin", "LWD12345678901234").put("partnum", "WD-7")
                .put("sysname", "VCU").put("updateflag", 255).toString());

        fendemex.WdProgrammingDialog dialog = new fendemex.WdProgrammingDialog(
                main.getLocalActivityManager().getCurrentActivity(), request, null);
        dialog.show();
        waitFor(() -> dialog.state == 18);
        assertEquals("V3", dialog.versionInfo.getVercode());
        assertTrue(new File(app.getFilesDir(), "down/V3.bin").isFile());
        assertEquals(app.getString(R.string.onlineprograming_decrypt_failed), dialog.messageView.getText().toString());
    }

    /**
     * The pay page of a serial (the upgrade page's renewal with the pay types on) lists the one package the serial can
     * buy, with its price; its detail button opens that package's detail page, where the order is placed.
     */
    @Test
    public void payPageListsTheSerialsPackageAndItsDetailButtonOpensThePackageDetailPage() throws Exception {
        AppLauncher.start();
        Application app = RuntimeEnvironment.getApplication();
        cloud.CloudServer.current().data().saveTable("package_prices", com.google.gson.JsonParser.parseString(
                "{\"BENZ\":{\"renteBexName\":\"BENZ\",\"displayName\":\"Benz\",\"totalPrice\":99.5}}").getAsJsonObject());
        signIn(app);
        com.renvenix.x431pro.activity.upgrade.PayTypeActivity page = Robolectric.buildActivity(
                com.renvenix.x431pro.activity.upgrade.PayTypeActivity.class,
                new Intent(app, com.renvenix.x431pro.activity.upgrade.PayTypeActivity.class).putExtra("serialNo", "985990001234")).setup().get();
        app.diagnose.ui.PayFragment pay = shown(page, app.diagnose.ui.PayFragment.class);
        waitFor(() -> pay.packageList != null);
        assertEquals("Benz  99.5", pay.packagesView.getText().toString());

        click(pay.getView(), app.getString(R.string.detail_show));
        Intent opened = org.robolectric.Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(com.renvenix.x431pro.activity.upgrade.UpgradeRenteBexDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("99.5", opened.getStringExtra("price"));
        assertEquals("Benz", opened.getStringExtra("name"));
        assertEquals("BENZ", opened.getStringExtra("packageId"));
    }

    @Test
    public void onlineAuthorizationOfASerialNumberAnotherTabletHoldsIsSignedOnceUnboundThereWithItsCode() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        signIn(app);
        MainActivity main = (MainActivity) AppLauncher.start();
        DiagnoseActivity diagnose = AccountCloudTest.startDiagnosis(main, "page main menu Systems\nitem Engine > main\n");
        String sn = PreferenceStore.getInstance(app).getString("serialNo");
        // The service's certificates: another tablet's, issued first, holds the connector's serial number, and so
        // does this tablet's.
        cloud.CloudData data = cloud.CloudServer.current().data();
        com.google.gson.JsonObject certs = data.table("device_certs");
        for (String[] cert : new String[][]{{"OTHERTABLET01", "13700137000"}, {"THISTABLET02", "13800138000"}}) {
            com.google.gson.JsonObject held = new com.google.gson.JsonObject();
            held.addProperty("certId", cert[0]);
            held.addProperty("sn", sn);
            held.addProperty("phone", cert[1]);
            certs.add(cert[0], held);
        }
        data.saveTable("device_certs", certs);
        // The answers for the running software (what 24, type 82: 0, length, JSON, 0) are taken here.
        List<JSONObject> toSoftware = new ArrayList<>();
        GraphDSUtl.getInstance().setmService(new Messenger(new Handler(Looper.getMainLooper(), m -> {
            byte[] frame = m.getData().getByteArray(JsonConstText.Const_Text_Cmd);
            try {
                toSoftware.add(new JSONObject(new String(frame, 3, frame.length - 4, StandardCharsets.UTF_8)));
            } catch (org.json.JSONException e) {
                throw new AssertionError(e);
            }
            return true;
        })));
        Message request = Message.obtain(null, MessagerInfo.SERVICE_DiagnoseData);
        request.getData().putString(JsonConstText.Const_Text_Type, GraphDSUtl.TYPE_MENU_ONLINECERT);
        request.getData().putString("data", new JSONObject().put("sub_mode", "0x01").put("req_data", "VCI-REQ-0102").toString());

        // The software's request is refused: the reason shows; cancel answers the refusal's code.
        diagnose.clientMessenger.send(Message.obtain(request));
        click(refusal(app).getWindow().getDecorView(), app.getString(R.string.common_cancel));
        waitFor(() -> toSoftware.size() == 1);
        assertEquals("0x9901", toSoftware.get(0).getString("mode"));
        assertEquals(1, toSoftware.get(0).getInt("code"));

        // Asked again, confirm opens the certificate page of the other tablet's certificate: the serial number is
        // unbound there with the code sent to its phone (a wrong code gets the app's own message).
        diagnose.clientMessenger.send(Message.obtain(request));
        click(refusal(app).getWindow().getDecorView(), app.getString(R.string.common_confirm));
        OnlineCertActivity certPage = Robolectric.buildActivity(OnlineCertActivity.class,
                org.robolectric.Shadows.shadowOf(diagnose).getNextStartedActivity()).setup().get();
        CertUnbindFragment unbind = shown(certPage, CertUnbindFragment.class);
        assertEquals("OTHERTABLET01", unbind.certIdText.getText().toString());
        unbind.getCodeButton.performClick();
        waitFor(() -> !unbind.getCodeButton.isEnabled());
        unbind.codeInput.setText("99999");
        certPage.findViewById(R.id.btn_complete).performClick();
        waitFor(() -> app.getString(R.string.register_fail_prompt_1025).equals(ShadowToast.getTextOfLatestToast()));
        unbind.codeInput.setText(data.table("codes").get("13700137000").getAsString());
        certPage.findViewById(R.id.btn_complete).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && text(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(app.getString(R.string.unbind_cert_success)));

        // Only this tablet's certificate holds it now: the request data comes back signed with the service's key.
        diagnose.clientMessenger.send(Message.obtain(request));
        waitFor(() -> toSoftware.size() == 2);
        JSONObject signed = toSoftware.get(1);
        assertEquals(0, signed.getInt("code"));
        Signature verifier = Signature.getInstance("SHA256withRSA");
        verifier.initVerify(KeyFactory.getInstance("RSA").generatePublic(
                new X509EncodedKeySpec(Base64.getDecoder().decode(signed.getString("cip2")))));
        verifier.update("VCI-REQ-0102".getBytes(StandardCharsets.UTF_8));
        assertTrue(verifier.verify(Base64.getDecoder().decode(signed.getString("sign"))));
    }

    @Test
    public void onlineAuthorizationRequestWithoutItsSubModeIsAnsweredAsAJsonError() throws Exception {
        List<JSONObject> toSoftware = new ArrayList<>();
        GraphDSUtl.getInstance().setmService(new Messenger(new Handler(Looper.getMainLooper(), m -> {
            byte[] frame = m.getData().getByteArray(JsonConstText.Const_Text_Cmd);
            try {
                toSoftware.add(new JSONObject(new String(frame, 3, frame.length - 4, StandardCharsets.UTF_8)));
            } catch (org.json.JSONException e) {
                throw new AssertionError(e);
            }
            return true;
        })));
        GraphDSUtl.getInstance().parseOnlineJsonData(new JSONObject().put("req_data", "VCI-REQ-0102").toString());
        ShadowLooper.idleMainLooper();
        assertEquals(1, toSoftware.size());
        assertEquals("0x99", toSoftware.get(0).getString("mode"));
        assertEquals(5, toSoftware.get(0).getInt("code"));
    }

    @Test
    public void ecuRefreshFromTheDiagnosisDownloadsTheChosenEcusPackagesAndTheSoftwareFlashesThem() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        EcuRefreshFragment refresh = openEcuRefresh();
        DiagnoseActivity diagnose = (DiagnoseActivity) refresh.getActivity();
        assertEquals("LSKY1234567890123", refresh.carVinView.getText().toString());
        // Its vehicle button shows what the service knows of the car; back returns to the page on the same ECUs.
        refresh.carInfoButton.performClick();
        ShadowLooper.idleMainLooper();
        Fragment carPage = diagnose.getSupportFragmentManager().findFragmentById(R.id.layout_fragment_contanier);
        assertTrue(text(carPage.getView()), text(carPage.getView()).contains("Skylark (SKY)")
                && text(carPage.getView()).contains("ECM  2.0 -> 3.0  ECM_3.0.zip"));
        diagnose.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN,
                android.view.KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
        EcuRefreshFragment page = (EcuRefreshFragment) diagnose.getSupportFragmentManager().findFragmentById(R.id.layout_fragment_contanier);
        assertEquals("1.0", page.ecuAdapter.dataList.get(0).getCurrentswVersion());

        // Both chosen and downloaded with the service's token, then unpacked; start refresh hands their folders to the
        // software, which flashes them one after the other.
        for (int i = 0; i < 2; i++) {
            page.ecuListView.performItemClick(null, i, i);
        }
        page.rightBottomClickEvent(1, null);
        waitFor(() -> page.ecuAdapter.dataList.stream().allMatch(item -> item.isDownload() && item.getState() == 4));
        assertTrue(new File(EcuRefreshFragment.ecuRefreshDirName + "ECM_3.0/ECM_3.0.bin").isFile());
        waitFor(() -> page.getBottomRightView(2).isEnabled());
        page.rightBottomClickEvent(2, null);
        waitFor(() -> page.ecuAdapter.dataList.stream().allMatch(item -> item.getState() == 7));
        assertTrue(EcuSecurityCertsTest.text(page.ecuListView).contains(app.getString(R.string.onlineprogramming_ecu_update_state_wait_flash_successful)));
    }

    @Test
    public void ecuRefreshPackageTheServiceRefusesForAnUnknownTokenIsNotDownloadedAndTheTokenIsDropped() throws Exception {
        EcuRefreshFragment page = openEcuRefresh();
        // The service no longer knows the token of the sign-in.
        cloud.CloudServer.current().data().saveTable("sky_tokens", new com.google.gson.JsonObject());
        page.ecuListView.performItemClick(null, 0, 0);
        page.rightBottomClickEvent(1, null);
        waitFor(() -> page.downloadManager.token == null);
        assertEquals(0, (int) page.ecuAdapter.dataList.get(0).getState());
        assertTrue(!page.ecuAdapter.dataList.get(0).isDownload()
                && !new File(EcuRefreshFragment.ecuRefreshDirName, "BCM_2.0.zip").exists());
    }

    /**
     * The offline ECU service knows this tablet (service provider SP-1, device D-1) and the vehicle: two ECUs, each
     * with its refresh package; the vehicle software's ECU refresh, from its menu (the VIN and the software on each
     * ECU), opens the refresh page on them.
     */
    private static EcuRefreshFragment openEcuRefresh() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = (MainActivity) AppLauncher.start();
        PreferenceStore.getInstance(app).putString("SKY_SERVICEPROVIDERID", "SP-1");
        PreferenceStore.getInstance(app).putString("SKY_DEVICEID", "D-1");
        cloud.CloudData data = cloud.CloudServer.current().data();
        data.saveTable("sky_devices", com.google.gson.JsonParser.parseString("{'D-1': {'serviceProviderId': 'SP-1'}}").getAsJsonObject());
        data.saveTable("sky_vehicles", com.google.gson.JsonParser.parseString("{'LSKY1234567890123': {'vin': 'LSKY1234567890123',"
                + " 'vehicleModel': {'name': 'Sky 7', 'vehicleBrand': {'name': 'Skylark', 'nickName': 'SKY'}}, 'ecuList': ["
                + "{'ecuName': 'BCM', 'currentswVersion': '0.9', 'offlineEcuPackage': {'id': 1, 'name': 'BCM_2.0.zip', 'version': '2.0'}},"
                + "{'ecuName': 'ECM', 'currentswVersion': '1.9', 'offlineEcuPackage': {'id': 2, 'name': 'ECM_3.0.zip', 'version': '3.0'}}]}}")
                .getAsJsonObject());
        for (String name : new String[]{"BCM_2.0", "ECM_3.0"}) {
            try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(data.folder("sky_packages"), name + ".zip")))) {
                zip.putNextEntry(new ZipEntry(name + ".bin"));
                zip.write(new byte[]{1, 2, 3, 4});
            }
        }
        DiagnoseActivity diagnose = AccountCloudTest.startDiagnosis(main, "page main menu Systems\nitem ECU refresh > refresh\n"
                + "page refresh ecu_refresh ECU refresh\nfield vin | LSKY1234567890123\necu BCM | 1.0\necu ECM | 2.0\n");
        org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        shown(diagnose, app.diagnose.MenuGridListFragment.class).onItemClick2(0);
        waitFor(() -> diagnose.getSupportFragmentManager().findFragmentById(R.id.layout_fragment_contanier) instanceof EcuRefreshFragment);
        return (EcuRefreshFragment) diagnose.getSupportFragmentManager().findFragmentById(R.id.layout_fragment_contanier);
    }

    @Test
    public void ecuRefreshOfADeviceTheServiceDoesNotKnowShowsItsRefusalAndReturnsToTheMenu() throws Exception {
        MainActivity main = (MainActivity) AppLauncher.start();
        PreferenceStore.getInstance(RuntimeEnvironment.getApplication()).putString("SKY_DEVICEID", "D-9");
        DiagnoseActivity diagnose = AccountCloudTest.startDiagnosis(main, "page main menu Systems\nitem ECU refresh > refresh\n"
                + "page refresh ecu_refresh ECU refresh\nfield vin | LSKY1234567890123\necu BCM | 1.0\n");
        org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        shown(diagnose, app.diagnose.MenuGridListFragment.class).onItemClick2(0);
        waitFor(() -> "device not registered with this service provider".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> diagnose.getSupportFragmentManager().findFragmentById(R.id.layout_fragment_contanier)
                instanceof app.diagnose.MenuGridListFragment);
    }

    /** The refusal of the online authorization: the serial number is bound to another tablet. */
    /**
     * The connector's USB mode page (no first-commit file opens it; hosted on the home page): it shows the mode the
     * connector reports and switches it, each answer waited for by UsbModeConfigDialog.
     */
    @Test
    public void usbModePageReadsTheConnectorsModeAndSwitchesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = (MainActivity) AppLauncher.start();
        vci.UsbModeStandIn.mode = 1;
        FragmentActivity host = (FragmentActivity) main.getLocalActivityManager().getCurrentActivity();
        app.selrimex.DeviceConnectionManager page = new app.selrimex.DeviceConnectionManager();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        waitFor(() -> page.usbMode == 1 && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(app.getString(R.string.usb_mode_current, 1), page.modeText.getText().toString());
        assertEquals(app.getString(R.string.msg_usb_mode_config_get_success), ShadowToast.getTextOfLatestToast());

        page.getView().findViewById(R.id.rb_usb_mode_0).performClick();
        assertFalse(page.getView().findViewById(R.id.rb_usb_mode_1).isEnabled());
        waitFor(() -> vci.UsbModeStandIn.mode == 0 && page.usbMode == 0 && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(app.getString(R.string.msg_usb_mode_config_success), ShadowToast.getTextOfLatestToast());
        assertTrue(page.getView().findViewById(R.id.rb_usb_mode_1).isEnabled());
        assertEquals(R.id.rb_usb_mode_0, page.modeGroup.getCheckedRadioButtonId());
    }

    /**
     * The DFPV upgrade list (no first-commit file opens it; hosted over a recording connector): "all" checks the ECU
     * files that have a version, which are downloaded from the DFPV service; their signature cannot be checked here
     * (its key and file names are hidden strings), so none goes to the connector and the list ends with an empty flash.
     */
    @Test
    public void dfpvUpgradeListDownloadsTheCheckedEcuFilesAndEndsWithoutAFlashWhenTheirSignatureCannotBeChecked() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = (MainActivity) AppLauncher.start();
        File ecuFile = new File(cloud.CloudServer.current().data().folder("dfpv_files"), "PN-200/V3.zip");
        ecuFile.getParentFile().mkdirs();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(ecuFile))) {
            zip.putNextEntry(new ZipEntry("bcm.bin"));
            zip.write(new byte[]{5, 6, 7});
        }
        org.robolectric.shadows.ShadowStatFs.registerStats(com.renvenix.x431pro.utils.StorageUtils.getStorageRoot(), 262144, 262144, 262144);
        List<byte[]> frames = new ArrayList<>();
        CommandSender connector = (CommandSender) Proxy.newProxyInstance(CommandSender.class.getClassLoader(),
                new Class<?>[]{CommandSender.class}, (proxy, method, args) -> {
                    if ("sendCommand".equals(method.getName()) && args.length == 2 && "82".equals(args[0])) {
                        frames.add((byte[]) args[1]);
                    }
                    return null;
                });
        download.dfpv.EcuUpgradeDialog dialog = new download.dfpv.EcuUpgradeDialog(
                main.getLocalActivityManager().getCurrentActivity(), connector);
        dialog.show();
        String dir = app.getFilesDir().getPath();
        model.DownloadInfo bcm = new model.DownloadInfo();
        bcm.setSysName("BCM");
        bcm.setVercode("V3");
        bcm.setFileid("PN-200_V3");
        bcm.setUrl(cloud.CloudServer.current().baseUrl() + "/VehicleAppService/files/PN-200/V3.zip");
        bcm.setFileName("V3.zip");
        bcm.setDownloadPath(dir + "/down/");
        bcm.setVerifyPath(dir + "/verify/");
        bcm.setUnzipPath(dir + "/decrypt/");
        bcm.setFlashPath(dir + "/flash/");
        model.DownloadInfo abs = new model.DownloadInfo();
        abs.setSysName("ABS");
        dialog.adapter.items.add(bcm);
        dialog.adapter.items.add(abs);
        dialog.adapter.notifyDataSetChanged();

        dialog.selectAllBox.setChecked(true);
        assertTrue(bcm.isChecked());
        assertFalse(abs.isChecked());
        dialog.upgradeButton.performClick();
        assertEquals(2, dialog.adapter.status);
        waitFor(() -> dialog.adapter.status == 9);
        assertEquals(6, bcm.getState());
        assertEquals(1, frames.size());
        assertEquals(0, frames.get(0).length);
        assertEquals(app.getString(R.string.onlineprogramming_ecu_upgrade_end), dialog.upgradeButton.getText().toString());
    }

    private static Dialog refusal(Application app) throws InterruptedException {
        return waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(app.getString(R.string.cert_error_bind_other_device)));
    }

    /** The state a signed-in user of this tablet has (the sign-in itself is the account part's job). */
    static void signIn(Application app) {
        PreferenceStore prefs = PreferenceStore.getInstance(app);
        prefs.putString("serialNo", "985690001234");
        prefs.putString("user_id", "4711");
        prefs.putString("login_username", "tester");
        prefs.putString("login_state", "1");
        prefs.putString("access_token", "token-4711");
        prefs.putLong("login_refresh_time", System.currentTimeMillis());
    }

    /** The page of type that the activity shows last. */
    static <T extends Fragment> T shown(Activity activity, Class<T> type) {
        T found = null;
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.isResumed()) {
                found = type.cast(fragment);
            }
        }
        assertNotNull(type.getSimpleName() + " not shown in " + activity, found);
        return found;
    }

    /** Runs the main looper until condition holds (the app's requests answer on other threads), at most 30 s. */
    static Dialog waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
        assertTrue("timed out", condition.getAsBoolean());
        return ShadowDialog.getLatestDialog();
    }

    static String text(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView && view.isShown()) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(text(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    static void click(View root, String label) {
        View found = find(root, label);
        assertNotNull("no '" + label + "' in " + text(root), found);
        found.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static View find(View view, String label) {
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void ecuRefreshPackageTheServiceNoLongerHoldsIsTriedAgainUntilItsFailureLimit() throws Exception {
        EcuRefreshFragment page = openEcuRefresh();
        // The service named the package but no longer holds its file, so each try of the only file fails.
        assertTrue(new File(cloud.CloudServer.current().data().folder("sky_packages"), "BCM_2.0.zip").delete());
        // Nor is it on the tablet (an earlier refresh may have left its file there).
        new File(EcuRefreshFragment.ecuRefreshDirName, "BCM_2.0.zip").delete();
        page.ecuListView.performItemClick(null, 0, 0);
        page.rightBottomClickEvent(1, null);
        waitFor(() -> page.ecuAdapter.dataList.get(0).getState() == 3);
        assertTrue(!page.ecuAdapter.dataList.get(0).isDownload()
                && !new File(EcuRefreshFragment.ecuRefreshDirName, "BCM_2.0.zip").exists());
    }
}
