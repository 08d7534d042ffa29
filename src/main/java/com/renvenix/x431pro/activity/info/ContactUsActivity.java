/*
 * Shows contact details: a breadcrumb title, an email button, and a tips text chosen by build
 * variant. The email button launches one of two tool ids, depending on whether a package lookup
 * returns null. When the tips text contains the click-to-copy phrase, that phrase is drawn blue
 * without underline and made tappable. A tap copies a variant-specific address to the clipboard
 * and shows a toast.
 */
package com.renvenix.x431pro.activity.info;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.utils.AppUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.tools.ToolLauncher;

/**
 * Shows the contact information.
 */
public class ContactUsActivity extends BaseActivity  {

    public static final int DEFAULT_FLAG=0;
    /**
     * Although it is an UnderlineSpan, it draws blue text with the underline turned off; it covers
     * the same range as the clickable span added below.
     */
    public UnderlineSpan underlineSpan = new UnderlineSpan() {
        @Override
        public final void updateDrawState(TextPaint textPaint) {
            textPaint.setColor(getResources().getColor(com.renvenix.location.R.color.classic_blue));
            textPaint.setUnderlineText(false);
        }
    };
    public TextView tipsView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_us_layout);
        // The window title depends on the variant, while the breadcrumb built next always starts
        // with the info center text.
        setTitle(AppUtils.isAuVersion(activity)?R.string.home_item_name_repairinfo:R.string.home_info_center_text);
        TextView textView;
        CharSequence title =  getString(R.string.home_info_center_text) + ">"
                + getString(R.string.general_info) + ">"
                + getString(R.string.home_contact_us);
        textView = (TextView) findViewById(androidx.room.R.id.title);
        textView.setText(title);
        Button write_email = (Button) findViewById(R.id.write_email);
        write_email.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The choice depends only on whether the package lookup returns null; the tool ids
                // are passed to the launcher as they are.
                if (AppUtils.getInstalledPackage(activity,"com.google.android.gm") == null) {
                    ToolLauncher.getInstance().launchTool(activity, 128);
                } else {
                    ToolLauncher.getInstance().launchTool(activity, 48);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tipsView = (TextView) findViewById(R.id.contact_us_tips);
        String str = AppUtils.isAuVersion(activity)? getString(R.string.contact_us_tips_au):getString(R.string.contact_us_tips);
        // Checked after the AU choice, so an EC or EC Lite build shows the EC text even when the
        // AU check is also true.
        if(AppUtils.isEcVersion()||AppUtils.isEcLiteVersion()){
            str = getString(R.string.contact_us_tips_ec);
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(str);
        // indexOf returns -1 when the phrase is missing; the text is then shown plain, with no
        // spans and no link movement method.
        int start = str.indexOf(getString(R.string.click_copy));
        if (start >= 0 && start + getString(R.string.click_copy).length() <= str.length()) {
            spannableStringBuilder.setSpan(underlineSpan, start, start + getString(R.string.click_copy).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    // Here the AU check comes first, ahead of EC, which is the reverse of the
                    // order used to pick the tips text.
                    String str = AppUtils.isAuVersion(activity)?"info@au-support.example":(!AppUtils.isEcVersion()&&!AppUtils.isEcLiteVersion()?"service@support.example":"dod@support.example");
                    ClipData mClipData = ClipData.newPlainText("Label", str);
                    cmb.setPrimaryClip(mClipData);
                    Toast.makeText(ContactUsActivity.this ,R.string.copy_file_end, Toast.LENGTH_SHORT).show();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
                @Override
                public final void updateDrawState(TextPaint textPaint) {
                    // super applies the default link colour and underline; the next two lines
                    // override both.
                    super.updateDrawState(textPaint);
                    textPaint.setColor(getResources().getColor(com.renvenix.location.R.color.classic_blue));
                    textPaint.setUnderlineText(false);
                }
            };
            spannableStringBuilder.setSpan(clickableSpan, start, start + getString(R.string.click_copy).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Without LinkMovementMethod, the TextView would not pass taps to the ClickableSpan.
            tipsView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        tipsView.setText(spannableStringBuilder);
    }
}
