package com.renvenix.x431.diag;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.os.Message;
import android.os.Messenger;
import android.speech.tts.TextToSpeech;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import adapter.HomePagerAdapter;
import android.util.SparseArray;
import androidx.viewpager.widget.ViewPager;
import app.ad.AdManager;
import app.net.HomeItem;
import app.settings.DefaultPageFragment;
import com.renvenix.x431pro.activity.setting.SettingActivity;
import app.ad.NativeAdLoadListener;
import app.speech.SpeechManager;
import appconfig.AdDataHolder;
import com.zenmeno.adlibrary.nativ.NativeAD;
import com.zenmeno.adlibrary.banner.AutoScrollBanner;
import com.zenmeno.adlibrary.banner.BannerAD;
import com.zenmeno.adlibrary.cache.BannerCacheUtils;
import com.zenmeno.adlibrary.utils.SpUtils;
import speech2.SpeechCmdController;
import com.renvenix.im.service.SpeechService;
import app.unitconverter.BasicCalculatorFragment;
import app.unitconverter.LambdaCalculatorFragment;
import app.unitconverter.UnitConverterFragment;
import com.renvenix.vtncae.aiui.BaseAIUIManager;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.TTSPlayer.VoiceService;
import com.renvenix.x431pro.activity.tools.ToolsActivity;
import com.renvenix.x431pro.module.calculator.CalculatorActivity;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import ttsmodel.TtsParameter;

import java.util.Locale;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.DiagModuleActivity;
import app.diagnose.ui2.DiagnoseListFragment;
import com.renvenix.x431pro.activity.ManagentModuleActivity;
import com.renvenix.x431pro.activity.HomePageActivityNew;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.SecondaryHomePageActivity;
import com.renvenix.x431pro.activity.SecondaryHomePageActivityForCaldeVik;
import com.renvenix.x431pro.activity.SecondaryDiagActivityForKaiSi;
import com.renvenix.x431pro.activity.mine.MineActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import prefs.PreferenceStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** The home variants, module tabs, toolbox, calculators, voice commands and ads, each from the start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class HomeToolsVoiceAdsTest {

    @Test
    public void titleBarShowsTheLoginMenuOnce() throws Exception {
        MainActivity main = (MainActivity) AppLauncher.start();
        BaseActivity home = (BaseActivity) main.getLocalActivityManager().getCurrentActivity();
        assertTrue("shown: " + home, home instanceof HomePageActivityNew);
        assertEquals(1, countText(home.titleRightLayout, home.getString(R.string.login_right)));
    }

    @Test
    public void secondaryHomePageTileOpensItsScreen() throws Exception {
        // The ADAS edition starts on the secondary home page.
        GDApplication.isAdas1 = true;
        try {
            MainActivity main = (MainActivity) AppLauncher.start();
            Activity page = main.getLocalActivityManager().getCurrentActivity();
            assertTrue("shown: " + page, page instanceof SecondaryHomePageActivity);
            HomePageTest.clickTile(page, com.zenmeno.core.R.string.personal_center);
            Activity opened = main.getLocalActivityManager().getCurrentActivity();
            assertTrue("opened: " + opened, opened instanceof MineActivity);
            main.backToHome();
            assertTrue(main.getLocalActivityManager().getCurrentActivity() instanceof SecondaryHomePageActivity);
        } finally {
            GDApplication.isAdas1 = false;
        }
    }

    @Test
    public void caldeVikEditionStartsOnItsHomePageWhoseCardTileOpensTheCardStatus() throws Exception {
        GDApplication.isCaldeVikEdition = true;
        try {
            MainActivity main = (MainActivity) AppLauncher.start();
            Activity page = main.getLocalActivityManager().getCurrentActivity();
            assertTrue("shown: " + page, page instanceof SecondaryHomePageActivityForCaldeVik);
            HomePageTest.clickTile(page, R.string.mine_card_status);
            android.content.Intent opened;
            do {
                opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            } while (opened != null && !com.renvenix.x431pro.activity.MineModelActivity.class.getName().equals(opened.getComponent().getClassName()));
            assertEquals(card.CardPages.STATUS, opened.getStringExtra("fragmentName"));
        } finally {
            GDApplication.isCaldeVikEdition = false;
        }
    }

    @Test
    public void kaiSiEditionDiagPageStaysTheHomeAfterItsMenuOpensTheSecondaryHomePage() throws Exception {
        GDApplication.isKaiSiEdition = true;
        try {
            MainActivity main = (MainActivity) AppLauncher.start();
            Activity page = main.getLocalActivityManager().getCurrentActivity();
            assertTrue("shown: " + page, page instanceof SecondaryDiagActivityForKaiSi);
            HomePageTest.clickTile(page, R.string.home_menu_secondary_homepage);
            assertTrue(main.getLocalActivityManager().getCurrentActivity() instanceof SecondaryHomePageActivity);
            main.backToHome();
            assertTrue(main.getLocalActivityManager().getCurrentActivity() instanceof SecondaryDiagActivityForKaiSi);
        } finally {
            GDApplication.isKaiSiEdition = false;
        }
    }

    @Test
    public void communityHomeDiagnoseTileOpensTheSmallEcologyDiagnosis() throws Exception {
        PreferenceStore store = PreferenceStore.getInstance(RuntimeEnvironment.getApplication());
        store.putBoolean("feature_community", true);
        try {
            MainActivity main = (MainActivity) AppLauncher.start();
            HomePageTest.clickTile(main.getLocalActivityManager().getCurrentActivity(), R.string.tab_menu_diagnose);
            Activity opened = main.getLocalActivityManager().getCurrentActivity();
            assertTrue("opened: " + opened, opened instanceof com.renvenix.x431pro.activity.diagnose.SmallEcologyDiagActivity);
        } finally {
            store.putBoolean("feature_community", false);
        }
    }

    @Test
    public void productConsultationOutsideChinaListsTheProductNewsDocumentsAndOpensOne() throws Exception {
        java.io.File folder = new java.io.File(com.renvenix.x431pro.utils.StorageUtils.getRootPath(), "ProductNews");
        folder.mkdirs();
        java.io.File pdf = new java.io.File(folder, "Brake tester.pdf");
        java.nio.file.Files.write(pdf.toPath(), "%PDF-1.4\n".getBytes());
        MainActivity main = (MainActivity) AppLauncher.start();
        HomePageActivityNew home = (HomePageActivityNew) main.getLocalActivityManager().getCurrentActivity();
        home.presenter.handleItemClick(R.string.product_consultation);
        Intent started;
        do {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (started != null && !com.renvenix.x431pro.activity.MineModelActivity.class.getName().equals(started.getComponent().getClassName()));
        com.renvenix.x431pro.activity.MineModelActivity host =
                Robolectric.buildActivity(com.renvenix.x431pro.activity.MineModelActivity.class, started).setup().get();
        app.home2.ProductNewsFragment news = AdasTpmsBatteryTest.awaitPage(host, app.home2.ProductNewsFragment.class);
        assertEquals(1, news.productGrid.getAdapter().getCount());
        news.productGrid.performItemClick(news.productGrid.getAdapter().getView(0, null, news.productGrid), 0, 0);
        Intent viewer = shadowOf(host).getNextStartedActivity();
        assertEquals(com.renvenix.x431pro.activity.pdf.PdfViewActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(pdf.getAbsolutePath(), viewer.getStringExtra("path"));
        assertEquals("Brake tester", viewer.getStringExtra("title"));
    }

    @Test
    public void kaiSiEditionStopTileEndsTheRunningDiagnosis() throws Exception {
        GDApplication.isKaiSiEdition = true;
        try {
            MainActivity main = (MainActivity) AppLauncher.start();
            MainActivity.isDiagnosing = true;
            HomePageTest.clickTile(main.getLocalActivityManager().getCurrentActivity(), R.string.home_stop_diagnosis);
            assertFalse(app.diag.DiagnoseFlowManager.getInstance().isDiagnosing());
        } finally {
            GDApplication.isKaiSiEdition = false;
            MainActivity.isDiagnosing = false;
        }
    }

    @Test
    @Config(qualifiers = "w400dp-h720dp-port-mdpi")
    public void defaultPageSettingPicksTheStartTab() throws Exception {
        // On a phone the settings menu holds the default-page row.
        PreferenceStore store = PreferenceStore.getInstance(RuntimeEnvironment.getApplication());
        try {
            MainActivity main = (MainActivity) AppLauncher.start();
            HomePageTest.clickTile(main.getLocalActivityManager().getCurrentActivity(),
                    com.zenmeno.core.R.string.personal_center);
            main.getLocalActivityManager().getCurrentActivity().findViewById(R.id.ll_setting).performClick();
            ShadowLooper.idleMainLooper();
            Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Activity settings = Robolectric.buildActivity(SettingActivity.class, open).setup().get();
            ShadowLooper.idleMainLooper();
            // The menu drops a tap that comes within 300 ms of the last one.
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            settings.findViewById(R.id.ll_default_page).performClick();
            ShadowLooper.idleMainLooper();
            settings.findViewById(R.id.management_check).performClick();
            main = (MainActivity) AppLauncher.start();
            Activity shown = main.getLocalActivityManager().getCurrentActivity();
            assertTrue("shown: " + shown, shown instanceof ManagentModuleActivity);
        } finally {
            store.putInt("default_module", 2);
        }
    }

    @Test
    public void toolboxOpensAnInstalledToolAndOffersTheDownloadOfAMissingOne() throws Exception {
        PackageInfo tool = new PackageInfo();
        tool.packageName = "com.renvenix.oscilloscope";
        ActivityInfo screen = new ActivityInfo();
        screen.packageName = tool.packageName;
        screen.name = "com.renvenix.oscilloscope.OscilloscopeActivity";
        tool.activities = new ActivityInfo[] {screen};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(tool);
        MainActivity main = (MainActivity) AppLauncher.start();
        HomePageActivityNew home = (HomePageActivityNew) main.getLocalActivityManager().getCurrentActivity();
        clickOtherItem(home, com.zenmeno.core.R.string.home_tool_text);
        Activity toolbox = main.getLocalActivityManager().getCurrentActivity();
        assertTrue("shown: " + toolbox, toolbox instanceof ToolsActivity);
        GridView grid = toolbox.findViewById(R.id.gridView);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent started = shadowOf(toolbox).getNextStartedActivity();
        assertEquals(screen.name, started.getComponent().getClassName());

        // The key programmer's tile, on the new home layout's tool tab, with its companion app missing.
        PreferenceStore.getInstance(RuntimeEnvironment.getApplication()).putBoolean("feature_new_home", true);
        try {
            main = (MainActivity) AppLauncher.start();
            home = (HomePageActivityNew) main.getLocalActivityManager().getCurrentActivity();
            clickOtherItem(home, R.string.key_program);
            AlertDialog offer = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            assertEquals(home.getString(R.string.key_program_app), shadowOf(offer).getMessage().toString());
        } finally {
            PreferenceStore.getInstance(RuntimeEnvironment.getApplication()).putBoolean("feature_new_home", false);
        }
    }

    @Test
    public void newEnergyMultimeterTileStartsTheInstalledMultimeter() throws Exception {
        GDApplication.newEnergySupported = true;
        try {
            MainActivity main = (MainActivity) AppLauncher.start();
            com.renvenix.x431pro.module.tool.model.ToolBaseDataInfo multimeter = app.tools.ToolLauncher.getInstance()
                    .getTools(main.getLocalActivityManager().getCurrentActivity()).get(1610612736);
            PackageInfo tool = new PackageInfo();
            tool.packageName = multimeter.getPkgeName();
            ActivityInfo screen = new ActivityInfo();
            screen.packageName = tool.packageName;
            screen.name = multimeter.getClsName();
            tool.activities = new ActivityInfo[] {screen};
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(tool);
            Activity page = Robolectric.buildActivity(com.renvenix.x431pro.activity.other.ImmoActivity.class,
                    new Intent().putExtra("packageName", "com.renvenix.multimeter.MultimeterActivity")).setup().get();
            ShadowLooper.idleMainLooper();
            HomePageTest.clickTile(page, R.string.tool_item_name_multimeter_newenery);
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            org.junit.Assert.assertNotNull("nothing started", started);
            assertEquals(screen.name, started.getComponent().getClassName());
        } finally {
            GDApplication.newEnergySupported = false;
        }
    }

    @Test
    public void managementTabCalculatorsComputeFromTypedValues() throws Exception {
        PreferenceStore store = PreferenceStore.getInstance(RuntimeEnvironment.getApplication());
        store.putInt("default_module", 0);
        try {
            MainActivity main = (MainActivity) AppLauncher.start();
            Activity tab = main.getLocalActivityManager().getCurrentActivity();

            HomePageTest.clickTile(tab, R.string.regular_calculator);
            BasicCalculatorFragment basic = calculator(main, BasicCalculatorFragment.class);
            for (int key : new int[] {R.id.btn_seven, R.id.btn_multiply, R.id.btn_six, R.id.btn_calculate}) {
                basic.getView().findViewById(key).performClick();
            }
            assertEquals("42", basic.display.getText().toString());

            main.backToHome();
            main.switchToActivity(ManagentModuleActivity.class.getName());
            HomePageTest.clickTile(main.getLocalActivityManager().getCurrentActivity(), R.string.unitconverter_calculator);
            UnitConverterFragment unit = calculator(main, UnitConverterFragment.class);
            android.widget.Spinner groups = unit.getView().findViewById(R.id.spinner);
            for (int i = 0; i < groups.getCount(); i++) {
                if (unit.getString(R.string.length).toUpperCase().equals(groups.getItemAtPosition(i))) {
                    groups.setSelection(i);
                }
            }
            ShadowLooper.idleMainLooper();
            ListView rows = unit.listView;
            rows.measure(0, 0);
            rows.layout(0, 0, 800, 2000);
            ((EditText) rows.getChildAt(0).findViewById(R.id.et)).setText("2");
            ShadowLooper.idleMainLooper();
            // 2 inches in feet: 2 x 25.4 / 304.8
            assertEquals(2 * 25.4 / 304.8, unit.results.get(1), 1e-9);

            main.switchToActivity(ManagentModuleActivity.class.getName());
            HomePageTest.clickTile(main.getLocalActivityManager().getCurrentActivity(), R.string.lambda_calculator);
            LambdaCalculatorFragment lambda = calculator(main, LambdaCalculatorFragment.class);
            EditText[] fields = {lambda.preCatCo2Input, lambda.preCatCoInput, lambda.preCatHcInput, lambda.preCatO2Input,
                    lambda.preCatNoxInput, lambda.postCatCo2Input, lambda.postCatCoInput, lambda.postCatHcInput,
                    lambda.postCatO2Input};
            for (EditText field : fields) {
                field.setText("1");
            }
            lambda.preCatCo2Input.setText("15");
            // The bottom bar's calculate button, with one field left empty.
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            HomePageTest.clickTile(lambda.getActivity(), R.string.calculate);
            assertEquals(lambda.getString(R.string.input_not_right), ShadowToast.getTextOfLatestToast());
            lambda.postCatNoxInput.setText("1");
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            HomePageTest.clickTile(lambda.getActivity(), R.string.calculate);
            assertEquals(1.0147602, lambda.fourGasLambda, 1e-7);
        } finally {
            store.putInt("default_module", 2);
        }
    }

    @Test
    public void unitConverterReadsACommaDecimalInAGermanDisplayFormat() throws Exception {
        PreferenceStore store = PreferenceStore.getInstance(RuntimeEnvironment.getApplication());
        store.putInt("default_module", 0);
        try {
            MainActivity main = (MainActivity) AppLauncher.start();
            HomePageTest.clickTile(main.getLocalActivityManager().getCurrentActivity(), R.string.unitconverter_calculator);
            UnitConverterFragment unit = calculator(main, UnitConverterFragment.class);
            // The results are shown as on a German device, where 2,5 is two and a half.
            unit.numberFormat = java.text.NumberFormat.getInstance(Locale.GERMANY);
            android.widget.Spinner groups = unit.getView().findViewById(R.id.spinner);
            for (int i = 0; i < groups.getCount(); i++) {
                if (unit.getString(R.string.length).toUpperCase().equals(groups.getItemAtPosition(i))) {
                    groups.setSelection(i);
                }
            }
            ShadowLooper.idleMainLooper();
            ListView rows = unit.listView;
            rows.measure(0, 0);
            rows.layout(0, 0, 800, 2000);
            ((EditText) rows.getChildAt(0).findViewById(R.id.et)).setText("2,5");
            ShadowLooper.idleMainLooper();
            // 2.5 inches in feet
            assertEquals(2.5 * 25.4 / 304.8, unit.results.get(1), 1e-9);
            // A number typed with a point still reads as typed.
            ((EditText) rows.getChildAt(0).findViewById(R.id.et)).setText("3.5");
            ShadowLooper.idleMainLooper();
            assertEquals(3.5 * 25.4 / 304.8, unit.results.get(1), 1e-9);
        } finally {
            store.putInt("default_module", 2);
        }
    }

    @Test
    public void typedVoiceCommandGoesThroughTheCommandArraysToItsScreen() throws Exception {
        PreferenceStore.getInstance(RuntimeEnvironment.getApplication()).putBoolean("feature_speech", true);
        SpeechManager.instance = null;
        // No page of an earlier test stays registered for commands.
        SpeechCmdController.instance = null;
        try {
            android.app.Application app = RuntimeEnvironment.getApplication();
            // The voice window binds the app's speech service, as the system would.
            shadowOf(app).setComponentNameAndServiceForBindService(new android.content.ComponentName(app, SpeechService.class),
                    Robolectric.buildService(SpeechService.class).create().get().onBind(new Intent()));
            MainActivity main = (MainActivity) AppLauncher.start();
            // The engine knows the device: the application's handler starts listening.
            GDApplication.mainHandler.sendEmptyMessage(10001);
            ShadowLooper.idleMainLooper();
            String words = main.getResources().getStringArray(R.array.speech_personal_center)[0];
            assertTrue(BaseAIUIManager.hearText(words));
            ShadowLooper.idleMainLooper();
            Activity shown = main.getLocalActivityManager().getCurrentActivity();
            assertTrue("shown: " + shown, shown instanceof MineActivity);
        } finally {
            PreferenceStore.getInstance(RuntimeEnvironment.getApplication()).putBoolean("feature_speech", false);
            SpeechManager.instance = null;
        }
    }

    /** The engine hands the words in two partial frames of one utterance; the command is matched on both. */
    @Test
    public void voiceCommandHeardInTwoFramesGoesToItsScreen() throws Exception {
        PreferenceStore.getInstance(RuntimeEnvironment.getApplication()).putBoolean("feature_speech", true);
        SpeechManager.instance = null;
        SpeechCmdController.instance = null;
        try {
            android.app.Application app = RuntimeEnvironment.getApplication();
            shadowOf(app).setComponentNameAndServiceForBindService(new android.content.ComponentName(app, SpeechService.class),
                    Robolectric.buildService(SpeechService.class).create().get().onBind(new Intent()));
            MainActivity main = (MainActivity) AppLauncher.start();
            GDApplication.mainHandler.sendEmptyMessage(10001);
            ShadowLooper.idleMainLooper();
            app.speech.SpeechManager2 voice = SpeechManager.getInstance().handler;
            voice.processWakeupEvent(null);
            voice.processResult(IAT_RESULT, iatFrame("personal cent", 1, false));
            voice.processResult(IAT_RESULT, iatFrame("er", 2, true));
            ShadowLooper.idleMainLooper();
            Activity shown = main.getLocalActivityManager().getCurrentActivity();
            assertTrue("shown: " + shown, shown instanceof MineActivity);
        } finally {
            PreferenceStore.getInstance(RuntimeEnvironment.getApplication()).putBoolean("feature_speech", false);
            SpeechManager.instance = null;
        }
    }

    static final String IAT_RESULT = "{\"data\":[{\"params\":{\"sub\":\"iat\"},\"content\":[{\"cnt_id\":\"0\"}]}]}";

    /** One frame of recognised words, appended ("apd") at its place sn of the utterance. */
    static android.os.Bundle iatFrame(String words, int sn, boolean last) throws Exception {
        org.json.JSONObject data = new org.json.JSONObject().put("ws", new org.json.JSONArray().put(new org.json.JSONObject()
                .put("cw", new org.json.JSONArray().put(new org.json.JSONObject().put("w", words)))))
                .put("ls", last).put("pgs", "apd").put("sn", sn);
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putString("sid", "sid-two-frames");
        bundle.putByteArray("0", new org.json.JSONObject().put("cid", "cid-" + sn).put("data", data.toString()).toString().getBytes("utf-8"));
        return bundle;
    }

    @Test
    public void voiceServiceSpeaksAQueuedWordThroughTheEngine() throws Exception {
        VoiceService service = Robolectric.buildService(VoiceService.class).create().get();
        Messenger messenger = new Messenger(service.onBind(new Intent()));
        Message init = Message.obtain(null, 0);
        init.getData().putSerializable("locale", Locale.US);
        messenger.send(init);
        Message play = Message.obtain(null, 1);
        play.getData().putSerializable("TTSParameter", new TtsParameter("tts_play", "engine ready", -1, 0, 1, 1));
        messenger.send(play);
        Message resume = Message.obtain(null, 1);
        resume.getData().putSerializable("TTSParameter", new TtsParameter("tts_play_resume", null, -1, 0, 1, 1));
        messenger.send(resume);
        ShadowLooper.idleMainLooper();
        TextToSpeech tts = service.ttsPlayer.tts;
        CloudTest.waitFor(() -> shadowOf(tts).getLastSpokenText() != null);
        assertEquals("engine ready", shadowOf(tts).getLastSpokenText());
        service.stopSpeakThread();
    }

    @Test
    public void adSlotsAndTheMarqueeStayEmptyWhenTheAdServiceDeliversNothing() throws Exception {
        MainActivity main = (MainActivity) AppLauncher.start();
        HomePageActivityNew home = (HomePageActivityNew) main.getLocalActivityManager().getCurrentActivity();
        AdManager.getInstance().showCarouselAd(home);
        AdManager.getInstance().showAd(home);
        new NativeAD(home, "carousel", null, new NativeAdLoadListener(), false);
        ShadowLooper.idleMainLooper();
        assertTrue(AdDataHolder.adList.isEmpty());
        assertFalse(AdManager.getInstance().interstitialShowing);
        home.showScrollAd();
        assertTrue(home.announcementView == null || !home.announcementView.isShown());
        assertTrue(home.findViewById(R.id.container).isShown());
    }

    /** A banner shown from the cached ads of its position stops switching its pages once it is destroyed. */
    @Test
    public void bannerFromTheCachedAdsStopsItsTimerWhenDestroyed() throws Exception {
        MainActivity main = (MainActivity) AppLauncher.start();
        Activity home = main.getLocalActivityManager().getCurrentActivity();
        SpUtils.init(home);
        String ad = "{\"imageUrl\":\"https://ads.example/%s.png\",\"viewId\":\"%s\",\"clickUrl\":\"\",\"urlType\":\"0\"}";
        BannerCacheUtils.saveCacheData("home_banner", "{\"code\":\"0000\",\"data\":{\"adinfos\":["
                + String.format(ad, "a", "1") + "," + String.format(ad, "b", "2") + "]}}");
        android.widget.FrameLayout container = new android.widget.FrameLayout(home);
        BannerAD banner = new BannerAD(home, container, "1001", "home_banner", 0, 20);
        ShadowLooper.idleMainLooper();
        AutoScrollBanner shown = (AutoScrollBanner) container.getChildAt(0);
        banner.destroy();
        try {
            shown.timer.schedule(new java.util.TimerTask() {
                @Override
                public void run() {
                }
            }, 60000);
            shown.timer.cancel();
            fail("the banner's timer still runs");
        } catch (IllegalStateException cancelled) {
            // a cancelled timer takes no more tasks
        }
    }

    @Test
    public void externalAdLinkCarriesNoSignInTokens() throws Exception {
        AppLauncher.start();
        PreferenceStore.getInstance(RuntimeEnvironment.getApplication()).putString("access_token", "t0k");
        assertFalse(AdManager.buildAdUrl("https://shop.example/offer", "4").contains("t0k"));
    }

    @Test
    public void externalAdLinkThatNoAppOpensShowsTheBrowserError() throws Exception {
        MainActivity main = (MainActivity) AppLauncher.start();
        Activity home = main.getLocalActivityManager().getCurrentActivity();
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        new app.ad.AdBannerClickListener(AdManager.getInstance(), home)
                .onItemClick(null, java.util.Collections.singletonMap("clickUrl", "https://shop.example/offer"), "4", null, 0);
        assertEquals(home.getString(R.string.browser_error), ShadowToast.getTextOfLatestToast());
    }

    /** Opens the home page's Other tile and clicks the item of its module pages that bears the title. */
    static void clickOtherItem(Activity home, int title) {
        HomePageTest.clickTile(home, com.zenmeno.core.R.string.other);
        // Items drop a tap that follows the last one too closely.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        ViewPager pager = home.findViewById(R.id.viewPager);
        SparseArray<View> pages = ((HomePagerAdapter) pager.getAdapter()).pages;
        for (int p = 0; p < pages.size(); p++) {
            GridView grid = pages.valueAt(p).findViewById(R.id.gridView);
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                if (((HomeItem) grid.getAdapter().getItem(i)).titleResId == title) {
                    grid.performItemClick(null, i, i);
                    ShadowLooper.idleMainLooper();
                    return;
                }
            }
        }
        fail("no item " + home.getString(title));
    }

    /** The calculator screen that a management tile opened, and its page. */
    static <T extends Fragment> T calculator(MainActivity main, Class<T> page) {
        ShadowLooper.idleMainLooper();
        Activity shown = main.getLocalActivityManager().getCurrentActivity();
        assertTrue("shown: " + shown, shown instanceof CalculatorActivity);
        Fragment fragment = ((CalculatorActivity) shown).getSupportFragmentManager().findFragmentByTag(page.getName());
        assertTrue("page: " + fragment, page.isInstance(fragment));
        return page.cast(fragment);
    }

    static int countText(View view, String text) {
        int count = view instanceof TextView && text.contentEquals(((TextView) view).getText()) ? 1 : 0;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                count += countText(group.getChildAt(i), text);
            }
        }
        return count;
    }

    /** A queued media item with no clip to play is passed over, and the word queued after it is still spoken. */
    @Test
    public void voiceServiceSpeaksTheNextWordAfterAMediaItemWithNoClip() throws Exception {
        VoiceService service = Robolectric.buildService(VoiceService.class).create().get();
        Messenger messenger = new Messenger(service.onBind(new Intent()));
        Message init = Message.obtain(null, 0);
        init.getData().putSerializable("locale", Locale.US);
        messenger.send(init);
        Message media = Message.obtain(null, 1);
        media.getData().putSerializable("TTSParameter", new TtsParameter("tts_to_play_media", null, 1, 0, 1, 1));
        messenger.send(media);
        Message play = Message.obtain(null, 1);
        play.getData().putSerializable("TTSParameter", new TtsParameter("tts_play", "after the clip", -1, 0, 1, 1));
        messenger.send(play);
        Message resume = Message.obtain(null, 1);
        resume.getData().putSerializable("TTSParameter", new TtsParameter("tts_play_resume", null, -1, 0, 1, 1));
        messenger.send(resume);
        ShadowLooper.idleMainLooper();
        TextToSpeech tts = service.ttsPlayer.tts;
        CloudTest.waitFor(() -> shadowOf(tts).getLastSpokenText() != null);
        assertEquals("after the clip", shadowOf(tts).getLastSpokenText());
        service.stopSpeakThread();
    }

    /** A heavy-duty-only tool's diagnose tab, shown again after new-energy diagnosis became supported, gains that page and its EV tab opens it. */
    @Test
    public void heavyDutyOnlyDiagnoseTabOpensTheEnergyPageAddedOnReturn() throws Exception {
        PreferenceStore store = PreferenceStore.getInstance(RuntimeEnvironment.getApplication());
        store.putInt("default_module", 1);
        store.putBoolean("matco_only_henvy", true);
        try {
            MainActivity main = (MainActivity) AppLauncher.start();
            Activity tab = main.getLocalActivityManager().getCurrentActivity();
            assertTrue("shown: " + tab, tab instanceof DiagModuleActivity);
            main.backToHome();
            store.putBoolean("feature_energy_diag", true);
            main.switchToActivity(DiagModuleActivity.class.getName());
            ShadowLooper.idleMainLooper();
            DiagModuleActivity diag = (DiagModuleActivity) main.getLocalActivityManager().getCurrentActivity();
            diag.tvEv.performClick();
            ShadowLooper.idleMainLooper();
            assertTrue(diag.fragments.get(diag.viewPager.getCurrentItem()) instanceof DiagnoseListFragment);
        } finally {
            store.putInt("default_module", 2);
        }
    }
}
