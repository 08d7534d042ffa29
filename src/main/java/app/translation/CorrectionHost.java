package app.translation;

import android.content.Context;

import com.renvenix.x431pro.module.diagnose.model.DiagnoseRunningInfo;

import java.util.List;

import app.correction.CorrectionTranslationDialog;
import translation.CorrectionItem;

/**
 * The page a translation correction is started from: its texts, diagnose state and open dialog.
 */
public final class CorrectionHost {
    public final Context context;
    public final List<CorrectionItem> translations;
    public final DiagnoseRunningInfo runningInfo;
    public CorrectionTranslationDialog dialog;

    public CorrectionHost(Context context, List<CorrectionItem> translations, DiagnoseRunningInfo runningInfo) {
        this.context = context;
        this.translations = translations;
        this.runningInfo = runningInfo;
    }
}
