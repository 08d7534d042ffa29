/*
 * Web page fragment for training videos that loads whatever the static customUrl holds (empty by
 * default) and reports menu selection 58.
 */
package norbevo;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.WebFragment;

/**
 * 客户培训视频
 */
public class TrainVideoFragment extends WebFragment {

    public static String customUrl = "";

    @Override
    public final String getUrl() {
        return customUrl;
    }

    @Override
    public final String getFragmentTitle() {
        return getString(R.string.train_video);
    }

    @Override
    public final int getSelectItem() {
        return 58;
    }
}
