package pincheck;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mibevik.expedition.ndk.OBDPinJni;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;

/**
 * Stands in for the OBD pin check page: it shows the report of the native pin reader (libVOLBPS
 * in "volbps" mode) for the bus speed of the vehicle class, and reads it again on refresh.
 * OBDPinCheckActivity hosts it (HomePagePresenter opens that screen); no first-commit file shows
 * more of its content.
 */
public class PinCheckFragment extends BaseFragment {
    private TextView resultText;
    private Button refreshButton;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        refreshButton = new Button(inflater.getContext());
        refreshButton.setText(R.string.btn_refresh);
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readPins();
            }
        });
        layout.addView(refreshButton);
        ScrollView scroll = new ScrollView(inflater.getContext());
        resultText = new TextView(inflater.getContext());
        resultText.setPadding(24, 24, 24, 24);
        scroll.addView(resultText);
        layout.addView(scroll, new LinearLayout.LayoutParams(-1, 0, 1));
        return layout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() != null) {
            getActivity().setTitle(R.string.obd_pin_check);
        }
        readPins();
    }

    private void readPins() {
        Bundle args = getArguments();
        final boolean volbps = args != null && args.containsKey("volbps");
        // Heavy-duty vehicles (J1939) run their bus at 250 kbit/s, cars (ISO 15765) at 500 kbit/s.
        final int baudrate = args != null && args.getBoolean("is_hd_obd_pin", false) ? 250000 : 500000;
        refreshButton.setEnabled(false);
        resultText.setText(R.string.refresh);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String data;
                try {
                    if (volbps) {
                        OBDPinJni.loadVOLBPSso();
                    }
                    data = OBDPinJni.getObdPinData(baudrate);
                } catch (UnsatisfiedLinkError e) {
                    data = null;
                }
                final String result = data;
                if (resultText != null) {
                    resultText.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!isAdded()) {
                                return;
                            }
                            refreshButton.setEnabled(true);
                            if (result == null || result.isEmpty()) {
                                resultText.setText(R.string.mine_check_error);
                            } else {
                                resultText.setText(result);
                            }
                        }
                    });
                }
            }
        }).start();
    }
}
