package speech2;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;

import java.util.ArrayList;
import java.util.Arrays;

/** Operation words of a spoken brand command that mean "start diagnosing that brand". */
public final class SpeechCmdLists {

    public static final ArrayList<String> DIAG_OPERATIONS = new ArrayList<>(Arrays.asList(
            GDApplication.appContext.getResources().getStringArray(R.array.speech_local_diagnose)));

    static {
        DIAG_OPERATIONS.add("开始诊断");
    }
}
