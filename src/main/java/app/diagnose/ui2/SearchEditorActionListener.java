/*
 * Runs the circuit diagram search when the keyboard's search action fires. It hides the keyboard,
 * calls performSearch and returns true to consume the action. Any other action returns false, so
 * default handling continues.
 */
package app.diagnose.ui2;

import android.view.KeyEvent;
import android.widget.TextView;

import com.renvenix.x431pro.utils.NetworkUtils;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final CircuitDiagramFragment fragment;

    public SearchEditorActionListener(CircuitDiagramFragment circuitDiagramFragment) {
        this.fragment = circuitDiagramFragment;
    }

    // Action id 3 is the IME search action
    @Override // android.widget.TextView.OnEditorActionListener
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId != 3) {
            return false;
        }
        NetworkUtils.hideKeyboard(this.fragment.getActivity());
        int value = CircuitDiagramFragment.DEFAULT_VALUE;
        this.fragment.performSearch();
        return true;
    }
}
