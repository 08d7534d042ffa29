/*
 * Holds one navigation menu entry: its id, title, icon resource, the Fragment class it opens, and
 * a mutable selected flag that starts false. equals and hashCode both cover all five fields, so
 * two entries are equal only when their selection state also matches.
 */
package app.navmenu;

import androidx.fragment.app.Fragment;


public final class NavMenuItem2 {
    public final int itemId;
    public final String title;
    public final int iconRes;
    public final Class<? extends Fragment> fragmentClass;
    /**
     * The only mutable field; because equals and hashCode read it, toggling it on an item already
     * used as a hash key leaves that item under its old hash.
     */
    public boolean selected;

    public NavMenuItem2(int itemId, String title, int iconRes, Class<? extends Fragment> fragmentClass) {
        this.itemId = itemId;
        this.title = title;
        this.iconRes = iconRes;
        this.fragmentClass = fragmentClass;
        this.selected = false;
    }

    public String getTitle() {
        return title;
    }

    public Class<? extends Fragment> getFragmentClass() {
        return fragmentClass;
    }

    @Override
    public String toString() {
        return "NavMenuItem(" + "id=" + itemId + ", title=" + title + ", iconRes=" + iconRes + ", fragmentClass=" + fragmentClass + ", " + "isSelected=" + selected + ")";
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NavMenuItem2)) {
            return false;
        }
        NavMenuItem2 item = (NavMenuItem2) other;
        // Title and fragment class are compared with Kotlin's null-tolerant areEqual, while ids,
        // icons and flags are compared directly.
        return this.itemId == item.itemId && kotlin.jvm.internal.Intrinsics.areEqual(this.title, item.title) && this.iconRes == item.iconRes && kotlin.jvm.internal.Intrinsics.areEqual(this.fragmentClass, item.fragmentClass) && this.selected == item.selected;
    }

    @Override
    public int hashCode() {
        // Calls fragmentClass.hashCode() directly, so hashing needs a non-null fragment class even
        // though equals accepts null there.
        return (this.fragmentClass.hashCode() + (android.os.TextHelper.hashMix(this.title, this.itemId * 31, 31) + this.iconRes) * 31) * 31 + (this.selected ? 1 : 0);
    }
}
