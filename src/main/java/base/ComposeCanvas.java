package base;

import androidx.fragment.app.Fragment;

/**
 * Fragment base of the ADAS host screen. Its view model comes from the hosting activity's factory,
 * so nothing is injected here.
 */
public abstract class ComposeCanvas extends Fragment {
}
