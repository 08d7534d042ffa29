package app.download;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.renvenix.x431.diag.R;

import ecu.DownloadItem;
import toast.ToastUtils;

/**
 * The ECU refresh page's screen side of its downloads and unpacking (messages from other threads): 9 redraws the
 * list, 3 ends a download run (start refresh once a chosen ECU's package is ready), 1 a refresh that started,
 * 11 out of space, 12 no network.
 */
public final class RefreshHandler extends Handler {
    public final EcuRefreshFragment fragment;

    public RefreshHandler(EcuRefreshFragment fragment) {
        super(Looper.getMainLooper());
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (fragment.getActivity() == null || fragment.ecuAdapter == null) {
            return;
        }
        switch (msg.what) {
            case 1:
                fragment.resetBottomRightEnable(1, false);
                fragment.resetBottomRightEnable(2, false);
                break;
            case 3:
                boolean ready = false;
                for (DownloadItem item : fragment.ecuAdapter.dataList) {
                    ready |= item.isCheck() && item.isDownload();
                }
                fragment.resetBottomRightEnable(1, true);
                fragment.resetBottomRightEnable(2, ready);
                break;
            case 11:
                ToastUtils.show(fragment.mContext, R.string.sd_no_storage_space);
                break;
            case 12:
                ToastUtils.show(fragment.mContext, R.string.common_network_unavailable);
                fragment.resetBottomRightEnable(1, true);
                break;
            default:
                break;
        }
        fragment.ecuAdapter.notifyDataSetChanged();
    }
}
