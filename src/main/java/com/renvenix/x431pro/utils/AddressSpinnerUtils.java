/*
 * Builds and supports four cascading address spinners (province, city, street, area) from one
 * shared Province tree held in addressList. createSpinners makes the spinners and an empty adapter
 * for each, then hands all of them to a SpinnerCascadeBinder. If the shared list is still null, an
 * AddressLoader thread is started; otherwise the list is bound at once. filterAddressNames reads
 * names at any level by a path of indices, and selectSpinnerTag moves a spinner to the item that
 * matches its String tag.
 */
package com.renvenix.x431pro.utils;

import android.app.Activity;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.renvenix.x431.diag.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class AddressSpinnerUtils {
    /**
     * Shared across every createSpinners call; while it is null, each call starts its own loader
     * thread.
     */
    public static List<Province> addressList;

    public interface AddressItem {
    }

    /**
     * At each level the child list sits in a field named area, so the JSON key is "area" at every
     * depth; getCity and getStreet expose that same field under level-specific names.
     */
    public final class Province implements Serializable {
        private List<City> area;
        private String name;

        public List<City> getCity() {
            return this.area;
        }

        public String getName() {
            return this.name;
        }

        public void setCity(List<City> list) {
            this.area = list;
        }

        public void setName(String str) {
            this.name = str;
        }

        public final class City implements Serializable {
            private List<Street> area;
            private String name;

            public String getName() {
                return this.name;
            }

            public List<Street> getStreet() {
                return this.area;
            }

            public void setName(String str) {
                this.name = str;
            }

            public void setStreet(List<Street> list) {
                this.area = list;
            }

            public final class Street implements Serializable {
                private List<String> area;
                private String name;

                public List<String> getArea() {
                    return this.area;
                }

                public String getName() {
                    return this.name;
                }

                public void setArea(List<String> list) {
                    this.area = list;
                }

                public void setName(String str) {
                    this.name = str;
                }
            }
        }
    }

    // The length of iArr selects the level: provinces, cities, streets or areas
    public static List filterAddressNames(List list, int[] iArr) {
        ArrayList arrayList = new ArrayList();
        // Each index in iArr picks one entry, one level deeper. For example, {2, 0} lists the
        // street names of city 0 in province 2. Out-of-range indices throw from List.get, and an
        // array longer than three returns the empty list.
        if (iArr.length == 0) {
            for (int i = 0; i < list.size(); i++) {
                arrayList.add(((Province) list.get(i)).getName());
            }
        } else if (iArr.length == 1) {
            for (Province.City city2 : ((Province) list.get(iArr[0])).getCity()) {
                arrayList.add(city2.getName());
            }
        } else if (iArr.length == 2) {
            for (Province.City.Street street : ((Province) list.get(iArr[0])).getCity().get(iArr[1]).getStreet()) {
                arrayList.add(street.getName());
            }
        } else if (iArr.length == 3) {
            // At the deepest level the Street's own area list is returned, not a new list of
            // names, so changes to the result change the tree.
            return ((Province) list.get(iArr[0])).getCity().get(iArr[1]).getStreet().get(iArr[2]).getArea();
        }
        return arrayList;
    }

    /**
     * The adapter starts empty and is attached to the spinner here; items are added to it later
     * through the reference that is returned.
     */
    public static ArrayAdapter createAdapter(Activity activity, Spinner spinner) {
        ArrayAdapter arrayAdapter = new ArrayAdapter(activity, R.layout.address_spinner_item);
        arrayAdapter.setDropDownViewResource(R.layout.address_spinner_dropdown_item);
        spinner.setAdapter(arrayAdapter);
        return arrayAdapter;
    }

    public static Spinner createSpinner(Activity activity) {
        Spinner spinner = new Spinner(activity);
        spinner.setBackgroundResource(R.drawable.x_spinner_bg);
        return spinner;
    }

    public static Spinner[] createSpinners(Activity activity, String... strArr) {
        Spinner createSpinner = createSpinner(activity);
        Spinner createSpinner2 = createSpinner(activity);
        Spinner createSpinner3 = createSpinner(activity);
        Spinner createSpinner4 = createSpinner(activity);
        // Tags are set only when exactly four strings are given; with any other count the spinners
        // have no tags, and selectSpinnerTag falls back to index 0.
        if (strArr.length == 4) {
            createSpinner.setTag(strArr[0]);
            createSpinner2.setTag(strArr[1]);
            createSpinner3.setTag(strArr[2]);
            createSpinner4.setTag(strArr[3]);
        }
        // The arguments are in neither spinner order nor reverse order: the spinners go in as 1,
        // 2, 4, 3 and the adapters as 4, 3, 2, 1. Keep this order aligned with the binder's
        // constructor parameters when editing.
        SpinnerCascadeBinder spinnerCascadeBinder = new SpinnerCascadeBinder(createAdapter(activity, createSpinner4), createSpinner, createSpinner2, createSpinner4, createSpinner3, createAdapter(activity, createSpinner3), createAdapter(activity, createSpinner2), createAdapter(activity, createSpinner));
        List<Province> list = addressList;
        // In both branches the spinners are returned straight away, so a caller may get them
        // before the loader thread has finished.
        if (list == null) {
            new Thread(new AddressLoader(activity, spinnerCascadeBinder)).start();
        } else {
            spinnerCascadeBinder.bindSpinners(list);
        }
        return new Spinner[]{createSpinner, createSpinner2, createSpinner3, createSpinner4};
    }

    /**
     * Scans the adapter for the first item equal to the String tag and selects it. For example,
     * tag "B" with items A, B, C selects and returns 1. A missing tag, a non-String tag or no
     * match selects index 0, even when the adapter is empty.
     */
    public static int selectSpinnerTag(Spinner spinner) {
        Object tag = spinner.getTag();
        int i = 0;
        if (tag instanceof String) {
            int i2 = 0;
            while (true) {
                if (i2 >= spinner.getCount()) {
                    break;
                } else if (((String) tag).equals(spinner.getAdapter().getItem(i2))) {
                    i = i2;
                    break;
                } else {
                    i2++;
                }
            }
        }
        spinner.setSelection(i);
        return i;
    }
}
