package model;

import android.content.Context;

import java.util.ArrayList;
import java.util.Locale;

/** Stands in for the phone calling-code table: a country (ISO code and shown name) and its calling code. */
public class CountryCode {

    private static final String[] TABLE = {
            "CN", "+86", "HK", "+852", "MO", "+853", "TW", "+886", "JP", "+81", "KR", "+82",
            "IN", "+91", "ID", "+62", "MY", "+60", "SG", "+65", "TH", "+66", "VN", "+84",
            "PH", "+63", "AU", "+61", "NZ", "+64", "US", "+1", "CA", "+1", "MX", "+52",
            "BR", "+55", "AR", "+54", "CL", "+56", "GB", "+44", "IE", "+353", "DE", "+49",
            "FR", "+33", "IT", "+39", "ES", "+34", "PT", "+351", "NL", "+31", "BE", "+32",
            "CH", "+41", "AT", "+43", "SE", "+46", "NO", "+47", "DK", "+45", "FI", "+358",
            "PL", "+48", "CZ", "+420", "HU", "+36", "RO", "+40", "GR", "+30", "TR", "+90",
            "RU", "+7", "UA", "+380", "IL", "+972", "SA", "+966", "AE", "+971", "EG", "+20",
            "ZA", "+27", "NG", "+234"
    };

    private final String locale;
    private final String name;
    private final String code;

    public CountryCode(String locale, String name, String code) {
        this.locale = locale;
        this.name = name;
        this.code = code;
    }

    /** Every country of the table, named in the current language. */
    public static ArrayList<CountryCode> getAll(Context context) {
        ArrayList<CountryCode> list = new ArrayList<>();
        for (int i = 0; i < TABLE.length; i += 2) {
            String name = new Locale("", TABLE[i]).getDisplayCountry();
            list.add(new CountryCode(TABLE[i], name, TABLE[i + 1]));
        }
        return list;
    }

    public String getLocale() {
        return locale;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
