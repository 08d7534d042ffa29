/*
 * Lets the user pick one or more reasons for a front-camera calibration from a string-array
 * resource. The reasons are shown in a vertical RecyclerView through ReasonAdapter. Each time the
 * adapter reports a selection, ReasonSelectionFunction turns the chosen indexes and an optional
 * free-text entry into strings and stores them on the shared ADAS model's ReasonViewModel. The
 * action bar gets the same previous/next navigation as the other calibration steps.
 */
package adas.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import app.device.callback.ActionListener;
import app.navmenu.ReasonAdapter;
import com.belvorix.adas.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import ui.adas.ReasonViewModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

public final class CalibReasonsFragment extends BaseFragment {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        final int id = R.layout.adas_fragment_calib_reasons;
        return inflater.inflate(id, container, false);
    }
    @Override
    public final String getTitle() {
        final String id = "CalibReasonsFragment";

        return id;
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // The layout must contain rv_reasons, or the cast and the setLayoutManager call fail.
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_reasons);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));

        // The same array instance is given both to the adapter for display and to the selection
        // callback for lookup, so an index reported by the adapter maps to the label the user saw.
        String[] reasons = recyclerView.getResources().getStringArray(R.array.adas_reason_front_camera);
        Intrinsics.checkNotNullExpressionValue(reasons, "resources.getStringArray\u2026adas_reason_front_camera)");
        recyclerView.setAdapter(new ReasonAdapter(reasons, new ReasonSelectionFunction(reasons)));
        // Positional pairing: PREV runs goPrevious and NEXT runs goNext.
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
    /**
     * Kotlin two-argument function object that the adapter calls with the selected indexes and an
     * optional extra text; it is an inner class so it can reach the enclosing fragment's ADAS
     * model.
     */
    final class ReasonSelectionFunction extends Lambda implements Function2 {
        public final String[] reasons;
        public ReasonSelectionFunction(String[] strArr) {
            super(2);
            this.reasons = strArr;
        }
        /**
         * Generic Function2 entry point; it casts the arguments and delegates, so the adapter must
         * pass an int[] and a String or null.
         */
        @Override
        public Object invoke(Object obj, Object obj2) {
            invoke((int[]) obj, (String) obj2);
            return Unit.INSTANCE;
        }
        /**
         * Rebuilds the whole reason list on every call rather than appending, so the view model
         * always holds the current selection only.
         */
        public final void invoke(int[] reasonIndexes, String str) {
            Intrinsics.checkNotNullParameter(reasonIndexes, "reasonIndexes");
            ReasonViewModel reasonViewModel = AdasModelAccessKt.getAdasModel(CalibReasonsFragment.this).getWifiHelper();
            String[] strArr = this.reasons;
            // The capacity fits the indexed reasons; adding the free text grows the list by one.
            Collection<String> selected = new ArrayList<>(reasonIndexes.length);
            // Each index must lie within the reasons array. For example, indexes {0, 2} with
            // reasons {"A", "B", "C"} produce "A" and "C".
            for (int index : reasonIndexes) {
                selected.add(strArr[index]);
            }
            // The free text, when given, goes after the indexed reasons, so {0, 2} plus "other"
            // gives ["A", "C", "other"].
            if (str != null) {
                selected.add(str);
            }
            // Replaces the stored reasons with the new array; an empty index array and null text
            // store an empty array.
            reasonViewModel.setReasons(selected.toArray(new String[0]));
        }
    }
}
