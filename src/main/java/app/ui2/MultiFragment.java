/*
 * Container screen that fills two child slots of its layout once its activity is created. A
 * MenuFragment is added to the head slot, and a ToastHelper fragment replaces whatever is in the
 * content slot. Both fragments are created by class name and are held by the child fragment
 * manager, so they belong to this fragment.
 */
package app.ui2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;

import app.settings.MenuFragment;

public class MultiFragment extends BaseFragment {

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_fragment_multi, container, false);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        String name = MenuFragment.class.getName();
        Fragment fragmentHead = Fragment.instantiate(mContext, name);
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transactionHead = fragmentManager.beginTransaction();
        // The class name serves as the tag, so the fragment can be found later by that tag.
        transactionHead.add(R.id.layout_fragment_head,
                fragmentHead, name);
        // Plain commit() throws if state has already been saved, while the content transaction
        // below uses commitAllowingStateLoss.
        transactionHead.commit();

        String toastClassName = ToastHelper.class.getName();
        Fragment fragmentToastHead = Fragment.instantiate(mContext, toastClassName);
        FragmentManager fmToast = getChildFragmentManager();
        FragmentTransaction toastTransaction = fmToast.beginTransaction();
        toastTransaction.replace(R.id.layout_fragment_contanier,
                fragmentToastHead, toastClassName);
        // The content replace goes onto the child back stack under ToastHelper's name, so popping
        // it undoes the replace in the content slot.
        toastTransaction.addToBackStack(toastClassName);
        toastTransaction.commitAllowingStateLoss();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
    }
}
