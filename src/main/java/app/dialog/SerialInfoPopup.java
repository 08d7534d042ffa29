/*
 * Shows device, serial and software details in one shared PopupWindow anchored to a tapped view.
 * The constructor inflates the content, sets up the popup and fills the ADAS status lines and the
 * QR code once from the SerialInfo. Each show method writes its text view, measures the content
 * and drops the popup below the anchor, or above it when it would pass the bottom of the screen.
 * Every text view keeps its last text between calls, and getScreenHeight needs the context to be
 * an Activity.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.StorageUtils;

import app.bean.SerialInfo;
import config.ConfigStore;
import app.model.DeviceInfo;
import config.PhysicsValue;
import app.qrcode.QrCodeHelper;

import java.io.File;

public final class SerialInfoPopup {
    public Context context;
    public ImageView qrCodeImage;
    public LinearLayout qrCodeLayout;
    public View contentView;
    public TextView popText;
    public PopupWindow popupWindow;
    public TextView deviceInfoText;
    public TextView softInfoText;
    public TextView serialStateText;
    public TextView adasStateText;
    public QrCodeHelper qrCodeHelper;
    public TextView adasHdStateText;

    public SerialInfoPopup(Context context, SerialInfo serialInfo) {
        View inflate;
        this.context = context;
        if (GDApplication.useAltLayout) {
            inflate = LayoutInflater.from(context).inflate(R.layout.mine_serial_info_pop_autool, null);
        } else {
            inflate = LayoutInflater.from(context).inflate(R.layout.mine_serial_info_pop, null);
        }
        this.contentView = inflate;
        // Wrap-content width and height (-2), focusable from creation.
        this.popupWindow = new PopupWindow(this.contentView, -2, -2, true);
        this.popText = (TextView) this.contentView.findViewById(R.id.tv_poptext);
        this.deviceInfoText = (TextView) this.contentView.findViewById(R.id.tv_deviceInfo);
        this.softInfoText = (TextView) this.contentView.findViewById(R.id.tv_softInfo);
        this.serialStateText = (TextView) this.contentView.findViewById(R.id.tv_serialno_state);
        this.adasStateText = (TextView) this.contentView.findViewById(R.id.tv_adas_state);
        this.adasHdStateText = (TextView) this.contentView.findViewById(R.id.tv_adas_hd_status);
        this.qrCodeImage = (ImageView) this.contentView.findViewById(R.id.iv_qrcode);
        this.qrCodeLayout = (LinearLayout) this.contentView.findViewById(R.id.ll_qrcode);
        this.popupWindow.setFocusable(true);
        this.popupWindow.setTouchable(true);
        this.popupWindow.setOutsideTouchable(true);
        // A background drawable built over no bitmap is set so that the outside-touch setting can
        // dismiss the popup.
        this.popupWindow.setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));
        // Status lines are only checked when a serial number is present. For each marker file that
        // exists under the serial directory, the matching line is made visible (0) with its title
        // and an already-active note.
        if (!(serialInfo == null || TextUtils.isEmpty(serialInfo.serialNo))) {
            // Joining the directory and file name can double a slash; replace collapses every //
            // into one.
            File file = new File((StorageUtils.getSerialDir(context, serialInfo.serialNo) + "adasinfo").replace("//", "/"));
            if (file.exists()) {
                this.adasStateText.setVisibility(0);
                this.adasStateText.setText(context.getString(R.string.adas_title) + context.getString(R.string.adas_active_already));
            }
            file = new File((StorageUtils.getSerialDir(context, serialInfo.serialNo) + "adasinfo_hd").replace("//", "/"));
            if (file.exists()) {
                this.adasHdStateText.setVisibility(0);
                this.adasHdStateText.setText(context.getString(R.string.adas_hd) + context.getString(R.string.adas_active_already));
            }
        }
        this.qrCodeHelper = new QrCodeHelper(context);
        // The QR code appears only when the helper is enabled and the serial is activated, has a
        // nonzero status and has a number; in any other case the QR views keep their inflated
        // visibility.
        if (this.qrCodeHelper.isEnabled()) {
            Bitmap qrBitmap;
            QrCodeHelper qrCodeHelper = this.qrCodeHelper;
            // The dp_140 dimension in pixels sets both width and height, giving a square code.
            int dimensionPixelOffset = context.getResources().getDimensionPixelOffset(com.renvenix.location.R.dimen.dp_140);
            if (serialInfo == null || !serialInfo.activated || serialInfo.status == 0 || TextUtils.isEmpty(serialInfo.serialNo)) {
                qrBitmap = null;
            } else {
                qrBitmap = AppUtils.createQrBitmap(qrCodeHelper.buildContent(serialInfo.serialNo), dimensionPixelOffset, dimensionPixelOffset);
            }
            if (qrBitmap != null) {
                this.qrCodeImage.setImageBitmap(qrBitmap);
                this.qrCodeImage.setVisibility(0);
                this.qrCodeLayout.setVisibility(0);
            }
        }
    }

    public final boolean isShowing() {
        return this.popupWindow.isShowing();
    }

    /**
     * Needs a non-null deviceInfo once view is non-null; a null view shows nothing.
     */
    public final void showDeviceInfo(View view, DeviceInfo deviceInfo) {
        if (view != null) {
            TextView textView = this.deviceInfoText;
            // Serial, device type and the PCB label go into the builder, joined by line breaks.
            // The helper receives the builder together with the PCB version and the target text
            // view.
            android.os.LogTextHelper.appendAndSetText(new StringBuilder().append(this.context.getResources().getString(R.string.mine_tv_snkey)).append(deviceInfo.serialNo).append("\n").append(this.context.getResources().getString(R.string.mine_decice_type)).append(deviceInfo.deviceType).append("\n").append(this.context.getResources().getString(R.string.mine_pcb_version)), deviceInfo.pcbVersion, textView);
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            // measure(0, 0) sizes the content without limits, so its height is known before it is
            // shown.
            this.popupWindow.getContentView().measure(0, 0);
            // Example: anchor top 1800, anchor height 100, popup 300 tall, screen 2000. Since 1800
            // + 100 + 300 = 2200 exceeds 2000, the y offset is -2 - 100 - 300 = -402, and the
            // popup ends two pixels above the anchor's top instead of below it.
            this.popupWindow.showAsDropDown(view, 0, (location[1] + view.getHeight()) + this.popupWindow.getContentView().getMeasuredHeight() > getScreenHeight(this.context) ? -2 - view.getHeight() - this.popupWindow.getContentView().getMeasuredHeight() : 0);
        }
    }

    /**
     * Casts the context to Activity, so any other context type throws ClassCastException; returns
     * the default display's height in pixels.
     */
    public final int getScreenHeight(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    /**
     * Does nothing when either argument is null. The offset rule matches showDownloadVersion,
     * placing the popup flush above the anchor when it would overflow.
     */
    public final void showDownloadInfo(View view, PhysicsValue physicsValue) {
        if (view != null && physicsValue != null) {
            TextView textView = this.softInfoText;
            android.os.LogTextHelper.appendAndSetText(new StringBuilder().append(this.context.getResources().getString(R.string.mine_download_version)), physicsValue.version, textView);
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            this.popupWindow.getContentView().measure(0, 0);
            this.popupWindow.showAsDropDown(view, 0, (location[1] + view.getHeight()) + this.popupWindow.getContentView().getMeasuredHeight() > getScreenHeight(this.context) ? (-view.getHeight()) - this.popupWindow.getContentView().getMeasuredHeight() : 0);
        }
    }

    /**
     * Any exception from dismiss is printed instead of reaching the caller.
     */
    public final void dismissPopup() {
        try {
            this.popupWindow.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void showActivateTime(View view, String activateTime) {
        if (view != null) {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            this.popupWindow.getContentView().measure(0, 0);
            // Same fit test as the other show methods: 0 keeps the popup below the anchor;
            // otherwise it moves up by the anchor and popup heights.
            int offset = (location[1] + view.getHeight()) + this.popupWindow.getContentView().getMeasuredHeight() > getScreenHeight(this.context) ? (-view.getHeight()) - this.popupWindow.getContentView().getMeasuredHeight() : 0;
            this.popText.setText(this.context.getResources().getString(R.string.mine_activate_time) + activateTime);
            this.popupWindow.showAsDropDown(view, 0, offset);
        }
    }

    public final void showDownloadVersion(final View view, final String version) {
        if (view != null) {
            this.softInfoText.setText(this.context.getResources().getString(R.string.mine_download_version) + version);
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            this.popupWindow.getContentView().measure(0, 0);
            // Starts with the above-anchor offset and resets it to 0 when the popup fits below the
            // anchor.
            int offset = (-view.getHeight()) - this.popupWindow.getContentView().getMeasuredHeight();
            if ((location[1] + view.getHeight()) + this.popupWindow.getContentView().getMeasuredHeight() <= getScreenHeight(this.context)) {
                offset = 0;
            }
            this.popupWindow.showAsDropDown(view, 0, offset);
        }
    }

    public final void showSerialState(View view, String state, String key) {
        // An empty state shows nothing.
        if (view != null && !TextUtils.isEmpty(state)) {
            String string;
            // States "1" and "2" pick fixed labels. Any other value is normal unless the
            // ConfigStore entry under key equals "1", which reports a temporary disable.
            if ("1".equals(state)) {
                string = this.context.getResources().getString(R.string.state_unforbidden);
            } else if ("2".equals(state)) {
                string = this.context.getResources().getString(R.string.state_forbidden);
            } else {
                string = this.context.getResources().getString(R.string.state_normal);
                String tempState = ConfigStore.getInstance().getValue(key);
                if (!TextUtils.isEmpty(tempState) && "1".equals(tempState)) {
                    string = this.context.getResources().getString(R.string.state_temp_disable);
                }
            }
            if (!TextUtils.isEmpty(string)) {
                this.serialStateText.setText(this.context.getResources().getString(R.string.mine_serialno_state) + string);
                int[] location = new int[2];
                view.getLocationOnScreen(location);
                this.popupWindow.getContentView().measure(0, 0);
                int offset = (-view.getHeight()) - this.popupWindow.getContentView().getMeasuredHeight();
                if ((location[1] + view.getHeight()) + this.popupWindow.getContentView().getMeasuredHeight() <= getScreenHeight(this.context)) {
                    offset = 0;
                }
                this.popupWindow.showAsDropDown(view, 0, offset);
            }
        }
    }
}
