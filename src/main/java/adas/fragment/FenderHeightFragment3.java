/*
 * Height entry page with three text fields, left, right and average, backed by a lazily built
 * FenderHeightViewModel. onViewCreated refreshes the view model, copies its message texts, labels,
 * stored heights and per-field enabled states into the layout, installs PREV enabled and NEXT
 * disabled, then calls updateAverage. updateAverage parses the three fields, saves them through
 * the view model once all three are numbers, and passes that result to setNextEnabled, which
 * rebuilds the actions and hides the keyboard when NEXT turns on. The nextEnabled flag records the
 * NEXT state last installed, and the three view fields must be set by onViewCreated before
 * updateAverage, setNextEnabled(true) or its NEXT action runs, or an uninitialized-property
 * exception is thrown.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.can.listener.SwitchClickListener;
import app.device.callback.ActionListener;
import java.util.Arrays;
import com.belvorix.adas.R;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.Iterator;
import java.util.List;

public final class FenderHeightFragment3 extends BaseFragment {
    public static final int DEFAULT_INDEX = 0;
    /**
     * The three field views are cast to TextView and reassigned on every onViewCreated; each use
     * below checks for null and throws an uninitialized-property exception naming the field.
     */
    public TextView averageView;
    public CardView averageTipsCard;
    public TextView leftHeightView;
    /**
     * Mirrors whether NEXT was last installed as enabled; setNextEnabled compares against it to
     * skip rebuilding the actions when nothing changes.
     */
    public boolean nextEnabled;
    public TextView rightHeightView;
    private FenderHeightViewModel viewModel;
    /**
     * A single listener instance for the fragment's lifetime, so onDestroyView can remove exactly
     * the object that onViewCreated added.
     */
    private final LayoutListener layoutListener = new LayoutListener(this);

    /**
     * Builds the view model on first use from the adas model's wifi helper and reuses it
     * afterwards, so every call in this fragment, across view recreations too, shares one
     * instance.
     */
    private FenderHeightViewModel getViewModel() {
        if (viewModel == null) {
            viewModel = new FenderHeightViewModel(AdasModelAccessKt.getAdasModel(this).getWifiHelper());
        }
        return viewModel;
    }

    @Override
    public final String getTitle() {
        return "FenderHeightFragment3";
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.adas_fragment_fender_height3, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Refreshed on every view creation, before any of the getters below are read.
        getViewModel().refresh();
        String str = getViewModel().getMsgMark();
        // A null message text leaves the text the layout already has.
        if (str != null) {
            ((TextView) view.findViewById(R.id.tv_msg_mark)).setText(str);
        }
        String str2 = getViewModel().getMsgText();
        if (str2 != null) {
            ((TextView) view.findViewById(R.id.tv_msg_txt)).setText(str2);
        }
        String[] strArr2 = getViewModel().getHeightLabels();
        // getOrNull returns null past the end of the array, so a label array of two entries sets
        // the left and right labels and leaves tv_average as the layout defined it; null entries
        // are skipped the same way.
        if (strArr2 != null) {
            String strOrNull = ArraysKt.getOrNull(strArr2, 0);
            if (strOrNull != null) {
                ((TextView) view.findViewById(R.id.tv_height_lf)).setText(strOrNull);
            }
            String strOrNull2 = ArraysKt.getOrNull(strArr2, 1);
            if (strOrNull2 != null) {
                ((TextView) view.findViewById(R.id.tv_height_rf)).setText(strOrNull2);
            }
            String strOrNull3 = ArraysKt.getOrNull(strArr2, 2);
            if (strOrNull3 != null) {
                ((TextView) view.findViewById(R.id.tv_average)).setText(strOrNull3);
            }
        }
        View findViewById = view.findViewById(R.id.edit_height_lf);
        // Throws a NullPointerException carrying this message if the id is missing from the
        // layout; the found view is then cast to TextView.
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById<EditText>(R.id.edit_height_lf)");
        this.leftHeightView = (TextView) findViewById;
        View findViewById2 = view.findViewById(R.id.edit_height_rf);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "view.findViewById<EditText>(R.id.edit_height_rf)");
        this.rightHeightView = (TextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.edit_average);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "view.findViewById<EditText>(R.id.edit_average)");
        this.averageView = (TextView) findViewById3;

        View cardView = view.findViewById(R.id.card_average_tips);
        Intrinsics.checkNotNullExpressionValue(cardView, "view.findViewById(R.id.card_average_tips)");
        this.averageTipsCard = (CardView) cardView;
        ((LinearLayout) view.findViewById(R.id.ll_average)).setOnClickListener(new SwitchClickListener(this, 8));

        // The three fields were just assigned non-null views, so these checks never throw here;
        // the array fixes the order left, right, average.
        TextView[] heightViews = new TextView[3];
        TextView leftView = this.leftHeightView;
        if (leftView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("lfHeightTextView");
            throw null;
        }
        heightViews[0] = leftView;
        TextView rightView = this.rightHeightView;
        if (rightView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rfHeightTextView");
            throw null;
        }
        heightViews[1] = rightView;
        TextView averageTextView = this.averageView;
        if (averageTextView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("averageTextView");
            throw null;
        }
        heightViews[2] = averageTextView;
        List<TextView> heightViewList = Arrays.asList(heightViews);
        Iterator<TextView> heightViewIterator = heightViewList.iterator();

        // Each field gets its own new EmptyTextWatcher, which reacts to nothing, and an
        // EditorActionListener bound to this fragment; a recreated view gets fresh listeners on
        // its new fields.
        while (heightViewIterator.hasNext()) {
            TextView heightView = heightViewIterator.next();
            heightView.addTextChangedListener(new EmptyTextWatcher());
            heightView.setOnEditorActionListener(new EditorActionListener(this));
        }

        TextView targetView;
        Float height;
        // Whole stored heights are shown without a decimal part, so 120.0 appears as "120".
        // Heights with a fractional part are shown in full.
        Float[] heights = getViewModel().getHeights();
        if (heights != null) {
            // A missing or null entry leaves that field's current text untouched.
            height = ArraysKt.getOrNull(heights, 0);
            if (height != null) {
                float heightValue = height;
                targetView = this.leftHeightView;
                if (targetView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("lfHeightTextView");
                    throw null;
                }

                // Edge cases of the whole-number test: 3e9f casts to Integer.MAX_VALUE, differs,
                // and is shown as 3.0E9; NaN casts to 0 and never compares equal, so it is shown
                // as NaN; -0.0 equals 0 and is shown as 0.
                targetView.setText(heightValue == (int) heightValue ? String.valueOf((int) heightValue) : String.valueOf(heightValue));
            }

            height = ArraysKt.getOrNull(heights, 1);
            if (height != null) {
                float heightValue = height;
                targetView = this.rightHeightView;
                if (targetView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("rfHeightTextView");
                    throw null;
                }

                // Same whole-number formatting as the left field, for example 118.0 is shown as
                // 118 and 118.25 as 118.25.
                targetView.setText(heightValue == (int) heightValue ? String.valueOf((int) heightValue) : String.valueOf(heightValue));
            }

            height = ArraysKt.getOrNull(heights, 2);
            if (height != null) {
                float heightValue = height;
                targetView = this.averageView;
                if (targetView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("averageTextView");
                    throw null;
                }

                targetView.setText(heightValue == (int) heightValue ? String.valueOf((int) heightValue) : String.valueOf(heightValue));
            }
        }

        Boolean[] enabledStates = getViewModel().getEnabledStates();
        // A null array, a shorter array or a null entry leaves that field's enabled state as it
        // was.
        if (enabledStates != null) {
            Boolean enabledState = ArraysKt.getOrNull(enabledStates, 0);
            if (enabledState != null) {
                boolean enabled = enabledState;
                targetView = this.leftHeightView;
                if (targetView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("lfHeightTextView");
                    throw null;
                }

                targetView.setEnabled(enabled);
            }

            enabledState = ArraysKt.getOrNull(enabledStates, 1);
            if (enabledState != null) {
                boolean enabled = enabledState;
                targetView = this.rightHeightView;
                if (targetView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("rfHeightTextView");
                    throw null;
                }

                targetView.setEnabled(enabled);
            }

            enabledState = ArraysKt.getOrNull(enabledStates, 2);
            if (enabledState != null) {
                boolean enabled = enabledState;
                targetView = this.averageView;
                if (targetView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("averageTextView");
                    throw null;
                }

                targetView.setEnabled(enabled);
            }
        }

        // Initial actions: PREV goes back, and NEXT is installed disabled with a runnable that
        // advances without checking the fields; setNextEnabled later replaces both.
        getActionListener().setActionsEnabled(
                new ActionListener.ActionType[]{
                        ActionListener.ActionType.PREV,
                        ActionListener.ActionType.NEXT
                },
                new boolean[]{true, false},
                new Runnable[]{
                        new Runnable() {
                            @Override
                            public final void run() {
                                getActionFactory().goPrevious();
                            }
                        },
                        new Runnable() {
                            @Override
                            public final void run() {
                                getActionFactory().goNext();
                            }
                        }
                });


        // Added once per view creation and removed in onDestroyView, so the listener does not stay
        // registered across view recreations.
        view.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        // The actions were just installed with NEXT off, so the flag is brought back to false; a
        // flag left true from an earlier view would make setNextEnabled(true) in updateAverage
        // return early, leaving NEXT disabled even with all three heights filled.
        if (this.nextEnabled) {
            setNextEnabled(false);
        }
        // Evaluates the texts just filled from stored heights, so NEXT turns on at once when all
        // three are present, for example 120, 121 and 120.5.
        updateAverage();
    }

    @Override
    public void onDestroyView() {
        // The view is off the window by now, and the listener sits in the window's observer.
        ViewTreeObserver observer = requireActivity().getWindow().getDecorView().getViewTreeObserver();
        // Removing a listener from an observer that is no longer alive throws
        // IllegalStateException, hence the check.
        if (observer.isAlive()) {
            observer.removeOnGlobalLayoutListener(layoutListener);
        }
        super.onDestroyView();
    }

    /**
     * Does nothing when the requested state already matches nextEnabled, so repeated calls from
     * updateAverage rebuild the actions only on a change.
     */
    public final void setNextEnabled(boolean isEnabled) {
        if (nextEnabled != isEnabled) {
            nextEnabled = isEnabled;
            // PREV stays enabled either way; the NEXT runnable re-reads the three fields when
            // pressed instead of relying on the flag.
            getActionListener().setActionsEnabled(
                    new ActionListener.ActionType[]{
                            ActionListener.ActionType.PREV,
                            ActionListener.ActionType.NEXT
                    },
                    new boolean[]{true, isEnabled},
                    new Runnable[]{
                            new Runnable() {
                                @Override
                                public final void run() {
                                    getActionFactory().goPrevious();
                                }
                            },
                            new Runnable() {
                                @Override
                                public final void run() {
                                    Float[] values = new Float[3];
                                    TextView leftView = leftHeightView;
                                    if (leftView == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("lfHeightTextView");
                                        throw null;
                                    }
                                    values[0] = StringsKt.toFloatOrNull(leftView.getText().toString());
                                    TextView rightView = rightHeightView;
                                    if (rightView == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("rfHeightTextView");
                                        throw null;
                                    }
                                    values[1] = StringsKt.toFloatOrNull(rightView.getText().toString());
                                    TextView averageTextView = averageView;
                                    if (averageTextView == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("averageTextView");
                                        throw null;
                                    }
                                    values[2] = StringsKt.toFloatOrNull(averageTextView.getText().toString());
                                    // Advances only if all three texts parse at press time; for
                                    // example 120, an empty field and 121 give two values, so
                                    // nothing happens.
                                    if (ArraysKt.filterNotNull(values).size() >= 3) {
                                        getActionFactory().goNext();
                                    }
                                }
                            }
                    });

            // Keyboard hiding runs only when NEXT turns on; turning it off leaves the keyboard as
            // it is.
            if (isEnabled) {
                Context activity = getActivity();
                Object systemService;
                // A detached fragment has no activity, so no input method service ("input_method"
                // is Context.INPUT_METHOD_SERVICE) is found and the hiding is skipped.
                if (activity != null) {
                    systemService = activity.getSystemService("input_method");
                } else {
                    systemService = null;
                }

                InputMethodManager inputManager;
                if (systemService instanceof InputMethodManager) {
                    inputManager = (InputMethodManager) systemService;
                } else {
                    inputManager = null;
                }

                if (inputManager != null) {
                    // Search order is average, right, left; the first field that reports focus is
                    // used.
                    TextView[] heightViews = new TextView[3];
                    TextView averageTextView = this.averageView;
                    if (averageTextView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("averageTextView");
                        throw null;
                    }
                    heightViews[0] = averageTextView;
                    TextView rightView = this.rightHeightView;
                    if (rightView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("rfHeightTextView");
                        throw null;
                    }
                    heightViews[1] = rightView;
                    TextView leftView = this.leftHeightView;
                    if (leftView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("lfHeightTextView");
                        throw null;
                    }
                    heightViews[2] = leftView;

                    // Hide the keyboard of whichever height field currently has focus
                    TextView focusedView = null;
                    for (Iterator<TextView> iterator = ArraysKt.filterNotNull(heightViews).iterator(); iterator.hasNext(); ) {
                        TextView candidate = iterator.next();
                        if (candidate.hasFocus()) {
                            focusedView = candidate;
                            break;
                        }
                    }

                    // The keyboard is hidden through the focused field's window token; with no
                    // focused height field it is left open.
                    if (focusedView != null) {
                        IBinder windowToken = focusedView.getWindowToken();
                        inputManager.hideSoftInputFromWindow(windowToken, 0);
                    }
                }
            }
        }

    }

    /**
     * Parses the three field texts with toFloatOrNull, where empty or non-numeric text becomes
     * null.
     */
    public final void updateAverage() {
        Float[] values = new Float[3];
        TextView heightView = leftHeightView;
        if (heightView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("lfHeightTextView");
            throw null;
        }
        values[0] = StringsKt.toFloatOrNull(heightView.getText().toString());
        heightView = rightHeightView;
        if (heightView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rfHeightTextView");
            throw null;
        }
        values[1] = StringsKt.toFloatOrNull(heightView.getText().toString());
        heightView = averageView;
        if (heightView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("averageTextView");
            throw null;
        }
        values[2] = StringsKt.toFloatOrNull(heightView.getText().toString());

        // filterNotNull keeps the parsed values in left, right, average order and drops the nulls.
        List<Float> parsedValues = ArraysKt.filterNotNull(values);

        // The list holds at most three values, so this means all three parsed; for example 120,
        // 121.5 and abc give two values, so nothing is saved and NEXT is turned off.
        if (parsedValues.size() >= 3) {
            getViewModel().saveHeights(CollectionsKt.toFloatArray(parsedValues));
        }

        // allEntered always matches the save condition above, so NEXT is enabled exactly when the
        // heights were just saved.
        boolean allEntered = true;
        if (!(parsedValues.size() >= 3)) {
            allEntered = false;
        }

        setNextEnabled(allEntered);
    }
}
