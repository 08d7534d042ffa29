/*
 * Dialog that lists six navigation entries in a RecyclerView and shows the selected entry's
 * fragment in the R.id.fl container, with its title above. onViewCreated builds the list, picks
 * the starting entry from the "position" argument and calls showMenuItem. The adapter's click
 * callback also calls showMenuItem, but only while dismissable is true. setDismissable ties the
 * dialog's cancelability to whether entries can be switched.
 */
package adas.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.device.callback.ActionListener;
import app.navmenu.NavMenuAdapter;
import app.navmenu.NavMenuItem2;
import app.can.listener.SwitchClickListener;
import com.belvorix.adas.R;
import kotlin.ranges.RangesKt;
import java.util.Arrays;

import java.util.List;

public final class MenuDialogFragment extends BaseDialogFragment implements ActionListener {
    public static final int INITIAL_INDEX = 0;

    public TextView title;
    /**
     * When false, taps on entries are refused and back-press cancelling is off; change it only
     * through setDismissable so that both stay in step.
     */
    public boolean dismissable = true;

    public NavMenuAdapter menuAdapter;

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        return inflater.inflate(R.layout.adas_fragment_device_state, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        title = view.findViewById(R.id.title);
        ImageView iv_close = view.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new SwitchClickListener(this, 7));
        // The "position" argument selects by index 0..5 in this list; the first number of each
        // item is not used as an index here.
        List<NavMenuItem2> list = Arrays.asList(
                new NavMenuItem2(1, getString(R.string.adas_network_status), R.drawable.adas_ic_menu_device_status, DeviceStateFragment.class),
                new NavMenuItem2(2, getString(R.string.adas_target_status), R.drawable.adas_ic_menu_target_status, TargetStateFragment.class),
                new NavMenuItem2(3, getString(R.string.adas_measurement_feedback), R.drawable.adas_ic_menu_feedback, FeedbackFragment.class),
                new NavMenuItem2(4, getString(R.string.adas_control_panel), R.drawable.adas_ic_menu_control_panel, ControlPanelFragment.class),
                new NavMenuItem2(5, getString(R.string.adas_version_information), R.drawable.adas_ic_menu_version, VersionInfoFragment.class),
                new NavMenuItem2(1, getString(R.string.adas_beam_status), R.drawable.adas_ic_menu_device_status, BeamStateFragment.class)
        );
        // Returns true when the tap was handled and the entry's fragment is shown. While
        // dismissable is false it returns false and nothing is switched.
        menuAdapter = new NavMenuAdapter(list, item -> {
            boolean result = false;
            if (dismissable) {
                showMenuItem(item);
                result = true;
            }
            return result;
        });
        RecyclerView itemsView = view.findViewById(R.id.rv_menu);
        RecyclerView.ItemAnimator animator = itemsView.getItemAnimator();
        if (animator != null) {
            // A zero change duration makes a selection change redraw at once, without cross-fading
            // the rows.
            animator.setChangeDuration(0);
        }
        Context context = requireContext();
        itemsView.setLayoutManager(new LinearLayoutManager(context));
        itemsView.setAdapter(menuAdapter);

        // Without arguments the first entry shows. A missing key reads as 0, and out-of-range
        // values are clamped: 9 becomes 5 and -2 becomes 0.
        int position = INITIAL_INDEX;
        final Bundle args = getArguments();
        if (args != null) {
            position = RangesKt.coerceIn(args.getInt("position"), 0, list.size() - 1);
        }
        // The highlight and the shown content use the same clamped index, so they always match.
        menuAdapter.setSelectedPosition(position);
        showMenuItem(list.get(position));
    }

    /**
     * 显示该菜单项内容
     */
    @SuppressLint("CommitTransaction")
    public void showMenuItem(@NonNull NavMenuItem2 item) {
        title.setText(item.getTitle());
        Fragment fragment = null;
        try {
            // A new instance is built through the no-argument constructor on every call, even when
            // an existing one is reused below. A reflection failure is rethrown unchanged through
            // sneakyThrow.
            fragment = item.getFragmentClass().newInstance();
        } catch (Exception e) {
            throw sneakyThrow(e);
        }
        // The simple class name is the tag, so a later call can find the fragment already shown
        // for that class.
        String name = item.getFragmentClass().getSimpleName();
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        Fragment existing = getChildFragmentManager().findFragmentByTag(name);
        // Replacing with an already added fragment keeps that instance and its state rather than
        // the fresh one.
        if (existing != null) {
            transaction.replace(R.id.fl, existing, name);
        } else {
            transaction.replace(R.id.fl, fragment, name);
        }
        // The commit is asynchronous, so the swap happens after this method returns.
        transaction.commit();
    }

    @SuppressLint("MissingSuperCall")
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Taps outside the dialog never close it; back-press cancelling follows setDismissable.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * 设置对话框的可取消性，不可取消时菜单项也不可切换
     */
    public void setDismissable(boolean value) {
        // Acts only on a real change, updating both the flag read by the click callback and the
        // fragment's cancelability.
        if (dismissable != value) {
            this.dismissable = value;
            setCancelable(value);
        }
    }

    /**
     * This method and the two below accept the action arrays and do nothing with them.
     */
    @Override
    public void setActions(
            @NonNull ActionListener.ActionType[] menus,
            @NonNull Runnable[] clicks
    ) {

    }

    @Override
    public void addActions(
            @NonNull ActionListener.ActionType[] menus,
            @NonNull Runnable[] clicks
    ) {
    }

    @Override
    public void setActionsEnabled(
            @NonNull ActionListener.ActionType[] menus,
            @NonNull boolean[] enables,
            @NonNull Runnable[] clicks
    ) {
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * 原样重新抛出异常，不做包装
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generic erasure makes the cast unchecked, so any Throwable, checked ones included,
        // leaves unchanged without a throws clause. The RuntimeException return type only lets
        // callers write throw.
        throw (T) thrown;
    }

}
