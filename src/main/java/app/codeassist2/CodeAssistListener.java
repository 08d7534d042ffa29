/*
 * Receives the outcome of a code-assist data load and turns the JSON reply into the owner's report
 * and display lists. On success it clears the owner's four result fields. It then parses the first
 * entry of codeAssistResult.codes into a DiagnoseReport when errorStatus is 0. After that, each of
 * the three arrays under data replaces the matching list inside that report. Both callbacks first
 * dismiss the loading dialog, and success ends by asking the owner to rebuild its result panel,
 * which reads diagnoseReport directly.
 */
package app.codeassist2;

import android.content.Context;

import app.dialog.LoadingDialog;
import toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CodeAssistListener implements DataLoader.LoadCallback {
    public final CodeAssistView owner;
    public final Context context;

    public CodeAssistListener(final CodeAssistView owner, final Context context) {
        this.owner = owner;
        this.context = context;
    }

    /**
     * Only the message is shown to the user; the error code is not examined here.
     */
    public final void onError(final int code, final String message) {
        LoadingDialog.dismissLoading(this.context);
        ToastUtils.showToast(this.context, message);
    }

    public final void onSuccess(final String codes) {
        LoadingDialog.dismissLoading(this.context);
        final CodeAssistView owner = this.owner;
        final Context context = this.context;
        JSONObject object = null;
        // A null or malformed reply leaves object null, so none of the owner's fields are cleared
        // and the panel is rebuilt from whatever report the owner already held.
        if (codes != null) {
            try {
                object = new JSONObject(codes);
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
        JSONObject data = null;
        if (object != null) {
            // Results from an earlier code are dropped before parsing, so a reply without a usable
            // report leaves all four fields null rather than stale.
            owner.codeDefinitions = null;
            owner.potentialCauses = null;
            owner.confirmedFixList = null;
            owner.diagnoseReport = null;
            final JSONObject result = object.optJSONObject("codeAssistResult");
            if (result != null) {
                // optInt yields 0 when errorStatus is missing, so a result object without that key
                // is treated the same as a success.
                if (result.optInt("errorStatus") == 0) {
                    DiagnoseReport parsed = null;
                    final JSONArray codeArray = result.optJSONArray("codes");
                    // Only the first element of codes is parsed and any further entries are
                    // ignored; a parse failure leaves diagnoseReport null.
                    if (codeArray != null && codeArray.length() > 0) {
                        try {
                            parsed = DiagnoseReport.create(codeArray.getJSONObject(0));
                        } catch (JSONException ex) {
                            ex.printStackTrace();
                        }
                    }
                    if (parsed != null) {
                        owner.diagnoseReport = parsed;
                    }
                }
                // A parsed report also marks the owner subscribed, so its later availability
                // checks skip the server round trip.
                if (owner.diagnoseReport != null) {
                    owner.subscribed = true;
                    owner.codeDefinitions = owner.diagnoseReport.getCodeDefinitionV1DescriptionList();
                    owner.potentialCauses = owner.diagnoseReport.getPotentialCauseV1DescriptionList();
                    owner.confirmedFixList = owner.diagnoseReport.getConfirmedFixWithPCDBPartVSList();
                }
            }
            // The data section is read only when a report exists, because each of its arrays is
            // written into that report.
            if (owner.diagnoseReport != null) {
                data = object.optJSONObject("data");
            }
        }
        if (data != null) {
            final JSONArray descriptionArray = data.optJSONArray("codesDescriptions");
            if (descriptionArray != null) {
                final List<CodeDescriptionV1> array = new ArrayList<CodeDescriptionV1>();
                // Entries that are not JSON objects are skipped, so the list can be shorter than
                // the array; three entries with one null give two descriptions.
                for (int i = 0; i < descriptionArray.length(); ++i) {
                    final JSONObject item = descriptionArray.optJSONObject(i);
                    if (item != null) {
                        array.add(CodeDescriptionV1.create(item));
                    }
                }
                // array holds description objects while the owner keeps the strings the report's
                // getter returns, so the owner's list is reread after the setter.
                owner.diagnoseReport.setCodeDefinitionV1DescriptionList(array);
                owner.codeDefinitions = owner.diagnoseReport.getCodeDefinitionV1DescriptionList();
            }
            // Each of the three arrays is optional; a missing one leaves the list parsed from
            // codes in place.
            final JSONArray causeArray = data.optJSONArray("potentialCauses");
            if (causeArray != null) {
                final List<X431AskResponse.DTCBean.PotentialCausesBean> list = new ArrayList<X431AskResponse.DTCBean.PotentialCausesBean>();
                for (int j = 0; j < causeArray.length(); ++j) {
                    final JSONObject item = causeArray.optJSONObject(j);
                    if (item != null) {
                        list.add(X431AskResponse.DTCBean.PotentialCausesBean.create(item));
                    }
                }
                owner.diagnoseReport.setPotentialCausesBeanList(list);
                owner.potentialCauses = owner.diagnoseReport.getPotentialCauseV1DescriptionList();
            }
            final JSONArray fixArray = data.optJSONArray("confirmedFixesWithPCDBPartVS");
            if (fixArray != null) {
                final List<FixItem> array2 = new ArrayList<FixItem>();
                for (int k = 0; k < fixArray.length(); ++k) {
                    final JSONObject item = fixArray.optJSONObject(k);
                    if (item != null) {
                        array2.add(FixItem.create(item));
                    }
                }
                owner.diagnoseReport.setConfirmedFixWithPCDBPartVSList(array2);
                owner.confirmedFixList = owner.diagnoseReport.getConfirmedFixWithPCDBPartVSList();
            }
        }
        // The panel belongs to the loader that made this request, so results render into the view
        // that started the load.
        owner.buildResultViews(context, owner.requestHelper.resultPanel);
    }
}
