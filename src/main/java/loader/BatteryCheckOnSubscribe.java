package loader;

import java.io.File;
import java.util.Arrays;

import com.renvenix.x431pro.utils.CatlBmsReportUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import ui.CatlBmsReportFragment;

/**
 * Background start of the battery report screen: takes the report helper and lists the battery
 * data files (sorted by name) in the CATL folder, then emits true.
 */
public final class BatteryCheckOnSubscribe implements ObservableOnSubscribe<Boolean> {
    public final CatlBmsReportFragment fragment;

    public BatteryCheckOnSubscribe(CatlBmsReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void subscribe(ObservableEmitter<Boolean> emitter) {
        fragment.reportHelper = CatlBmsReportUtils.getInstance(fragment.mContext);
        String[] names = new File(CatlBmsReportUtils.getCatlDirPath()).list((dir, name) -> new File(dir, name).isFile());
        if (names != null) {
            Arrays.sort(names);
        }
        fragment.fileNames = names;
        emitter.onNext(Boolean.TRUE);
        emitter.onComplete();
    }
}
