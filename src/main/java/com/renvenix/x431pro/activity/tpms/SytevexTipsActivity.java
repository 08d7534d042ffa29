/*
 * Shows a two-page tips screen: an image page and a PDF guide page in a ViewPager, with two
 * indicator dots that follow the current page. onCreate builds both page views, hands them to the
 * inner adapter and picks the PDF file name, either a file found by prefix or a language-based
 * default. onPageSelected sets up the PDF viewer on the first visit to the second page and shows
 * the scan button and tips text only there. onConfigurationChanged and onDestroy reuse that viewer
 * state. The exit button, the scan button and the back key each finish the activity with RESULT_OK
 * and an "exit" extra of "cancel" or "bind".
 */
package com.renvenix.x431pro.activity.tpms;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.SpeechAwareActivity;
import com.renvenix.x431pro.utils.AppPaths;
import com.renvenix.x431pro.utils.AppUtils;
import com.github.barteksc.pdfviewer.PDFView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util2.CoreUtils;
import app.locale.LocaleUtils;
import pager.PagerAdapterBase;
import app.tpms.PdfErrorListener;
import app.tpms.PdfLoadListener;
import app.tpms.PdfLongClickListener;

import scroll.PdfScrollHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SytevexTipsActivity extends SpeechAwareActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    public LinearLayout bottomButtons;
    public Button exitButton;
    public Button scanButton;
    public ViewPager viewPager;
    /**
     * Raw list shared with TipsPagerAdapter. Index 0 is the image page and index 1 the PDF page,
     * which is the position mapping onPageSelected relies on.
     */
    public ArrayList pages;
    /**
     * Null until page 1 is first selected. onPageSelected uses this null check to run its one-time
     * setup, and onDestroy uses it to decide whether to call recycle().
     */
    public PDFView pdfView;
    /**
     * Set once in onCreate and opened as a File in onPageSelected, so it is in place before the
     * pager can reach page 1.
     */
    public String pdfFileName;
    public ImageView roundOne;
    public ImageView roundThree;
    public PDFView.Configurator pdfConfigurator;
    public TextView pagerText;
    public TextView tipsText;
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.FILL_PARENT;
        params.height = WindowManager.LayoutParams.FILL_PARENT;
        // pdfConfigurator stays null until page 1 is first selected, so a configuration change
        // before then skips the load() call.
        if (pdfConfigurator != null) {
            pdfConfigurator.load();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        if (CoreUtils.debugEnabled)
            CoreUtils.log(SytevexTipsActivity.class.getSimpleName(), "onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tpms_tips);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.FILL_PARENT;
        params.height = WindowManager.LayoutParams.FILL_PARENT;
        bottomButtons = (LinearLayout) findViewById(R.id.linearlayout_bottom_btn);
        RelativeLayout bluetootchLayout = (RelativeLayout) findViewById(R.id.frame_bluetooth_list);
        tipsText = (TextView) findViewById(R.id.tpms_tips_data);
        // Neutral-brand builds replace the tips text here and the page 0 image further down with
        // other resources. The two checks are separate, and both read
        // GDApplication.isNeutralBrand.
        if (GDApplication.isNeutralBrand) {
            tipsText.setText(R.string.needpay_sytevex_connector_no_launch);
        }
        exitButton = (Button) findViewById(R.id.btn_exit);
        scanButton = (Button) findViewById(R.id.btn_scan);
        scanButton.setOnClickListener(this);
        exitButton.setOnClickListener(this);
        roundOne = (ImageView) findViewById(R.id.round_one);
        roundThree = (ImageView) findViewById(R.id.round_three);
        // Pad dialog style restyles the container and both buttons. isOurAuto chooses a flat
        // colour background with a transparent bottom bar; otherwise a dialog background is used
        // with generated button backgrounds.
        if (GDApplication.isPadDialogStyle) {
            RelativeLayout all = (RelativeLayout) findViewById(com.renvenix.location.R.id.container);
            if (GDApplication.isOurAuto) {
                all.setBackgroundResource(R.color.color_838383);
                exitButton.setBackgroundResource(R.drawable.selector_title_btn_bg);
                scanButton.setBackgroundResource(R.drawable.selector_title_btn_bg);
                bluetootchLayout.setBackgroundColor(0xff838383);
                if (null != bottomButtons) {
                    bottomButtons.setBackgroundColor(getResources().getColor(com.renvenix.location.R.color.transparent));
                }
            } else {
                all.setBackgroundResource(R.drawable.textview_shape_padx_dialog_bg);
                exitButton.setBackground(AppUtils.createButtonBackground(this, true));
                scanButton.setBackground(AppUtils.createButtonBackground(this, true));
            }
        }
        viewPager = (ViewPager) findViewById(R.id.listview_show);
        pages = new ArrayList();
        View g4x = View.inflate(this, R.layout.activity_tpms_tips_image, null);
        if (GDApplication.isNeutralBrand) {
            ((ImageView) g4x.findViewById(R.id.tips_img)).setImageResource(R.drawable.tpms_infromation_no_launch);
        }
        pages.add(g4x);
        // Only the inflated layout is stored here. The PDFView inside it stays unconfigured until
        // onPageSelected reaches position 1.
        View a8 = View.inflate(this, R.layout.activity_tpms_tips_pdf, null);

        pages.add(a8);
        TipsPagerAdapter adapter1 = new TipsPagerAdapter(pages);
        viewPager.setAdapter(adapter1);
        viewPager.setOnPageChangeListener(this);

        // A file found by the prefix wins over the locale defaults below. An empty or null result
        // falls through to them.
        pdfFileName = AppPaths.findFileByPrefix(this, "X-431_TSGUN_Operate_Guide_", true);
        if (TextUtils.isEmpty(pdfFileName)) {
            String lang = LocaleUtils.getLanguage2();
            String country = LocaleUtils.getCountryCode();
            // The language must be exactly "zh", while the country check ignores case. For
            // example, zh with CN picks the _cn guide, zh with TW falls to _en, and fr or FR picks
            // _fr whatever the country.
            if (lang.equals("zh") && "CN".equalsIgnoreCase(country)) {
                pdfFileName = "X-431_TSGUN_Operate_Guide_cn.pdf";
            } else if (lang.equalsIgnoreCase("FR")) {
                pdfFileName = "X-431_TSGUN_Operate_Guide_fr.pdf";
            } else {
                pdfFileName = "X-431_TSGUN_Operate_Guide_en.pdf";
            }
        }
    }

    @Override
    public final void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public final void onPageSelected(int position) {
        if (position == 0) {
            roundOne.setBackground(getResources().getDrawable(R.drawable.round_seleted));
            roundThree.setBackground(getResources().getDrawable(R.drawable.round_no_seleted));
        } else if (position == 1) {
            roundOne.setBackground(getResources().getDrawable(R.drawable.round_no_seleted));
            roundThree.setBackground(getResources().getDrawable(R.drawable.round_seleted));
        }
        // The PDF view is set up lazily on the first visit to page 1 and reused afterwards. Every
        // visit to page 1 calls jumpTo(0) on it.
        if (position == 1) {
            scanButton.setVisibility(View.VISIBLE);
            tipsText.setVisibility(View.VISIBLE);
            if (pdfView == null) {
                // These views are looked up through the activity, so they are found only once the
                // pager has attached the PDF page view to its hierarchy.
                pdfView = (PDFView) findViewById(R.id.pdfView);
                pagerText = (TextView) findViewById(R.id.pager);
                pdfConfigurator = pdfView.fromFile(new File(pdfFileName));
                // All configurator fields are assigned before load() is called. The same configurator
                // object is reused later by onConfigurationChanged.
                pdfConfigurator.enableSwipe = false;
                pdfView.setOnLongClickListener(new PdfLongClickListener());
                pdfConfigurator.scrollHandle = new PdfScrollHandler();
                pdfConfigurator.onLoadCompleteListener = new PdfLoadListener(this);
                pdfConfigurator.onErrorListener = new PdfErrorListener(this);
                pdfConfigurator.load();
            }
            // Runs on every visit, including the first one right after load(), so returning to
            // page 1 always starts the guide at its first page.
            pdfView.jumpTo(0);
        } else {
            scanButton.setVisibility(View.GONE);
            tipsText.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onPageScrollStateChanged(int arg0) {

    }

    /**
     * Both buttons report RESULT_OK, so the caller tells them apart only by the "exit" extra:
     * "cancel" for exit and "bind" for scan. Clicks on other views fall to the default branch and
     * leave the activity open.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        Intent data = new Intent();
        switch (v.getId()) {
            case R.id.btn_exit:
                data.putExtra("exit", "cancel");
                this.setResult(RESULT_OK, data);
                finish();
                break;

            case R.id.btn_scan:
                data.putExtra("exit", "bind");
                this.setResult(RESULT_OK, data);
                finish();
                break;

            default: break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Serves the activity's prebuilt page views. Each view is its own key object, which the
     * identity check in isViewFromObject depends on.
     */
    public final class TipsPagerAdapter extends PagerAdapterBase {

        public List<View> pages;

        public TipsPagerAdapter(List<View> pages) {
            this.pages = pages;
        }

        @Override
        public final void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(pages.get(position));
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            // instantiateItem returns the page view itself, so object here is that view, and
            // casting and removing it detaches the page.
            super.destroyItem(container, position, object);
            container.removeView((View) object);
        }

        @Override
        public final void finishUpdate(View container) {
        }

        @Override
        public final int getCount() {
            return pages.size();
        }

        /**
         * Adds the stored view at child index 0 and returns the same view as the key.
         */
        @Override
        public final Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(pages.get(position), 0);
            return pages.get(position);
        }

        @Override
        public final boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public final void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public final Parcelable saveState() {
            return null;
        }

        @Override
        public final void startUpdate(View container) {
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // recycle() is called only if the PDF page was ever opened.
        if (pdfView != null) pdfView.recycle();
    }

    /**
     * A back-key down event ends the screen the same way as the exit button and is consumed. A
     * back-key up event and every other key go to the superclass.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    Intent data = new Intent();
                    data.putExtra("exit", "cancel");
                    SytevexTipsActivity.this.setResult(RESULT_OK, data);
                    finish();
                    return true;
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
