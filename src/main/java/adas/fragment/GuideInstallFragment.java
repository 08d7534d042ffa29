/*
 * Guide step that shows two images and a step description chosen by the wifi helper's prepare
 * flag, and installs PREV and NEXT actions that move back and forward through the action factory.
 */
package adas.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.device.callback.ActionListener;
import com.belvorix.adas.R;
import kotlin.jvm.internal.Intrinsics;

public final class GuideInstallFragment extends BaseFragment {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            args.getInt("flag");
        }
    }

    @Override
    public final String getTitle() {
        return "GuideInstallFragment";
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.adas_fragment_guide_install, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        ImageView firstImage = (ImageView) view.findViewById(R.id.image1);
        // The condition is true for every flag except 7, since state != 7 already covers 5 and 6;
        // so the _c image is used only when the flag is 7, and for example 5 gives
        // adas_guide_install1.
        byte state = AdasModelAccessKt.getAdasModel(this).getWifiHelper().getPrepareFlag();
        firstImage.setImageResource(state == 5 || state == 6 || state != 7 ? R.drawable.adas_guide_install1
                : R.drawable.adas_guide_install1_c);
        ImageView secondImage = (ImageView) view.findViewById(R.id.image2);
        // The flag is read again for each view with the same rule: 7 picks adas_guide_install2_c,
        // any other value adas_guide_install2.
        byte secondState = AdasModelAccessKt.getAdasModel(this).getWifiHelper().getPrepareFlag();
        secondImage.setImageResource(secondState == 5 || secondState == 6 || secondState != 7 ? R.drawable.adas_guide_install2
                : R.drawable.adas_guide_install2_c);
        TextView stepDescView = (TextView) view.findViewById(R.id.tv_step_desc);
        // The same test chooses the text: only flag 7 switches to step1_2, matching getTitleRes,
        // which treats state 7 as the alternate title for this fragment.
        byte descState = AdasModelAccessKt.getAdasModel(this).getWifiHelper().getPrepareFlag();
        stepDescView.setText(getString(descState == 5 || descState == 6 || descState != 7 ? R.string.adas_guide_install_step1
                : R.string.adas_guide_install_step1_2));
        // Both actions are installed with setActions, which takes no enabled array, unlike the
        // setActionsEnabled calls in FenderHeightFragment3.
        getActionListener().setActions(
                new ActionListener.ActionType[]{ActionListener.ActionType.PREV, ActionListener.ActionType.NEXT},
                new Runnable[]{new Runnable() {
                    @Override
                    public final void run() {
                        GuideInstallFragment.this.getActionFactory().goPrevious();
                    }
                }, new Runnable() {
                    @Override
                    public final void run() {
                        GuideInstallFragment.this.getActionFactory().goNext();
                    }
                }});
    }
}
