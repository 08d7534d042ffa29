package com.renvenix.x431.diag;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.renvenix.x431pro.activity.HomePagePresenter;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend.CanAnalyzerFragment;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import app.can.listener.CanMessage;
import app.deviceinfo.DeviceInfoManager;
import com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend.CanAnalyzerParamsSettingView;
import com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend.CanAnalyzerSettingView;
import app.can.listener.CanSettingItemClickListener;
import com.renvenix.x431pro.utils.StorageUtils;
import diagnose.DiagnoseManager;
import vci.ConnectorStandIn;
import app.can.listener.HelpDialog;
import app.can.listener.PacketInfo;
import app.dialog.FileAsyncTask;
import app.dialog.InputDialog;

import com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend.CanAnalyzerDditMessageView;
import com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend.FilterConfig;
import com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend.FilterSettings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.UUID;

import java.time.Duration;

import prefs.PreferenceStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The CAN bus analyzer, opened from the home page's entry as the program opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class CanAnalyzerTest {
    private static final String SERIAL = "985690012345";

    @Test
    public void aStandardIdFilterIsSetForTheFirstChannel() throws Exception {
        CanAnalyzerFragment analyzer = openAnalyzer();
        analyzer.filterButton.performClick();
        FilterSettings filter = analyzer.filterDialog;
        assertTrue("filter dialog shown", filter.isShowing());
        filter.typeBCheckBox.setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        ListView rows = filter.findViewById(R.id.lv_filter_items);
        ((android.widget.EditText) rows.getChildAt(0).findViewById(R.id.et_filter_id)).setText("7e8");
        filter.findViewById(R.id.btn_confirm).performClick();
        FilterConfig set = analyzer.channelSettingsDialog.getChannelParams(0).filterConfig;
        assertEquals(1, set.filterMode);
        assertEquals("7E8", set.filterItems.get(0).value);
        assertEquals(0, analyzer.channelSettingsDialog.getChannelParams(1).filterConfig.filterMode);
    }

    @Test
    public void aDataRatePickedOnTheSettingsPageIsKeptForTheChannel() {
        CanAnalyzerSettingView settings = new CanAnalyzerSettingView(RuntimeEnvironment.getApplication());
        new CanSettingItemClickListener(settings, settings.channelOneOptionView, settings.dataBaudRateOptions).onItemClick(null, null, 3, 3);
        assertEquals(4, settings.channelOneParams.dataBaudRate);
    }

    @Test
    public void aFrameWithAnEmptyIdIsNotAddedToTheTable() throws Exception {
        CanAnalyzerFragment analyzer = openAnalyzer();
        analyzer.editButton.performClick();
        CanAnalyzerDditMessageView edit = analyzer.editMessageView;
        assertTrue("edit page shown", edit.getVisibility() == View.VISIBLE);
        int rows = edit.adapter.messages.size();
        edit.addToTableButton.performClick();
        assertEquals(analyzer.getString(R.string.can_receive_send_tips_check_can_id), ShadowToast.getTextOfLatestToast());
        assertEquals(rows, edit.adapter.messages.size());
    }

    @Test
    public void aFrameIsSentAndShowsInTheList() throws Exception {
        CanAnalyzerFragment analyzer = openLinkedAnalyzer();
        startOnChannelOneAt500K(analyzer);
        assertEquals("500K", analyzer.ch1BaudText.getText().toString());
        assertEquals(analyzer.getString(R.string.can_analyzer_stop), analyzer.startText.getText().toString());
        assertTrue("channel 1 open", analyzer.channelSettingsDialog.getChannelParams(0).opened);
        assertEquals(analyzer.getString(R.string.can_analyzer_set_filter_tips_success, "1"), ShadowToast.getTextOfLatestToast());
        analyzer.editButton.performClick();
        CanAnalyzerDditMessageView edit = analyzer.editMessageView;
        edit.sendIdEdit.setText("7DF");
        edit.countEdit.setText("1");
        edit.frameEdit.setText("10");
        edit.dataEdit.setText("0201000000000000");
        edit.addToTableButton.performClick();
        edit.allCheckBox.setChecked(true);
        long sent = DiagnoseManager.getInstance().sentBytes;
        analyzer.sendButton.performClick();
        waitFor(() -> analyzer.busMessageView.adapter.packets.size() == 1);
        PacketInfo shown = analyzer.busMessageView.adapter.packets.get(0);
        assertEquals("000007DF", shown.name);
        assertEquals("0201000000000000", shown.text);
        assertEquals("sent as transmitted", 1, shown.type);
        assertTrue("the frame went to the connector", DiagnoseManager.getInstance().sentBytes > sent);
        assertEquals(View.VISIBLE, analyzer.busMessageView.getVisibility());
    }

    @After
    public void closeTheConnectorLink() {
        if (DiagnoseManager.getInstance().connector != null) {
            DiagnoseManager.getInstance().connector.closeDevice();
        }
    }

    /** Settings: channel 1 opened at 500K; then start, through the connector's stand-in. */
    private static void startOnChannelOneAt500K(CanAnalyzerFragment analyzer) throws Exception {
        analyzer.settingButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CanAnalyzerParamsSettingView ch1 = analyzer.channelSettingsDialog.ch1SettingView;
        ch1.findViewById(R.id.rb_state_open).performClick();
        ch1.baudRateCheckBox.performClick();
        ListView rates = findList(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        for (int i = 0; i < rates.getCount(); i++) {
            if ("500K".equals(rates.getItemAtPosition(i))) {
                rates.performItemClick(null, i, i);
            }
        }
        analyzer.channelSettingsDialog.findViewById(R.id.btn_confirm).performClick();
        analyzer.startContainer.performClick();
        waitFor(() -> analyzer.running);
    }

    /**
     * A paired connector named by the serial number, answered by the connector's stand-in on the
     * shadow RFCOMM socket; then the analyzer, which links to it as it opens.
     */
    static CanAnalyzerFragment openLinkedAnalyzer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        BluetoothDevice connector = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(connector).setName(SERIAL);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(connector));
        BluetoothSocket socket = connector.createRfcommSocketToServiceRecord(UUID.randomUUID());
        // The pipe takes the end of a writing thread for a broken pipe; the app writes from short-lived threads.
        InputStream fromApp = new FilterInputStream(shadowOf(socket).getOutputStreamSink()) {
            @Override
            public int read(byte[] buffer, int offset, int length) throws IOException {
                while (true) {
                    try {
                        return super.read(buffer, offset, length);
                    } catch (IOException e) {
                        if (!"Pipe broken".equals(e.getMessage()) && !"Write end dead".equals(e.getMessage())) {
                            throw e;
                        }
                    }
                }
            }
        };
        Thread standIn = new Thread(new ConnectorStandIn(fromApp, shadowOf(socket).getInputStreamFeeder()));
        standIn.setDaemon(true);
        standIn.start();
        DeviceInfoManager.getInstance(StorageUtils.getRootPath()).setAppVersion(SERIAL, "V23.10");
        CanAnalyzerFragment analyzer = openAnalyzer();
        waitFor(() -> analyzer.smartLinkOk);
        return analyzer;
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aCaptureIsSavedToAFileAndLoadedBack() throws Exception {
        CanAnalyzerFragment analyzer = openAnalyzer();
        CanMessage frame = new CanMessage();
        frame.params = analyzer.channelSettingsDialog.getChannelParams(0);
        frame.canId = "7DF";
        frame.data = "0201000000000000";
        frame.dataLength = 8;
        frame.frameType = 1;
        frame.timestamp = 1500000;
        analyzer.handler.obtainMessage(2, frame).sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, analyzer.busMessageView.adapter.packets.size());

        analyzer.saveButton.performClick();
        InputDialog save = (InputDialog) ShadowDialog.getLatestDialog();
        save.inputField.setText("capture");
        save.positiveButton.performClick();
        File saved = new File(analyzer.busMessageView.saveDirectory, "capture.asc");
        waitFor(() -> analyzer.getString(R.string.can_receive_send_tips_save_successed).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(saved.getPath(), saved.length() > 0);

        analyzer.clearButton.performClick();
        assertEquals(0, analyzer.busMessageView.adapter.packets.size());
        analyzer.importButton.performClick();
        FileAsyncTask files = (FileAsyncTask) ShadowDialog.getLatestDialog();
        ListView list = (ListView) files.createView();
        list.performItemClick(null, 0, 0);
        waitFor(() -> analyzer.busMessageView.adapter.packets.size() == 1);
        PacketInfo loaded = analyzer.busMessageView.adapter.packets.get(0);
        assertEquals("7DF", loaded.name);
        assertEquals("0201000000000000", loaded.text);
    }

    @Test
    public void theHelpPageOpensFromTheTitleBar() throws Exception {
        CanAnalyzerFragment analyzer = openAnalyzer();
        View help = findHelpButton(analyzer.getActivity().getWindow().getDecorView());
        assertNotNull("help button in the title bar", help);
        help.performClick();
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown instanceof HelpDialog);
        assertTrue(shown.isShowing());
    }

    private static View findHelpButton(View view) {
        Object tag = view.getTag(R.id.view_tag_menu);
        if (Integer.valueOf(com.zenmeno.core.R.drawable.select_right_top_btn_help_message).equals(tag)
                || Integer.valueOf(com.zenmeno.core.R.drawable.select_right_top_btn_help_message_euro).equals(tag)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findHelpButton(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Runs the main looper until the condition holds (the page's work runs on its own threads). */
    static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Home, then the analyzer entry: its page in DiagnoseActivity, once its views are built. */
    static CanAnalyzerFragment openAnalyzer() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The presenter keeps the first instance built; each test starts its own program.
        HomePagePresenter.instance = null;
        MainActivity.isDiagnosing = false;
        AppLauncher.start();
        PreferenceStore.getInstance(app).putString("serialNo", SERIAL);
        PreferenceStore.getInstance(app).putString("list_can_analyzer_serial_no", "98569");
        HomePagePresenter.instance.openCanAnalyzer();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing started", started);
        FragmentActivity diagnose = Robolectric.buildActivity(DiagnoseActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (Fragment fragment : diagnose.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CanAnalyzerFragment) {
                return (CanAnalyzerFragment) fragment;
            }
        }
        throw new AssertionError("no analyzer page among " + diagnose.getSupportFragmentManager().getFragments());
    }

    @Test
    public void aCaptureSavedAgainUnderItsNameIsLoadedBackOnce() throws Exception {
        CanAnalyzerFragment analyzer = openAnalyzer();
        CanMessage frame = new CanMessage();
        frame.params = analyzer.channelSettingsDialog.getChannelParams(0);
        frame.canId = "7DF";
        frame.data = "0201000000000000";
        frame.dataLength = 8;
        frame.frameType = 1;
        frame.timestamp = 1500000;
        analyzer.handler.obtainMessage(2, frame).sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 2; i++) {
            ShadowToast.reset();
            analyzer.saveButton.performClick();
            InputDialog save = (InputDialog) ShadowDialog.getLatestDialog();
            save.inputField.setText("capture");
            save.positiveButton.performClick();
            waitFor(() -> analyzer.getString(R.string.can_receive_send_tips_save_successed).equals(ShadowToast.getTextOfLatestToast()));
        }

        analyzer.clearButton.performClick();
        analyzer.importButton.performClick();
        FileAsyncTask files = (FileAsyncTask) ShadowDialog.getLatestDialog();
        ListView list = (ListView) files.createView();
        int at = ((android.widget.ArrayAdapter<String>) list.getAdapter()).getPosition("capture.asc");
        list.performItemClick(null, at, at);
        waitFor(() -> analyzer.busMessageView.adapter.packets.size() == 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, analyzer.busMessageView.adapter.packets.size());
        assertEquals("7DF", analyzer.busMessageView.adapter.packets.get(0).name);
    }

    @Test
    public void anAscLogWithWideColumnsIsLoaded() throws Exception {
        CanAnalyzerFragment analyzer = openAnalyzer();
        File log = new File(analyzer.busMessageView.saveDirectory, "wide.asc");
        log.getParentFile().mkdirs();
        java.nio.file.Files.write(log.toPath(), ("date Mon Dec 18 09:00:00 2026\nbase hex  timestamps absolute\nBegin TriggerBlock\n"
                + "   0.069535 1  76C               Tx   d 8  08 03 22 F2 52 55 00 00\nEnd TriggerBlock\n").getBytes("UTF-8"));
        analyzer.importButton.performClick();
        FileAsyncTask files = (FileAsyncTask) ShadowDialog.getLatestDialog();
        ListView list = (ListView) files.createView();
        int at = ((android.widget.ArrayAdapter<String>) list.getAdapter()).getPosition("wide.asc");
        list.performItemClick(null, at, at);
        waitFor(() -> analyzer.busMessageView.adapter.packets.size() == 1);
        PacketInfo loaded = analyzer.busMessageView.adapter.packets.get(0);
        assertEquals("76C", loaded.name);
        assertEquals("080322F252550000", loaded.text);
    }

    @Test
    public void anEmptySendTableFileLeavesTheTableAsItWas() throws Exception {
        CanAnalyzerFragment analyzer = openAnalyzer();
        analyzer.editButton.performClick();
        CanAnalyzerDditMessageView edit = analyzer.editMessageView;
        File table = new File(edit.tablePath, "empty");
        table.getParentFile().mkdirs();
        assertTrue(table.getPath(), table.createNewFile());
        int rows = edit.adapter.messages.size();
        edit.loadTableButton.performClick();
        FileAsyncTask files = (FileAsyncTask) ShadowDialog.getLatestDialog();
        ListView list = (ListView) files.createView();
        int at = ((android.widget.ArrayAdapter<String>) list.getAdapter()).getPosition("empty");
        list.performItemClick(null, at, at);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(rows, edit.adapter.messages.size());
    }
}
