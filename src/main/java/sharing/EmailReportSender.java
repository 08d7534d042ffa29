package sharing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.text.TextUtils;

import com.renvenix.x431.diag.R;

import java.util.Locale;

/** Stand-in for the report e-mail sender: opens the mail composer with the report subject in the report's language. */
public final class EmailReportSender {
    private static final EmailReportSender INSTANCE = new EmailReportSender();

    public static EmailReportSender getInstance() {
        return INSTANCE;
    }

    public void sendEmail(String languageCode, Activity activity) {
        Context localized = activity;
        if (!TextUtils.isEmpty(languageCode)) {
            Configuration config = new Configuration(activity.getResources().getConfiguration());
            config.setLocale(new Locale(languageCode));
            localized = activity.createConfigurationContext(config);
        }
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, localized.getString(R.string.print_automobile_fault_diagnosis_test_report));
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        }
    }
}
