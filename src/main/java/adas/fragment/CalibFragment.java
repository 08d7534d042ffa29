/*
 * Shows a static calibration screen and wires the host's action bar to step backward or forward
 * through the flow. The view comes from a fixed layout, and the only behaviour is the two
 * navigation actions registered once the view exists.
 */
package adas.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.device.callback.ActionListener;
import com.belvorix.adas.R;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class CalibFragment extends BaseFragment {

    /**
     * Inflates without attaching to the container; the fragment framework attaches the returned
     * view itself.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        final int id = R.layout.adas_fragment_calib;
        return inflater.inflate(id, container, false);
    }

    @Override
    public final String getTitle() {
        final String id = "CalibFragment";

        return id;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            arguments.getString("param1");
            arguments.getString("param2");
        }
    }

    /**
     * Actions are paired with runnables by array position, so PREV runs goPrevious and NEXT runs
     * goNext; reordering one array without the other swaps the buttons' behaviour.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        getActionListener().setActions(new ActionListener.ActionType[]{ActionListener.ActionType.PREV, ActionListener.ActionType.NEXT},
                new Runnable[]{
                        new Runnable() {
                            @Override
                            public final void run() {
                                getActionFactory().goPrevious();
                            }
                        }, new Runnable() {
                    @Override
                    public final void run() {
                        getActionFactory().goNext();
                    }
                }});
    }
}
