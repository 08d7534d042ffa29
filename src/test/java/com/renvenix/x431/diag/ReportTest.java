package com.renvenix.x431.diag;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.utils.StorageUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileWriter;

import app.report.ReportViewFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class ReportTest {

    @Test
    public void mySavedDataStreamRecordIsListedAndATapShowsIt() throws Exception {
        MainActivity main = (MainActivity) AppLauncher.start();
        try (FileWriter record = new FileWriter(StorageUtils.getRecordPath() + "Golf_1.x431")) {
            record.write("Engine speed 800 rpm\n");
        }
        HomePageTest.clickTile(main.getLocalActivityManager().getCurrentActivity(),
                com.zenmeno.core.R.string.personal_center);
        FragmentActivity mine = (FragmentActivity) main.getLocalActivityManager().getCurrentActivity();
        mine.findViewById(R.id.ll_report).performClick();
        ShadowLooper.idleMainLooper();

        ListView list = find(mine.getWindow().getDecorView(), ListView.class);
        assertNotNull("no report list", list);
        assertEquals(list.getHeaderViewsCount() + 1, list.getAdapter().getCount());
        int row = list.getHeaderViewsCount();
        View item = list.getAdapter().getView(row, null, list);
        assertEquals("Golf_1.x431", ((TextView) item).getText().toString());
        list.performItemClick(item, row, row);
        ShadowLooper.idleMainLooper();

        Fragment shown = null;
        for (Fragment page : mine.getSupportFragmentManager().getFragments()) {
            if (page instanceof ReportViewFragment) {
                shown = page;
            }
        }
        assertNotNull("pages: " + mine.getSupportFragmentManager().getFragments(), shown);
        TextView text = find(shown.getView(), TextView.class);
        assertTrue(text.isShown());
        assertEquals("Engine speed 800 rpm\n", text.getText().toString());
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view) && view.isShown()) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
