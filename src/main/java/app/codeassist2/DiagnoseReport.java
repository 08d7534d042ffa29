package app.codeassist2;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The code-assist result for one fault code: definitions, potential causes and confirmed fixes. */
public final class DiagnoseReport {
    private List<CodeDescriptionV1> codeDefinitions = new ArrayList<>();
    private List<X431AskResponse.DTCBean.PotentialCausesBean> potentialCauses = new ArrayList<>();
    private List<FixItem> confirmedFixes = new ArrayList<>();

    public static DiagnoseReport create(JSONObject code) {
        DiagnoseReport report = new DiagnoseReport();
        JSONArray definitions = code.optJSONArray("codesDescriptions");
        for (int i = 0; definitions != null && i < definitions.length(); i++) {
            if (definitions.optJSONObject(i) != null) {
                report.codeDefinitions.add(CodeDescriptionV1.create(definitions.optJSONObject(i)));
            }
        }
        JSONArray causes = code.optJSONArray("potentialCauses");
        for (int i = 0; causes != null && i < causes.length(); i++) {
            if (causes.optJSONObject(i) != null) {
                report.potentialCauses.add(X431AskResponse.DTCBean.PotentialCausesBean.create(causes.optJSONObject(i)));
            }
        }
        JSONArray fixes = code.optJSONArray("confirmedFixesWithPCDBPartVS");
        for (int i = 0; fixes != null && i < fixes.length(); i++) {
            if (fixes.optJSONObject(i) != null) {
                report.confirmedFixes.add(FixItem.create(fixes.optJSONObject(i)));
            }
        }
        return report;
    }

    public List<String> getCodeDefinitionV1DescriptionList() {
        List<String> list = new ArrayList<>();
        for (CodeDescriptionV1 item : codeDefinitions) {
            list.add(item.description);
        }
        return list;
    }

    public void setCodeDefinitionV1DescriptionList(List<CodeDescriptionV1> list) {
        codeDefinitions = list;
    }

    public List<String> getPotentialCauseV1DescriptionList() {
        List<String> list = new ArrayList<>();
        for (X431AskResponse.DTCBean.PotentialCausesBean item : potentialCauses) {
            list.add(item.description);
        }
        return list;
    }

    public void setPotentialCausesBeanList(List<X431AskResponse.DTCBean.PotentialCausesBean> list) {
        potentialCauses = list;
    }

    public List<FixItem> getConfirmedFixWithPCDBPartVSList() {
        return confirmedFixes;
    }

    public void setConfirmedFixWithPCDBPartVSList(List<FixItem> list) {
        confirmedFixes = list;
    }
}
