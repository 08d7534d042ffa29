/*
 * Lists the diagnosed systems supplied by SysListTopViewUtils in a vertical RecyclerView and
 * answers the spoken "AI repair" command. onAttach fetches systemList before onActivityCreated
 * builds the DtcListAdapter from it. speechCMD later reuses the same list to gather fault codes
 * once and caches them in faultCodes. When exactly one code is found, its id is sent back to
 * SysListTopViewUtils; the back key sends a fixed code through the same singleton.
 */
package app.diagnose;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.diagnosemodule.bean.SysListTopViewData.SysListTopViewUtils;
import com.renvenix.x431.diag.R;

import java.util.ArrayList;

import app.diagnose.report.DtcListAdapter;
import app.speech.AiuiUtil;
import app.speech.TtsManager;
import app.util2.CoreUtils;
import diag.menu.DiagSpeechCmdResult;

public class AiRepairFragment extends BaseFragment {
    /**
     * Set in onAttach and may be null, in which case no fault codes are ever gathered.
     */
    public ArrayList<BasicSystemStatusBean> systemList;
    public DtcListAdapter aiAdapter;
    public RecyclerView recyclerView;
    /**
     * Built on the first matching voice command and never rebuilt, so later changes to systemList
     * are not picked up.
     */
    public ArrayList<BasicFaultCodeBean> faultCodes;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        systemList = SysListTopViewUtils.getInstance().getAiRepSysInfo();
    }


    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_sys_dtc_ai_req,
                container, false);
        return v;
    }

    @Override
    public final DiagSpeechCmdResult speechCMD(String cmd) {
        CoreUtils.logDebug("dahuang", "AI修复 speechCMD：" + cmd);
        DiagSpeechCmdResult diagSpeechCmdResult = new DiagSpeechCmdResult();
        if (AiuiUtil.isEqualNormalized(cmd, getString(R.string.ai_repair))) {
            if (systemList != null && faultCodes == null) {
                faultCodes = new ArrayList<>();
                for (BasicSystemStatusBean basicSystemStatusBean : systemList) {
                    ArrayList<BasicFaultCodeBean> dtcs = basicSystemStatusBean.getSystemFaultCodeBean();
                    // The size check runs before each add, so the total can exceed 2: with systems
                    // holding 2 and 3 codes, 2 and then 5 codes are collected before the break on
                    // the third system.
                    if (faultCodes.size() > 2) {
                        break;
                    }
                    if (dtcs != null) {
                        faultCodes.addAll(dtcs);
                    }
                }
            }
            if (faultCodes != null && faultCodes.size() > 0) {
                // A single code is repaired directly and reported with result 3. Several codes
                // only trigger a spoken tip and then reach the base handling, as do a non-matching
                // command and an empty list.
                if (faultCodes.size() == 1) {
                    SysListTopViewUtils.getInstance().retAIDTCREPAIR(Integer.valueOf(faultCodes.get(0).getId()));
                    diagSpeechCmdResult.setResult(3);
                    return diagSpeechCmdResult;
                } else {
                    TtsManager.getInstance().playReport(mContext.getString(R.string.speech_tip01));
                }
            }

        }

        return super.speechCMD(cmd);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        recyclerView = (RecyclerView) mContentView.findViewById(R.id.recycler_sys_ai_req);

        aiAdapter = new DtcListAdapter(mContext, systemList);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(aiAdapter);

    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                // Consumes only the key-down half of the back press; key-up and all other keys go
                // to the base class.
                SysListTopViewUtils.getInstance().retJsonWithCodeModeSubType(0x00, "0x9B", "0x11");
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
