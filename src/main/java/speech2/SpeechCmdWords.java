package speech2;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The spoken commands each diagnosis page understands. A command matches when the whole text,
 * without the polite prefixes, equals one entry ignoring case. Entries are the page's own button
 * labels and the words its speech hint offers.
 */
public final class SpeechCmdWords {

    /** Removed from the text before matching, e.g. "please", "open". */
    public static final String[] prefixes = GDApplication.appContext.getResources().getStringArray(R.array.speech_pre_cmd);

    public static final ArrayList<String> createReportCmds = words(R.string.create_report, "查看报告", "打开报告");
    public static final ArrayList<String> clearFaultCodeCmds = words(R.string.btn_clear_code);
    public static final ArrayList<String> saveReportCmds = words(R.string.obd_save_report, "保存报告");
    public static final ArrayList<String> shareReportCmds = words(R.string.btn_share, "分享");
    public static final ArrayList<String> graphicCmds = words(0, "图形");
    public static final ArrayList<String> recordCmds = words(0);
    public static final ArrayList<String> helpCmds = words(R.string.help);
    public static final ArrayList<String> valueCmds = words(0);
    public static final ArrayList<String> combinationCmds = words(0);
    public static final ArrayList<String> selectAllCmds = words(0);
    public static final ArrayList<String> unselectCmds = words(R.string.common_unselect);
    public static final ArrayList<String> confirmCmds = words(R.string.confirm, "确定");
    public static final ArrayList<String> firstReportTabCmds = words(0);
    public static final ArrayList<String> secondReportTabCmds = words(0);
    public static final ArrayList<String> modeOneCmds = words(0);
    public static final ArrayList<String> localReportCmds = words(R.string.local_report, "本地报告");
    public static final ArrayList<String> localSearchCmds = words(0);
    public static final ArrayList<String> upgradeCmds = words(0, "升级");
    public static final ArrayList<String> remoteReportCmds = words(0, "远程报告");
    public static final ArrayList<String> openModelCmds = words(0);
    public static final ArrayList<String> remoteDiagCmds = words(0, "远程诊断");
    public static final ArrayList<String> remoteSnapCmds = words(0, "拍照");
    public static final ArrayList<String> remoteTakeCmds = words(0);
    public static final ArrayList<String> remoteOtherCmds = words(0);
    public static final ArrayList<String> remoteXCmds = words(0);
    public static final ArrayList<String> trainingCmds = words(R.string.train_video, "培训视频");
    public static final ArrayList<String> trainingCmds2 = words(R.string.product_manual);
    public static final ArrayList<String> trainingCmds3 = words(R.string.help_common_question_answer);
    public static final ArrayList<String> registerCmds = words(0, "注册");

    /** The label of labelRes (0 for none) followed by the given words. */
    static ArrayList<String> words(int labelRes, String... words) {
        ArrayList<String> list = new ArrayList<>();
        if (labelRes != 0) {
            list.add(GDApplication.appContext.getString(labelRes));
        }
        list.addAll(Arrays.asList(words));
        return list;
    }
}
