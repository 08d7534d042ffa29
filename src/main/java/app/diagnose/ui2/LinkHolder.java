package app.diagnose.ui2;

import androidx.fragment.app.Fragment;

/** Holds the page whose link text an OrangeLinkSpan colours (the span reads the page's resources while it is added). */
public final class LinkHolder {
    public final Fragment fragment;

    public LinkHolder(Fragment fragment) {
        this.fragment = fragment;
    }
}
