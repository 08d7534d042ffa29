/*
 * Shows a help screen where the same example fault-code string appears in four text views, each
 * with a different character range highlighted. ZFLineSpan is a URLSpan with an empty URL that
 * removes the underline and paints its text in the dtc_maxlite color.
 */
package com.renvenix.x431pro.activity.DTCLibrary;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;

public class CrpRepairHelpActivity extends BaseActivity {
    public TextView textFaultOne, textFaultTwo, textFaultThree, textFaultFour;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crp_repair_help);

        setTitle(R.string.help);

        textFaultOne = findViewById(R.id.crp_repair_dtc_fault_one);
        textFaultTwo = findViewById(R.id.crp_repair_dtc_fault_two);
        textFaultThree = findViewById(R.id.crp_repair_dtc_fault_three);
        textFaultFour = findViewById(R.id.crp_repair_dtc_fault_four);

        String exampleCode = getString(R.string.crp_repair_help_dtc_fault_example);
        SpannableString code = new SpannableString(exampleCode);
        ZFLineSpan zfLineSpan = new ZFLineSpan();
        // The ranges 0-2, 2-3, 3-4 and 4-6 mark successive parts of the example code. The string
        // resource therefore needs at least six characters, or setSpan throws.
        code.setSpan(zfLineSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textFaultOne.setText(code);
        textFaultOne.setMovementMethod(LinkMovementMethod.getInstance());

        // Setting the same span object again on the same SpannableString moves it to the new range
        // rather than adding a second span.
        code.setSpan(zfLineSpan, 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textFaultTwo.setText(code);
        textFaultTwo.setMovementMethod(LinkMovementMethod.getInstance());

        code.setSpan(zfLineSpan, 3, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textFaultThree.setText(code);
        textFaultThree.setMovementMethod(LinkMovementMethod.getInstance());

        code.setSpan(zfLineSpan, 4, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textFaultFour.setText(code);
        textFaultFour.setMovementMethod(LinkMovementMethod.getInstance());
    }



    /***
     * 去除下划线及颜色处理
     */
    @SuppressLint("ParcelCreator")
    public class ZFLineSpan extends URLSpan {

        public ZFLineSpan() {
            super("");
        }

        @Override
        public final void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            ds.setColor(ContextCompat.getColor(context, R.color.dtc_maxlite));
        }
    }

}
