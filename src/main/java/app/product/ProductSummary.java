/*
 * Builds display text from a ZXing address-book result. getText appends names, pronunciation,
 * organisation, title, addresses, formatted phone numbers, emails, URLs, a reformatted birthday
 * and the note, each through maybeAppend, and then bolds the names. The constructor casts the
 * result to AddressBookParsedResult, so any other result type throws ClassCastException, and
 * records in visibleFlags which sections have content. The shared date patterns are made strict
 * once in a static block.
 */
package app.product;

import android.app.Activity;
import android.graphics.Typeface;
import android.telephony.PhoneNumberUtils;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import com.google.zxing.client.result.AddressBookParsedResult;
import com.google.zxing.client.result.ParsedResult;

/**
 * Formats an address book result for display, with the names in bold.
 */
public final class ProductSummary extends ProductInfoBase {

    /**
     * Index 0 is always true; 1 is set when the first address is non-null and non-empty, 2 when
     * any phone number is present, and 3 when any email is present.
     */
    public final boolean[] visibleFlags;

    public ProductSummary(Activity activity, ParsedResult info) {
        super(activity, info);
        final AddressBookParsedResult productInfo = (AddressBookParsedResult) info;
        final String[] models = productInfo.getAddresses();
        final String[] phones = productInfo.getPhoneNumbers();
        final String[] emails = productInfo.getEmails();
        visibleFlags = new boolean[4];
        visibleFlags[0] = true;
        visibleFlags[1] = models != null && models.length > 0 && models[0] != null && !models[0].isEmpty();
        visibleFlags[2] = phones != null && phones.length > 0;
        visibleFlags[3] = emails != null && emails.length > 0;
        // Reads every flag without using the value
        for (boolean b : visibleFlags) {
        }
    }

    /**
     * Tried in this order; strict parsing rejects out-of-range fields such as a month of 13.
     */
    public static final DateFormat[] dateFormats = {
            new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH),
            new SimpleDateFormat("yyyyMMdd'T'HHmmss", Locale.ENGLISH),
            new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH),
            new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH)
    };

    static {
        for (DateFormat df : dateFormats) {
            df.setLenient(false);
        }
    }

    @Override
    public final CharSequence getText() {
        final AddressBookParsedResult productInfo = (AddressBookParsedResult) info;
        final StringBuilder result = new StringBuilder(100);
        int boldIndex = 0;
        ParsedResult.maybeAppend(productInfo.getNames(), result);
        // Everything written so far is the names, so this length ends the bold span; the
        // pronunciation and all later fields stay regular.
        boldIndex = result.length();
        String description = productInfo.getPronunciation();
        if (description != null && !description.isEmpty()) {
            result.append("\n(");
            result.append(description);
            result.append(')');
        }
        ParsedResult.maybeAppend(productInfo.getOrg(), result);
        ParsedResult.maybeAppend(productInfo.getTitle(), result);
        ParsedResult.maybeAppend(productInfo.getAddresses(), result);
        if (productInfo.getPhoneNumbers() != null) {
            for (String s : productInfo.getPhoneNumbers()) {
                if (s != null) {
                    // Null entries are skipped, and each number is formatted by PhoneNumberUtils
                    // before it is appended.
                    ParsedResult.maybeAppend(PhoneNumberUtils.formatNumber(s), result);
                }
            }
        }
        ParsedResult.maybeAppend(productInfo.getEmails(), result);
        ParsedResult.maybeAppend(productInfo.getURLs(), result);
        String contentDate = productInfo.getBirthday();
        if (contentDate != null && !contentDate.isEmpty()) {
            // The first format that parses the date decides
            for (DateFormat df : dateFormats) {
                Long timestamp = null;
                try {
                    // parse reads from the start and need not consume the whole string, so an
                    // eight-digit date followed by T and a time already matches the first pattern;
                    // only the date is shown anyway.
                    Date date = df.parse(contentDate);
                    timestamp = date.getTime();
                }
                catch (ParseException pe) {
                    continue;
                }
                if (timestamp != null) {
                    // The parsed instant is reformatted at medium length in the default locale.
                    final String formattedDate = DateFormat.getDateInstance(DateFormat.MEDIUM).
                            format(timestamp);
                    ParsedResult.maybeAppend(formattedDate, result);
                }
                break;
            }
        }
        ParsedResult.maybeAppend(productInfo.getNote(), result);
        // With no names, boldIndex stays 0 and a plain String is returned instead of a Spannable.
        if (boldIndex > 0) {
            Spannable boldResult = new SpannableString(result.toString());
            boldResult.setSpan(new StyleSpan(Typeface.BOLD), 0, boldIndex, 0);
            return boldResult;
        }
        return result.toString();
    }
}
