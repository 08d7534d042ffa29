/*
 * Orders Locale objects by the key that the fragment's localeNameMapper makes from each display
 * country, lower-casing both keys before comparing. A locale whose name or key is empty sorts
 * before every keyed one, and two such locales compare as equal. The fragment is kept only to
 * reach localeNameMapper, so that mapper must be set before any sort.
 */
package ui;

import android.text.TextUtils;

import java.util.Comparator;
import java.util.Locale;

public final class CountryComparator implements Comparator {
    
    public final CountryListFragment fragment;

    @Override
    public int compare(Object obj, Object obj1) {
        Locale s1 = (Locale) obj;
        Locale s2 = (Locale) obj1;

        String cname1 = s1.getDisplayCountry();
        String cname2 = s2.getDisplayCountry();

        if (!TextUtils.isEmpty(cname1) && !TextUtils.isEmpty(fragment.localeNameMapper.toSearchKey(cname1))) {
            if (!TextUtils.isEmpty(cname2) && !TextUtils.isEmpty(fragment.localeNameMapper.toSearchKey(cname2))) {
                return fragment.localeNameMapper.toSearchKey(cname1).toLowerCase().compareTo(
                        fragment.localeNameMapper.toSearchKey(cname2).toLowerCase());
            } else {
                return 1;
            }
        } else if (!TextUtils.isEmpty(cname2) && !TextUtils.isEmpty(fragment.localeNameMapper.toSearchKey(cname2))) {
            return -1;
        } else {
            return 0;
        }
    }

    public CountryComparator(CountryListFragment countryListFragment) {
        fragment = countryListFragment;
    }
}
