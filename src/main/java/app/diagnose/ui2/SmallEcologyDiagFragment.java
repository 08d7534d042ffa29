package app.diagnose.ui2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;

import app.orderpay.HomeStatusHelper;

/**
 * The diagnosis screen of the small-ecology edition (SmallEcologyDiagActivity): one button starts the diagnosis
 * (ScanClickListener), the other opens the customer feedback as the home page's feedback tile does (its controller).
 */
public class SmallEcologyDiagFragment extends BaseFragment {
    public static final int requestCode = 4872;
    public HomeStatusHelper controller;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_small_ecology_diag, container, false);
        controller = new HomeStatusHelper(getActivity());
        view.findViewById(R.id.btn_small_ecology_scan).setOnClickListener(new ScanClickListener(this));
        view.findViewById(R.id.btn_small_ecology_feedback).setOnClickListener(new ClickActionListener(this));
        return view;
    }
}
