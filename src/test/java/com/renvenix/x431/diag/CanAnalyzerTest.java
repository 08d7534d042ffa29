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

import android.view.View;

import com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend.CanAnalyzerDditMessageView;
import com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend.FilterConfig;
import com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend.FilterSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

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
    public void theAnalyzerOpensFromItsHomeEntryWithItsPages() throws Exception {
        CanAnalyzerFragment analyzer = openAnalyzer();
        assertNotNull("send button", analyzer.sendButton);
        assertNotNull("message list", analyzer.busMessageView);
        assertNotNull("filter button", analyzer.filterButton);
    }

    @Test
    public void aStandardIdFilterIsSetForTheFirstChannel() throws Exception {
        CanAnalyzerFragment analyzer = openAnalyzer();
        analyzer.filterButton.performClick();
        FilterSettings filter = analyzer.filterDialog;
        assertTrue("filter dialog shown", filter.isShowing());
        filter.typeBCheckBox.setChecked(true);
        filter.channel1Holder.currentFilter.filterItems.get(0).value = "7E8";
        filter.findViewById(R.id.btn_confirm).performClick();
        FilterConfig set = analyzer.channelSettingsDialog.getChannelParams(0).filterConfig;
        assertEquals(1, set.filterMode);
        assertEquals("7E8", set.filterItems.get(0).value);
        assertEquals(0, analyzer.channelSettingsDialog.getChannelParams(1).filterConfig.filterMode);
    }

    @Test
    public void aFrameIsEditedOnceWithAnEmptyIdThenAddedToTheTable() throws Exception {
        CanAnalyzerFragment analyzer = openAnalyzer();
        analyzer.editButton.performClick();
        CanAnalyzerDditMessageView edit = analyzer.editMessageView;
        assertTrue("edit page shown", edit.getVisibility() == View.VISIBLE);
        int rows = edit.adapter.messages.size();
        edit.addToTableButton.performClick();
        assertEquals(analyzer.getString(R.string.can_receive_send_tips_check_can_id), ShadowToast.getTextOfLatestToast());
        assertEquals(rows, edit.adapter.messages.size());

        edit.sendIdEdit.setText("7DF");
        edit.countEdit.setText("1");
        edit.frameEdit.setText("10");
        edit.dataEdit.setText("0201000000000000");
        edit.addToTableButton.performClick();
        assertEquals(rows + 1, edit.adapter.messages.size());
        assertEquals("000007DF", edit.adapter.messages.get(rows).canId);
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
}
