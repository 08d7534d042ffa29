/*
 * Drives ECU online flashing between a command channel and an on-screen ECU list. handleJsCommand
 * routes requests to the CryptoService or to local signing, and replies go out through
 * resultCallback.sendCommand("82", ...), either as an empty array or as a frame of status byte,
 * two-byte length and payload. Per-item downloads feed a three-thread pool of VerifyThreads that
 * check signatures and decrypt packages. Their results reach EcuHandler, which calls
 * sendFlashData. That method counts pendingCount down and, at zero, sends the flash paths of
 * checked items in state 15.
 */
package app.ecu.update;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;

import cn.com.torvarel.pkilibrary.api.CryptoApi;

import com.renvenix.diagnosemodule.wiget.NToast;
import com.renvenix.x431.diag.R;

import naming.ActivityNameFormatter;

import text.StringFormatter;

import app.dialog.BaseDialog;
import app.dialog.LoadingDialog;
import app.net.BaseModel;
import app.util2.CoreUtils;
import app.codeassist2.CryptoUtil;
import app.diagnose.ui2.MultiActionClickListener;
import app.diagnose.ui2.DialogButtonClickListener;

import files.FileUtils2;

import chery.report.ConnectivityUtils;
import chery.report.SoftwareItem;
import chery.report.RenteBexInfo;
import chery.report.ApiResponse;

import download.DownloadManager2;

import command.CommandSender;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.util.encoders.Base64;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the adapter's Callback and as the CryptoService callback set in the constructor; the
 * item-click, selection and download-error hooks here do nothing.
 */
public final class EcuUpgradeDialog extends BaseDialog implements EcuUpdateAdapter.Callback, AreaDialogHolder {
    public static final String TAG = ActivityNameFormatter.format(EcuUpgradeDialog.class, android.os.StringBuilderHelper.newBuilder(""));
    /**
     * Holds the SoftwareItem list; sendFlashData sets its status to 8 when it packs items, and
     * resetUpgradeButton sets it to 9.
     */
    public EcuUpdateAdapter adapter;
    public CheckBox checkAllBox;
    /**
     * Fixed pool of three threads for VerifyThreads; once cancelDownloads calls shutdownNow, the
     * pool refuses further tasks.
     */
    public ThreadPoolExecutor executor;
    /**
     * Reply channel; every send in this class checks it for null first, so without a sender the
     * replies are simply not sent.
     */
    public CommandSender resultCallback;
    /**
     * Built with a no-argument Handler constructor, so verification results run on the Looper of
     * the thread that created the dialog.
     */
    public EcuHandler handler;
    public CryptoService flashService;
    public int selectedIndex = -1;
    public Button skipButton;
    public Button upgradeButton;
    public int lastCheckedIndex = 0;
    /**
     * sendFlashData lowers this by one per call and never below zero, and it builds the flash
     * packet only while the count is zero.
     */
    public int pendingCount;
    /**
     * One-shot flag that EcuAllCheckListener reads to ignore the next select-all change.
     */
    public boolean suppressCheckEvent;
    /**
     * Latest ECU list keyed by name and rebuilt on each list response, so with duplicate names the
     * last item wins.
     */
    public HashMap ecuMap;
    public Context context;

    /**
     * One packed flash item: its list position, later sent as a single byte, and its flash path.
     */
    public final class EcuFileEntry {
        public int index;
        public String path;
    }

    /**
     * Applies a verification result on the handler's thread: message what is 14 or 15 and obj is
     * the SoftwareItem. It sets that state, redraws the list and counts the item down through
     * sendFlashData, and it ignores any other code.
     */
    public final class EcuHandler extends Handler {
        public WeakReference<EcuUpgradeDialog> dialogRef;

        public EcuHandler(EcuUpgradeDialog dialog) {
            dialogRef = new WeakReference<>(dialog);
        }

        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (dialogRef.get() != null) {
                SoftwareItem item = (SoftwareItem) msg.obj;
                switch (msg.what) {
                    case 14:
                        item.setState(14);
                        EcuUpgradeDialog.this.adapter.notifyDataSetChanged();
                        // Both outcomes count the item as finished, but only items in state 15 are
                        // packed once the count reaches zero.
                        EcuUpgradeDialog.sendFlashData(EcuUpgradeDialog.this);
                        return;
                    case 15:
                        item.setState(15);
                        EcuUpgradeDialog.this.adapter.notifyDataSetChanged();
                        EcuUpgradeDialog.sendFlashData(EcuUpgradeDialog.this);
                        return;
                    default:
                        return;
                }
            }
        }
    }

    /**
     * Checks and decrypts each software package of one item on a pool thread and stops at the
     * first package that fails. It then posts state 15 if every package was decrypted, or 14
     * otherwise, to the handler.
     */
    public final class VerifyThread implements Runnable {
        public SoftwareItem ecuItem;

        public VerifyThread(SoftwareItem item) {
            ecuItem = item;
        }

        @Override
        public final void run() {
            // clearDirectory runs on an existing directory, and mkdirs runs if the directory is
            // then missing, so the directory exists before any target file is created.
            File file = new File(ecuItem.getFlashPath());
            if (file.exists()) {
                ConnectivityUtils.clearDirectory(ecuItem.getFlashPath());
            }
            if (!file.exists()) {
                file.mkdirs();
            }
            // This stays false for an item with no packages, so such an item ends in state 14.
            boolean isDecrypted = false;
            for (int i = 0; i < ecuItem.getSoftPackages().size(); i++) {
                // Reset for each package: a missing file, an unparsable certificate, an empty
                // digest or a failed signature check leaves it false and ends the loop.
                isDecrypted = false;
                File packageFile = new File(ecuItem.getDownLoadPath() + File.separator
                        + ecuItem.getSoftPackages().get(i).getRenteBexName());
                CoreUtils.logDebug(EcuUpgradeDialog.TAG, android.os.StringBuilderHelper.newBuilder("CheckThread renteBexName=")
                        .append(ecuItem.getSoftPackages().get(i).getRenteBexName()).toString());
                if (packageFile.exists()) {
                    String digest = CryptoUtil.sha256Hex(packageFile);
                    byte[] certBytes = Base64.decode(ecuItem.getSoftPackages().get(i).getSignCert());
                    X509Certificate certificate;
                    try {
                        certificate = (X509Certificate) CertificateFactory.getInstance("").generateCertificate(new ByteArrayInputStream(certBytes));
                    } catch (CertificateException e) {
                        e.printStackTrace();
                        certificate = null;
                    }
                    if (certificate != null && !TextUtils.isEmpty(digest)) {
                        // The signature is checked over the bytes of the hex digest string, not
                        // over raw hash bytes, using the package's Base64 signature and signing
                        // certificate.
                        boolean isVerified = CryptoApi.getInstance(EcuUpgradeDialog.this.context).verifySigByCertificate(digest.getBytes(), Base64.decode(ecuItem.getSoftPackages().get(i).getFileDigestSign()), certificate);
                        CoreUtils.logDebug(EcuUpgradeDialog.TAG, StringFormatter.format("CheckThread isVerify=", isVerified));
                        if (isVerified) {
                            // The digital envelope carries the AES key for the package content
                            byte[] key = CryptoApi.asymDecryptByOBD(Base64.decode(ecuItem.getSoftPackages().get(i).getDigitalEnvelope()));
                            // The decrypted output is named packageType_renteBexName inside the
                            // flash path; for example, type A with name x.bin becomes A_x.bin.
                            String targetName = ecuItem.getSoftPackages().get(i).getPackageType() + "_" + ecuItem.getSoftPackages().get(i).getRenteBexName();
                            File targetFile = new File(android.os.ResourceHelper.appendTwoAndBuild(new StringBuilder().append(ecuItem.getFlashPath()), File.separator, targetName));
                            try {
                                // Any older target is replaced. A creation failure is only logged,
                                // and the write below then decides the outcome.
                                if (targetFile.exists()) {
                                    targetFile.delete();
                                }
                                targetFile.createNewFile();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            // The downloaded file holds Base64 text, which is read whole as a
                            // string and decoded before decryption.
                            String encrypted = FileUtils2.readFile(packageFile.getAbsolutePath());
                            isDecrypted = false;
                            try {
                                byte[] encryptedBytes = Base64.decode(encrypted);
                                KeyGenerator.getInstance("AES").init(256);
                                Cipher cipher = Cipher.getInstance("AES/ECB/PKCS7Padding");
                                // Mode 2 is Cipher.DECRYPT_MODE, and the key is the one unwrapped
                                // from the envelope.
                                cipher.init(2, new SecretKeySpec(key, "AES"));
                                byte[] decrypted = cipher.doFinal(encryptedBytes);
                                // The plaintext is written as a String, and the write's result
                                // becomes this package's outcome; any exception leaves it false.
                                isDecrypted = FileUtils2.writeFile(new String(decrypted), targetFile.getAbsolutePath(), false);
                                CoreUtils.logDebug(EcuUpgradeDialog.TAG, "CheckThread isDecrypted=" + isDecrypted);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            isDecrypted = false;
                        }
                    }
                }
                if (!isDecrypted) {
                    break;
                }
            }
            // Because of the early break, the state is 15 only when every package succeeded.
            ecuItem.setState(isDecrypted ? 15 : 14);
            Message message = new Message();
            SoftwareItem item = ecuItem;
            message.obj = item;
            message.what = item.getState();
            EcuUpgradeDialog.this.handler.sendMessage(message);
            // The download directory is cleared whether or not verification succeeded.
            ConnectivityUtils.clearDirectory(ecuItem.getDownLoadPath());
        }
    }

    /**
     * Builds a transparent, full-width dialog that cannot be cancelled, wires up the list, buttons
     * and select-all box, and registers itself as the CryptoService callback.
     */
    public EcuUpgradeDialog(Context context, CommandSender resultCallbackListener) {
        super(context);
        this.context = context;
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().getDecorView().setBackgroundColor(0);
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.width = -1;
        getWindow().setAttributes(attrs);
        // The back key and outside touches do not close the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        autoDismiss = false;
        resultCallback = resultCallbackListener;
        adapter = new EcuUpdateAdapter(this.context, new ArrayList<>(), this);
        // Up to three items verify at the same time, and further VerifyThreads wait in the queue.
        executor = (ThreadPoolExecutor) Executors.newFixedThreadPool(3);
        handler = new EcuHandler(this);
        // The layout must be set before the findViewById calls below, or those lookups return
        // null.
        setContentView(R.layout.dialog_ecu_update_cowin);
        ((ListView) findViewById(R.id.listview_ecu_upgrade)).setAdapter(adapter);
        upgradeButton = (Button) findViewById(R.id.bt_ecu_upgrade_opration);
        skipButton = (Button) findViewById(R.id.bt_ecu_upgrade_skip);
        checkAllBox = (CheckBox) findViewById(R.id.cbox_item_all);
        checkAllBox.setOnCheckedChangeListener(new EcuAllCheckListener(this));
        skipButton.setOnClickListener(new MultiActionClickListener(this, 2));
        upgradeButton.setOnClickListener(new DialogButtonClickListener(this, 3));
        CryptoApi.getInstance(this.context);
        this.flashService = new CryptoService(this.context);
        this.flashService.callback = this;
    }

    @Override
    public final void onEcuItemClick(int position) {
    }

    @Override
    public final void onEcuSelected(BaseModel baseModel, int position) {
    }

    @Override
    public final View getCustomView() {
        return null;
    }

    /**
     * Leaving the screen cancels downloads, verification and queued results through
     * cancelDownloads.
     */
    @Override
    public final void onStop() {
        super.onStop();
        cancelDownloads();
    }

    /**
     * Routes a command by type, ignoring case. cowin_online_flash passes the message to the
     * CryptoService as task 2 behind a loading indicator, cowin_29_obd is answered locally from
     * the JSON, and any other type gets an empty reply.
     */
    public final void handleJsCommand(String type, String message) {
        if ("cowin_online_flash".equalsIgnoreCase(type)) {
            LoadingDialog.showLoading(this.context);
            CryptoService cryptoService = this.flashService;
            cryptoService.payload = message;
            cryptoService.execute(2);
        } else if ("cowin_29_obd".equalsIgnoreCase(type)) {
            String defaultKey = ConnectivityUtils.DEFAULT_KEY;
            // Invalid JSON leaves json null and falls through to the empty reply.
            JSONObject json = null;
            try {
                json = new JSONObject(message);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (json != null) {
                if (json.has("message")) {
                    try {
                        String toSign = json.getString("message");
                        CoreUtils.logDebug(TAG, "message=" + toSign);
                        // Signs the text's bytes with the SN_29 certificate key using PKCS1
                        // padding, then replies with the Base64 signature under the key message.
                        byte[] signature = CryptoApi.getInstance(this.context).genSignature(CryptoApi.CertType.SN_29, CryptoApi.SignPaddingType.PKCS1, toSign.getBytes());
                        CoreUtils.logDebug(TAG, Arrays.toString(signature), Boolean.FALSE);
                        String signBase64 = Base64.toBase64String(signature);
                        CoreUtils.logDebug(TAG, "signBase64=" + signBase64);
                        sendFeedback(ConnectivityUtils.buildJson("message", signBase64));
                    } catch (JSONException e) {
                        if (resultCallback != null) {
                            resultCallback.sendCommand("82", new byte[0]);
                        }
                    }
                } else if (json.has("")) {
                    String certData = ConnectivityUtils.buildJson("", CryptoApi.getInstance(this.context).exportCertByPem(CryptoApi.CertType.SN_29),
                            "chainPem", CryptoApi.getInstance(this.context).exportCertChainByPem());
                    CoreUtils.logDebug(TAG, android.os.StringConcatHelper.concat("certData=", certData));
                    sendFeedback(certData);
                } else {
                    if (resultCallback != null) {
                        resultCallback.sendCommand("82", new byte[0]);
                    }
                }
            } else if (resultCallback != null) {
                resultCallback.sendCommand("82", new byte[0]);
            }
        } else if (resultCallback != null) {
            resultCallback.sendCommand("82", new byte[0]);
        }
    }

    /**
     * Frames a non-empty message for resultCallback; null or empty input sends an empty array
     * instead.
     */
    public final void sendFeedback(String message) {
        CoreUtils.logDebug(TAG, android.os.StringConcatHelper.concat("feedbackSuccess feedbackData=", message));
        if (TextUtils.isEmpty(message)) {
            if (resultCallback != null) {
                resultCallback.sendCommand("82", new byte[0]);
            }
        } else {
            // Status byte, big-endian payload length, then the payload
            byte[] bytes = message.getBytes();
            // getBytes uses the platform charset, so the length counts bytes, not characters. For
            // example, a 300-byte message gives a 303-byte packet with length bytes 0x01 and 0x2C,
            // and lengths above 65535 keep only their low 16 bits.
            byte[] packet = new byte[bytes.length + 3];
            packet[0] = (byte) 0;
            packet[1] = (byte) ((bytes.length >> 8) & 255);
            packet[2] = (byte) (bytes.length & 255);
            System.arraycopy(bytes, 0, packet, 3, bytes.length);
            if (resultCallback != null) {
                resultCallback.sendCommand("82", packet);
            }
        }
    }

    /**
     * Turns an ECU list response into a JSON reply. A null, failed or empty response becomes
     * feedback "", which sendFeedback turns into the empty reply.
     */
    @Override
    public final void onEcuListResponse(ApiResponse response) {
        LoadingDialog.dismissLoading(this.context);
        if (this.ecuMap == null) {
            this.ecuMap = new HashMap<>();
        } else {
            this.ecuMap.clear();
        }
        List<SoftwareItem> ecuList;
        String feedback;
        // The list is read only after success is known, and an empty list is handled like a
        // failure.
        if (response != null && response.isSuccess() && (ecuList = response.getData().getEcuList()) != null && ecuList.size() > 0) {
            JSONObject result = new JSONObject();
            JSONArray array = new JSONArray();
            for (int i = 0; i < ecuList.size(); i++) {
                SoftwareItem softwareItem = ecuList.get(i);
                this.ecuMap.put(softwareItem.getName(), softwareItem);
                // Keys and values alternate, so pair p uses key fields[2p] and value fields[2p+1];
                // for example, pair 2 gives hardwareVersion with its value. The loop bound of 5
                // must match the number of pairs.
                Object[] fields = new Object[]{"name", softwareItem.getName(), "softwareVersion", softwareItem.getSoftwareVersion(), "hardwareVersion", softwareItem.getHardwareVersion(), "supplierCode", softwareItem.getSupplierCode(), "", softwareItem.getPn()};
                String defaultKey = ConnectivityUtils.DEFAULT_KEY;
                JSONObject item = new JSONObject();
                for (int pair = 0; pair < 5; pair++) {
                    int keyIndex = pair * 2;
                    try {
                        item.put((String) fields[keyIndex], fields[keyIndex + 1]);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                array.put(item);
            }
            try {
                result.put("", array);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            feedback = result.toString();
        } else {
            feedback = "";
        }
        sendFeedback(feedback);
    }

    /** Stops the downloads and empties the ECU list. */
    public final void clear() {
        cancelDownloads();
        adapter.items.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * Cancels all downloads and calls shutdownNow on the pool, which interrupts running
     * VerifyThreads and refuses new ones. It also drops results already queued on the handler, so
     * those never reach sendFlashData.
     */
    public final void cancelDownloads() {
        DownloadManager2.getInstance(this.context).cancelAll();
        this.executor.shutdownNow();
        this.handler.removeCallbacksAndMessages(null);
    }

    @Override
    public final void onDownloadError(int errorCode) {
    }

    /**
     * Counts one item as finished. Once pendingCount is zero, it packs every checked item in state
     * 15 into one "82" packet and moves each of them to state 7. If there is nothing to pack, it
     * resets the upgrade button and sends an empty reply.
     */
    public static void sendFlashData(EcuUpgradeDialog dialog) {
        // Example: starting from 3, two calls leave 1 and return without sending, and the third
        // reaches 0. At 0 the count stays 0, so every later call runs the packing step again.
        int count = dialog.pendingCount;
        if (count > 0) {
            dialog.pendingCount = count - 1;
        }
        if (dialog.pendingCount == 0) {
            dialog.adapter.status = 8;
            String data = null;
            List entries = new ArrayList();
            for (int i = 0; i < dialog.adapter.items.size(); i++) {
                SoftwareItem softwareItem = dialog.adapter.items.get(i);
                // Unchecked items and items in any other state are skipped. Setting state 7 here
                // stops an item from being packed by a later call.
                if (softwareItem.getState() == 15 && softwareItem.isChecked()) {
                    String flashPath = softwareItem.getFlashPath();
                    softwareItem.setState(7);
                    // data joins the flash paths and is used only for logging and to size the
                    // packet; the entries supply the bytes that are actually copied.
                    if (TextUtils.isEmpty(data)) {
                        data = android.os.StringConcatHelper.concat(flashPath, "");
                    } else {
                        data = android.os.ViewHelper.concatThree(data, flashPath, "");
                    }
                    dialog.lastCheckedIndex = i;
                    EcuFileEntry ecuFileEntry = dialog.new EcuFileEntry();
                    ecuFileEntry.index = i;
                    ecuFileEntry.path = android.os.StringConcatHelper.concat(flashPath, "");
                    entries.add(ecuFileEntry);
                } else {
                    softwareItem.isChecked();
                }
            }
            boolean empty = entries.isEmpty();
            int offset = 4;
            if (!empty && !TextUtils.isEmpty(data)) {
                CoreUtils.logDebug("", android.os.StringConcatHelper.concat("onTaskDownloadFinished..data=", data));
                byte[] dataBytes = new byte[0];
                try {
                    dataBytes = data.getBytes("");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                int length = dataBytes.length;
                // The payload length counts the count byte, one index byte per entry and the
                // joined path bytes. For example, 3 entries and 40 data bytes give 44, written as
                // 0x00 0x2C, in a 48-byte packet.
                int payloadLength = entries.size() + length + 1;
                // Status byte, big-endian length, entry count, then each entry's index byte and path
                byte[] packet = new byte[payloadLength + 4];
                packet[0] = (byte) 0;
                packet[1] = (byte) ((payloadLength >> 8) & 255);
                packet[2] = (byte) (payloadLength & 255);
                packet[3] = (byte) (entries.size() & 255);
                for (int i = 0; i < entries.size(); i++) {
                    int index = ((EcuFileEntry) entries.get(i)).index;
                    byte[] pathBytes = ((EcuFileEntry) entries.get(i)).path.getBytes();
                    int entryLength = pathBytes.length + 1;
                    byte[] entryBytes = new byte[entryLength];
                    // The position is sent as one byte, so indexes above 255 wrap.
                    entryBytes[0] = (byte) (index & 255);
                    System.arraycopy(pathBytes, 0, entryBytes, 1, pathBytes.length);
                    // Entries follow one another from offset 4: a path of 10 bytes takes 11 bytes,
                    // so the next entry starts 11 bytes later.
                    System.arraycopy(entryBytes, 0, packet, offset, entryLength);
                    offset += entryLength;
                }
                if (dialog.resultCallback != null) {
                    dialog.resultCallback.sendCommand("82", packet);
                }
            } else {
                // With nothing to flash, the button is re-enabled and the caller still gets an
                // empty reply.
                dialog.resetUpgradeButton();
                if (dialog.resultCallback != null) {
                    dialog.resultCallback.sendCommand("82", new byte[0]);
                }
            }
            dialog.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Replaces the status 8 that sendFlashData set just before, in the case where nothing was
     * sent.
     */
    public final void resetUpgradeButton() {
        upgradeButton.setEnabled(true);
        upgradeButton.setText(R.string.onlineprogramming_ecu_upgrade_end);
        adapter.status = 9;
    }

    /**
     * Reports the outcome of a certificate import. Code 0 shows a fixed toast and sends an empty
     * reply. Any other code shows a toast and sends status 0, length 1 and the code as a single
     * byte.
     */
    @Override
    public final void onImportResult(int errCode) {
        LoadingDialog.dismissLoading(this.context);
        if (errCode == 0) {
            NToast.shortToast(this.context, "证书导入成功");
            if (this.resultCallback != null) {
                this.resultCallback.sendCommand("82", new byte[0]);
            }
        } else {
            // Codes 1 to 5, 7 and 8 have fixed messages, while 6 and any other code show the raw
            // number.
            switch (errCode) {
                case 1:
                    NToast.shortToast(this.context, "传入的cert或subjectCn或CertType为空");
                    break;
                case 2:
                    NToast.shortToast(this.context, "subjectCn与cert字符串中的cn不匹配");
                    break;
                case 3:
                    NToast.shortToast(this.context, "subjectCn字段与证书的CN项不匹配");
                    break;
                case 4:
                    NToast.shortToast(this.context, "");
                    break;
                case 5:
                    NToast.shortToast(this.context, "");
                    break;
                case 7:
                    NToast.shortToast(this.context, "证书和私钥不匹配");
                    break;
                case 8:
                    NToast.longToast(this.context, "");
                    break;
                default:
                    NToast.shortToast(this.context, android.os.LogTextHelper.concatInt("errCode:", errCode));
                    break;
            }
            if (this.resultCallback != null) {
                // For example, code 7 sends 00 00 01 07, and codes above 255 keep only their low
                // byte.
                this.resultCallback.sendCommand("82", new byte[]{(byte) 0, (byte) 0, (byte) 1, (byte) errCode});
            }
        }
    }

    /**
     * Passes data to the CryptoService as task 3 and sends an empty "82" reply at once, without
     * waiting for the service's result.
     */
    public final void startDiagnosisUpdate(String data) {
        this.flashService.payload = data;
        this.flashService.execute(3);
        if (this.resultCallback != null) {
            this.resultCallback.sendCommand("82", new byte[0]);
        }
    }
}
