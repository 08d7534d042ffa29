package com.renvenix.x431.diag;

import android.app.Activity;
import android.app.Application;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.renvenix.x431pro.activity.HomePageActivityNew;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.pay.ChoicePayModeActivity;
import com.renvenix.x431pro.activity.pay.PlaceOrderActivity;
import com.renvenix.x431pro.activity.pay.WechatpayActivity;
import com.renvenix.x431pro.activity.shareMaintenance.MessageActivity;
import com.renvenix.x431pro.activity.shareMaintenance.QueryRemainingTimeActivity;
import com.renvenix.x431pro.activity.setting.SoftwareRenewalCardActivateActivity;
import com.renvenix.x431pro.activity.setting.fragment.SoftwareRenewalHomeActivity;
import com.renvenix.x431pro.activity.setting.SettingActivityForMacto;
import app.ui2.SoftwareTermFragment;
import app.settings.SoftwarePackageActiveRecordFragment;
import com.renvenix.x431pro.activity.upgrade.PackagePayActivity;
import com.renvenix.x431pro.activity.upgrade.SoftPayActivity;
import com.renvenix.x431pro.activity.upgrade.UpgradeRenteBexDetailActivity;
import com.renvenix.x431pro.activity.upgrade.UpgradeFragment;
import com.renvenix.x431pro.module.hirepurchase.TimeService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import android.widget.TextView;

import app.device.share.PayQrFragment;
import app.device.share.PaySuccessFragment;
import app.device.share.SharePriceFragment;
import app.dialog.MessageDialog;
import app.device.share.ShareOrderListFragment;
import app.diagnose.ui.OrderListFragment;
import app.model.software.DownloadSoftDto;
import app.model.software.SoftItem;
import app.bean.SerialInfo;
import app.rentebex.SoftDatabase;
import com.renvenix.x431pro.utils.StorageUtils;
import app.upgrade.DownloadFragment;
import app.upgrade.UpgradeChecker;
import androidx.fragment.app.FragmentActivity;
import diag.db.DatabaseManager;

import prefs.PreferenceStore;
import storage.DataStore;
import user.UserInfo;
import cloud.CloudServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class UpgradePurchaseSharingTest {

    /**
     * AppLauncher.start on a fresh server table and upgrade checker: the tests of this class share one process, and
     * ConfigStore and UpgradeChecker keep the application of the first.
     */
    private static Activity start(File cloudData) throws Exception {
        for (Class<?> single : new Class<?>[]{config.ConfigStore.class, UpgradeChecker.class}) {
            java.lang.reflect.Field instance = single.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        return AppLauncher.start(cloudData);
    }

    /** The update centre tile stops at its licence library: its message, then the home page. */
    @Test
    public void updateCentreStopsAtTheLicenceLibraryWithItsMessageAndGoesHome() throws Exception {
        MainActivity main = (MainActivity) AppLauncher.start();
        Activity home = main.getLocalActivityManager().getCurrentActivity();
        HomePageTest.clickTile(home, com.zenmeno.core.R.string.home_softupdate_text);
        assertEquals(main.getString(R.string.can_not_load_so), ShadowToast.getTextOfLatestToast());
        Activity shown = main.getLocalActivityManager().getCurrentActivity();
        assertTrue("shown: " + shown, shown instanceof HomePageActivityNew);
    }

    /** The app starts the hire-purchase clock; on a dealer device its minute tick ends dealer mode three hours after it began. */
    @Test
    public void hirePurchaseClockEndsDealerModeAfterThreeHours() throws Exception {
        AppLauncher.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(TimeService.class.getName(), started.getComponent().getClassName());
        PreferenceStore prefs = PreferenceStore.getInstance(app);
        prefs.putBoolean("feature_dealer", true);
        prefs.putBoolean("DEALER_MODEL_STATE", true);
        prefs.putLong("ACTION_OPEN_DEALER_MODEL_TIME", System.currentTimeMillis() - 2 * 3600000L);
        Robolectric.buildService(TimeService.class, started).create().startCommand(0, 1);

        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        ShadowLooper.idleMainLooper();
        assertTrue("two hours in", prefs.getBoolean("DEALER_MODEL_STATE", false));

        prefs.putLong("ACTION_OPEN_DEALER_MODEL_TIME", System.currentTimeMillis() - 3 * 3600000L - 60000L);
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        ShadowLooper.idleMainLooper();
        assertFalse("three hours in", prefs.getBoolean("DEALER_MODEL_STATE", true));
    }

    /** A "logout" broadcast stops the package downloads running: the task ends as failed and the download page closes. */
    @Test
    public void logoutStopsTheDownloadsAndClosesTheDownloadPage() throws Exception {
        // A server that takes the connection and never answers keeps the download running.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            DownloadSoftDto task = new DownloadSoftDto();
            task.serialNo = "986690000001";
            task.renteBexId = "BENZ";
            task.softName = "BENZ";
            task.url = "http://127.0.0.1:" + silent.getLocalPort() + "/BENZ.zip";
            List<DownloadSoftDto> queued = new ArrayList<>();
            queued.add(task);
            DataStore.getInstance().put("downloadList", queued);
            // The download page as the upgrade centre shows it, hosted directly (the centre stops at its licence library).
            FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            DownloadFragment downloads = new DownloadFragment();
            page.getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, downloads, DownloadFragment.class.getName()).commitNow();
            ShadowLooper.idleMainLooper();
            assertEquals(2, task.state);

            page.sendBroadcast(new Intent("logout"));
            ShadowLooper.idleMainLooper();
            assertTrue(downloads.executor.awaitTermination(30, TimeUnit.SECONDS));
            for (int i = 0; i < 600 && downloads.isAdded(); i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
            }
            assertEquals(5, task.state);
            assertFalse("download page still shown", downloads.isAdded());
        }
    }

    /** Sub-packages shown: the server's latest sub-package list fills the division list, each with its download address. */
    @Test
    public void latestSubPackagesFillTheDivisionList() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UpgradeFragment upgrade = new UpgradeFragment();
        upgrade.dataList = new ArrayList<>();
        app.softupdate.ReportFragment report = new app.softupdate.ReportFragment(activity, null, false, null, upgrade);
        report.latch = new java.util.concurrent.CountDownLatch(1);
        app.model.software.LatestDivisionSoftsResponse reply = new app.model.software.LatestDivisionSoftsResponse();
        List<app.model.software.CarDivisionSoft> subPacks = new ArrayList<>();
        subPacks.add(new app.model.software.CarDivisionSoft());
        reply.setVelreVoSubPackList(subPacks);

        new app.softupdate.UpgradeRequestObserver(report, 2102).onNext(reply);
        assertEquals(0, report.latch.getCount());
        assertEquals(1, upgrade.dataList.size());
        assertEquals(4, upgrade.dataList.get(0).getType());
        assertEquals("https://download.example/diag/dlVelreVoPack.action", upgrade.dataList.get(0).getUrl());
    }

    /** The memory report at the end of a load, with no one signed in: nothing is sent and no error is raised. */
    @Test
    public void memoryReportWithoutSignInRaisesNoError() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<Throwable> errors = new ArrayList<>();
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(errors::add);
        io.reactivex.plugins.RxJavaPlugins.setComputationSchedulerHandler(any -> io.reactivex.schedulers.Schedulers.trampoline());
        try {
            new app.softupdate.ReportFragment(activity, null, false, null, new UpgradeFragment()).reportMemory(SERIAL);
        } finally {
            io.reactivex.plugins.RxJavaPlugins.reset();
        }
        assertEquals(new ArrayList<Throwable>(), errors);
    }

    /** At the start the app asks the server for its latest version and keeps the new version's address. */
    @Test
    public void appVersionCheckAtTheStartFindsTheNewVersion() throws Exception {
        File cloudData = Files.createTempDirectory("cloud-data").toFile();
        File apk = new File(cloudData, "app/X431-9.9.apk");
        apk.getParentFile().mkdirs();
        Files.write(apk.toPath(), new byte[]{'P', 'K'});
        MainActivity main = (MainActivity) start(cloudData);
        for (int i = 0; i < 600 && main.downloadUrl == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(CloudServer.current().baseUrl() + "/upgrade/files/app/X431-9.9.apk", main.downloadUrl);
    }

    /** Buying software by QR code: the page shows the payment code, and confirming shows the server's unpaid answer as a failed purchase. */
    @Test
    public void softwarePurchaseShowsThePaymentCodeAndThenTheUnpaidAnswer() throws Exception {
        start(Files.createTempDirectory("cloud-data").toFile());
        Application app = RuntimeEnvironment.getApplication();
        PreferenceStore.getInstance(app).putString(UserInfo.class.getName(), "{\"user_id\":\"1001\"}");
        Intent open = new Intent(app, SoftPayActivity.class).putExtra("price", "199")
                .putExtra("orderSn", "ORDER-1").putExtra("sn", "986690000001");
        SoftPayActivity page = Robolectric.buildActivity(SoftPayActivity.class, open).setup().get();
        for (int i = 0; i < 600 && page.qrImage.getDrawable() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue("no payment code", page.qrImage.getDrawable() != null);

        page.findViewById(R.id.confirm_order).performClick();
        String failure = page.getString(R.string.buy_failure);
        for (int i = 0; i < 600 && !failure.contentEquals(page.orderStatusText.getText()); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(failure, page.orderStatusText.getText().toString());
    }

    /**
     * Device sharing: the price page lists the server's plans and shows the first one's price; paying it shows the
     * order's WeChat Pay code, the order stays unpaid as the server answers, and once paid the success page shows.
     */
    @Test
    public void sharingPlanFromTheServersPricesIsPaidByQrCode() throws Exception {
        File cloudData = Files.createTempDirectory("cloud-data").toFile();
        Files.write(new File(cloudData, "share_prices.json").toPath(), ("{\"feeTimeList\":[{\"deviceFeeRefId\":1,"
                + "\"r_per_fee\":\"30\",\"rperVal\":\"1\",\"runion\":\"h\"}],\"feeCountList\":[]}").getBytes());
        start(cloudData);
        Application app = RuntimeEnvironment.getApplication();
        Intent open = new Intent(app, QueryRemainingTimeActivity.class)
                .putExtra("fragmentName", SharePriceFragment.class.getName()).putExtra("sn", "986690000001");
        QueryRemainingTimeActivity page = Robolectric.buildActivity(QueryRemainingTimeActivity.class, open).setup().get();
        TextView price = page.findViewById(R.id.tv_price);
        for (int i = 0; i < 600 && !"\u00a530".contentEquals(price.getText()); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("\u00a530", price.getText().toString());

        SharePriceFragment plans = EcuSecurityCertsTest.shown(page, SharePriceFragment.class);
        plans.getView().findViewById(R.id.pay_layout).performClick();
        plans.getView().findViewById(R.id.btn_pay).performClick();
        ShadowLooper.idleMainLooper();
        PayQrFragment pay = EcuSecurityCertsTest.shown(page, PayQrFragment.class);
        waitFor(() -> pay.payOrder != null);
        assertEquals(android.view.View.VISIBLE, pay.qrCodeImage.getVisibility());
        String orderNo = pay.payOrder.getOrderNo();
        assertEquals(page.getString(R.string.pay_order_format, orderNo), pay.payOrderText.getText().toString());
        // The page asks for the order's state at once and every five seconds; the server's answers come back unpaid.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Thread.sleep(50);
        }
        assertTrue("unpaid order left the payment code", pay.isResumed());

        cloud.UpgradeEndpoints.markPaid(orderNo);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        waitFor(() -> page.getSupportFragmentManager().findFragmentByTag(PaySuccessFragment.class.getName()) != null);
        assertNotNull(EcuSecurityCertsTest.shown(page, PaySuccessFragment.class));
    }

    /**
     * Device sharing: a shared device with paid time left opens on its order list, as the server lists it, and its
     * remaining time counts down.
     */
    @Test
    public void sharedDeviceListsItsOrdersAndCountsDownItsRemainingTime() throws Exception {
        File cloudData = Files.createTempDirectory("cloud-data").toFile();
        Files.write(new File(cloudData, "share_devices.json").toPath(), ("{\"" + SERIAL + "\":{\"remainingTime\":7200000,"
                + "\"orders\":[{\"orderNo\":\"S1\",\"price\":\"30\"},{\"orderNo\":\"S2\",\"price\":\"60\"}]}}").getBytes());
        start(cloudData);
        Application app = RuntimeEnvironment.getApplication();
        PreferenceStore.getInstance(app).putString("serialNo", SERIAL);
        ShadowSettings.setCanDrawOverlays(true);
        QueryRemainingTimeActivity page = Robolectric.buildActivity(QueryRemainingTimeActivity.class,
                new Intent(app, QueryRemainingTimeActivity.class)).setup().get();
        ShareOrderListFragment orders = null;
        for (int i = 0; i < 600 && (orders == null || orders.adapter.getItemCount() < 2
                || orders.tvTime.getText().length() == 0); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            for (androidx.fragment.app.Fragment f : page.getSupportFragmentManager().getFragments()) {
                if (f instanceof ShareOrderListFragment) {
                    orders = (ShareOrderListFragment) f;
                }
            }
        }
        assertNotNull(orders);
        assertEquals(2, orders.adapter.getItemCount());
        assertEquals("1/1", orders.tvPage.getText().toString());
        String time = orders.tvTime.getText().toString();
        assertTrue(time, time.startsWith("01:59:"));
    }

    /**
     * A repair-database order: the home menu's "database query and renewal" opens the order page, which lists the
     * server's package types and places an order of the one chosen; the payment choice shows its WeChat Pay code, and
     * "complete payment" shows the server's unpaid answer.
     */
    @Test
    public void databaseOrderIsPlacedAndItsPaymentCodeAnswersUnpaid() throws Exception {
        File cloudData = Files.createTempDirectory("cloud-data").toFile();
        Files.write(new File(cloudData, "cy_order_types.json").toPath(),
                "{\"types\":[{\"orderTypeId\":7,\"orderTypeName\":\"One year\",\"orderTypePrice\":199}]}".getBytes());
        MainActivity main = (MainActivity) start(cloudData);
        Application app = RuntimeEnvironment.getApplication();
        EcuSecurityCertsTest.signIn(app);
        PreferenceStore.getInstance(app).putString("serialNo", SERIAL);
        HomePageActivityNew home = (HomePageActivityNew) main.getLocalActivityManager().getCurrentActivity();
        home.presenter.handleItemClick(R.string.database_query_and_renewal);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(PlaceOrderActivity.class.getName(), opened.getComponent().getClassName());
        PlaceOrderActivity order = Robolectric.buildActivity(PlaceOrderActivity.class, opened).setup().get();
        waitFor(() -> order.orderTypeGroup.getChildCount() == 1);
        order.orderTypeGroup.check(order.orderTypeGroup.getChildAt(0).getId());
        order.placeOrderButton.performClick();
        waitFor(order.payButton::isEnabled);
        assertEquals("One year", order.orderTypeText.getText().toString());
        assertEquals("199.0", order.orderPriceText.getText().toString());

        order.payButton.performClick();
        ChoicePayModeActivity choice = Robolectric.buildActivity(ChoicePayModeActivity.class,
                shadowOf(order).getNextStartedActivity()).setup().get();
        choice.findViewById(R.id.btn_pay).performClick();
        Intent[] qr = new Intent[1];
        waitFor(() -> (qr[0] = shadowOf(choice).getNextStartedActivity()) != null);
        assertEquals(WechatpayActivity.class.getName(), qr[0].getComponent().getClassName());
        WechatpayActivity code = Robolectric.buildActivity(WechatpayActivity.class, qr[0]).setup().get();
        assertNotNull(code.qrCodeImage.getDrawable());

        code.findViewById(R.id.btn_pay_complete).performClick();
        String unpaid = code.getString(R.string.order_state_unpay);
        waitFor(() -> unpaid.contentEquals(code.payStateText.getText()));
        assertEquals(unpaid, code.payStateText.getText().toString());
    }

    /**
     * Renewal card entry from the passenger-car renewal records: an empty card number shows the app's message; a card
     * number goes to the server, which refuses it, and its answer shows.
     */
    @Test
    public void renewalCardEntryAsksForTheNumberAndShowsTheServersRefusal() throws Exception {
        start(Files.createTempDirectory("cloud-data").toFile());
        Application app = RuntimeEnvironment.getApplication();
        EcuSecurityCertsTest.signIn(app);
        PreferenceStore.getInstance(app).putString("serialNo", SERIAL);
        SoftwareRenewalHomeActivity renewal = Robolectric.buildActivity(SoftwareRenewalHomeActivity.class,
                new Intent(app, SoftwareRenewalHomeActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();
        renewal.findViewById(R.id.tv_passenger_renewal).performClick();
        ShadowLooper.idleMainLooper();
        EcuSecurityCertsTest.shown(renewal, SoftwarePackageActiveRecordFragment.class).getView()
                .findViewById(R.id.btn_active_vehicle).performClick();
        SoftwareRenewalCardActivateActivity card = Robolectric.buildActivity(SoftwareRenewalCardActivateActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        card.findViewById(R.id.btn_card_activate).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(card.getString(R.string.intput_card_tip), ShadowToast.getTextOfLatestToast());

        card.cardNumberEdit.setText("8866-0001");
        card.findViewById(R.id.btn_card_activate).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MessageDialog);
        assertEquals("renewal card refused", ((MessageDialog) ShadowDialog.getLatestDialog()).messageView.getText().toString());
    }

    /** Activation records: the renewal page's passenger-car row lists the cards activated on the serial, as the server records them. */
    @Test
    public void activationRecordsOfTheSerialAreListedFromTheServer() throws Exception {
        File cloudData = Files.createTempDirectory("cloud-data").toFile();
        Files.write(new File(cloudData, "renewal_records.json").toPath(), ("{\"" + SERIAL + "\":[{\"cardNo\":\"8866-0001\","
                + "\"consumeDate\":\"1700000000000\",\"freeEndTime\":\"1731536000000\"}]}").getBytes());
        start(cloudData);
        Application app = RuntimeEnvironment.getApplication();
        EcuSecurityCertsTest.signIn(app);
        PreferenceStore.getInstance(app).putString("serialNo", SERIAL);
        SoftwareRenewalHomeActivity renewal = Robolectric.buildActivity(SoftwareRenewalHomeActivity.class,
                new Intent(app, SoftwareRenewalHomeActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();
        renewal.findViewById(R.id.tv_passenger_renewal).performClick();
        ShadowLooper.idleMainLooper();
        SoftwarePackageActiveRecordFragment records = EcuSecurityCertsTest.shown(renewal, SoftwarePackageActiveRecordFragment.class);
        assertNotNull(records);
        waitFor(() -> shows(records.recordContainer, "8866-0001"));
        assertTrue("card not listed", shows(records.recordContainer, "8866-0001"));
    }

    /** Subscriptions: the settings page's software term lists the packages the serial bought, as the server lists them. */
    @Test
    public void subscriptionsOfTheSerialAreListedFromTheServer() throws Exception {
        File cloudData = Files.createTempDirectory("cloud-data").toFile();
        Files.write(new File(cloudData, "subscriptions.json").toPath(), ("{\"" + SERIAL + "\":[{\"goodsName\":\"Passenger cars\","
                + "\"dateFreeEndTime\":\"2027-12-31\",\"isExpired\":false},{\"goodsName\":\"ADAS\","
                + "\"dateFreeEndTime\":\"2025-01-31\",\"isExpired\":true}]}").getBytes());
        start(cloudData);
        Application app = RuntimeEnvironment.getApplication();
        EcuSecurityCertsTest.signIn(app);
        PreferenceStore.getInstance(app).putString("serialNo", SERIAL);
        SettingActivityForMacto settings = Robolectric.buildActivity(SettingActivityForMacto.class,
                new Intent(app, SettingActivityForMacto.class).putExtra("fragmentName", SoftwareTermFragment.class.getName()))
                .setup().get();
        ShadowLooper.idleMainLooper();
        SoftwareTermFragment term = EcuSecurityCertsTest.shown(settings, SoftwareTermFragment.class);
        assertNotNull(term);
        waitFor(() -> term.adapter.getItemCount() == 2);
        assertEquals(2, term.adapter.getItemCount());
        assertEquals("ADAS", term.adapter.getItem(1).getGoodsName());
    }

    /** My orders: the personal centre's order row lists the serial's orders, as the order service lists them. */
    @Test
    public void ordersOfTheSerialAreListedFromTheServer() throws Exception {
        File cloudData = Files.createTempDirectory("cloud-data").toFile();
        Files.write(new File(cloudData, "orders.json").toPath(), ("{\"" + SERIAL + "\":[{\"ordersn\":\"O-1\","
                + "\"ordername\":\"BENZ\",\"totalprice\":199,\"status\":0},{\"ordersn\":\"O-2\",\"ordername\":\"BMW\","
                + "\"totalprice\":99,\"status\":1}]}").getBytes());
        MainActivity main = (MainActivity) start(cloudData);
        Application app = RuntimeEnvironment.getApplication();
        EcuSecurityCertsTest.signIn(app);
        PreferenceStore.getInstance(app).putString("serialNo", SERIAL);
        PreferenceStore.getInstance(app).putBoolean("feature_order", true);
        HomePageTest.clickTile(main.getLocalActivityManager().getCurrentActivity(), com.zenmeno.core.R.string.personal_center);
        Activity mine = main.getLocalActivityManager().getCurrentActivity();
        mine.findViewById(R.id.ll_my_order).performClick();
        ShadowLooper.idleMainLooper();
        android.widget.ListView list = (android.widget.ListView) EcuSecurityCertsTest.shown(mine, OrderListFragment.class).getView();
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("BMW  O-2  99.0", list.getAdapter().getItem(1));
    }

    /** Whether view or one of its children is a text view showing text. */
    private static boolean shows(android.view.View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            if (shows(((android.view.ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** Runs the main looper until the condition holds, for thirty seconds at most. */
    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    /** The sharing message with its exit button: exit ends the diagnosis and opens the remaining-time page. */
    @Test
    public void sharingMessageExitEndsTheDiagnosisAndOpensTheRemainingTime() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MessageActivity page = Robolectric.buildActivity(MessageActivity.class, new Intent(app, MessageActivity.class)
                .putExtra("strMessage", "Time is up").putExtra("isExit", true)).setup().get();
        assertEquals(android.view.View.GONE, page.tv_confirm.getVisibility());
        assertEquals("Time is up", page.tv_message.getText().toString());

        page.tv_exit.performClick();
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals("com.renvenix.diagnose.exit", sent.get(sent.size() - 1).getAction());
        assertEquals(QueryRemainingTimeActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    private static final String SERIAL = "986690000001";

    /** A package of the server: packages/EUROPE/BENZ/V10.00.zip, holding EUROPE/BENZ/V10.00/BENZ_EN.INI. */
    private static File cloudWithPackage() throws Exception {
        File cloudData = Files.createTempDirectory("cloud-data").toFile();
        addPackage(cloudData, "BENZ", "V10.00");
        return cloudData;
    }

    /** The server's package packages/EUROPE/ID/VERSION.zip, holding EUROPE/ID/VERSION/ID_EN.INI. */
    private static void addPackage(File cloudData, String id, String version) throws Exception {
        File zip = new File(cloudData, "packages/EUROPE/" + id + "/" + version + ".zip");
        zip.getParentFile().mkdirs();
        try (ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(zip.toPath()))) {
            out.putNextEntry(new ZipEntry("EUROPE/" + id + "/" + version + "/" + id + "_EN.INI"));
            out.write("[Version]\n".getBytes());
            out.closeEntry();
        }
    }

    /**
     * The update centre's page, hosted directly (its activity stops at the licence library): the serial's installed
     * package that the server has in a newer version is listed to upgrade.
     */
    @Test
    public void updateCentreListsTheInstalledPackageThatTheServerHasNewer() throws Exception {
        UpgradeFragment page = updateCentre(cloudWithPackage(), "BENZ/V9.00");
        String oneToUpgrade = page.getString(R.string.scalable_software) + " (1)";
        waitFor(() -> oneToUpgrade.contentEquals(page.versionText.getText()) && page.adapterAll.getGroupCount() == 1);
        assertEquals(oneToUpgrade, page.versionText.getText().toString());
        assertEquals(1, page.adapterAll.getGroupCount());
        SoftItem benz = page.adapterAll.getGroup(0);
        assertEquals("BENZ", benz.getRenteBexID());
        assertEquals("V10.00", benz.getVersionNo());
        assertEquals("V9.00", benz.getMaxOldVersion());
    }

    /**
     * One-click upgrade: the update centre's download button fetches every listed package and installs each under the
     * serial's VEHICLES/<area>/<package>/<version> folder.
     */
    @Test
    public void updateCentreUpgradesEveryListedPackageInOneClick() throws Exception {
        File cloudData = cloudWithPackage();
        addPackage(cloudData, "AUDI", "V2.00");
        UpgradeFragment page = updateCentre(cloudData, "BENZ/V9.00", "AUDI/V1.00");
        waitFor(() -> page.adapterAll.getGroupCount() == 2);
        assertEquals(2, page.adapterAll.getGroupCount());

        String vehicles = StorageUtils.getVehiclesDir(RuntimeEnvironment.getApplication(), SERIAL);
        File benz = new File(vehicles, "EUROPE/BENZ/V10.00/BENZ_EN.INI");
        File audi = new File(vehicles, "EUROPE/AUDI/V2.00/AUDI_EN.INI");
        assertFalse(benz.exists() || audi.exists());
        page.getBottomRightView(3).performClick();
        waitFor(() -> benz.isFile() && audi.isFile());
        assertTrue(benz.isFile());
        assertTrue(audi.isFile());
    }

    /** The update centre's list: a tap on a mandatory sub-package of a listed package leaves it checked for the download. */
    @Test
    public void updateCentreKeepsAMandatorySubPackageCheckedWhenItIsTapped() throws Exception {
        UpgradeFragment page = updateCentre(cloudWithPackage(), "BENZ/V9.00");
        waitFor(() -> page.adapterAll.getGroupCount() == 1);
        app.model.software.CarDivisionSoft must = new com.google.gson.Gson().fromJson("{\"must\":true,\"checked\":true}",
                app.model.software.CarDivisionSoft.class);
        List<app.model.software.CarDivisionSoft> subPacks = new ArrayList<>();
        subPacks.add(must);
        page.adapterAll.getGroup(0).setCarDivisionSoftDtoList(subPacks);
        page.adapterAll.notifyDataSetChanged();
        page.diagListView.expandGroup(0);
        ShadowLooper.idleMainLooper();
        int row = page.diagListView.getFlatListPosition(android.widget.ExpandableListView.getPackedPositionForChild(0, 0));
        page.diagListView.performItemClick(null, row + page.diagListView.getHeaderViewsCount(), 0);
        ShadowLooper.idleMainLooper();
        assertTrue("mandatory sub-package unchecked", must.isChecked());
    }

    /** The update centre for SERIAL, signed in, with the given packages (ID/VERSION) installed in the area EUROPE. */
    private static UpgradeFragment updateCentre(File cloudData, String... installed) throws Exception {
        MainActivity main = (MainActivity) start(cloudData);
        Application app = RuntimeEnvironment.getApplication();
        EcuSecurityCertsTest.signIn(app);
        PreferenceStore prefs = PreferenceStore.getInstance(app);
        prefs.putString("token", "token-4711");
        prefs.putString("carSerialNo", SERIAL);
        prefs.putString("serialNo", SERIAL);
        SerialInfo connector = new SerialInfo();
        connector.serialNo = SERIAL;
        connector.enabled = true;
        DatabaseManager.getInstance(app).daoSession.serialNumberDao.insertOrReplace(connector);
        for (String soft : installed) {
            String id = soft.substring(0, soft.indexOf('/'));
            File folder = new File(StorageUtils.getVehiclesDir(app, SERIAL), "EUROPE/" + soft);
            folder.mkdirs();
            Files.write(new File(folder, id + "_EN.INI").toPath(), "[Version]\n".getBytes());
            SoftDatabase.getInstance(app).updateSoftInfo(SERIAL, id, folder.getPath(), id);
        }
        main.getLocalActivityManager().startActivity("Upgrade", new Intent(app, SettingActivityForMacto.class)
                .putExtra("fragmentName", UpgradeFragment.class.getName()));
        return EcuSecurityCertsTest.shown(main.getLocalActivityManager().getCurrentActivity(), UpgradeFragment.class);
    }

    /**
     * A package bought from its detail page: its order is placed for the car serial and the payment page shows the
     * order's WeChat Pay code; unpaid, confirming shows the failure; once paid, the package's area (euro) is marked
     * bought and the area's packages are downloaded into the serial's software folder.
     */
    @Test
    public void packageIsOrderedAndOncePaidItsAreaIsMarkedAndDownloaded() throws Exception {
        File cloudData = Files.createTempDirectory("cloud-data").toFile();
        File zip = new File(cloudData, "packages/euro/BENZ/V10.00.zip");
        zip.getParentFile().mkdirs();
        try (ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(zip.toPath()))) {
            out.putNextEntry(new ZipEntry("EUROPE/BENZ/V10.00/BENZ_EN.INI"));
            out.write("[Version]\n".getBytes());
        }
        start(cloudData);
        Application app = RuntimeEnvironment.getApplication();
        PreferenceStore.getInstance(app).putString(UserInfo.class.getName(), "{\"user_id\":\"1001\"}");
        PreferenceStore.getInstance(app).putString("carSerialNo", SERIAL);
        UpgradeRenteBexDetailActivity detail = Robolectric.buildActivity(UpgradeRenteBexDetailActivity.class,
                new Intent(app, UpgradeRenteBexDetailActivity.class).putExtra("price", "99").putExtra("name", "Benz")
                        .putExtra("packageId", "BENZ").putExtra("isFirst", 1)).setup().get();
        detail.findViewById(R.id.btn_pay).performClick();
        Intent[] opened = new Intent[1];
        waitFor(() -> (opened[0] = shadowOf(detail).getNextStartedActivity()) != null);
        assertEquals(PackagePayActivity.class.getName(), opened[0].getComponent().getClassName());
        assertEquals(3, opened[0].getIntExtra("type", -1));

        PackagePayActivity pay = Robolectric.buildActivity(PackagePayActivity.class, opened[0]).setup().get();
        waitFor(() -> pay.qrCodeImage.getDrawable() != null);
        assertNotNull("no payment code", pay.qrCodeImage.getDrawable());
        pay.findViewById(R.id.confirm_order).performClick();
        String failure = pay.getString(R.string.buy_failure);
        waitFor(() -> failure.contentEquals(pay.orderStatusText.getText()));
        assertEquals(failure, pay.orderStatusText.getText().toString());

        cloud.UpgradeEndpoints.markPaid(pay.orderSn);
        pay.findViewById(R.id.confirm_order).performClick();
        File installed = new File(StorageUtils.getSoftPath(app, SERIAL), "EUROPE/BENZ/V10.00/BENZ_EN.INI");
        waitFor(() -> installed.isFile() && pay.loadingDialog != null && pay.loadingDialog.progressBar.getProgress() == 100);
        assertEquals(pay.getString(R.string.buy_success), pay.orderStatusText.getText().toString());
        assertTrue(installed.isFile());
        assertEquals("2", new String(Files.readAllBytes(new File(com.renvenix.x431pro.utils.AppPaths.getRootPath()
                + com.renvenix.x431pro.utils.AppPaths.areaDir + "/" + SERIAL, "euro").toPath())));
    }

    /** The daily software check: with the renewal reminder on, the start arms its alarm a day ahead, and when it fires the check runs and the alarm is armed for the next day. */
    @Test
    public void dailyUpgradeCheckAlarmIsArmedAndArmedAgainWhenItFires() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceStore.getInstance(app).putBoolean("is_shop_remind", true);
        MainActivity main = (MainActivity) start(Files.createTempDirectory("cloud-data").toFile());
        Activity home = main.getLocalActivityManager().getCurrentActivity();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) home.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = upgradeAlarm(alarms);
        assertNotNull("no daily alarm", alarm);
        long day = 24 * 3600000L;
        assertTrue(Math.abs(alarm.getTriggerAtMs() - SystemClock.elapsedRealtime() - day) < 60000);

        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofHours(1));
        alarms.fireAlarm(alarm);
        ShadowLooper.idleMainLooper();
        ShadowAlarmManager.ScheduledAlarm next = upgradeAlarm(alarms);
        assertNotNull("not armed again", next);
        assertTrue(Math.abs(next.getTriggerAtMs() - SystemClock.elapsedRealtime() - day) < 60000);
    }

    private static ShadowAlarmManager.ScheduledAlarm upgradeAlarm(ShadowAlarmManager alarms) {
        for (ShadowAlarmManager.ScheduledAlarm a : alarms.getScheduledAlarms()) {
            if (a.operation != null && "com.renvenix.upgrade.push".equals(shadowOf(a.operation).getSavedIntent().getAction())) {
                return a;
            }
        }
        return null;
    }

    /** An ADAS edition's update centre: its fourth page holds the ADAS list, and the installed package is listed to upgrade. */
    @Test
    public void adasEditionsUpdateCentreShowsItsAdasListPage() throws Exception {
        com.renvenix.x431pro.activity.GDApplication.isAdas1 = true;
        try {
            UpgradeFragment page = updateCentre(cloudWithPackage(), "BENZ/V9.00");
            waitFor(() -> page.adapterAll.getGroupCount() == 1);
            assertEquals(1, page.adapterAll.getGroupCount());
            android.widget.ExpandableListView adasList = page.pageViews.get(3).findViewById(R.id.pull_refresh_downloaded_list_view);
            assertTrue(adasList.getExpandableListAdapter() == page.adapterPending);
        } finally {
            com.renvenix.x431pro.activity.GDApplication.isAdas1 = false;
        }
    }

    /** A package's payment check that cannot reach the server shows the failed purchase each time, also after the first one hid. */
    @Test
    public void packagePaymentCheckWithoutTheServerShowsTheFailureEachTime() throws Exception {
        start(Files.createTempDirectory("cloud-data").toFile());
        Application app = RuntimeEnvironment.getApplication();
        PreferenceStore.getInstance(app).putString(UserInfo.class.getName(), "{\"user_id\":\"1001\"}");
        PackagePayActivity pay = Robolectric.buildActivity(PackagePayActivity.class, new Intent(app, PackagePayActivity.class)
                .putExtra("price", "99").putExtra("name", "Benz").putExtra("orderSn", "ORDER-2").putExtra("type", 3)).setup().get();
        waitFor(() -> pay.qrCodeImage.getDrawable() != null);
        CloudServer.stop();
        pay.findViewById(R.id.confirm_order).performClick();
        String failure = pay.getString(R.string.buy_failure);
        waitFor(() -> failure.contentEquals(pay.orderStatusText.getText()));
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(android.view.View.GONE, pay.statusArea.getVisibility());

        pay.findViewById(R.id.confirm_order).performClick();
        waitFor(() -> pay.statusArea.getVisibility() == android.view.View.VISIBLE);
        assertEquals(android.view.View.VISIBLE, pay.statusArea.getVisibility());
        assertEquals(failure, pay.orderStatusText.getText().toString());
    }

    /** The connector's firmware is updated when the server's version is newer by its numbers (V10.00 above V9.00). */
    @Test
    public void firmwareVersionTenIsNewerThanNine() {
        assertTrue(upgrade.SystemUpgradeManager.isDownloadNeeded("V10.00", "V9.00"));
        assertFalse(upgrade.SystemUpgradeManager.isDownloadNeeded("V9.00", "V10.00"));
    }

    /** A package's history versions, as the version popup sorts them: newest first, each part a number (V10.10 above V10.9). */
    @Test
    public void historyVersionsAreSortedNewestFirstByTheirNumbers() {
        List<SoftItem> versions = new ArrayList<>();
        for (String no : new String[]{"V10.9", "V10.10", "V9.80"}) {
            SoftItem item = new SoftItem();
            item.setVersionNo(no);
            versions.add(item);
        }
        java.util.Collections.sort(versions, new app.upgrade.VersionComparator());
        assertEquals("V10.10", versions.get(0).getVersionNo());
        assertEquals("V10.9", versions.get(1).getVersionNo());
        assertEquals("V9.80", versions.get(2).getVersionNo());
    }
}
