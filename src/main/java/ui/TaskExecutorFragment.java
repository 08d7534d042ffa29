package ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;

import com.renvenix.x431pro.activity.BaseFragment;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import app.dialog.LoadingDialog;

/**
 * A page that runs its work on its own executor. Leaving it while work runs stops the work: loading shows until
 * the executor has ended (ShutdownWaitThread, at most 10 s), then message 10 (arg1 1) closes the page. No
 * first-commit file opens this page or hands it work.
 */
public class TaskExecutorFragment extends BaseFragment {
    public ExecutorService executor = Executors.newFixedThreadPool(2);

    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 10 && msg.arg1 == 1 && isAdded()) {
                getParentFragmentManager().beginTransaction().remove(TaskExecutorFragment.this).commitAllowingStateLoss();
            }
        }
    };

    public void runTask(Runnable task) {
        executor.execute(task);
    }

    /** Running tasks are interrupted and queued ones dropped; the page closes once they have ended. */
    public void stopTasks() {
        LoadingDialog.showLoading(mContext);
        executor.shutdownNow();
        new ShutdownWaitThread(this).start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && ((ThreadPoolExecutor) executor).getActiveCount() > 0) {
            stopTasks();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        executor.shutdownNow();
    }
}
