package app.diagnose.ui2;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.renvenix.diagnosemodule.bean.BasicSelectPINBean;
import com.renvenix.x431.diag.R;

import app.diagnose.BaseFragment;

/**
 * The page of the vehicle software's OBD pin request: it shows the pin picker (ObdPinSelectFragment) with
 * the request's pins, and the picker sends the chosen line and pins (or back, or start) to the software.
 */
public class ObdPinSelectHostFragment extends BaseFragment {
    public ObdPinSelectFragment pins;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_viewpager, container, false);
        pins = new ObdPinSelectFragment();
        ObdPinSelectFragment.instance = pins;
        pins.activity = getActivity();
        pins.layoutActivity = getActivity();
        pins.diagnoseActivity = commandSender;
        pins.viewPager = (ViewPager) view.findViewById(R.id.pager);
        pins.selectPinBean = getArguments() == null ? null : (BasicSelectPINBean) getArguments().getSerializable("data");
        pins.initPinViews();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (pins.selectPinBean != null) {
            setTitle(pins.selectPinBean.getTitle());
        }
        if (commandSender != null) {
            commandSender.setCurrentFragment(this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            pins.sendDiagnoseCommand(0, null);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        pins.clear();
    }
}
