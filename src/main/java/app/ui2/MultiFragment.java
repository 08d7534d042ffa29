package app.ui2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.a_2;
import androidx.fragment.app.b0_2;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;

import app.settings.MenuFragment;

/**
 * Hosts MenuFragment in the head container and ToastHelper in the main container.
 */
public class MultiFragment extends BaseFragment {

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_fragment_multi, container, false);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        String name = MenuFragment.class.getName();
        // Both children are created by class name through Fragment.instantiate. They are added to
        // the child fragment manager, so they follow this fragment's lifecycle.
        Fragment fragmentHead = Fragment.instantiate(mContext, name);
        FragmentManager fragmentManager = getChildFragmentManager();
        a_2 transactionHead = new a_2(fragmentManager);
        transactionHead.i(R.id.layout_fragment_head,
                fragmentHead, name, 1);
        transactionHead.f();

        String toastClassName = ToastHelper.class.getName();
        Fragment fragmentToastHead = Fragment.instantiate(mContext, toastClassName);
        FragmentManager fmToast = getChildFragmentManager();
        b0_2 toastTransaction = new a_2(fmToast);
        toastTransaction.k(R.id.layout_fragment_contanier,
                fragmentToastHead, toastClassName);
        toastTransaction.d(toastClassName);
        toastTransaction.g();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
    }
}
