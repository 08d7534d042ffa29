/*
 * Shows or hides the circuit diagram fragment's clear view as its text input changes, so the clear
 * control is visible only while there is text.
 */
package app.diagnose.ui2;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

public final class ClearButtonWatcher implements TextWatcher {
    public final CircuitDiagramFragment circuitDiagramFragment;

    public ClearButtonWatcher(CircuitDiagramFragment circuitDiagramFragment) {
        this.circuitDiagramFragment = circuitDiagramFragment;
    }

    @Override
    public void afterTextChanged(Editable editable) {

        // Runs after every edit, and deleting the last character gives an empty string; INVISIBLE
        // hides the view but keeps its layout space, unlike GONE.
        if (TextUtils.isEmpty(editable.toString())) {
            circuitDiagramFragment.clearView.setVisibility(View.INVISIBLE);
        } else {
            circuitDiagramFragment.clearView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
