/*
 * Shows two editable fender heights, left and right, pre-filled from a lazily built view model,
 * and lets the NEXT navigation action work only while both fields hold numbers. onViewCreated
 * fills labels, values and enabled states from the view model, installs editor-action listeners
 * and a global-layout listener, then runs refreshHeightState once. refreshHeightState parses both
 * fields, saves them to the view model when both parse, and passes that result to setNavEnabled.
 * setNavEnabled rebuilds the PREV/NEXT actions only when the state changes and hides the keyboard
 * on enabling. The two TextView fields must be assigned in onViewCreated before any of these runs.
 */
package adas.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import app.device.callback.ActionListener;
import com.belvorix.adas.R;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.Iterator;
import java.util.List;

public final class FenderHeightFragment extends BaseFragment {
    public static final int stable;
    /**
     * Last NEXT state given to the action listener; it starts false, matching the NEXT=false that
     * onViewCreated registers, and lets setNavEnabled skip repeated calls.
     */
    public boolean navEnabled;
    public TextView lfHeightTextView;
    public TextView rfHeightTextView;
    private FenderHeightViewModel viewModel;
    /**
     * Runs refreshHeightState on every global layout pass, so edits that change layout re-check
     * and re-save the heights; held in a field so onDestroyView can remove this same instance.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = this::refreshHeightState;

    /**
     * Built on the first call from the wifi helper of the fragment's adas model and reused after
     * that, so every call in this fragment reaches the same view model.
     */
    private FenderHeightViewModel viewModel() {
        if (viewModel == null) {
            viewModel = new FenderHeightViewModel(AdasModelAccessKt.getAdasModel(this).getWifiHelper());
        }
        return viewModel;
    }

    @Override
    public final String getTitle() {
        return "FenderHeightFragment2";
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.adas_fragment_fender_height2, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        viewModel().refresh();
        String[] heightLabels = viewModel().getHeightLabels();
        if (heightLabels != null) {
            // getOrNull returns null for a missing index, so an array shorter than two leaves the
            // missing label as the layout has it.
            String lfHeightLabel = ArraysKt.getOrNull(heightLabels, 0);
            if (lfHeightLabel != null) {
                ((TextView) view.findViewById(R.id.tv_height_lf)).setText(lfHeightLabel);
            }

            String rfHeightLabel = ArraysKt.getOrNull(heightLabels, 1);
            if (rfHeightLabel != null) {
                ((TextView) view.findViewById(R.id.tv_height_rf)).setText(rfHeightLabel);
            }
        }

        View lfView = view.findViewById(R.id.edit_height_lf);
        Intrinsics.checkNotNullExpressionValue(lfView, "view.findViewById<EditText>(R.id.edit_height_lf)");
        this.lfHeightTextView = (TextView) lfView;
        View rfView = view.findViewById(R.id.edit_height_rf);
        Intrinsics.checkNotNullExpressionValue(rfView, "view.findViewById<EditText>(R.id.edit_height_rf)");
        TextView rfHeightTextView = this.rfHeightTextView = (TextView) rfView;
        TextView[] heightViews = new TextView[2];
        TextView lfHeightTextView = this.lfHeightTextView;
        if (lfHeightTextView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("lfHeightTextView");
            throw null;
        }
        heightViews[0] = lfHeightTextView;
        heightViews[1] = rfHeightTextView;
        // Each field gets a HeightEditorActionListener, so the keyboard's NEXT or DONE action
        // re-runs refreshHeightState.
        for (TextView textView : CollectionsKt.listOf(heightViews)) {
            textView.addTextChangedListener(new NoOpTextWatcher());
            textView.setOnEditorActionListener(new HeightEditorActionListener(this));
        }

        // A null array or a null entry leaves that field's text as the layout has it.
        Float[] heights = viewModel().getHeights();
        if (heights != null) {
            Float lfHeight = ArraysKt.getOrNull(heights, 0);
            if (lfHeight != null) {
                float height = lfHeight.floatValue();
                TextView lfText = this.lfHeightTextView;
                if (lfText == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("lfHeightTextView");
                    throw null;
                }

                // Whole heights show without a fraction, e.g. 12.0 shows as "12"; others keep their decimals.
                lfText.setText(height == (int) height ? String.valueOf((int) height) : String.valueOf(height));
            }

            Float rfHeight = ArraysKt.getOrNull(heights, 1);
            if (rfHeight != null) {
                float height = rfHeight.floatValue();
                TextView rfText = this.rfHeightTextView;
                if (rfText == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("rfHeightTextView");
                    throw null;
                }

                rfText.setText(height == (int) height ? String.valueOf((int) height) : String.valueOf(height));
            }
        }

        // A missing enabled flag keeps the layout's enabled state for that field.
        Boolean[] enabledStates = viewModel().getEnabledStates();
        if (enabledStates != null) {
            Boolean lfEnabled = ArraysKt.getOrNull(enabledStates, 0);
            if (lfEnabled != null) {
                boolean enabled = lfEnabled;
                TextView lfText = this.lfHeightTextView;
                if (lfText == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("lfHeightTextView");
                    throw null;
                }

                lfText.setEnabled(enabled);
            }

            Boolean rfEnabled = ArraysKt.getOrNull(enabledStates, 1);
            if (rfEnabled != null) {
                boolean enabled = rfEnabled;
                TextView rfText = this.rfHeightTextView;
                if (rfText == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("rfHeightTextView");
                    throw null;
                }

                rfText.setEnabled(enabled);
            }
        }

        ActionListener actionListener = getActionListener();
        // Initial actions: PREV enabled, NEXT disabled. This NEXT runnable does not check the
        // heights, but setNavEnabled replaces it on its first change of state.
        ActionListener.ActionType[] actions = {ActionListener.ActionType.PREV, ActionListener.ActionType.NEXT};
        boolean[] actionStates = {true, false};
        actionListener.setActionsEnabled(actions, actionStates, new Runnable[]{new Runnable() {
            @Override
            public final void run() {
                FenderHeightFragment.this.getActionFactory().goPrevious();
            }
        }, new Runnable() {
            @Override
            public final void run() {
                FenderHeightFragment.this.getActionFactory().goNext();
            }
        }});
        view.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        // navEnabled may still be true from an earlier view of this same fragment instance.
        // Resetting it makes the field match the NEXT=false just registered, so the refresh below
        // can enable NEXT again.
        if (this.navEnabled) {
            setNavEnabled(false);
        }

        refreshHeightState();
    }

    @Override
    public void onDestroyView() {
        // The view is off the window by now, and the listener sits in the window's observer.
        ViewTreeObserver observer = requireActivity().getWindow().getDecorView().getViewTreeObserver();
        // ViewTreeObserver throws IllegalStateException when used after it is no longer alive,
        // hence the check.
        if (observer.isAlive()) {
            observer.removeOnGlobalLayoutListener(layoutListener);
        }
        super.onDestroyView();
    }

    /**
     * Parse failures, such as empty or non-numeric text, give null rather than throwing. Example:
     * "12" and "12.5" parse to 12.0 and 12.5, so [12.0, 12.5] is saved and NEXT is enabled; "12"
     * and "" give one value, so nothing is saved and NEXT is disabled.
     */
    public final void refreshHeightState() {
        Float[] heights = new Float[2];
        TextView lfHeightTextView = this.lfHeightTextView;
        if (lfHeightTextView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("lfHeightTextView");
            throw null;
        }
        heights[0] = StringsKt.toFloatOrNull(lfHeightTextView.getText().toString());
        TextView rfHeightTextView = this.rfHeightTextView;
        if (rfHeightTextView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rfHeightTextView");
            throw null;
        }
        heights[1] = StringsKt.toFloatOrNull(rfHeightTextView.getText().toString());
        List<Float> validHeights = ArraysKt.filterNotNull(heights);
        // Saving only with both values means saveHeights always gets a two-element array from
        // here.
        if (validHeights.size() >= 2) {
            viewModel().saveHeights(CollectionsKt.toFloatArray(validHeights));
        }

        setNavEnabled(validHeights.size() >= 2);
    }

    /**
     * Does nothing when the state is unchanged, so the frequent calls from the layout listener
     * neither rebuild the actions nor touch the keyboard on each pass.
     */
    public final void setNavEnabled(boolean enabled) {
        if (this.navEnabled != enabled) {
            this.navEnabled = enabled;
            ActionListener actionListener = getActionListener();
            ActionListener.ActionType[] actions = {ActionListener.ActionType.PREV, ActionListener.ActionType.NEXT};
            // PREV stays enabled in both states; only NEXT follows the flag.
            boolean[] actionStates = {true, enabled};
            actionListener.setActionsEnabled(actions, actionStates, new Runnable[]{new Runnable() {
                @Override
                public final void run() {
                    FenderHeightFragment.this.getActionFactory().goPrevious();
                }
            }, new Runnable() {
                @Override
                public final void run() {
                    // Re-parses both fields at press time, so text that no longer parses after the
                    // last refresh blocks goNext even while NEXT is shown enabled.
                    Float[] heights = new Float[2];
                    TextView lfHeightTextView = FenderHeightFragment.this.lfHeightTextView;
                    if (lfHeightTextView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("lfHeightTextView");
                        throw null;
                    }
                    heights[0] = StringsKt.toFloatOrNull(lfHeightTextView.getText().toString());
                    TextView rfHeightTextView = FenderHeightFragment.this.rfHeightTextView;
                    if (rfHeightTextView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("rfHeightTextView");
                        throw null;
                    }
                    heights[1] = StringsKt.toFloatOrNull(rfHeightTextView.getText().toString());
                    if (ArraysKt.filterNotNull(heights).size() >= 2) {
                        FenderHeightFragment.this.getActionFactory().goNext();
                    }
                }
            }});
            if (enabled) {
                // Hide the soft keyboard once both heights are valid
                Context activity = getActivity();
                // With no activity or no input method service, the hide step is skipped; the new
                // action state above still stands.
                Object systemService = activity != null ? activity.getSystemService("input_method") : null;
                InputMethodManager manager = systemService instanceof InputMethodManager ? (InputMethodManager) systemService : null;
                if (manager != null) {
                    TextView[] heightViews = new TextView[2];
                    TextView rfHeightTextView = this.rfHeightTextView;
                    if (rfHeightTextView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("rfHeightTextView");
                        throw null;
                    }
                    heightViews[0] = rfHeightTextView;
                    TextView lfHeightTextView = this.lfHeightTextView;
                    if (lfHeightTextView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("lfHeightTextView");
                        throw null;
                    }
                    heightViews[1] = lfHeightTextView;
                    TextView focusedView = null;
                    // The right field is checked first, then the left, and only the first focused
                    // one is used; with neither focused, the keyboard is left as it is.
                    Iterator<TextView> iterator = ArraysKt.filterNotNull(heightViews).iterator();
                    while (iterator.hasNext()) {
                        TextView textView = iterator.next();
                        if (textView.hasFocus()) {
                            focusedView = textView;
                            break;
                        }
                    }

                    if (focusedView != null) {
                        IBinder windowToken = focusedView.getWindowToken();
                        manager.hideSoftInputFromWindow(windowToken, 0);
                    }
                }
            }
        }
    }

    static {
        stable = 0;
    }
}
