package reportadapter;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.x431.diag.R;

/** The symptoms the customer described, as a section of its own; nothing when there are none. */
public class SensingAdapter extends ReportSectionAdapter {
    public SensingAdapter(Context context, String sensing) {
        super(context);
        if (!TextUtils.isEmpty(sensing)) {
            title = context.getString(R.string.report_symptoms_title);
            items.add(sensing);
        }
    }
}
