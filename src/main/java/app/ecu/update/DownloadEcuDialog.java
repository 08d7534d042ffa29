/*
 * Builds a dialog from layout_dialog_download_ecu, looks up its views into public fields and
 * creates an EcuDownloadTask for the same context. Back presses and touches outside do not close
 * it; it goes only through dismiss, as onCloseClicked does. Both buttons hand their clicks to the
 * dialog's own OnClickListener implementation.
 */
package app.ecu.update;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.dialog.BaseDialog;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.widget.progress.ProgressBarCircularIndeterminate;
import command.CommandSender;

/**
 *ECU下载对话框
 *
 *
 */
public class DownloadEcuDialog extends BaseDialog {
    public static final String TAG = "DownloadEcuDialog";
    public int currentState;
    public Context context;
    public String ecuTitle;
    public EcuDownloadTask downloadTask;
    public TextView messageText;
    public ImageView iconView;
    public ProgressBarCircularIndeterminate loadingProgress;
    public CommandSender commandSender;
    /** The ECU package file being fetched, shared with the cancel buttons. */
    public static String currentZipPath = "";
    public LinearLayout horizontalProgressLayout;
    public Button upgradeButton;
    public Button skipButton;
    public RelativeLayout progressLayout;
    public String serialNumber;



    public DownloadEcuDialog(Context context) {
        super(context);
        this.context = context;
        // The task is created before the views, one per dialog, and shares the dialog's context.
        downloadTask = new EcuDownloadTask(context);

        setContentView(R.layout.layout_dialog_download_ecu);
        // Together with setCancelable(false) below, this leaves dismiss as the only way to close
        // the dialog.
        setCanceledOnTouchOutside(false);
        upgradeButton = (Button) findViewById(R.id.buttona);
        skipButton = (Button) findViewById(R.id.buttonb);
        progressLayout = (RelativeLayout) findViewById(R.id.layout_circle_progress);
        messageText = (TextView) findViewById(com.example.tpns.R.id.message);
        iconView = (ImageView) findViewById(R.id.iv);
        loadingProgress = (ProgressBarCircularIndeterminate) findViewById(com.chad.library.R.id.loading_progress);
        horizontalProgressLayout = (LinearLayout) findViewById(R.id.layout_horizontal_progress);
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.progress_loading_horizontal);
        TextView loadingText = (TextView) findViewById(R.id.tv_loading_horizontal);

        setCancelable(false);
        // Passing this routes both buttons to a single onClick, which must tell them apart by
        // view.
        upgradeButton.setOnClickListener(this);
        skipButton.setOnClickListener(this);
    }

    /** The close mark: the dialog goes. */
    public void onCloseClicked() {
        dismiss();
    }

    /**
     * Returns no custom view; the content comes from setContentView in the constructor.
     */
    @Override
    public View getCustomView() {
        return null;
    }


}
