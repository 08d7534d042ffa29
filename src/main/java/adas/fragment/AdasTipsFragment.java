package adas.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvenix.x431.diag.R;

import app.device.callback.Dialog2;
import diag.chart.ActionClickListener;
import diag.chart.DialogClickListener;

/**
 * A rig step's tips: the tip handed in its arguments ("msg"), shown or hidden by its help mark; the close mark
 * asks the rig host for its confirmation dialog. No first-commit file opens this page.
 */
public final class AdasTipsFragment extends BaseFragment {
    public View msgTextView;

    /** The params of the close confirmation the close mark asks for. */
    public static final class ConfirmClickListener implements Dialog2.DialogParams {
        public final AdasTipsFragment fragment;

        public ConfirmClickListener(AdasTipsFragment fragment) {
            this.fragment = fragment;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.adas_fragment_tips, container, false);
        TextView msg = view.findViewById(R.id.msg);
        msg.setText(getArguments() != null ? getArguments().getString("msg", "") : "");
        msgTextView = msg;
        view.findViewById(R.id.iv_tips).setOnClickListener(new DialogClickListener(this, 3));
        view.findViewById(R.id.iv_close).setOnClickListener(new ActionClickListener(this, 4));
        return view;
    }
}
