package com.renvenix.x431.diag;

import android.app.Activity;
import android.app.Application;
import android.view.inputmethod.EditorInfo;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renvenix.x431pro.utils.StorageUtils;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;
import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.maxflight.chart.BlackBoxDSChartShowActivity;
import com.renvenix.x431pro.maxflight.model.DsBean;

import java.util.Arrays;
import java.util.List;

import adapter.DiagGroupAdapter;
import adapter.DiagItemAdapter;
import app.common.CarInfo;
import app.diag.DiagnoseFlowManager;
import app.diagnose.EvEnergyProtectionFragment;
import app.diagnose.ui2.ArgumentFragment;
import app.diagnose.report.DataStreamAdapter;
import app.diagnose.report.FaultCodeShowListAdapter;
import com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData.EP_CommonData;
import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import app.http.CommonUtils;
import chart.ChartShowFragment;
import diagnose.DataStreamFragment;
import app.diagnose.ui.DiagSelectFragment;
import app.diagnose.web.FilterSettings;
import app.diagnose2.ApiClient;
import app.dialog.BaseDialog;
import app.dialog.InputDialog;
import cloud.CloudServer;
import org.robolectric.shadows.ShadowDialog;

import androidx.fragment.app.FragmentActivity;

import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.widget.captcha.Captcha;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;

import app.diagnose.ui.EmailEditFragment;
import app.diagnose.ui.EmailInformationFragment;
import app.diagnose.ui.ProfileFragment;
import app.diagnose.ui.SerialInputFragment;
import diag.connect.ServerInfoDialog;
import diag.connect.ServerSelectDialog;
import diag.connect.SocketConnectDialog;
import link.BaseFragment2;
import link.ComposeCanvas;
import prefs.PreferenceStore;

import static com.renvenix.x431.diag.AccountSettingsReportsTest.clickText;
import static com.renvenix.x431.diag.AccountSettingsReportsTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The personal centre's activation and e-mail pages' own pieces, the remote smart-link server dialogs, the data stream charts and the EV safety check. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class DiagnosisRecordsTest {

    @After
    public void closeDialogs() {
        ServerSelectDialog.dismissShown();
        ServerInfoDialog.dismissShown();
        SocketConnectDialog.shownInstance = null;
    }

    private static FragmentActivity openMine() throws Exception {
        EcuSecurityCertsTest.signIn(RuntimeEnvironment.getApplication());
        MainActivity main = (MainActivity) AppLauncher.start();
        HomePageTest.clickTile(main.getLocalActivityManager().getCurrentActivity(),
                com.zenmeno.core.R.string.personal_center);
        return (FragmentActivity) main.getLocalActivityManager().getCurrentActivity();
    }

    @Test
    public void theActivationPageEnablesConfirmForACompletePasswordAndItsCaptchaLocksAfterThreeMisses() throws Exception {
        FragmentActivity mine = openMine();
        mine.findViewById(R.id.ll_activate_connector).performClick();
        ShadowLooper.idleMainLooper();
        SerialInputFragment page = shown(mine, SerialInputFragment.class);
        assertFalse(page.confirmButton.isEnabled());
        page.passwordInput.setText("1234567");
        assertFalse(page.confirmButton.isEnabled());
        page.passwordInput.setText("12345678");
        assertTrue(page.confirmButton.isEnabled());

        // Let go far from the mark: a failure and a new mark; the last allowed failure locks it.
        Captcha captcha = page.captcha;
        for (int i = 1; i <= Captcha.MAX_FAILURES; i++) {
            captcha.slider.setProgress(captcha.targetBar.getProgress() > 50 ? 0 : 100);
            captcha.check();
        }
        assertEquals(mine.getString(R.string.vertify_failure), captcha.messageView.getText().toString());
        assertFalse(captcha.slider.isEnabled());
    }

    @Test
    public void theActivationPageEnablesConfirmWhenTheSerialNumberIsCompletedAfterThePassword() throws Exception {
        FragmentActivity mine = openMine();
        mine.findViewById(R.id.ll_activate_connector).performClick();
        ShadowLooper.idleMainLooper();
        SerialInputFragment page = shown(mine, SerialInputFragment.class);
        page.serialInput.setText("98569000123");
        page.passwordInput.setText("12345678");
        assertFalse(page.confirmButton.isEnabled());
        page.serialInput.setText("985690001234");
        assertTrue(page.confirmButton.isEnabled());
    }

    @Test
    public void theEmailFieldsDoneKeyRefusesAMalformedAddress() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FragmentActivity mine = openMine();
        mine.findViewById(R.id.ll_personinfo).performClick();
        ShadowLooper.idleMainLooper();
        shown(mine, ProfileFragment.class);
        clickText(mine, mine.getString(R.string.mine_tv_email) + "  "
                + PreferenceStore.getInstance(app).getString("login_email", ""));
        shown(mine, EmailInformationFragment.class);
        mine.findViewById(R.id.rl_mine_email).performClick();
        ShadowLooper.idleMainLooper();
        EmailEditFragment page = shown(mine, EmailEditFragment.class);
        page.emailInput.setText("dora.garage.example");
        page.emailInput.onEditorAction(EditorInfo.IME_ACTION_DONE);
        ShadowLooper.idleMainLooper();
        assertEquals(mine.getString(R.string.mine_bind_email_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theServerInfoDialogSwitchesToAnotherRelayServerOnceTheSpeedTestIsDone() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PreferenceStore.getInstance(activity).putString("serialNo", "985690001234");
        ComposeCanvas link = ComposeCanvas.getInstance();
        link.connectMode = 1;
        link.serverList = new ArrayList<>();
        link.serverList.add(server("relay-a", 81, 120));
        link.serverList.add(server("relay-b", 40, 0));
        link.selectedServerIndex = 0;
        link.speedTestDone = true;
        link.connected = true;

        ServerInfoDialog info = new ServerInfoDialog(activity);
        ServerInfoDialog.shownInstance = info;
        info.show();
        assertEquals("relay-a", ((android.widget.TextView) info.findViewById(R.id.server_name)).getText().toString());
        info.positiveButton.performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(link.connected);
        assertTrue(link.serverChangeRequested);

        // The new speed test runs: confirm stays off until it is done.
        ServerSelectDialog select = ServerSelectDialog.shownInstance;
        assertFalse(select.positiveButton.isEnabled());
        link.speedTestDone = true;
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(select.positiveButton.isEnabled());
        assertEquals("100 ms", ((android.widget.TextView) select.gridView.getAdapter()
                .getView(0, null, select.gridView).findViewById(R.id.tv_speed)).getText().toString());
        select.adapter.getView(1, null, select.gridView).findViewById(R.id.service_name).performClick();
        select.positiveButton.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, link.selectedServerIndex);
        assertTrue(link.serverSelected);
        assertTrue(SocketConnectDialog.shownInstance.dialog.isShowing());
    }

    @Test
    public void theSampleDataStreamPageSharesTheCheckedRecordingToTheTypedSerialNumber() throws Exception {
        Files.write(new File(StorageUtils.getRecordPath(), "EOBD_idle.x431").toPath(), new byte[]{1, 2, 3});
        FragmentActivity mine = openMine();
        mine.findViewById(R.id.ll_sample_ds).performClick();
        ShadowLooper.idleMainLooper();
        DiagSelectFragment page = shown(mine, DiagSelectFragment.class);
        page.listView.performItemClick(null, 0, 0);
        page.shareButton.performClick();
        InputDialog ask = (InputDialog) ShadowDialog.getLatestDialog();
        ask.inputField.setText("98569");
        ask.positiveButton.performClick();
        assertTrue(ask.isShowing());
        ask.inputField.setText("985690005678");
        ask.positiveButton.performClick();
        EcuSecurityCertsTest.waitFor(() -> mine.getString(R.string.share_success).equals(ShadowToast.getTextOfLatestToast()));
        File kept = new File(CloudServer.current().data().folder("sample_ds/985690005678"), "EOBD_idle.x431");
        assertEquals(3, kept.length());
    }

    @Test
    public void theRecordPageListsTheCloudsRecordsAndDeletesALongPressedOne() throws Exception {
        FragmentActivity mine = openMine();
        JsonArray records = new JsonArray();
        for (String name : new String[]{"log_a.zip", "log_b.zip"}) {
            JsonObject record = new JsonObject();
            record.addProperty("file_name", name);
            record.addProperty("created", "1765800000");
            records.add(record);
        }
        JsonObject table = new JsonObject();
        table.add("985690001234", records);
        CloudServer.current().data().saveTable("data_collect", table);
        FilterSettings page = new FilterSettings();
        mine.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // The list loads 300 ms after the page comes up.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        EcuSecurityCertsTest.waitFor(() -> page.adapter.getCount() == 2);
        // Newest first: log_b, then log_a.
        page.listView.getOnItemLongClickListener().onItemLongClick(page.listView, null, 1, 1);
        ((BaseDialog) ShadowDialog.getLatestDialog()).positiveButton.performClick();
        EcuSecurityCertsTest.waitFor(() -> page.adapter.getCount() == 1);
        assertEquals("log_b.zip", page.adapter.dataList.get(0).getFile_name());
        JsonArray left = CloudServer.current().data().table("data_collect").getAsJsonArray("985690001234");
        assertEquals(1, left.size());
        assertEquals("log_b.zip", left.get(0).getAsJsonObject().get("file_name").getAsString());
    }

    @Test
    public void theUserServiceAnswersAProfileAndRefusesAnUnknownUser() throws Exception {
        AppLauncher.start();
        JsonObject user = new JsonObject();
        user.addProperty("user_id", "4711");
        user.addProperty("login_name", "tester");
        user.addProperty("nick_name", "Dora");
        user.addProperty("sex", 2);
        JsonObject users = new JsonObject();
        users.add("tester", user);
        CloudServer.current().data().saveTable("users", users);
        ApiClient client = new ApiClient(RuntimeEnvironment.getApplication());
        AtomicReference<Object[]> known = new AtomicReference<>();
        AtomicReference<Object[]> unknown = new AtomicReference<>();
        client.getUserDetail("4711", (state, arg, code, msg, item) -> known.set(new Object[]{state, item}));
        client.getUserDetail("4712", (state, arg, code, msg, item) -> unknown.set(new Object[]{state, item}));
        EcuSecurityCertsTest.waitFor(() -> known.get() != null && unknown.get() != null);
        assertEquals(4, known.get()[0]);
        assertTrue(known.get()[1] instanceof app.diagnose2.model.DiagRecord);
        assertEquals(5, unknown.get()[0]);
        assertEquals(null, unknown.get()[1]);
    }

    @Test
    public void theDataStreamGraphChartsEachItemsSamplesAndATapOnAChartGoesBackToItsValue() throws Exception {
        AppLauncher.start();
        ArrayList<BasicDataStreamBean> items = new ArrayList<>();
        ArrayList<double[]> samples = new ArrayList<>();
        for (String title : new String[]{"Engine speed", "Coolant temperature"}) {
            BasicDataStreamBean item = new BasicDataStreamBean();
            item.setTitle(title);
            item.setUnit("rpm");
            items.add(item);
        }
        samples.add(new double[]{780, 800, 820});
        samples.add(new double[]{88, 90});
        Bundle bundle = new Bundle();
        bundle.putSerializable("DataStream", items);
        bundle.putSerializable("Samples", samples);
        DiagnoseActivity diagnose = diagnosePage("diagnose.DataStreamFragment", bundle);
        DataStreamFragment page = (DataStreamFragment) diagnose.getSupportFragmentManager().findFragmentById(R.id.layout_fragment_contanier);
        page.rightBottomClickEvent(0, null);
        assertEquals(2, page.graphView.getChildCount());
        DataStreamAdapter.ChartHolder chart = (DataStreamAdapter.ChartHolder) page.graphView.getChildAt(0).getTag();
        assertEquals(3, chart.chartData.getItemCount());
        assertEquals(820, chart.chartData.getY(2), 0);
        assertEquals("820(rpm)", chart.currentValueView.getText().toString());
        View second = page.graphView.getChildAt(1);
        second.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        second.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 12, 10, 0));
        assertEquals(View.VISIBLE, page.valueList.getVisibility());
        assertEquals(View.GONE, page.graphView.getVisibility());
    }

    @Test
    public void theBlackBoxChartPageChartsEachTagOfThePickedRecordsAsUnsignedNumbers() throws Exception {
        AppLauncher.start();
        List<List<DsBean>> records = new ArrayList<>();
        records.add(Arrays.asList(new DsBean(0x0C, new byte[]{0x03, (byte) 0xE8}, 1765800000L), new DsBean(0x05, new byte[]{90}, 1765800000L)));
        records.add(Arrays.asList(new DsBean(0x0C, new byte[]{(byte) 0xFF, (byte) 0xFF}, 1765800001L), new DsBean(0x05, new byte[]{91}, 1765800001L)));
        CommonUtils.items = records;
        BlackBoxDSChartShowActivity activity = Robolectric.buildActivity(BlackBoxDSChartShowActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ChartShowFragment page = (ChartShowFragment) activity.getSupportFragmentManager().findFragmentById(R.id.layout_fragment_contanier);
        assertEquals(2, page.adapter.getCount());
        List<BasicDataStreamBean> rpm = page.adapter.getItem(0);
        assertEquals("0C", rpm.get(0).getTitle());
        assertEquals("1000", rpm.get(0).getValue());
        assertEquals("65535", rpm.get(1).getValue());
        DataStreamAdapter.ChartHolder chart = (DataStreamAdapter.ChartHolder) page.adapter.getView(1, null, page.chartList).getTag();
        assertEquals(91, chart.chartData.getY(1), 0);
    }

    @Test
    public void theEvSafetyCheckMarksAGroupWithAFaultyItemAndATapOnItsHeaderFoldsIt() throws Exception {
        AppLauncher.start();
        DiagnoseFlowManager.getInstance().elnoRel = new CarInfo();
        Bundle bundle = new Bundle();
        bundle.putInt("dataSunType", 0x51);
        bundle.putString("data", ByteHexHelper.bytesToHexString(epGroup(0x51, "VIN", "LSVAU2180N2183294", 0)));
        DiagnoseActivity diagnose = diagnosePage(EvEnergyProtectionFragment.class.getName(), bundle);
        EvEnergyProtectionFragment page = (EvEnergyProtectionFragment) diagnose.getSupportFragmentManager().findFragmentById(R.id.layout_fragment_contanier);
        assertEquals("LSVAU2180N2183294", DiagnoseFlowManager.getInstance().getCurrentReport().getVin());

        EP_CommonData battery = new EP_CommonData();
        battery.setHexData(ByteHexHelper.bytesToHexString(epGroup(0x52, "Cell voltage", "3.31", 0, "Insulation", "120", 1)));
        page.onDataReceived(new ArrayList<>(Arrays.asList(battery)));
        // Basic information (header, items), then a gap, the battery group's header and its items.
        DiagGroupAdapter header = (DiagGroupAdapter) page.layoutAdapter.findAdapterByIndex(3);
        DiagItemAdapter items = page.dataStreamAdapters.get(0x52);
        assertEquals(1, header.result);
        assertEquals("Insulation", items.dataStreams.get(1).getDsName());
        assertEquals(3, items.getItemCount());
        header.listener.onGroupClick();
        assertFalse(header.expanded);
        assertEquals(0, items.getItemCount());
    }

    @Test
    public void anEvSafetyCheckWhoseBasicInformationHasNoItemsStillShowsItsPage() throws Exception {
        AppLauncher.start();
        DiagnoseFlowManager.getInstance().elnoRel = new CarInfo();
        Bundle bundle = new Bundle();
        bundle.putInt("dataSunType", 0x51);
        bundle.putString("data", ByteHexHelper.bytesToHexString(epGroup(0x51)));
        DiagnoseActivity diagnose = diagnosePage(EvEnergyProtectionFragment.class.getName(), bundle);
        EvEnergyProtectionFragment page = (EvEnergyProtectionFragment) diagnose.getSupportFragmentManager().findFragmentById(R.id.layout_fragment_contanier);
        assertTrue(page.isResumed());
        assertTrue(page.dataStreamAdapters.get(0x51).dataStreams.isEmpty());
    }

    @Test
    public void aFaultCodeRowsHelpButtonWorksOnlyForACodeWithHelpAndOpensItsHelp() throws Exception {
        AppLauncher.start();
        com.google.gson.Gson gson = new com.google.gson.Gson();
        Bundle bundle = new Bundle();
        bundle.putSerializable("FaultCode", new ArrayList<>(Arrays.asList(
                gson.fromJson("{title:'P0101',context:'Mass air flow',status:'Current',help:'Check the MAF sensor'}", BasicFaultCodeBean.class),
                gson.fromJson("{title:'P0300',context:'Misfire',status:'Current'}", BasicFaultCodeBean.class))));
        // The US layout's compact rows hide the help button; the tablet's full rows show it.
        boolean compact = FaultCodeShowListAdapter.compactLayout;
        FaultCodeShowListAdapter.compactLayout = false;
        try {
            DiagnoseActivity host = diagnosePage(diagnose.FaultCodeFragment.class.getName(), bundle);
            diagnose.FaultCodeFragment page = (diagnose.FaultCodeFragment) host.getSupportFragmentManager().findFragmentById(R.id.layout_fragment_contanier);
            assertFalse(page.codeList.getAdapter().getView(1, null, page.codeList).findViewById(R.id.btn_help).isEnabled());
            View helped = page.codeList.getAdapter().getView(0, null, page.codeList).findViewById(R.id.btn_help);
            assertEquals(View.VISIBLE, helped.getVisibility());
            assertTrue(helped.isEnabled());
            helped.performClick();
            assertEquals("P0101", org.robolectric.Shadows.shadowOf(host).getNextStartedActivity().getStringExtra("fault_code"));
        } finally {
            FaultCodeShowListAdapter.compactLayout = compact;
        }
    }

    @Test
    public void theVersionPagesEditBarTakesAnotherVersionAndTheDiagnosisOpensWithIt() throws Exception {
        AppLauncher.start();
        Bundle bundle = new Bundle();
        bundle.putString("softpackageid", "BENZ");
        bundle.putString("carname_zh", "Benz");
        bundle.putString("versionlist", "V10.10,V10.00");
        DiagnoseActivity host = diagnosePage(ArgumentFragment.class.getName(), bundle);
        ArgumentFragment page = shown(host, ArgumentFragment.class);
        android.widget.ListView versions = (android.widget.ListView) ((android.view.ViewGroup) page.getView()).getChildAt(0);
        clickText(page.getView(), host.getString(R.string.edit));
        assertEquals(1, page.state);
        // Done with no version chosen keeps the list open.
        clickText(page.getView(), host.getString(R.string.version_edit_done));
        assertEquals(1, page.state);
        versions.performItemClick(versions.getAdapter().getView(1, null, versions), 1, 1);
        clickText(page.getView(), host.getString(R.string.version_edit_done));
        assertEquals(0, page.state);
        assertFalse(versions.isEnabled());
        clickText(page.getView(), host.getString(R.string.btn_confirm));
        Intent diagnosis = org.robolectric.Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals("V10.00", diagnosis.getBundleExtra("select_version").getString("versionlist"));
    }

    /** The diagnosis host showing the page the vehicle software asks for, in place of its first page. */
    private static DiagnoseActivity diagnosePage(String name, Bundle bundle) {
        org.robolectric.android.controller.ActivityController<DiagnoseActivity> host =
                Robolectric.buildActivity(DiagnoseActivity.class, new Intent().putExtra("VIN_INFO", new Bundle())).create();
        host.get().showDiagnosePage(name, bundle);
        host.start().postCreate(null).resume().visible();
        ShadowLooper.idleMainLooper();
        return host.get();
    }

    /** A group of the EV safety check as the vehicle software sends it: name, value, unit, range (each after its length) and result, an item. */
    private static byte[] epGroup(int group, Object... items) {
        java.io.ByteArrayOutputStream frame = new java.io.ByteArrayOutputStream();
        frame.write(0x60);
        frame.write(group);
        frame.write(0);
        frame.write(items.length / 3);
        for (int i = 0; i < items.length; i += 3) {
            for (String field : new String[]{(String) items[i], (String) items[i + 1], "", ""}) {
                byte[] text = field.getBytes(java.nio.charset.StandardCharsets.UTF_8);
                frame.write(0);
                frame.write(text.length);
                frame.write(text, 0, text.length);
            }
            frame.write((Integer) items[i + 2]);
        }
        return frame.toByteArray();
    }

    private static BaseFragment2 server(String name, long firstDelay, long secondDelay) {
        BaseFragment2 server = new BaseFragment2();
        server.name = name;
        server.firstDelay = firstDelay;
        server.secondDelay = secondDelay;
        return server;
    }

    @Test
    public void theServerInfoDialogRefreshesItsFiguresWhileItStaysOpen() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PreferenceStore.getInstance(activity).putString("serialNo", "985690001234");
        ComposeCanvas link = ComposeCanvas.getInstance();
        link.connectMode = 2;
        link.sentBytes = 100;
        link.receivedBytes = 40;

        ServerInfoDialog info = new ServerInfoDialog(activity);
        ServerInfoDialog.shownInstance = info;
        info.show();
        assertEquals("100 bytes", ((android.widget.TextView) info.findViewById(R.id.send_data_tv)).getText().toString());
        // The link goes on counting while the dialog stays open; the figures follow within 5 s.
        link.sentBytes = 2048;
        link.receivedBytes = 512;
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals("2048 bytes", ((android.widget.TextView) info.findViewById(R.id.send_data_tv)).getText().toString());
        assertEquals("512 bytes", ((android.widget.TextView) info.findViewById(R.id.rece_data_tv)).getText().toString());
    }
}
